package com.brivolin;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.github.aurae.retrofit2.LoganSquareConverterFactory;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;
import com.brivolin.activity.DashBoardActivity;
import com.brivolin.activity.SplashScreenActivity;
import com.brivolin.model.Child;
import com.brivolin.model.ConfigUrlsModel;
import com.brivolin.services.SBPushNotificationCount;
import com.brivolin.util.AppConstants;
import com.brivolin.util.Commons;
import com.brivolin.util.SharedPrefsHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The main Application class.
 *<p> This class extends from {@link Application} class. It handles the
 * application initialization before the creation of any
 * application components.</p>
 */
public class TalkativeParentApp extends Application implements SBPushNotificationCount.SBCount {

    /**
     * A field {@code TAG}, used for logging.
     */
    private static final String TAG = "TalkativeParentApp";
    /**
     * Set in onCreate, so getInstance returns null before the Application has been created.
     */
    private static TalkativeParentApp mInstance;
    private static SharedPrefsHelper sharedPrefsHelper;
    private String device_token;
    private static List<Child> children;
    private DatabaseReference databaseReference;
    private static Commons countCommons;
    private static Intent notificationIntent;
    private static final int NOTIFI = 100;
    private static Retrofit mRetrofit;
    /**
     * Application context, which outlives every Activity, so keeping it in a static field holds no
     * Activity.
     */
    private static Context context;

    /**
     * Lifecycle method.
     * This method is used to initalize the app level resources.
     */
    @Override
    public void onCreate()
    {
        super.onCreate();
        mInstance = this;
        sharedPrefsHelper = SharedPrefsHelper.getInstance();
        countCommons = Commons.getInstance();
        device_token = sharedPrefsHelper.get("onseSignalToken", "");
        context = getApplicationContext();

        // Stored at once so that reads made before the listener's first callback still find a base
        // URL.
        sharedPrefsHelper.save(AppConstants.BASE_URL, "https://api-server.example/");
        databaseReference = FirebaseDatabase.getInstance().getReference().child("talktiveParents").child("spainUrlConfig");
        // The listener is never removed. It fires once with the current data and again on every
        // change under this node, and each callback stores the node's three URLs.
        databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                ConfigUrlsModel configUrlsModel = dataSnapshot.getValue(ConfigUrlsModel.class);
                sharedPrefsHelper.save(AppConstants.BASE_URL, configUrlsModel.getBaseUrl());
                sharedPrefsHelper.save(AppConstants.LOGIN_BASE_URL, configUrlsModel.getLoginUrl());
                sharedPrefsHelper.save(AppConstants.DOWNLOAD_URL, configUrlsModel.getFileDownloadUrl());


            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.d(TAG, "onCancelled: ");
            }
        });
        // The stored flag defaults to false, so OneSignal is only initialized after
        // "isFirstTimeUser" has been saved as true.
        if (SharedPrefsHelper.getInstance().get("isFirstTimeUser", false)) {
            Log.d(TAG,"inside initalize onesignal: " );
            initializOneSignal();
        }
    }

    /**
     * Notifications are shown in the status bar even while the app is in the foreground. The
     * device is unsubscribed when the user turns notifications off.
     */
    public void initializOneSignal() {
        OneSignal.startInit(context).setNotificationReceivedHandler(new NotificationReceivedHandler())
                .setNotificationOpenedHandler(new NotificationOpenedHandler())
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();
    }

    private static void initializeUrls(DatabaseReference reference) {
    }

    /**
     * Push notification count call back method.
     * <p> This will be called after success in getting push notification count from server </p>
     *
     * @param count
     * @param childId
     */
    @Override
    public void SBPushNotificationCount(int count, String childId) {

    }

    /**
     * Handles when onesignal push notification is received by the device.
     * <p> This will be called after receiving push notification from onsignal server
     */
    public class NotificationReceivedHandler implements OneSignal.NotificationReceivedHandler {
        /**
         * Any failure is caught and printed, including a null additionalData or a missing "child",
         * "childId" or "feature" key. Nothing propagates to OneSignal.
         */
        @Override
        public void notificationReceived(OSNotification notification) {
            try {
                JSONObject data = notification.payload.additionalData;
                String osNotificationID = notification.payload.notificationID;
                String title = notification.payload.title;
                String body = notification.payload.body;
                String smallIcon = notification.payload.smallIcon;
                String largeIcon = notification.payload.largeIcon;
                String bigPicture = notification.payload.bigPicture;
                String smallIconAccentColor = notification.payload.smallIconAccentColor;
                String sound = notification.payload.sound;
                String ledColor = notification.payload.ledColor;
                int lockScreenVisibility = notification.payload.lockScreenVisibility;
                String groupKey = notification.payload.groupKey;
                String groupMessage = notification.payload.groupMessage;
                String fromProjectNumber = notification.payload.fromProjectNumber;
                String rawPayload = notification.payload.rawPayload;
                // String.valueOf turns both numeric and text ids into text.
                String childId = String.valueOf(data.getJSONObject("child").get("childId"));

                String sessionToken = TalkativeParentApp.sharedPrefsHelper.get("session_token");
                // Case-sensitive match. Only the "SB" feature starts the count service, which is
                // given this Application as its SBCount callback.
                if (data.getString("feature").equals("SB")) {
                    countCommons = Commons.getInstance();
                    startService(SBPushNotificationCount.getSBCountByMessageId(TalkativeParentApp.this, sessionToken, childId));
                }
                notificationIntent = new Intent(context, SplashScreenActivity.class);
                PendingIntent intent = PendingIntent.getActivity(
                        context, 0, notificationIntent, 0);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Handles when onesignal push notification opened by the device.
     * <p> This will be called after opening push notification from onsignal server
     */
    public class NotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {
        /**
         * Callback to implement in your app to handle when a notification is opened from the Android status bar or
         * a new one comes in while the app is running.
         *
         * @param result The message and any extra fields attached to the notification.
         */
        @Override
        public void notificationOpened(OSNotificationOpenResult result) {

            OSNotificationAction.ActionType actionType = result.action.type;
            JSONObject data = result.notification.payload.additionalData;
            String launchURL = result.notification.payload.launchURL;
            // A push without additional data opens nothing, as one without "feature" does.
            if (data == null) return;

            // Only JSONException is caught, for example when "feature" is missing. In that case no
            // activity is started.
            try {
                String feature = data.getString("feature");
                // open the dashboard with the notification data
                Intent intent = new Intent(context, DashBoardActivity.class);
                // The receiver must read this exact key, spelling included.
                intent.putExtra("fromNotiifcation", data.toString());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // NEW_TASK is required because startActivity is called on an application context,
                // not an Activity. CLEAR_TOP finishes any activities above an existing dashboard.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (JSONException e) {
                Log.d(TAG, "JSONException: " + e.getMessage());
            }


        }
    }

    /**
     * Synchronized singleton object creation.
     * @return instance of this class
     */
    public static synchronized TalkativeParentApp getInstance()
    {
        // Null until onCreate has run. The lock only covers this read.
        return mInstance;
    }


    /**
    Initializes OKHTTP client objects with timeout field values which is used to generate retrofit client.
     */
    private static Retrofit initializeRetrofit() {
        // Connect, read and write each get their own 120-second limit.
        OkHttpClient client = new OkHttpClient()
                .newBuilder()
                .connectTimeout(120, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS)
                .build();
        // An empty stored value falls back to the default base URL. Retrofit requires a base URL
        // that ends in "/".
        String url = SharedPrefsHelper.getInstance().get(AppConstants.BASE_URL, "");
        url = TextUtils.isEmpty(url) ? "https://api-server.example/" : url;
        // Retrofit consults converter factories in the order they are added, so LoganSquare is
        // offered each type before Scalars.
        mRetrofit = new Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                .addConverterFactory(LoganSquareConverterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        return mRetrofit;
    }

    /**
     *Retrieves a retrofit object.
     * @return Retrofit class Object.
     */
    public static Retrofit getRetrofit() {
        // Built once and then cached. Later changes to the stored BASE_URL do not reach an
        // existing instance.
        if (mRetrofit != null)
            return mRetrofit;
        else
            return initializeRetrofit();
    }


    /**
     * Keeps the caller's list reference as is; null is accepted.
     */
    public static void setChildren(List<Child> children) {
        TalkativeParentApp.children = children;
    }

    /**
     * Never returns null. A null field is replaced by a new empty list, which is then kept.
     */
    public static List<Child> getChildren() {
        if (children != null)
            return children;
        else {
            children = new ArrayList<>();

        }
        return children;
    }

}
