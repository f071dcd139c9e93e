/*
 * Shows admin notice board messages in a paged list fetched from a server, keeps them in a local
 * SQLite table, and reads from that table when there is no network. onResume restarts at page 1.
 * The scroll listener asks for the next page once the end is visible, held back by isLoading and
 * by the page total from the last response. Each fetched message gets its unread value from the
 * local table; page 1 replaces the list and later pages append to it, then the whole list is
 * written back. Tapping a row updates its database row, opens a details screen and changes the
 * row's icon.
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
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.brivolin.R;
import com.brivolin.TalkativeParentApp;
import com.brivolin.activity.NBMessageDetailsActivity;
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

public class NoticeBoardAdminFragment extends BaseFragment {
    public static final String TAG = "NBFragmentAdmin";
    private NoticeBoardMessageModel testAddModel;
    private ImageView mNotificationIcon;
    private MenuItem menuItem;
    private View view;
    private RecyclerView mnotificationRecyclerView;
    /**
     * Filled in checkNetwork with the stored token, defaulting to the text "null"; each request
     * reads the stored token again itself.
     */
    private String mSessionToken = "";
    private NotificationAdapter notificationAdapter;
    private List<NoticeBoardModel> noticeBoardMessageList;
    private List<NoticeBoardModel> newList;
    private ProgressBar progressBarNBMessage;
    private SQLiteDatabase dbRead;
    private DBHelper mDbHelper;
    private SQLiteDatabase dbWrite;
    private String[] projectionForadminMessage;
    private String[] projectionForadminMessagesId;
    private String mChildId = "";
    private Activity activity;
    private LinearLayoutManager linearLayoutManager;
    private DBHelper dbHelper;
    private ProgressBar loadMoreProgressBar;
    /**
     * Set true just before a request is queued and false as soon as either callback runs, so only
     * one page request is in flight at a time.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    private int TOTAL_PAGES = 3;
    /**
     * Page last requested: reset to 1 in onResume, raised by the scroll listener and set back to
     * pageNumber - 1 when a request fails.
     */
    private int currentPage = 1;
    private TextView tryAgain_txt;
    private TextView noDataText;
    /**
     * Total page count from the last non-empty response; it starts at 0, so scroll paging stays
     * off until a page with items has arrived.
     */
    private int pgaeNumberFromServer;
    private SharedPrefsHelper sharedPrefsHelper;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        activity = getActivity();
        sharedPrefsHelper= SharedPrefsHelper.getInstance();
        Log.d(TAG, "onCreate: token " + (mSessionToken.isEmpty() ? "missing" : "present"));
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.notification_fragment, container, false);
        tryAgain_txt = view.findViewById(R.id.tryAgin);

        // Tapping the retry text reruns the setup, rebuilding the list, the adapter and the
        // database helper; the touch and scroll listeners are attached once, below.
        tryAgain_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkNetwork();
            }
        });
        // checkNetwork must run before initialiseControls, which uses the recycler view and layout
        // manager that checkNetwork creates.
        checkNetwork();
        initialiseControls();

        Log.d(TAG, "onCreateView: ");
        return view;
    }

    private void checkNetwork() {

        // Each call replaces the list, layout manager and adapter with new empty ones, so rows
        // shown before a retry are dropped until the next response.
        noticeBoardMessageList= new ArrayList<NoticeBoardModel>();
        progressBarNBMessage = view.findViewById(R.id.progressNBMessage);
        loadMoreProgressBar=view.findViewById(R.id.loadMoreItems);
        mnotificationRecyclerView = (RecyclerView) view.findViewById(R.id.notificationList);

        noDataText = view.findViewById(R.id.no_data_title);
        linearLayoutManager= new LinearLayoutManager(activity);
        mnotificationRecyclerView.setLayoutManager(linearLayoutManager);
        mSessionToken= sharedPrefsHelper.get("session_token","null");


        newList = new ArrayList<>();
        // The adapter starts with an empty list; rows appear only after a response or a read from
        // the local table.
        notificationAdapter = new NotificationAdapter(activity, noticeBoardMessageList);
        mnotificationRecyclerView.setAdapter(notificationAdapter);
        initialiseSQL();
    }

    private void initialiseControls() {

        mnotificationRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mnotificationRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(activity, mnotificationRecyclerView,
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        try {

                            // The details screen is started first; findViewHolderForLayoutPosition
                            // returns null for a row that is not laid out, and the catch logs the
                            // resulting exception.
                            MessageDetails(noticeBoardMessageList.get(position));
                            RecyclerView.ViewHolder myViewHolder = mnotificationRecyclerView.findViewHolderForLayoutPosition(position);
                            mNotificationIcon = (ImageView) myViewHolder.itemView.findViewById(R.id.ivnotificationicon);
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
                    // Example: 5 rows visible, first visible at 15, 20 loaded: 5 + 15 >= 20, so
                    // page 2 is requested if the server reported at least 2 pages.
                    int visibleItemCount = linearLayoutManager.getChildCount();
                    int totalItemCount = linearLayoutManager.getItemCount();
                    int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();

                    // load the next page once the end of the list is reached, unless a page is
                    // still loading or the server's last page is shown
                    if (!isLoading && currentPage < pgaeNumberFromServer
                            && (visibleItemCount + firstVisibleItemPosition) >= totalItemCount
                            && firstVisibleItemPosition >= 0) {
                        // The page is raised before the call so the request asks for the new page.
                        currentPage++;
                        getSchoolMessages(currentPage);
                        loadMoreProgressBar.setVisibility(View.VISIBLE);
                    }
                }
            }
        });


    }


    @Override
    public void onResume() {
        super.onResume();
        // Resetting to page 1 means the page 1 response replaces the whole list, dropping pages
        // loaded before the fragment was paused.
        currentPage=1;
        getSchoolMessages(currentPage);
        Log.d(TAG, "onResume: ");
    }


    private void getSchoolMessages(final int pageNumber) {
        try {
            if (Helper.checkNetworkConnection(activity)) {
                final String schoolId = sharedPrefsHelper.get("school_id","");
                if (pageNumber==0){
                    progressBarNBMessage.setVisibility(View.VISIBLE);
                }

                final String sessionToken = sharedPrefsHelper.get("session_token", "");
                // The request and its response go by pageNumber, so a later change of currentPage
                // does not change how this page is handled.
                Call<NbResponseModel> responseCall = TalkativeParentApp.getRetrofit().create(NotificationService.class).getAdminNotifications(sessionToken, pageNumber, 20);
                Log.d(TAG, "url: " + responseCall.request().url());
                // Retrofit on Android runs the enqueue callbacks on the main thread, so these
                // fields and the views are touched from one thread.
                isLoading = true;
                responseCall.enqueue(new Callback<NbResponseModel>() {
                    @Override
                    public void onResponse(Call<NbResponseModel> call, Response<NbResponseModel> response) {
                        isLoading = false;
                        if (response.isSuccessful()) {
                            NbResponseModel model = response.body();
                            progressBarNBMessage.setVisibility(View.GONE);
                            // The no-data text shows only when page 1 comes back with a null body;
                            // a body with an empty item list hides it.
                            if (pageNumber == 1 && model == null) {
                                noDataText.setVisibility(View.VISIBLE);
                            } else {
                                noDataText.setVisibility(View.GONE);
                            }
                            if (model != null && !model.getItems().isEmpty()) {
                                // Example: with 3 total pages, once page 3 is loaded currentPage
                                // is 3, which is not < 3, so scrolling requests nothing more.
                                pgaeNumberFromServer =  model.getTotalPages();
                                if (pageNumber==1) {
                                    // Page 1 replaces the list field with the server's list, which
                                    // the adapter is then given through setList.
                                    noticeBoardMessageList = model.getItems();
                                    for (NoticeBoardModel noticeModel: noticeBoardMessageList) {
                                        Log.d(TAG, "onResponse: " +noticeModel.getDateTimeSent()+noticeModel.getMessage());
                                        // Unread values come from the local table before the list
                                        // is written back, so values stored by earlier taps carry
                                        // over.
                                        noticeModel.setUnRead(getMessageUnreadStatus(noticeModel.getId()));
                                    }
                                    notificationAdapter.setList(noticeBoardMessageList);
                                    notificationAdapter.notifyDataSetChanged();
                                }
                                else {
                                    newList = model.getItems();
                                    for (NoticeBoardModel noticeModel: newList){
                                        noticeModel.setUnRead(getMessageUnreadStatus(noticeModel.getId()));
                                    }
                                    // Example: page 1 gave 20 rows and page 2 gives 20 more, so
                                    // the adapter now shows 40.
                                    noticeBoardMessageList.addAll(newList);
                                    notificationAdapter.setList(noticeBoardMessageList);
                                    notificationAdapter.notifyDataSetChanged();
                                    loadMoreProgressBar.setVisibility(View.GONE);
                                }
                            }else{
                                loadMoreProgressBar.setVisibility(View.GONE);
                                Log.d(TAG, "onResponse: empty from server ");
                            }


                            // Runs after every successful response, including empty ones, and
                            // writes the whole current list, not just the new page.
                            writeToSQLDB(noticeBoardMessageList);
                        } else {
                            // A non-successful response ends the loading; the next scroll asks for
                            // the same page again.
                            currentPage = pageNumber - 1;
                            loadMoreProgressBar.setVisibility(View.GONE);
                            progressBarNBMessage.setVisibility(View.GONE);

                            Log.d(TAG, "onResponse: " + response.errorBody());
                        }

                    }


                    @Override
                    public void onFailure(Call<NbResponseModel> call, Throwable t) {
                        // getText throws if the fragment is detached by the time the callback
                        // arrives; the catch absorbs that. The next scroll asks for the same page again.
                        isLoading = false;
                        currentPage = pageNumber - 1;
                        try {
                            progressBarNBMessage.setVisibility(View.GONE);
                            loadMoreProgressBar.setVisibility(View.GONE);
                            Snackbar.make(activity.findViewById(android.R.id.content),
                                    getText(R.string.alert_server_side_wrong), Snackbar.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            Log.d(TAG, "onFailure: " + e.getMessage());
                        }

                    }
                });
            } else {
                // With no network the list is reloaded from the local table for the stored child
                // id and shown through a new adapter.
                Snackbar.make(activity.findViewById(android.R.id.content),
                        getString(R.string.enable_network), Snackbar.LENGTH_LONG).show();
                // mDbHelper is created in initialiseSQL, called from checkNetwork, so this branch
                // relies on checkNetwork having run.
                dbRead=mDbHelper.getReadableDatabase();
                noticeBoardMessageList.clear();
                noticeBoardMessageList= TPContract.NoticeBoardSchoolMessages.readFromSQLDBNB(dbRead,mDbHelper,mChildId,projectionForadminMessage);
                Log.d(TAG, "while reading: "+noticeBoardMessageList.toString());
                notificationAdapter = new NotificationAdapter(activity, noticeBoardMessageList);
                mnotificationRecyclerView.setAdapter(notificationAdapter);
                notificationAdapter.notifyDataSetChanged();

            }
        } catch (Exception e) {
            Log.d(TAG, "getSchoolMessages: " + e.getMessage());
            // Any exception while setting up the request or reading the local table ends here as a
            // toast.
            Toast.makeText(activity, getText(R.string.alert_server_side_wrong), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * The message is passed whole as an extra, so NoticeBoardModel must be Parcelable or
     * Serializable for putExtra to accept it.
     */
    private void MessageDetails(NoticeBoardModel message) {


        //setting unread status
        setUnreadStatus(message.getId());


        Intent intent = new Intent(mActivity, NBMessageDetailsActivity.class);
        intent.putExtra("Message", message);
        startActivity(intent);

    }
    private void initialiseSQL(){
        projectionForadminMessage= TPContract.NoticeBoardSchoolMessages.projectionForAdminMessages();
        projectionForadminMessagesId= TPContract.NoticeBoardSchoolMessages.projectionForAdminMessagesId();
        mDbHelper= new DBHelper(mActivity);
        // The child id keys the rows read back when offline and is passed when rows are written.
        mChildId= sharedPrefsHelper.get("child_id", "");
    }
    private void writeToSQLDB(List<NoticeBoardModel> list){
        dbWrite=mDbHelper.getWritableDatabase();
        ContentValues contentValues=new ContentValues();
        // The object the helper returns is closed first, then the writable database.
        TPContract.NoticeBoardSchoolMessages.writeToSQLDBInHelperAdminMessages(dbWrite,contentValues,list,mChildId).close();
        dbWrite.close();
    }

    /**
     * Sets the unread column to 1 for the row with this id; if no row matches, the update changes
     * nothing.
     */
    private void setUnreadStatus(String id){
        dbWrite=mDbHelper.getWritableDatabase();
        ContentValues contentValues=new ContentValues();
        String selection= "id=?";
        String[] selectionArgs= {id};
        contentValues.put("unread",1);
        dbWrite.update("NB_School_Messages",contentValues,selection,selectionArgs);
        dbWrite.close();
    }

    /**
     * Returns the stored unread value, or 0 when no row has this id; the database is opened and
     * closed on every call, once per message in a page.
     */
    private int getMessageUnreadStatus(String id){
        dbRead=mDbHelper.getReadableDatabase();
        String selection= "id = ?";
        String[] selectionArgs={id};
        Cursor cursor=dbRead.query("NB_School_Messages",projectionForadminMessagesId,selection,selectionArgs,null,null,null);
        int unread = 0;
        // On a new cursor moveToNext moves to the first row, so only the first matching row is
        // read.
        if (cursor.moveToNext()){
            unread = cursor.getInt(cursor.getColumnIndexOrThrow("unread"));
        }
        cursor.close();
        dbRead.close();
        return unread;
    }



}
