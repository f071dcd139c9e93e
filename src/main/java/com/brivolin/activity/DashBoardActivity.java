/*
 * Shows a parent's dashboard: a drawer header with profile photo and name, a list of the parent's
 * children, and the first child's pinned events. In onCreate, and again from the refresh icon,
 * checkNetwork either fetches the children from the server with the saved session token or, when
 * offline, reads them from the local database. Both paths then check any notification payload in
 * the "fromNotiifcation" extra; if its child matches a listed child, that child's details are
 * saved to shared preferences and TabMenuActivity opens. A successful fetch stores the list
 * locally and app-wide, records per-child counts in Commons.childSBCount, and requests the parent
 * profile; saving that profile writes the parent fields and then subscribes to pinned events in
 * Firebase Realtime Database. Several callbacks overwrite the children and intent fields, and a
 * rejected or failed fetch ends in an alert that clears the token and opens MobileAuthentication.
 */
package com.brivolin.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.brivolin.R;
import com.brivolin.TalkativeParentApp;
import com.brivolin.adapter.PinnedEventsAdapter;
import com.brivolin.adapter.childrenAdapter;
import com.brivolin.apiservice.DashBoardService;
import com.brivolin.data.local.DBHelper;
import com.brivolin.data.local.TPContract;
import com.brivolin.fragment.CarouselFragment;
import com.brivolin.fragment.PinnedEventsCarouselFragment;
import com.brivolin.model.Child;
import com.brivolin.model.ChildFromNotification;
import com.brivolin.model.EventItemModel;
import com.brivolin.model.GeneralNotificationModel;
import com.brivolin.model.UserProfile;
import com.brivolin.services.UpdateOneSignalTokenService;
import com.brivolin.util.AppConstants;
import com.brivolin.util.Commons;
import com.brivolin.util.Helper;
import com.brivolin.util.SharedPrefsHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the listener for both carousel fragments and for the navigation drawer; only the drawer
 * callback does any work.
 */
public class DashBoardActivity extends AppCompatActivity implements CarouselFragment.OnFragmentInteractionListener, PinnedEventsCarouselFragment.OnFragmentInteractionListener, NavigationView.OnNavigationItemSelectedListener {

    private SharedPrefsHelper sharedPrefsHelper;
    private childrenAdapter childrenAdapter;
    private ViewPager childrenViewpager;
    private String downloadUrl, profile_fileName;
    private NavigationView nav_view_dashBoard;
    private Toolbar toolbar;
    private CircleImageView mCvProfilePic;
    private TextView mProfileName, tryAgain_txt;
    private ViewFlipper mViewFlipper;
    /**
     * Read once in onCreate with an empty-string default, so the log lines in both service calls
     * can call isEmpty on it without a null check.
     */
    private String authToken, parentId;
    private RequestOptions requestOptions;
    private View headerLayout;
    private LinearLayout root;
    /**
     * Holds the launching notification payload; onStop sets it to null, so once the activity has
     * stopped, later refreshes skip the notification check.
     */
    private String notificationdata;
    /**
     * Set when the server returns an empty child list; onResume fetches again for as long as it is
     * true.
     */
    private boolean nokids;
    private ProgressBar progressBar;
    private DrawerLayout drawer;
    private ActionBarDrawerToggle mDrawerToggle;
    private RecyclerView recyclerView, mRecyclerView;
    /**
     * Filled either from the server response body or from the local database, and indexed by
     * checkisFromNotification and updatePinnedEvents.
     */
    private List<Child> children;
    private DBHelper dbHelper;
    private DialogInterface mDialog;
    private TabLayout mTabLayout;
    private ImageView mRefresh;
    private List<EventItemModel> calendarModels;
    private String version;
    private TextView no_pinned_events;
    private PinnedEventsAdapter pinnedEventsAdapter;
    private FrameLayout frameLayout;
    private DatabaseReference databaseRef;
    private ChildFromNotification childFromNotification;
    /**
     * Starts as the launching intent, but several click and callback paths replace it with the
     * intent they start; the online path of checkNetwork resets it to getIntent before fetching.
     */
    private Intent intent;

    private static final String TAG = "DashBoardActivity";
    /**
     * Base for the profile photo URL; updateitems appends either the saved image name or the
     * parent id plus ".png".
     */
    private static final String USERPROFILE_URL = "https://uploads.example/profile/";

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard_navigation);

        intent = getIntent();
        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.pinnedEventsRecyclerView);
        sharedPrefsHelper = SharedPrefsHelper.getInstance();
        no_pinned_events = (TextView) findViewById(R.id.pinnedEventsText);
        mRefresh = (ImageView) findViewById(R.id.imgRefresh);
        root = (LinearLayout) findViewById(R.id.root_new);
        frameLayout = (FrameLayout) findViewById(R.id.frameLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        dbHelper = new DBHelper(this);
        // Only the payload's presence is stored here; checkisFromNotification does nothing while
        // this stays null.
        if(intent.hasExtra("fromNotiifcation")) {
            notificationdata = intent.getStringExtra("fromNotiifcation");
        }

        // The empty default means a missing token is still sent to the server, which then answers
        // with an error response.
        authToken = sharedPrefsHelper.get("session_token", "");

        // Runs before the toolbar and drawer are set up; it only touches recyclerView, and the
        // online branch finishes later in a Retrofit callback.
        checkNetwork();

        mRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                checkNetwork();
            }
        });

        requestOptions = new RequestOptions();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        setSupportActionBar(toolbar);

        nav_view_dashBoard = (NavigationView) findViewById(R.id.nav_view_dashBoard);


        mDrawerToggle = new ActionBarDrawerToggle(this,drawer,toolbar,R.string.navigation_drawer_open,R.string.navigation_drawer_close
        );
        drawer.addDrawerListener(mDrawerToggle);
        mDrawerToggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.white));
        mDrawerToggle.syncState();
        nav_view_dashBoard.setItemIconTintList(null);
        nav_view_dashBoard.setNavigationItemSelectedListener(this);
        // This menu item serves only as a text label for the app version set below.
        MenuItem mi = nav_view_dashBoard.getMenu().findItem(R.id.emptygroup);

        // If the package lookup fails, version stays null and the label reads " Version : null".
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }


        mi.setTitle(" Version : "+version);

        // onResume calls updateProfileDetails on every resume as well, so the header is filled
        // even when this check fails.
        if(Helper.checkNetworkConnection(this)){
            updateProfileDetails();
        }
    }


    /**
     * updateitems must run first, because it binds the header views and sets downloadUrl, which
     * are used just below.
     */
    private void updateProfileDetails(){
        updateitems();

        Log.d(TAG, "updateProfileDetails: "+downloadUrl);

        // Turning off both disk and memory caching makes Glide fetch the image again on every call
        // instead of showing a copy cached under the same URL.
        requestOptions
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true);

        Glide.with(this).load(downloadUrl).apply(requestOptions).into(mCvProfilePic);

        // Shows an empty name until saveParentProfile has stored "parent_name".
        mProfileName.setText(sharedPrefsHelper.get("parent_name",""));
    }

    /**
     * The profile entry only closes the drawer; every other handled entry starts its screen. The
     * shared closeDrawer after the switch then runs for every item, and returning true marks the
     * item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.nav_profile:
                drawer.closeDrawer(Gravity.START);
                break;
            case R.id.nav_share:
                startActivity(new Intent(this,ProfileActivity.class));
                break;
            case R.id.nav_dedication:
                startActivity(new Intent(this, FeedBackActivity.class));
                break;
            case R.id.nav_question:
                startActivity(new Intent(this, FaqActivity.class));
                break;
            case R.id.nav_logout:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;

        }

        drawer.closeDrawer(Gravity.START);

        return true;
    }

    /**
     * Example: a saved image name "a.jpg" gives base + "a.jpg"; a null or empty name with parent
     * id "42" gives base + "42.png".
     */
    public void updateitems() {
        profile_fileName = (String) SharedPrefsHelper.getInstance().get(AppConstants.PROFILE_IMAGE_NAME);
        parentId = (String) SharedPrefsHelper.getInstance().get("parent_id");

        // The first header view of the navigation view holds the photo and name views.
        headerLayout = nav_view_dashBoard.getHeaderView(0);

        mCvProfilePic = headerLayout.findViewById(R.id.profile_image);
        mProfileName = headerLayout.findViewById(R.id.tvProfileName);
        if (profile_fileName!=null && !TextUtils.isEmpty(profile_fileName)) {
            downloadUrl = USERPROFILE_URL + profile_fileName;
        }else {
            downloadUrl = USERPROFILE_URL + parentId + ".png";
        }

    }

    /**
     * Online, the launching intent is restored and the fetch runs asynchronously. Offline, the
     * cached children are read and shown at once, and the notification check runs immediately
     * afterwards.
     */
    public void checkNetwork(){
        if(Helper.checkNetworkConnection(this)){
            intent = getIntent();
            getChildrenAPI();
        }else {
            // Reads through a fresh DBHelper, not the dbHelper field, using the projection
            // TPContract provides for the child list.
            children = TPContract.Child_List_Channels.childList(new DBHelper(this), TPContract.Child_List_Channels.projectionForchildList());
            childrenAdapter = new childrenAdapter(children);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(childrenAdapter);
            checkisFromNotification();
        }
    }

    /**
     * Expects a JSON payload with "feature", a "child" object, and a section object whose name
     * depends on the feature. Any missing key, a non-numeric count, or a null children list
     * throws, and the catch below only logs it, leaving the user on the dashboard.
     */
    private void checkisFromNotification() {
        try {
            if(notificationdata!=null){
                // Parses the extra from the intent field, not the notificationdata copy, which is
                // only used as the gate above.
                JSONObject mJsonObject = new JSONObject(intent.getStringExtra("fromNotiifcation"));
                Log.d(TAG, "JSONObject: "+mJsonObject);

                String feature = mJsonObject.getString("feature");
                String messageId = null;

                Gson gson = new Gson();
                childFromNotification = gson.fromJson(mJsonObject.getJSONObject("child").toString(), ChildFromNotification.class);

                // NB reads "NoticeBoard", SB reads "SoundingBoard", and CAL reads "Calendar"; any
                // other feature leaves messageId null but still navigates.
                switch (feature) {
                    case "NB":
                        messageId = gson.fromJson(mJsonObject.getJSONObject("NoticeBoard").toString(), GeneralNotificationModel.class).getId();
                        break;
                    case "SB":
                        messageId = gson.fromJson(mJsonObject.getJSONObject("SoundingBoard").toString(), GeneralNotificationModel.class).getId();
                        break;
                    case "CAL":
                        messageId = gson.fromJson(mJsonObject.getJSONObject("Calendar").toString(), GeneralNotificationModel.class).getId();
                        break;
                }

                String childID = childFromNotification.getChildId();
                // Each child whose id matches the payload's child triggers its own start of
                // TabMenuActivity.
                for (int i = 0; i < children.size(); i++) {
                    Log.d(TAG, "childid: "+children.get(i).getChildId());
                    if (children.get(i).getChildId().equals(childID)) {
                        Child child = children.get(i);
                        Log.d(TAG, "child position: "+i);
                        intent = new Intent(DashBoardActivity.this, TabMenuActivity.class);
                        intent.putExtra("fromNotiifcation", feature);
                        intent.putExtra("messageId", messageId);
                        // CLEAR_TOP together with NEW_TASK reuses an existing TabMenuActivity in
                        // the task instead of stacking another copy.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        // Writes the same six keys that the frame click in updatePinnedEvents
                        // writes, so both entry points leave the same selected-child state.
                        sharedPrefsHelper.save("child_name",child.getFirstName()+" "+child.getLastName());
                        sharedPrefsHelper.save("school_name",child.getSchooolName());
                        sharedPrefsHelper.save("school_id",child.getSchoolId());
                        sharedPrefsHelper.save("child_id",child.getChildId());
                        sharedPrefsHelper.save("section_id",child.getSectionId());
                        sharedPrefsHelper.save("std_id", child.getStandardId());

                        // A missing count is recorded as 1, as the children fetch does.
                        Commons.childSBCount.put(child.getChildId(), child.getSBNotificationCount() != null ? Integer.valueOf(child.getSBNotificationCount()) : 1);

                        startActivity(intent);
                    }
                }
                Log.d(TAG, "feature: "+feature);
            }
        } catch (Exception e) {
            Log.d(TAG, "JSONException: "+e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * position indexes children; the only call here passes 0. A null school id makes toUpperCase
     * throw, which the outer catch logs.
     */
    private void updatePinnedEvents(final int position) {
        try {
            // Read from preferences rather than the field; saveParentProfile stores it just before
            // calling here, as long as the profile carried an id.
            final String parentId = (String) sharedPrefsHelper.get("parent_id");
            if (children != null) {
                if (!children.isEmpty()) {
                    final String schoolID = children.get(position).getSchoolId().toUpperCase();
                    final String childId = children.get(position).getChildId();
                    final String child_name = children.get(position).getFirstName();
                    final String child_lastname = children.get(position).getLastName();
                    final String child_section = children.get(position).getSectionId();
                    final String child_std = children.get(position).getStandardId();
                    final String child_schoolname = children.get(position).getSchooolName();

                    // Both ids must be non-empty, since empty keys cannot be used as database path
                    // segments.
                    if (!schoolID.contentEquals("") && !childId.contentEquals("")) {
                        // Example path: school "ab12", parent "p1", child "c9" gives
                        // AB12/pinnedEvents/p1/c9.
                        databaseRef = FirebaseDatabase.getInstance().getReference().child(schoolID).child("pinnedEvents").child(parentId).child(childId);

                        // The click handler captures this child's values, so tapping the frame
                        // always opens TabMenuActivity for the child at this position.
                        frameLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                intent = new Intent(DashBoardActivity.this, TabMenuActivity.class);
                                sharedPrefsHelper.save("child_name", child_name+" "+child_lastname);
                                sharedPrefsHelper.save("school_name", child_schoolname);
                                sharedPrefsHelper.save("school_id", schoolID);
                                sharedPrefsHelper.save("child_id", childId);
                                sharedPrefsHelper.save("section_id", child_section);
                                sharedPrefsHelper.save("std_id", child_std);
                                startActivity(intent);
                            }
                        });

                        // addValueEventListener stays attached, so onDataChange runs on the first
                        // load and again after every change under the path.
                        databaseRef.addValueEventListener(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                // Each update builds a fresh list and adapter instead of changing
                                // the old ones.
                                calendarModels = new ArrayList<>();

                                for (DataSnapshot messageSnapshot : dataSnapshot.getChildren()) {
                                    try {
                                        // Entries that fail to map to EventItemModel are logged
                                        // and skipped, and null values are dropped, so one bad
                                        // entry does not hide the others.
                                        EventItemModel eventItemModel = messageSnapshot.getValue(EventItemModel.class);

                                        if (eventItemModel != null) {
                                            calendarModels.add(eventItemModel);
                                        }
                                    } catch (Exception e) {
                                        Log.d(TAG, "onDataChange: "+e.getMessage());
                                    }
                                }

                                pinnedEventsAdapter = new PinnedEventsAdapter(DashBoardActivity.this, calendarModels, schoolID, parentId, childId);
                                mRecyclerView.setAdapter(pinnedEventsAdapter);
                                pinnedEventsAdapter.notifyDataSetChanged();

                                // Exactly one of the empty-state text and the list is visible.
                                if (!calendarModels.isEmpty()) {
                                    no_pinned_events.setVisibility(View.GONE);
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                } else {
                                    no_pinned_events.setVisibility(View.VISIBLE);
                                    mRecyclerView.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {
                                databaseError.getMessage();
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "updatePinnedEvents: " +e.getMessage());
        }
    }

    /**
     * Sends the stored session token; all results arrive asynchronously in the callback below.
     */
    private void getChildrenAPI() {
        DashBoardService dashBoardService = TalkativeParentApp.getRetrofit().create(DashBoardService.class);

        Call<List<Child>> call = dashBoardService.getchildren(authToken);

        // Logs only whether the token exists, never its value.
        Log.d(TAG, "getChildrenAPI: token " + (authToken.isEmpty() ? "missing" : "present"));

        call.enqueue(new Callback<List<Child>>() {
            @Override
            public void onResponse(Call<List<Child>> call, Response<List<Child>> response) {
                try {
                    // The body is read before the status check. A null body on a successful
                    // response makes isEmpty throw, and the catch below only logs it.
                    children = response.body();
                    if (response.isSuccessful()) {
                        if (!children.isEmpty()) {
                            Log.d(TAG, "onResponse: "+children.toString());
                            // Copies the list into the local database that the offline branch of
                            // checkNetwork reads from.
                            TPContract.Child_List_Channels.writeChildToLocal(children, dbHelper).close();

                            // The profile request is only enqueued here, so displayChildren and
                            // the notification check run with children already set, before the
                            // profile arrives.
                            getParentProfile();
                            displayChildren();
                            TalkativeParentApp.setChildren(children);

                            // Example: a count of "3" is stored as 3, and a null count is stored
                            // as 1.
                            for (int i = 0; i < children.size(); i++) {
                                String count = children.get(i).getSBNotificationCount();
                                if (count != null) {
                                    Commons.childSBCount.put(children.get(i).getChildId(), Integer.valueOf(count));
                                } else {
                                    Commons.childSBCount.put(children.get(i).getChildId(), 1);
                                }
                            }

                        } else {
                            nokids = true;
                        }
                    } else {
                        // Any non-2xx status ends the session through showAlert.
                        showAlert(getString(R.string.alert_server_side_wrong_login));
                        Log.d(TAG, "onResponse: "+response.message());
                    }
                } catch (Exception e) {
                    Log.d(TAG, "Exception: "+e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<List<Child>> call, Throwable t) {
                // A transport failure shows a short snackbar and then the same session-ending
                // alert as a rejected request.
                Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), getText(R.string.alert_server_side_wrong), Snackbar.LENGTH_SHORT);
                snackbar.show();
                showAlert(getString(R.string.alert_server_side_wrong_login));
            }
        });
    }

    /**
     * Confirming the alert dismisses it, opens MobileAuthentication, deletes "session_token", and
     * finishes this activity.
     */
    private void showAlert(String alert) {
        try {
            AlertDialog.Builder aD = new AlertDialog.Builder(this);
            aD.setMessage(alert).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mDialog = dialog;
                    mDialog.dismiss();
                    intent = new Intent(DashBoardActivity.this, MobileAuthentication.class);
                    startActivity(intent);
                    sharedPrefsHelper.delete("session_token");
                    finish();
                }
            });
            aD.show();
        } catch (Exception e) {
            Log.e(TAG, "showAlert: "+e.getMessage());
            if(mDialog!=null)
                mDialog.dismiss();
            intent = new Intent(DashBoardActivity.this, MobileAuthentication.class);
            startActivity(intent);
            sharedPrefsHelper.delete("session_token");
            finish();
        }
    }


    /**
     * A failed or unsuccessful response is ignored, so preferences keep whatever parent data was
     * saved earlier.
     */
    private void getParentProfile() {
        DashBoardService dashBoardService = TalkativeParentApp.getRetrofit().create(DashBoardService.class);
        Log.d(TAG, "Access Token : " + (authToken.isEmpty() ? "missing" : "present"));

        Call<UserProfile> call = dashBoardService.getUserProfile(authToken);
        call.enqueue(new Callback<UserProfile>() {
            @Override
            public void onResponse(Call<UserProfile> call, Response<UserProfile> response) {
                if (response.isSuccessful()) {
                    UserProfile userProfile = response.body();
                    if (userProfile != null) {
                        Log.d(TAG, "onResponse: "+userProfile.toString());
                        saveParentProfile(userProfile);
                    }
                }
            }
            @Override
            public void onFailure(Call<UserProfile> call, Throwable t) {
            }
        });
    }

    /**
     * Each of the parent's name, id and email is written only when it is non-null; a null id also
     * leaves the parentId field null.
     */
    private void saveParentProfile(UserProfile userProfile) {
        String parent_first_name = userProfile.getFirstName();
        String parent_last_name= userProfile.getLastName();
        parentId = userProfile.getId();

        if (parent_first_name != null) {
            sharedPrefsHelper.save("parent_name", parent_first_name+" "+parent_last_name);
        }
        if (parentId != null) {
            sharedPrefsHelper.save("parent_id", parentId);
        }
        if(userProfile.getEmailAddress() != null) {
            SharedPrefsHelper.getInstance().save("parent_email", userProfile.getEmailAddress());
        }

        int parent_gender = userProfile.getGender();
        String relation;
        String salutation;
        String parent_gender_str;
        // Gender 1 maps to Mother, Mrs. and Female; any other value, including 0, maps to Father,
        // Mr. and Male.
        if(parent_gender == 1){
            relation = "Mother";
            salutation = "Mrs.";
            parent_gender_str = "Female";
        }else {
            relation = "Father";
            salutation = "Mr.";
            parent_gender_str = "Male";
        }

        sharedPrefsHelper.save("parent_gender", parent_gender_str);
        sharedPrefsHelper.save("parent_salutation", salutation);
        sharedPrefsHelper.save("relation", relation);
        sharedPrefsHelper.save("parent_pic",false);
        // The profile's offers opt-in flag is stored under "adminNotificationEnable".
        sharedPrefsHelper.save("adminNotificationEnable",userProfile.isOffersOptedIn());
        // The pinned events path needs the parent id saved just above; the first child's are shown.
        updatePinnedEvents(0);

        // startService can throw IllegalStateException when background service starts are not
        // allowed; the catch keeps that from interrupting the rest of the profile save.
        try {
            startService(new Intent(this, UpdateOneSignalTokenService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Also runs after onCreate, so the header is redrawn from the current preferences on each
     * return to this screen.
     */
    @Override
    public void onResume() {
        super.onResume();

        if(nokids){
            checkNetwork();
        }
        updateProfileDetails();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        // Clearing the payload here stops a later refresh or resume from acting on the same
        // notification again.
        super.onStop();
        notificationdata = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Uses the same adapter setup as the offline branch of checkNetwork, then runs the
     * notification check on the freshly fetched list.
     */
    private void displayChildren() {
        childrenAdapter = new childrenAdapter(children);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(childrenAdapter);
        checkisFromNotification();
    }

    /**
     * Only RESULT_OK results are passed on to the children adapter; an exception, such as the
     * adapter not yet existing, is logged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            try {
                childrenAdapter.onActivityResult(requestCode, resultCode, data);
            } catch (Exception e) {
                Log.d(TAG, "onActivityResult: "+e.getMessage());
            }
        }
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

}
