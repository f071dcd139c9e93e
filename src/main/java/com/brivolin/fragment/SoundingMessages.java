/*
 * Shows a pager with two tabs, private and public content, under a sounding-board subtitle, and
 * can send a user arriving from a notification on to a public message's details screen.
 * onCreateView inflates the layout and has intialiseControls wire the pager, adapter, tabs and
 * page listener. It then copies the notification flag and message id from the fragment arguments
 * into fields. The page listener shares those fields: it reads them when page 1 is selected and
 * clears the flag once the details activity starts.
 */
package com.brivolin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivolin.R;
import com.brivolin.activity.SBPublicMessageDetailsActivity;
import com.brivolin.adapter.SoundingBoardPageAdapter;
import com.brivolin.util.Helper;

import org.json.JSONObject;

public class SoundingMessages extends BaseFragment {

    private View view;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private SoundingBoardPageAdapter messagePageAdapter;
    private ActionBar actionBar;
    private static final String TAG = "SoundingMessages";
    private String messageId;
    private JSONObject json_object;
    private boolean isDisplayPublic = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching because the fragment manager adds the returned view itself;
        // intialiseControls reads this field, so it must be set first.
        view = inflater.inflate(R.layout.soundingboardmessage, container, false);
        intialiseControls();
        // Any exception while reading arguments or moving the pager is swallowed, leaving the
        // pager on its default page.
        try {
            //check whether notification intent data  is present or not
            if (getArguments() != null){
                // A missing key reads as false and a missing id as null, so a plain launch never
                // opens the details screen.
                isDisplayPublic =  getArguments().getBoolean("fromNotiifcation");
                messageId = getArguments().getString("messageId");
            }
            if(isDisplayPublic){
                viewPager.setCurrentItem(2);
            }
        }catch (Exception ignored){

        }
        return view;
    }

    private void intialiseControls() {
        viewPager = (ViewPager) view.findViewById(R.id.pagerformessages);
        tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        messagePageAdapter = new SoundingBoardPageAdapter(getChildFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(messagePageAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // setupWithViewPager fills tabs from the adapter; they are then replaced by two text tabs,
        // private first and public second.
        tabLayout.removeAllTabs();
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.private_content)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.public_content)));
        // The cast throws ClassCastException unless the host is an AppCompatActivity.
        actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.setSubtitle(getString(R.string.sounding_board));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                Log.d(TAG,"onPageSelected:position : "+position+".. isDisplayPublic"+isDisplayPublic);

                // The details screen opens only when page 1 is selected after arriving from a
                // notification. The flag is then cleared, so a later return to page 1 does not
                // open it again.
                if(position==1 && isDisplayPublic) {
                    // With no connection nothing starts and the flag stays set, so selecting page
                    // 1 again later retries the launch.
                    if(Helper.checkNetworkConnection(getContext())) {
                        Intent intent = new Intent(getActivity(), SBPublicMessageDetailsActivity.class);
                        intent.putExtra("messageId", messageId);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        isDisplayPublic = false;
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
}
