/*
 * Builds a menu screen as a vertical list whose rows depend on two stored flags, and sends each
 * tap either to a share chooser or to one of three activities. onCreateView inflates the layout
 * and creates an empty label list. It then wires the adapter and tap listener to that list, and
 * only after that fills it. Labels and icons are added in pairs to two parallel lists, so row i's
 * icon sits at index i of the image list. A tap is matched to its action by comparing the row's
 * label with string resources, ignoring case.
 */
package com.brivolin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivolin.R;
import com.brivolin.activity.GroupChatActivity;
import com.brivolin.activity.PrivateChatActivity;
import com.brivolin.activity.TPSocialSharingActivity;
import com.brivolin.adapter.MoreAdapter;
import com.brivolin.util.RecyclerItemClickListener;
import com.brivolin.util.SharedPrefsHelper;

import java.util.ArrayList;
import java.util.List;

public class MoreFragment extends BaseFragment {

    private static final String TAG = "morefragment";

    /**
     * Drawable resource ids kept parallel to mMoreList; each add here pairs with an add to
     * mMoreList in updateList.
     */
    List<Integer> mMoreImageList = new ArrayList<>();

    private List<String> mMoreList;
    private RecyclerView mRecyclerView;
    private MoreAdapter mMoreAdapter;
    private View mView;
    private ActionBar actionBar;
    private SharedPrefsHelper sharedPrefsHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the system attaches it.
        mView = inflater.inflate(R.layout.more_layout, container, false);
        mMoreList = new ArrayList<>();
        // This must run before updateList, which reads sharedPrefsHelper assigned inside
        // intialiseControls.
        intialiseControls();
        updateList();
        return mView;
    }


    private void intialiseControls() {
        sharedPrefsHelper = SharedPrefsHelper.getInstance();
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.rvmorelistitem);


        mMoreAdapter = new MoreAdapter(mActivity,mMoreList,mMoreImageList);
        mRecyclerView.setAdapter(mMoreAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Requires the host to be an AppCompatActivity with a support action bar; otherwise the
        // cast or setSubtitle throws.
        actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.setSubtitle(getString(R.string.more));
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(mActivity,mRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Example: with both flags false the list is [share_app, social_network], so a tap
                // at position 1 matches social_network and calls socialNetwork().
                if(mMoreList.get(position).equalsIgnoreCase(getString(R.string.share_app))) {
                    shareApp();
                }
                else if(mMoreList.get(position).equalsIgnoreCase(getString(R.string.social_network))) {
                    socialNetwork();
                }
                else if(mMoreList.get(position).equalsIgnoreCase(getString(R.string.section_chat))) {
                    sectionChat();
                }
                else if(mMoreList.get(position).equalsIgnoreCase(getString(R.string.private_chat))){
                    personalChat();
                }
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));
    }

    private void updateList() {
         // Both flags default to false when unset; with both true the rows are private chat,
         // section chat, share, social network.
         if(sharedPrefsHelper.get("AllowParentToParentChat",false)){
             mMoreList.add(getString(R.string.private_chat));
             mMoreImageList.add(R.drawable.icn_darkchat);
         }
        if(sharedPrefsHelper.get("AllowSectionChat",false)){
            mMoreList.add(getString(R.string.section_chat));
            mMoreImageList.add(R.drawable.ic_group);
        }

        // These two rows are added whatever the flags say, so the list always has two to four
        // rows.
        mMoreList.add(getString(R.string.share_app));
        mMoreImageList.add(R.drawable.share);

        mMoreList.add(getString(R.string.social_network));
        mMoreImageList.add(R.drawable.social);

    }


    private void shareApp() {

        // Any exception thrown while building or starting the chooser is caught and ignored, so
        // the tap then does nothing visible.
        try {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            // The shared text is a recommendation line followed by the app URL string resource and
            // two newlines.
            String sAux = "\nLet me recommend you this application\n\n\n ";
            sAux = sAux + getString(R.string.appUrl) +"\n\n";
            i.putExtra(Intent.EXTRA_TEXT, sAux);
            startActivity(Intent.createChooser(i, "choose one"));
        } catch(Exception e) {

        }

    }


    /**
     * Each of these three helpers starts its activity with no extras.
     */
    private void sectionChat() {
        Intent intent = new Intent(mActivity, GroupChatActivity.class);
        startActivity(intent);
    }

    private void personalChat(){
        Intent intent=new Intent(mActivity, PrivateChatActivity.class);
        startActivity(intent);
    }

    private void socialNetwork() {
        Intent intent = new Intent(mActivity, TPSocialSharingActivity.class);
        startActivity(intent);
    }


}
