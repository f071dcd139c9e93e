/*
 * Shows the private sounding board messages for the signed-in parent and child as a paged list.
 * The messages come from the server or, when offline, from the local database. intialiseControls
 * reads the ids and token from shared preferences, gives the adapter a Firebase reference to the
 * private comments node, and adds a scroll listener that asks getMessageThroughApi for the next
 * page. A successful page 1 replaces the list and later pages are appended, after which the whole
 * list is stored locally. onResume reloads page 1 each time, and notification arguments open one
 * message's details screen.
 */
package com.brivolin.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toolbar;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.brivolin.R;
import com.brivolin.TalkativeParentApp;
import com.brivolin.activity.SBComposeActivity;
import com.brivolin.activity.SBPrivateMessageDetailsActivity;
import com.brivolin.activity.TabMenuActivity;
import com.brivolin.adapter.SBPrivateAdapter;
import com.brivolin.apiservice.SoundingBoardService;
import com.brivolin.data.local.DBHelper;
import com.brivolin.data.local.TPContract;
import com.brivolin.model.ItemModel;
import com.brivolin.model.SbMessageResponseModel;
import com.brivolin.util.Helper;
import com.brivolin.util.SharedPrefsHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SBPrivateFragment extends BaseFragment {

    private static final String TAG = SBPrivateFragment.class.getSimpleName();
    private RecyclerView mRecyclerView;
    private SharedPrefsHelper sharedPrefsHelper;
    private FloatingActionButton mCompose;
    private ProgressBar progressBarSBMessage;
    private String mChildId = "", mSchoolId = "", mParentId = "";
    private String mSessionToken = "";
    private SBPrivateAdapter mSBPrivateAdapter;
    /**
     * Backs the adapter. Page 1 replaces this reference with the response's list and later pages
     * append to it, so after two 20-item pages it holds 40. The whole list is written to the local
     * database after each successful response.
     */
    private List<ItemModel> itemModels_list = new ArrayList<>();
    private View mView;
    private TextView tryAgain_txt, noDataFoundText;
    private String token;
    /**
     * Page last requested. getMessageThroughApi sets it to the requested page, and the callbacks
     * step it back to one less on any unsuccessful result, so paging resumes at the failed page.
     */
    private int currentPage = 1;
    private ProgressBar loadMore_progressBar;
    /**
     * Items of the most recent later page, kept until they are appended to itemModels_list.
     */
    private List<ItemModel> newList;
    /*Opened from a notification*/
    private boolean isDisplayPrivate;
    /**
     * Id forwarded to the details screen when the notification flag is set.
     */
    private String messageId;
    private DBHelper dbHelper;
    private Activity activity;
    private LinearLayoutManager layoutManager;
    private int messageCount;
    /**
     * Sent as the page size with every request from this fragment.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Total pages reported by the last non-empty response. It starts at 0, so the scroll
     * listener's check currentPage < pgaeNumberFromServer (1 < 0) fails and no later page is
     * requested before a first page arrives.
     */
    private int pgaeNumberFromServer;
    private Toolbar toolbar;
    private LinearLayout list_message_type;
    private ActionBar actionBar;
    private DatabaseReference databaseReference;
    /**
     * True from enqueue until either callback runs, so the scroll listener cannot start a second
     * request meanwhile.
     */
    private boolean isLoading;
    private boolean isLastPage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for the network checks in the scroll listener and getMessageThroughApi.
        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // mView must be set before intialiseControls, which finds every view through it.
        mView = inflater.inflate(R.layout.soundingboard_fragment, container, false);
        tryAgain_txt = (TextView) mView.findViewById(R.id.tryAgin);
        intialiseControls();
        // With the notification flag set and a connection, the details activity for messageId
        // starts at once with CLEAR_TOP and NEW_TASK. Offline, nothing opens and the list loads as
        // usual.
        if (getArguments() != null) {
            isDisplayPrivate = getArguments().getBoolean("fromNotiifcation");
            messageId = getArguments().getString("messageId");
            if (isDisplayPrivate) {
                if (Helper.checkNetworkConnection(getContext())) {
                    Intent intent = new Intent(getActivity(), SBPrivateMessageDetailsActivity.class);
                    intent.putExtra("messageId", messageId);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    Log.d(TAG, "onCreateView: " + isDisplayPrivate);
                }
            }
        }
        return mView;
    }


    /**
     * Needs an inflated mView and an attached fragment, since it reads views, shared preferences,
     * the host's action bar and a DBHelper built from the context.
     */
    private void intialiseControls() {
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.sounding_boardlistitem);
        layoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(layoutManager);
        progressBarSBMessage = (ProgressBar) mView.findViewById(R.id.progressSBMessage);
        mCompose = (FloatingActionButton) mView.findViewById(R.id.fbtncompose);
        noDataFoundText = (TextView) mView.findViewById(R.id.no_data_title);
        loadMore_progressBar = (ProgressBar) mView.findViewById(R.id.loadMoreItems);
        dbHelper = new DBHelper(getContext());
        sharedPrefsHelper = SharedPrefsHelper.getInstance();
        // The token goes with every request. The school, parent and child ids select the messages,
        // and the child id also selects cached rows when offline.
        token = sharedPrefsHelper.get("session_token", "");
        newList = new ArrayList<>();
        mSchoolId = sharedPrefsHelper.get("school_id", "");
        mChildId = sharedPrefsHelper.get("child_id", "");
        mParentId = sharedPrefsHelper.get("parent_id", "");
        /*Firebase*/
        databaseReference = FirebaseDatabase.getInstance().getReference()
                .child(mSchoolId.toUpperCase())
                .child("SB-2")
                .child("private")
                .child("comments");
        Log.d(TAG, "intialiseControls: " + databaseReference);
        // The adapter starts with the empty itemModels_list, and each load hands it the current
        // list through setList.
        mSBPrivateAdapter = new SBPrivateAdapter(mActivity, itemModels_list, databaseReference);
        mRecyclerView.setAdapter(mSBPrivateAdapter);
        // The cast requires the host to be an AppCompatActivity.
        actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.setSubtitle(getString(R.string.sounding_board));
        mCompose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, SBComposeActivity.class);
                // The extra is true here and false in the public list's compose button.
                intent.putExtra("isPrivate", true);
                startActivity(intent);
            }
        });
        // Requests the next page once the last loaded row is on screen. Example: 20 rows loaded,
        // first visible position 14 and 6 rows visible gives 14 + 6 = 20 >= 20, so page 2 is
        // fetched, unless a page is still loading or the server's last page is loaded.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Paging needs a connection. Offline, scrolling only moves through the cached
                // list.
                if (Helper.checkNetworkConnection(activity)) {
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    if (!isLoading && currentPage < pgaeNumberFromServer
                            && (visibleItemCount + firstVisibleItemPosition) >= totalItemCount
                            && firstVisibleItemPosition >= 0) {
                        // The page is advanced before the request. getMessageThroughApi stores the
                        // same value again, and a failure steps it back.
                        currentPage += 1;
                        loadMore_progressBar.setVisibility(View.VISIBLE);
                        loadMore_progressBar.setIndeterminate(true);
                        getMessageThroughApi(currentPage);
                    }
                }
            }
        });
        toolbar = (Toolbar) mView.findViewById(R.id.toolbar);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause: ");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads page 1, replacing any later pages loaded before. The cast below
        // requires the host to be a TabMenuActivity.
        currentPage = 1;
        getMessageThroughApi(currentPage);
        Log.d(TAG, "onResume: ");
        ((TabMenuActivity) mActivity).onUpdateBadge();
    }

    @Override
    public void onStart() {
        // Reset before onResume, which requests page 1 anyway.
        currentPage = 1;
        super.onStart();
        Log.d(TAG, "onStart: ");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, "onStop: ");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy: ");
    }

    /**
     * Online, requests the given page and updates the list in the callbacks. Offline, replaces the
     * list with the rows cached for mChildId. An exception thrown before enqueue or during the
     * cache read is logged, and the list stays as it was.
     */
    public void getMessageThroughApi(int pageNUmber) {
        try {
            if (Helper.checkNetworkConnection(activity)) {

                tryAgain_txt.setVisibility(View.GONE);
                // The callback below reads pageNUmber, not this field, so a later request does not
                // change how this response is handled.
                currentPage = pageNUmber;
                Log.d(TAG, "page number: " + currentPage);
                // The main spinner shows for every request, including later pages, and each
                // callback hides it.
                progressBarSBMessage.setVisibility(View.VISIBLE);
                SoundingBoardService service = TalkativeParentApp.getRetrofit().create(SoundingBoardService.class);
                Call<SbMessageResponseModel> dataCall = service.getSbMessages(token, "Private", mSchoolId, mParentId, mChildId, PAGE_SIZE, currentPage);
                Log.d(TAG, "url: " + dataCall.request().url());
                isLoading = true;
                dataCall.enqueue(new Callback<SbMessageResponseModel>() {
                    @Override
                    public void onResponse(Call<SbMessageResponseModel> call, Response<SbMessageResponseModel> response) {
                        isLoading = false;
                        if (response.isSuccessful()) {
                            SbMessageResponseModel SBChatList = response.body();
                            progressBarSBMessage.setVisibility(View.GONE);

                            //Handle no Message from server
                            if (pageNUmber == 1 && SBChatList == null) {
                                noDataFoundText.setVisibility(View.VISIBLE);
                            } else {
                                noDataFoundText.setVisibility(View.GONE);
                            }
                            // Only a non-empty page changes the total page count and the list.
                            // Example: a page-2 response with 20 items and 5 total pages appends
                            // to the first 20 rows, giving 40, and allows paging up to page 5.
                            if (SBChatList != null && !SBChatList.getItems().isEmpty()) {
                                pgaeNumberFromServer = SBChatList.getTotalPages();
                                Log.d(TAG, "onResponse: " + pgaeNumberFromServer);
                                if (pageNUmber == 1) {
                                    // Page 1 becomes the new backing list, dropping earlier pages.
                                    itemModels_list = SBChatList.getItems();
                                    mSBPrivateAdapter.setList(itemModels_list);
                                    mSBPrivateAdapter.notifyDataSetChanged();
                                } else {
                                    newList = SBChatList.getItems();
                                    itemModels_list.addAll(newList);
                                    Log.d(TAG, "onResponse: " + itemModels_list.size());
                                    mSBPrivateAdapter.setList(itemModels_list);
                                    mSBPrivateAdapter.notifyDataSetChanged();
                                    loadMore_progressBar.setVisibility(View.GONE);
                                }
                            } else {
                                // A missing body or an empty page leaves the list and total page
                                // count unchanged.
                                loadMore_progressBar.setVisibility(View.GONE);
                                Log.d(TAG, "onResponse: empty from server ");
                            }

                            Log.d(TAG, "writing to db: " + itemModels_list.toString());
                            // The current list is stored after every successful response, even
                            // when nothing new arrived. The offline branch reads it back.
                            TPContract.SoundingBoardPrivateMEssages.writeSbPrivateToLocal(dbHelper, itemModels_list);
                        } else {
                            Log.d(TAG, "onResponse: " + response.message());
                            // A non-successful HTTP status ends the loading; the next scroll asks for
                            // the same page again.
                            currentPage = pageNUmber - 1;
                            progressBarSBMessage.setVisibility(View.GONE);
                            loadMore_progressBar.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Call<SbMessageResponseModel> call, Throwable t) {
                        isLoading = false;
                        // A network failure also steps the page back. Example: page 3 fails,
                        // currentPage becomes 2, and the next scroll to the end asks for page 3
                        // again.
                        currentPage = pageNUmber - 1;
                        // The UI calls are wrapped so that an exception from them, such as getText
                        // on a detached fragment, is only logged.
                        try {
                            progressBarSBMessage.setVisibility(View.INVISIBLE);
                            loadMore_progressBar.setVisibility(View.GONE);
                            Snackbar.make(mActivity.findViewById(android.R.id.content), getText(R.string.alert_server_side_wrong), Snackbar.LENGTH_SHORT)
                                    .show();
                        } catch(Exception e) {
                            Log.d(TAG, "onFailure: " + e.getMessage());
                        }
                    }
                });
            } else {
                // Offline, the list is replaced by the rows stored for this child. The total page
                // count is not touched.
                itemModels_list = TPContract.SoundingBoardPrivateMEssages.readSbPrivateMessageFromLocal(dbHelper, mChildId, TPContract.SoundingBoardPrivateMEssages.projectionForSbprivateMEssage());
                Log.d(TAG, "reading from db: " + itemModels_list.toString());
                mSBPrivateAdapter.setList(itemModels_list);
                mSBPrivateAdapter.notifyDataSetChanged();
                Log.d(TAG, "fromLocal: " + itemModels_list.toString());
            }
        } catch (Exception e){
            Log.d(TAG, "getMessageThroughApi: " + e.getMessage());
        }
    }
}
