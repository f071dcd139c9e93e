/*
 * Shows the public sounding board messages as a paged list. The messages come from the server or,
 * when offline, from the local database. intialiseControls reads the ids and token from shared
 * preferences, gives the adapter a Firebase reference to the public comments node, and adds a
 * scroll listener that calls getMessageThroughApi for the next page. A successful page 1 replaces
 * the list and later pages are appended, after which the whole list is stored locally. onResume
 * reloads page 1 every time the fragment resumes.
 */
package com.brivolin.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.brivolin.R;
import com.brivolin.TalkativeParentApp;
import com.brivolin.activity.SBComposeActivity;
import com.brivolin.adapter.SBPublicAdapter;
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

public class SBPublicFragment extends BaseFragment {

    private static final String TAG = SBPublicFragment.class.getSimpleName();
    private RecyclerView mRecyclerView;
    private  SharedPrefsHelper sharedPrefsHelper;
    private FloatingActionButton mCompose;
    private ProgressBar progressBarSBMessage;
    private String mChildId = "", mSchoolId = "", mParentId = "";
    private String mSessionToken = "";
    private SBPublicAdapter mSBPublicAdapter;
    /**
     * Created empty in intialiseControls and shared with the adapter. Page 1 replaces it with the
     * response's list and later pages append to it. The result is stored locally after every
     * successful response.
     */
    private List<ItemModel> itemModels_list ;
    private View mView;
    private TextView tryAgain_txt,noDataFoundText;
    private String token;
    /**
     * Body of the latest response, kept as a field here.
     */
    private SbMessageResponseModel SBChatList;
    /**
     * pgaeNumberFromServer holds the total pages from the last non-empty response and starts at 0,
     * so no later page is requested before page 1 arrives. currentPage is the page last requested
     * and is stepped back by one when a request fails.
     */
    private int pgaeNumberFromServer, currentPage = 1;
    private List<ItemModel> newList;
    private ProgressBar loadMore_progressBar;
    private DBHelper dbHelper;
    private Gson mGson;

    private Activity activity;
    private LinearLayoutManager layoutManager;

    private DatabaseReference databaseReference;
    /**
     * True between enqueue and either callback, blocking further paging from the scroll listener.
     */
    private boolean isLoading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Used for the network check in getMessageThroughApi.
        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated before intialiseControls, which looks up every view through mView.
        mView = inflater.inflate(R.layout.soundingboard_fragment, container, false);
        tryAgain_txt = (TextView) mView.findViewById(R.id.tryAgin);
        intialiseControls();
        return mView;
    }


    /**
     * Runs on each view creation and needs an attached fragment for its context-based setup.
     */
    private void intialiseControls() {
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.sounding_boardlistitem);
        layoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(layoutManager);
        progressBarSBMessage = (ProgressBar) mView.findViewById(R.id.progressSBMessage);
        mCompose = (FloatingActionButton) mView.findViewById(R.id.fbtncompose);
        loadMore_progressBar = (ProgressBar) mView.findViewById(R.id.loadMoreItems);
        noDataFoundText=(TextView)mView.findViewById(R.id.no_data_title);
        dbHelper =new DBHelper(getContext());
        sharedPrefsHelper=SharedPrefsHelper.getInstance();
        token=sharedPrefsHelper.get("session_token","");
        newList = new ArrayList<>();
        itemModels_list = new ArrayList<>();
        // The token goes with every request. The school, parent and child ids select messages, and
        // the child id also selects cached rows when offline.
        mSchoolId = sharedPrefsHelper.get("school_id", "");
        mChildId = sharedPrefsHelper.get("child_id", "");
        mParentId = sharedPrefsHelper.get("parent_id", "");
        mSessionToken = sharedPrefsHelper.get("session_token", "");

        /*Firebase*/
        databaseReference = FirebaseDatabase.getInstance().getReference()
                .child(mSchoolId.toUpperCase())
                .child("SB-2")
                .child("public")
                .child("comments");

        mSBPublicAdapter = new SBPublicAdapter(mActivity, itemModels_list, databaseReference);
        mRecyclerView.setAdapter(mSBPublicAdapter);
        mCompose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, SBComposeActivity.class);
                // The extra is false here and true in the private list's compose button.
                intent.putExtra("isPrivate", false);
                startActivity(intent);
            }
        });

        // Fetches the next page once the last loaded row is visible. Example: 40 rows loaded,
        // first visible position 35 with 5 rows visible gives 35 + 5 = 40 >= 40, so page 3 is
        // requested, unless a page is still loading or the server's last page is loaded.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Paging needs a connection. Offline, scrolling only moves through the cached
                // list.
                if (Helper.checkNetworkConnection(getContext())) {
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                    if (!isLoading && currentPage < pgaeNumberFromServer
                            && (visibleItemCount + firstVisibleItemPosition) >= totalItemCount
                            && firstVisibleItemPosition >= 0) {
                        // The request is enqueued before the load-more spinner is shown. Its
                        // callback runs later, so it still hides the spinner.
                        currentPage = currentPage + 1;
                        getMessageThroughApi(currentPage);
                        loadMore_progressBar.setVisibility(View.VISIBLE);
                        loadMore_progressBar.setIndeterminate(true);
                    }
                }
            }
        });
    }



    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads page 1, replacing any later pages loaded earlier.
        getMessageThroughApi(1);
        Log.d(TAG, "onResume: ");
    }

    @Override
    public void onStart() {
        // Reset before onResume, which requests page 1 anyway.
        currentPage = 1;
        super.onStart();
        Log.d(TAG, "onStart: ");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause: ");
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
    public void getMessageThroughApi(int pageNumber) {
        try {
            if (Helper.checkNetworkConnection(activity)) {
                tryAgain_txt.setVisibility(View.GONE);
                Log.d(TAG, "sending page num: " + currentPage);
                // The callback reads pageNumber rather than this field, so a later request does not
                // change how this response is handled.
                currentPage = pageNumber;
                // The main spinner shows for every request, including later pages.
                progressBarSBMessage.setVisibility(View.VISIBLE);
                SoundingBoardService service = TalkativeParentApp.getRetrofit().create(SoundingBoardService.class);
                Log.d(TAG, "getMessageThroughApi: "+mSchoolId);
                // 20 is passed in the position just before the page number, matching PAGE_SIZE
                // in the private list.
                Call<SbMessageResponseModel> request = service.getSbMessages(token, "public", mSchoolId, mParentId, mChildId, 20, currentPage);

                // Set before enqueue so a scroll event arriving before the callback starts no
                // second request.
                isLoading = true;
                request.enqueue(new Callback<SbMessageResponseModel>() {
                    @Override
                    public void onResponse(Call<SbMessageResponseModel> call, Response<SbMessageResponseModel> response) {
                        isLoading = false;
                        if (response.isSuccessful()) {
                            Log.d(TAG, "onResponse: calling ");
                            SBChatList = response.body();

                            progressBarSBMessage.setVisibility(View.GONE);

                            // The empty text shows only when page 1 arrives without a body. Other
                            // successful responses hide it.
                            if (pageNumber == 1 && SBChatList == null) {
                                noDataFoundText.setVisibility(View.VISIBLE);
                            } else {
                                noDataFoundText.setVisibility(View.GONE);
                            }
                            // Only a non-empty page changes the total page count and the list.
                            // Example: page 2 with 20 items after a 20-item page 1 leaves 40 rows.
                            if (SBChatList != null && !SBChatList.getItems().isEmpty()) {
                                pgaeNumberFromServer = SBChatList.getTotalPages();
                                Log.d(TAG, "onResponse: " + pgaeNumberFromServer);
                                if (pageNumber == 1) {
                                    Log.d(TAG, "currentPage: " + currentPage);
                                    // Page 1 becomes the new backing list, dropping earlier pages.
                                    itemModels_list = SBChatList.getItems();
                                    Log.d(TAG, "onResponse: " + itemModels_list.toString());

                                    Log.d(TAG, "onResponse:" + itemModels_list.size());
                                    mSBPublicAdapter.setList(itemModels_list);
                                    mSBPublicAdapter.notifyDataSetChanged();

                                } else {
                                    Log.d(TAG, "currentPage:in else " + currentPage);
                                    newList = SBChatList.getItems();
                                    for (ItemModel item : newList) {
                                        Log.d(TAG, "onResponse: " + item.getSubject());
                                    }
                                    itemModels_list.addAll(newList);
                                    Log.d(TAG, "size of itemModel: " + itemModels_list.size());
                                    mSBPublicAdapter.setList(itemModels_list);
                                    mSBPublicAdapter.notifyDataSetChanged();
                                    loadMore_progressBar.setVisibility(View.GONE);
                                }
                            } else {
                                // A missing body or an empty page leaves the list and page count
                                // as they were.
                                Log.d(TAG, "onResponse: empty from server ");
                                loadMore_progressBar.setVisibility(View.GONE);
                            }
                            // The current list is stored after every successful response, even
                            // when nothing new arrived. The offline branch reads it back.
                            TPContract.SoundingBoardPublicMessage.writeSBpublicMessage(dbHelper, itemModels_list);
                        } else {
                            Log.d(TAG, "onResponse: " + response.message());
                            // A non-successful status ends the loading; the next scroll asks for the
                            // same page again.
                            currentPage = pageNumber - 1;
                            progressBarSBMessage.setVisibility(View.GONE);
                            loadMore_progressBar.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Call<SbMessageResponseModel> call, Throwable t) {
                        isLoading = false;
                        // A failed call steps the page back. Example: page 2 fails, currentPage
                        // becomes 1, and the next scroll to the end asks for page 2 again.
                        currentPage = pageNumber - 1;
                        // Wrapped so that an exception from these UI calls, such as getText on a
                        // detached fragment, is only logged.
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
                // Offline, the list is replaced by the public rows cached for this child. The
                // total page count is not touched.
                itemModels_list = TPContract.SoundingBoardPublicMessage.readSbPublicMessageFromLocal(dbHelper,mChildId,TPContract.SoundingBoardPrivateMEssages.projectionForSbprivateMEssage());
                mSBPublicAdapter.setList(itemModels_list);
                mSBPublicAdapter.notifyDataSetChanged();
                Log.d(TAG, "fromLocal: " + itemModels_list.toString());
            }
        } catch(Exception e) {
            Log.d(TAG, "getMessageThroughApi: " + e.getMessage());
        }
    }

    Callback<SbMessageResponseModel> dataFetchCallback;

    private void retry(Call<SbMessageResponseModel> call) {
        call.enqueue(dataFetchCallback);
    }
}
