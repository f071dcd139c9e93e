package com.brivolin.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.brivolin.R;
import com.brivolin.TalkativeParentApp;
import com.brivolin.apiservice.DashBoardService;
import com.brivolin.fragment.CalendarFragment;
import com.brivolin.fragment.MoreFragment;
import com.brivolin.fragment.NotificationMessages;
import com.brivolin.fragment.PayToSchool;
import com.brivolin.fragment.SBPrivateFragment;
import com.brivolin.fragment.SoundingMessages;
import com.brivolin.interfaces.updateBadge;
import com.brivolin.model.TabVisibleModel;
import com.brivolin.services.PushNotificationService;
import com.brivolin.services.SBPushNotificationCount;
import com.brivolin.util.AppConstants;
import com.brivolin.util.Commons;
import com.brivolin.util.FragmentService;
import com.brivolin.util.Helper;
import com.brivolin.util.SharedPrefsHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Home screen: bottom tabs swap fragments into R.id.content, the drawer holds the parent's profile
 * header and links, and a badge on the second bottom tab reflects the per-child count kept in
 * Commons.childSBCount.
 */
public class TabMenuActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, updateBadge, SBPushNotificationCount.SBCount {
    private static final String TAG = "TabMenuActivity";
    private TextView mTextMessage;
    private BottomNavigationView navigation;
    private BottomNavigationMenuView bottomNavigationMenuView;
    private View notificationBadge;
    private ImageView ivNotifyBadge;
    private Toolbar toolbar;
    private ActionBar mActionBar;
    private DrawerLayout drawer;
    private ActionBarDrawerToggle mDrawerToggle;
    private NavigationView navigationView;
    private SharedPrefsHelper sharedPrefsHelper;
    private String schoolId, parentId;
    private String childId;
    private String messageId;
    private TextView childName, badgeText;
    private TextView offlineData_layout;
    private boolean mToolBarNavigationListenerIsRegistered = false;
    private CircleImageView mCvProfilePic;
    private TextView mProfileName;
    private String version;
    private String profile_fileName;
    private String downloadUrl;
    private Bitmap bitmapImage;
    private Uri uri;
    private ImageView nbHomeIcon;
    private Intent intent;
    private RequestOptions requestOptions;
    private View headerLayout;
    private String mSessionToken;


    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            int id = item.getItemId();
            // Every tab change refreshes the child name, the offline banner and the sounding board
            // count, not only the first one.
            childName.setText(SharedPrefsHelper.getInstance().get("child_name", ""));
            if (!Helper.checkNetworkConnection(TabMenuActivity.this))
                offlineData_layout.setVisibility(View.VISIBLE);
            else offlineData_layout.setVisibility(View.GONE);
            CallSBPushNotificationService();

            switch (id) {
                case R.id.notice_board:
                    setOthersNOtSelected(id);
                    item.setIcon(getResources().getDrawable(R.drawable.noticeboard_selected));
                    FragmentService.fragmentdisplay(TabMenuActivity.this, R.id.content, new NotificationMessages(), null, false, false);
                    return true;
                case R.id.sounding_board:
                    setOthersNOtSelected(id);
                    item.setIcon(getResources().getDrawable(R.drawable.soundin_selected));
                    // Until getTabVisibleAPI has stored a value, sb_public defaults to true and
                    // the public board is shown.
                    if (SharedPrefsHelper.getInstance().get("sb_public", true))
                        FragmentService.fragmentdisplay(TabMenuActivity.this, R.id.content, new SoundingMessages(), null, false, false);
                    else
                        FragmentService.fragmentdisplay(TabMenuActivity.this, R.id.content, new SBPrivateFragment(), null, false, false);
                    return true;
                case R.id.calendar:
                    setOthersNOtSelected(id);
                    item.setIcon(getResources().getDrawable(R.drawable.calender_selected));
                    FragmentService.fragmentdisplay(TabMenuActivity.this, R.id.content, new CalendarFragment(), null, false, false);
                    return true;
                case R.id.paySchoolFees:
                    setOthersNOtSelected(id);
                    item.setIcon(getResources().getDrawable(R.drawable.feepaymenticon));
                    FragmentService.fragmentdisplay(TabMenuActivity.this, R.id.content, new PayToSchool(), null, false, false);
                    return true;
                case R.id.more:
                    setOthersNOtSelected(id);
                    FragmentService.fragmentdisplay(TabMenuActivity.this, R.id.content, new MoreFragment(), null, false, false);
                    return true;
            }

            // Returning false leaves the current selection unchanged for ids not handled above.
            return false;
        }
    };

    private void CallSBPushNotificationService() {
        // Uses the session token and child id read in onCreate; later changes to those preferences
        // are not picked up until the activity is recreated.
        startService(SBPushNotificationCount.getSBCountByMessageId(this, mSessionToken, childId));
    }

    /**
     * Puts the unselected icon back on every bottom item except the chosen one, which gets its
     * selected icon from the caller.
     */
    private void setOthersNOtSelected(int id) {

        Menu menu = navigation.getMenu();
        for (int i = 0; i < navigationView.getMenu().size() - 3; i++) {
            MenuItem itemToReset = menu.getItem(i);
            if (id != itemToReset.getItemId())
                setPerticularItem(itemToReset);
        }

    }

    /**
     * Opens the tab named by the "fromNotiifcation" extra. setSelectedItemId already shows a plain
     * fragment through the tab listener; a second fragment carrying fromNotiifcation=true and the
     * messageId then replaces it. An unknown type changes nothing.
     */
    private void checkisFromNotification() {
        Bundle bundle = new Bundle();
        try {
            intent = getIntent();
            if (intent.hasExtra("fromNotiifcation")) {
                String mNotificationType = intent.getStringExtra("fromNotiifcation");
                String messageId = intent.getStringExtra("messageId");
                // A present but null extra makes the String switch throw; the catch below logs it
                // and the default tab stays shown.
                switch (mNotificationType) {
                    case "SB": {
                        navigation.setSelectedItemId(R.id.sounding_board);
                        // Notification entries always open the private board, whatever sb_public
                        // holds.
                        SBPrivateFragment fragment = new SBPrivateFragment();
                        bundle.putBoolean("fromNotiifcation", true);
                        bundle.putString("messageId", messageId);
                        fragment.setArguments(bundle);
                        FragmentService.fragmentdisplay(this, R.id.content, fragment, null, false, false);
                        break;
                    }
                    case "NB": {
                        navigation.setSelectedItemId(R.id.notice_board);
                        NotificationMessages fragment = new NotificationMessages();
                        bundle.putBoolean("fromNotiifcation", true);
                        bundle.putString("messageId", messageId);
                        fragment.setArguments(bundle);
                        FragmentService.fragmentdisplay(this, R.id.content, fragment, null, false, false);
                        break;
                    }
                    case "CAL": {
                        navigation.setSelectedItemId(R.id.calendar);
                        CalendarFragment fragment = new CalendarFragment();
                        bundle.putBoolean("fromNotiifcation", true);
                        bundle.putString("messageId", messageId);
                        Log.d(TAG, "checkisFromNotification: messageId " + messageId);
                        fragment.setArguments(bundle);
                        FragmentService.fragmentdisplay(this, R.id.content, fragment, null, false, false);
                        break;
                    }
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            Log.d(TAG, "JSONException: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Only the three ids below have an unselected icon; any other item keeps its current icon.
     */
    public void setPerticularItem(MenuItem itemToReset) {
        switch (itemToReset.getItemId()) {
            case R.id.notice_board:
                Log.d(TAG, "setPerticularItem: notice_board");
                itemToReset.setIcon(getResources().getDrawable(R.drawable.notice_unselected));
                break;

            case R.id.sounding_board:
                Log.d(TAG, "setPerticularItem: sounding_board");
                itemToReset.setIcon(getResources().getDrawable(R.drawable.soundin_unselected));
                break;

            case R.id.calendar:
                Log.d(TAG, "setPerticularItem: calendar");
                itemToReset.setIcon(getResources().getDrawable(R.drawable.calender_unselected));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();
        setContentView(R.layout.activity_navigation);
        sharedPrefsHelper = SharedPrefsHelper.getInstance();
        navigation = findViewById(R.id.navigation);
        mSessionToken = sharedPrefsHelper.get("session_token", "");
        childId = sharedPrefsHelper.get("child_id", "");
        toolbar = findViewById(R.id.toolbar);
        drawer = findViewById(R.id.drawer_layout);
        nbHomeIcon=findViewById(R.id.NB_HomeIcon);

        setSupportActionBar(toolbar);
        getSupportActionBar();
        requestOptions = new RequestOptions();
        navigationView = findViewById(R.id.nav_view);
        childName = findViewById(R.id.childName);
        offlineData_layout = findViewById(R.id.offlineData);
        schoolId = sharedPrefsHelper.get("school_id", "");
        System.out.println("headerViewheaderView" + headerLayout);
        // The first child of BottomNavigationView is its menu view; the badge is attached to that
        // view's item at index 1, so the badge position depends on menu order.
        bottomNavigationMenuView = (BottomNavigationMenuView) navigation.getChildAt(0);
        addBadgeView(bottomNavigationMenuView);
        mSessionToken = sharedPrefsHelper.get("session_token", "");
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // Must come after the listener is registered, since selecting the item fires the listener
        // and that is what puts the first NotificationMessages fragment on screen.
        navigation.setSelectedItemId(R.id.notice_board);
        mDrawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(this);

        toolbar.setTitle(getString(R.string.title_home));
        toolbar.inflateMenu(R.menu.navigation);
        updateActionBar();
        // Runs after the default tab selection so a fragment opened from a notification replaces
        // the default one rather than being replaced by it.
        checkisFromNotification();
        if (Helper.checkNetworkConnection(this)) {
            getTabVisibleAPI();
            updateProfileDetails();
        }

        MenuItem dynamicMenuItem = navigationView.getMenu().findItem(R.id.emptygroup);
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // If the package lookup fails, version stays null and the title reads " Version : null".
        dynamicMenuItem.setTitle(" Version : " + version);
        Callpushnotificationservice(true);
        nbHomeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 // Finishing returns to the previous screen instead of opening a new one.
                 finish();
            }
        });
    }

    private void Callpushnotificationservice(boolean b) {
        startService(new Intent(this, PushNotificationService.class));
    }


    private void getTabVisibleAPI() {
        String sessionToken = SharedPrefsHelper.getInstance().get("session_token", "");
        TalkativeParentApp.getRetrofit().create(DashBoardService.class)
                .getSchoolDetails(sessionToken, schoolId)
                .enqueue(new Callback<List<TabVisibleModel>>() {
                    @Override
                    public void onResponse(Call<List<TabVisibleModel>> call, Response<List<TabVisibleModel>> response) {
                        if (response.isSuccessful()) {
                            List<TabVisibleModel> data = response.body();
                            if (data != null) {
                                // Every entry writes the same keys, so the last school in the list
                                // decides the stored flags.
                                for (TabVisibleModel school : data) {
                                    SaveToSharedPreference(school);
                                }
                            } else {
                                Log.d(TAG, "Null response list");
                            }
                        } else {
                            Log.d(TAG, "Unsuccessfull response ");
                        }
                    }

                    @Override
                    public void onFailure(Call<List<TabVisibleModel>> call, Throwable t) {
                        Log.d(TAG, "onFailure: of getschool details ");
                    }
                });
    }

    /**
     * sb_public is read by the tab listener to choose between the public and private sounding
     * board.
     */
    private void SaveToSharedPreference(TabVisibleModel school) {
        sharedPrefsHelper.save("sb_public", school.isAllowPublicSoundingBoard());
        sharedPrefsHelper.save("AllowParentToParentChat", school.isAllowParentToParentChat());
        sharedPrefsHelper.save("AllowSectionChat", school.isAllowSectionChat());

    }


    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        if (id == R.id.nav_logout) {
            startActivity(new Intent(this, AboutUsActivity.class));
        } else if (id == R.id.nav_dedication) {
            startActivity(new Intent(this, FeedBackActivity.class));
        } else if (id == R.id.nav_share) {
            startActivity(new Intent(this, ProfileActivity.class));
        } else if (id == R.id.nav_question) {
            startActivity(new Intent(this,FaqActivity.class));
        }else if(id == R.id.nav_profile){
           // Ends this activity and returns to whatever started it, as the home icon does.
           finish();
        }
        // The drawer closes for every item, and returning true marks the tapped item as selected.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    public void updateitems() {
        profile_fileName = (String) SharedPrefsHelper.getInstance().get(AppConstants.PROFILE_IMAGE_NAME);
        parentId = (String) SharedPrefsHelper.getInstance().get("parent_id");
        headerLayout = navigationView.getHeaderView(0);
        mCvProfilePic = headerLayout.findViewById(R.id.profile_image);
        mProfileName = headerLayout.findViewById(R.id.tvProfileName);
        // Uses the stored image name when there is one; otherwise the name is derived from the
        // parent id, e.g. parentId "42" gives ".../profile/42.png".
        if (!TextUtils.isEmpty(profile_fileName))
            downloadUrl = "https://blobstore.example/profile/" + profile_fileName;
        else
            downloadUrl = "https://blobstore.example/profile/" + parentId + ".png";
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the header on every return to the foreground; on a first start while online this
        // runs after onCreate has already loaded it once.
        updateProfileDetails();
    }

    public void updateProfileDetails() {
        updateitems();
        Log.d(TAG, "updateProfileDetails: " + downloadUrl);
        // Disk and memory caching are both off, so an image replaced under the same URL is fetched
        // again on each refresh.
        requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
        Glide.with(TabMenuActivity.this).load(downloadUrl).apply(requestOptions).into(mCvProfilePic);
        mProfileName.setText(sharedPrefsHelper.get("parent_name", ""));
    }

    private void updateActionBar() {
        getSupportActionBar().setTitle(sharedPrefsHelper.get("child_name", ""));
    }

    private BottomNavigationItemView getView(int menuItemPosition) {
        return (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(menuItemPosition);
    }

    private void addBadgeView(BottomNavigationMenuView bottomNavigationMenuView) {
        try {
            BottomNavigationItemView itemView = (BottomNavigationItemView) bottomNavigationMenuView.getChildAt(1);
            notificationBadge = LayoutInflater.from(this)
                    .inflate(R.layout.view_notification_badge, bottomNavigationMenuView, false);
            ivNotifyBadge = notificationBadge.findViewById(R.id.ivNotifyBadge);
            // The badge view is attached only when the device is online at creation; otherwise it
            // never joins the tab, and later visibility changes act on a detached view.
            if (!Helper.checkNetworkConnection(this)) {
                offlineData_layout.setVisibility(View.VISIBLE);
                ivNotifyBadge.setVisibility(View.GONE);
            } else {
                offlineData_layout.setVisibility(View.GONE);
                // Falls back to "1" here, unlike the "" fallback in onCreate.
                String childId = sharedPrefsHelper.get("child_id", "1");
                if (childId != null && Commons.childSBCount != null) {
                    Integer count = Commons.childSBCount.get(childId);
                    String text = String.valueOf(count);
                    // The badge shows only for a known, non-zero count.
                    if (count == null || count == 0 || text == null) {
                        ivNotifyBadge.setVisibility(View.GONE);
                    } else {
                        ivNotifyBadge.setVisibility(View.VISIBLE);
                    }
                }
                itemView.addView(notificationBadge);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpdateBadge() {
        // Offline shows the banner and hides the badge; online shows the badge only when the
        // stored count for the current child is non-zero. Exceptions are swallowed, so the badge
        // keeps its last state on failure.
        try {
            if (!Helper.checkNetworkConnection(this)) {
                offlineData_layout.setVisibility(View.VISIBLE);
                ivNotifyBadge.setVisibility(View.GONE);
            } else {
                offlineData_layout.setVisibility(View.GONE);
                int count = Commons.childSBCount.get(sharedPrefsHelper.get("child_id", "1"));
                String text = String.valueOf(count);
                if (count == 0 || text == null) {
                    ivNotifyBadge.setVisibility(View.GONE);
                } else {
                    ivNotifyBadge.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void SBPushNotificationCount(int count, String childId) {
        try {
            // Visibility follows the count stored for childId in Commons.childSBCount.
            int countValue = Commons.childSBCount.get(childId);
            if (countValue != 0) {
                ivNotifyBadge.setVisibility(View.VISIBLE);
            } else {
                ivNotifyBadge.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
