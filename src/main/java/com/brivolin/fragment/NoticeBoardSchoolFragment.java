/*
 * Shows a paged list of school notice-board messages fetched through Retrofit, with each message's
 * opened state kept in the local SQLite table NB_School_Messages. onCreateView calls checkNetwork,
 * which builds the list views and adapter and loads the projections and child id, then
 * initialiseControls adds the click and scroll listeners; onResume then requests page 1. Scrolling
 * near the end requests the next page until currentPage reaches the total reported by the server,
 * with isLoading blocking overlapping requests. Each response takes opened flags from the table
 * and writes the whole list back, and with no network the list is read from that table instead.
 */
package com.brivolin.fragment;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brivolin.R;
import com.brivolin.TalkativeParentApp;
import com.brivolin.activity.NBMessageDetailsActivity;
import com.brivolin.activity.TabMenuActivity;
import com.brivolin.adapter.NotificationAdapter;
import com.brivolin.apiservice.NotificationService;
import com.brivolin.data.local.DBHelper;
import com.brivolin.data.local.TPContract;
import com.brivolin.model.NbResponseModel;
import com.brivolin.model.NoticeBoardMessageModel;
import com.brivolin.model.NoticeBoardModel;
import com.brivolin.util.Helper;
import com.brivolin.util.RecyclerItemClickListener;
import com.brivolin.util.SharedPrefsHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NoticeBoardSchoolFragment extends BaseFragment {

    private ImageView mNotificationIcon;
    private NoticeBoardModel noticeBoardModel;
    TPContract tpContract;
    private Activity activity;
    private LinearLayoutManager linearLayoutManager;
    private View view;
    private String mSessionToken = "";
    private String mChildId = "";
    private ProgressBar progressBarNBMessage;
    private ProgressBar loadMoreProgressBar;
    private NotificationAdapter notificationAdapter;
    private List<NoticeBoardModel> noticeBoardMessageList;
    private List<NoticeBoardModel> newList;
    private SQLiteDatabase dbWrite;
    private SQLiteDatabase dbRead;
    private RecyclerView mnotificationRecyclerView;
    private TextView noDataText;
    private String[] projectionForSchoolMessages;
    private String[] projectionForSchoolMessagesId;
    private DBHelper mDbHelper;
    private TextView tryAgain_txt;
    public static final String TAG = "NBFragment";
    private NoticeBoardMessageModel testAddModel;
    private SharedPrefsHelper sharedPrefsHelper;
    /**
     * Set just before a request is enqueued and cleared in both callbacks, so the scroll listener
     * cannot start a second page request while one is in flight.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    private int TOTAL_PAGES = 3;
    private int currentPage = 1;
    /**
     * Total page count from the last non-empty response; it stays 0 until then, so no
     * scroll-triggered load can happen before page 1 arrives.
     */
    private int pgaeNumberFromServer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        activity = getActivity();
        mDbHelper = new DBHelper(activity);
        sharedPrefsHelper = SharedPrefsHelper.getInstance();
        Log.d(TAG, "onCreate: token " + (mSessionToken.isEmpty() ? "missing" : "present"));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.notification_fragment, container, false);
        tryAgain_txt = (TextView) view.findViewById(R.id.tryAgin);
        tryAgain_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkNetwork();
            }
        });
        checkNetwork();
        initialiseControls();
        Log.d(TAG, "onCreateView: ");
        return view;
    }

    /**
     * Despite its name this does not test connectivity: it starts a fresh empty list and adapter,
     * binds the views and reads the token and child id, and it is also what the try-again text
     * runs.
     */
    private void checkNetwork() {
        noticeBoardMessageList = new ArrayList<>();
        progressBarNBMessage = (ProgressBar) view.findViewById(R.id.progressNBMessage);
        loadMoreProgressBar = (ProgressBar) view.findViewById(R.id.loadMoreItems);
        mnotificationRecyclerView = (RecyclerView) view.findViewById(R.id.notificationList);
        noDataText = (TextView) view.findViewById(R.id.no_data_title);
        linearLayoutManager = new LinearLayoutManager(activity);
        mnotificationRecyclerView.setLayoutManager(linearLayoutManager);
        mSessionToken = sharedPrefsHelper.get("session_token", "null");
        newList = new ArrayList<>();
        notificationAdapter = new NotificationAdapter(activity, noticeBoardMessageList);
        mnotificationRecyclerView.setAdapter(notificationAdapter);
        // Must run before any request, because mChildId and the projections it loads are used in
        // the server call and the local queries.
        initialiseSQL();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting to page 1 on every resume reloads the list, so opened flags written by a click
        // show once the user returns from the details screen.
        currentPage = 1;
        getSchoolMessages(currentPage);
        ((TabMenuActivity) mActivity).onUpdateBadge();
        Log.d(TAG, "onResume: ");
    }


    private void initialiseControls() {
        mnotificationRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mnotificationRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(activity,
                mnotificationRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    // The list is indexed by adapter position, which holds because the adapter is
                    // always given this same list via setList or its constructor.
                    noticeBoardModel = noticeBoardMessageList.get(position);
                    MessageDetails(noticeBoardMessageList.get(position));
                    // findViewHolderForLayoutPosition can return null when the row is not laid
                    // out; the resulting exception is caught and logged, and the details screen
                    // has already been started by then.
                    RecyclerView.ViewHolder holder = mnotificationRecyclerView.findViewHolderForLayoutPosition(position);
                    mNotificationIcon = (ImageView) holder.itemView.findViewById(R.id.ivnotificationicon);
                    mNotificationIcon.setImageResource(R.drawable.notification_off);
                } catch (Exception e) {
                    Log.d(TAG, "onItemClick: " + e.getMessage());
                }
            }

            @Override
            public void onLongItemClick(View view, int position) {
            }
        }));
        mnotificationRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (Helper.checkNetworkConnection(activity)) {
                    int visibleItemCount = linearLayoutManager.getChildCount();
                    int totalItemCount = linearLayoutManager.getItemCount();
                    int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();

                    // Loads when the last child reaches the end of the data. Example: 5 visible
                    // rows starting at position 15 with 20 items gives 5 + 15 >= 20, so with
                    // currentPage 1 and 3 server pages page 2 is requested;
                    // firstVisibleItemPosition is -1 when nothing is shown, which the last check
                    // excludes.
                    if (!isLoading && currentPage < pgaeNumberFromServer
                            && (visibleItemCount + firstVisibleItemPosition >= totalItemCount) && firstVisibleItemPosition >= 0) {
                        currentPage++;
                        getSchoolMessages(currentPage);
                        loadMoreProgressBar.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Requests one page of 20 messages for the stored school and child ids; page 1 replaces the
     * shown list and later pages are appended to it.
     */
    private void getSchoolMessages(final int pageNumber) {
        try {
            if (Helper.checkNetworkConnection(activity)) {

                String schoolId = sharedPrefsHelper.get("school_id", "");
                Log.d(TAG, "getSchoolMessages: SchoolId" + schoolId);
                // The central spinner is only for the first page; later pages use
                // loadMoreProgressBar, which the scroll listener shows.
                if (pageNumber==1) {
                    progressBarNBMessage.setVisibility(View.VISIBLE);
                }
                String authToken = sharedPrefsHelper.get("session_token", "");
                Log.d(TAG, "authToken: " + (authToken.isEmpty() ? "missing" : "present"));

                Call<NbResponseModel> responseCall = TalkativeParentApp.getRetrofit().create(NotificationService.class).getSchoolNotifications(authToken,schoolId,mChildId,20,pageNumber);
                Log.d(TAG, "url: "+responseCall.request().url());
                isLoading = true;
                responseCall.enqueue(new Callback<NbResponseModel>() {
                    @Override
                    public void onResponse(Call<NbResponseModel> call, Response<NbResponseModel> response) {
                        isLoading = false;
                        if (response.isSuccessful()) {
                            NbResponseModel nbResponseModel = response.body();
                            progressBarNBMessage.setVisibility(View.GONE);
                            // Only a null body on page 1 shows the no-data text; any other
                            // successful response hides it.
                            if (pageNumber==1 && nbResponseModel==null) {
                                noDataText.setVisibility(View.VISIBLE);
                            }else
                                noDataText.setVisibility(View.GONE);
                            if (nbResponseModel != null && !nbResponseModel.getItems().isEmpty()) {
                                pgaeNumberFromServer = nbResponseModel.getTotalPages();
                                if (pageNumber == 1) {
                                    noticeBoardMessageList = nbResponseModel.getItems();
                                    for (NoticeBoardModel model : noticeBoardMessageList) {
                                        Log.d(TAG, "onResponse: " + model.getDateTimeSent() + model.getMessage());
                                        // Server items carry no local state, so each one's opened
                                        // flag is looked up by id in NB_School_Messages before
                                        // display.
                                        model.setUnRead(getMessageUnreadStatus(model.getId()));
                                    }
                                    notificationAdapter.setList(noticeBoardMessageList);
                                    notificationAdapter.notifyDataSetChanged();
                                } else {
                                    newList = nbResponseModel.getItems();
                                    for (NoticeBoardModel model : newList) {
                                        model.setUnRead(getMessageUnreadStatus(model.getId()));
                                    }
                                    // Appends to the accumulated list, so after page 3 it holds
                                    // pages 1 to 3 in arrival order.
                                    noticeBoardMessageList.addAll(newList);
                                    notificationAdapter.setList(noticeBoardMessageList);
                                    notificationAdapter.notifyDataSetChanged();
                                    loadMoreProgressBar.setVisibility(View.GONE);
                                }
                            } else {
                                loadMoreProgressBar.setVisibility(View.GONE);
                                Log.d(TAG, "onResponse: empty from server ");
                            }
                            Log.d(TAG, "writing to db: " + noticeBoardMessageList.toString());
                            // The full accumulated list is written, not just the newest page, so
                            // the table mirrors everything loaded in this session.
                            writeToSQLDB(noticeBoardMessageList);
                        } else {
                            // Rolling currentPage back means the next scroll asks for the same
                            // page again; for example, a failed page 3 leaves currentPage at 2.
                            currentPage = pageNumber - 1;
                            loadMoreProgressBar.setVisibility(View.GONE);
                            progressBarNBMessage.setVisibility(View.GONE);
                            Log.d(TAG, "onResponse: " + response.errorBody());
                        }
                    }

                    @Override
                    public void onFailure(Call<NbResponseModel> nbResponseModelCall, Throwable t) {
                        isLoading = false;
                        currentPage = pageNumber - 1;
                        try {
                            progressBarNBMessage.setVisibility(View.GONE);
                            loadMoreProgressBar.setVisibility(View.GONE);
                            // The catch covers the fragment having been detached before the
                            // callback runs, when activity is null or getText cannot resolve.
                            Snackbar.make(activity.findViewById(android.R.id.content), getText(R.string.alert_server_side_wrong),
                                    Snackbar.LENGTH_SHORT)
                            .show();
                        } catch (Exception e) {
                            Log.d(TAG, "onFailure: " + e.getMessage());
                        }
                    }
                });
            } else {
                Snackbar.make(activity.findViewById(android.R.id.content), getString(R.string.enable_network), Snackbar.LENGTH_LONG)
                        .show();
                // Offline path: messages stored for this child id are read from the table and
                // shown through a new adapter bound to that list.
                dbRead = mDbHelper.getReadableDatabase();
                noticeBoardMessageList.clear();
                noticeBoardMessageList = TPContract.NoticeBoardSchoolMessages.readFromSQLDBNB(dbRead, mDbHelper, mChildId, projectionForSchoolMessages);
                Log.d(TAG, "while reading: " + noticeBoardMessageList.toString());
                notificationAdapter = new NotificationAdapter(activity, noticeBoardMessageList);
                mnotificationRecyclerView.setAdapter(notificationAdapter);
                notificationAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            Log.d(TAG, "getSchoolMessages: " + e.getMessage());
        }
    }

    private void initialiseSQL() {
        projectionForSchoolMessages = TPContract.NoticeBoardSchoolMessages.projectionForSchoolMessages();
        projectionForSchoolMessagesId = TPContract.NoticeBoardSchoolMessages.projectionForSchoolMessagesId();
        mDbHelper = new DBHelper(activity);
        mChildId = sharedPrefsHelper.get("child_id", "");
    }

    private void writeToSQLDB(List<NoticeBoardModel> messageList) {
        dbWrite = mDbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        // The helper receives the shared ContentValues, the list and the child id; the object it
        // returns is closed before the database itself.
        TPContract.NoticeBoardSchoolMessages.writeToSQLDBInHelperSchoolMessages(dbWrite, values, messageList, mChildId).close();
        dbWrite.close();
    }

    private void MessageDetails(NoticeBoardModel message) {
        Log.d(TAG, "MessageDetails: " + message.toString());
        // Writes unread = 1 for the clicked id, the same value the click handler shows with the
        // notification_off icon.
        setUnreadStatus(message.getId());
        Intent intent = new Intent(activity, NBMessageDetailsActivity.class);
        intent.putExtra("Message", message);
        startActivity(intent);
    }

    private void setUnreadStatus(String messageId) {
        dbWrite = mDbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        String selection = "id=?";
        String selectionArgs[] = {messageId};
        values.put("unread", 1);
        dbWrite.update("NB_School_Messages", values, selection, selectionArgs);
        dbWrite.close();
    }

    /**
     * Returns the stored unread value for an id, or 0 when the table has no row for it, as with a
     * message never saved before.
     */
    private int getMessageUnreadStatus(String messageId) {
        dbRead = mDbHelper.getReadableDatabase();
        String selection = "id = ?";
        String[] selectionArgs = {messageId};

        Cursor cursor = dbRead.query("NB_School_Messages", projectionForSchoolMessagesId,
                selection, selectionArgs, null, null, null);

        int unreadstatus = 0;
        if (cursor.moveToNext()) {
            unreadstatus = cursor.getInt(cursor.getColumnIndexOrThrow("unread"));
        }
        cursor.close();
        dbRead.close();

        return unreadstatus;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the detached activity is not kept; later network callbacks that use it end in
        // their catch blocks.
        activity = null;
        Log.d(TAG, "onDetach: ");
    }
}
