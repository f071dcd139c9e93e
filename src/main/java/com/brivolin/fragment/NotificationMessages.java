/*
 * Hosts a ViewPager of notification pages under a single tab labelled with the school string, and
 * sets the action bar title to the stored child name. When its arguments say it was opened from a
 * notification and the network is up, it marks that message id as opened in NB_School_Messages and
 * starts the message details screen for it straight away. The tab and page-change listeners take
 * no action.
 */
package com.brivolin.fragment;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brivolin.R;
import com.brivolin.activity.NBMessageDetailsActivity;
import com.brivolin.adapter.NotificationPageAdapter;
import com.brivolin.data.local.DBHelper;
import com.brivolin.util.Helper;
import com.brivolin.util.SharedPrefsHelper;

public class NotificationMessages extends BaseFragment implements TabLayout.OnTabSelectedListener {

    private ViewPager viewPager;
    private NotificationPageAdapter notificationPageAdapter;
    private TabLayout tabLayout;
    private String firstTab, seconfTab;
    private View view;
    private Activity activity;
    private FragmentManager fragmentManager;
    private int tabCount;
    private FrameLayout tab_linearLayout;
    private NotificationPageAdapter messagePageAdapter;
    private String tabHeader;
    private SharedPrefsHelper sharedPrefsHelper;
    private static final String TAG = "NotificationMessages";
    private Bundle bundle;
    private ActionBar actionBar;
    private String childName,messageId;
    private boolean isDisplayPublic;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bundle = getArguments();
        activity = getActivity();
        sharedPrefsHelper = SharedPrefsHelper.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.soundingboardmessage, container, false);
        intialiseControls();
        // The "fromNotiifcation" key is read exactly as spelled; a missing key yields false and
        // skips the direct jump to details.
        if (getArguments() != null) {
            isDisplayPublic = getArguments().getBoolean("fromNotiifcation");
            messageId = getArguments().getString("messageId");
            if (isDisplayPublic && Helper.checkNetworkConnection(getContext())) {
                Intent intent = new Intent(getActivity(), NBMessageDetailsActivity.class);
                intent.putExtra("messageId", messageId);
                // CLEAR_TOP with NEW_TASK brings the details activity to the front of its task and
                // removes activities stacked above an existing instance.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Marked before the details screen starts, so the notice-board list shows this
                // message as opened when it reloads.
                setUnreadStatus(messageId);
                startActivity(intent);
                Log.d(TAG, "onCreateView: " + isDisplayPublic);
            }
        }
        return view;
    }

    /**
     * Opens its own DBHelper and writes unread = 1 for the id, the same update the notice-board
     * fragment makes on a click.
     */
    private void setUnreadStatus(String messageId) {
        SQLiteDatabase SQLiteDB = new DBHelper(activity).getWritableDatabase();
        ContentValues values = new ContentValues();
        String selection = "id=?";
        String selectionArgs[] = {messageId};
        values.put("unread", 1);
        SQLiteDB.update("NB_School_Messages", values, selection, selectionArgs);
        SQLiteDB.close();
    }

    private void intialiseControls() {
        viewPager = (ViewPager) view.findViewById(R.id.pagerformessages);
        tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        tab_linearLayout = (FrameLayout) view.findViewById(R.id.tab_linearLayout);
        fragmentManager = getChildFragmentManager();
        notificationPageAdapter = new NotificationPageAdapter(fragmentManager, tabCount);
        tabCount = tabLayout.getTabCount();
        viewPager.setAdapter(notificationPageAdapter);
        // setupWithViewPager fills the tabs from the adapter; removeAllTabs then clears them so
        // exactly one school tab remains.
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.removeAllTabs();

        tab_linearLayout.setVisibility(View.GONE);
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.school)));

        childName = sharedPrefsHelper.get("child_name", "");
        actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(childName);
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.d(TAG, "onPageSelected: " + position + isDisplayPublic);
                if (position == 0)
                    if (!isDisplayPublic) {
                    }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }
}
