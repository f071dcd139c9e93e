package com.brivolin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bluelinelabs.logansquare.LoganSquare;
import com.brivolin.activity.DashBoardActivity;
import com.brivolin.adapter.childrenAdapter;
import com.brivolin.model.Child;
import com.brivolin.model.ConfigUrlsModel;
import com.brivolin.standin.AppServer;
import com.brivolin.util.Commons;
import com.brivolin.util.SharedPrefsHelper;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Runs the app as a phone would under Robolectric, against the server stand-in. */
public final class AppRun {

    private AppRun() {
    }

    /** Writes the stand-in's URLs into the Firebase config node, and lets the Application's listener store them. */
    public static AppServer pointAtServer() {
        AppServer server = AppServer.get();
        ConfigUrlsModel urls = new ConfigUrlsModel();
        urls.setBaseUrl(server.baseUrl());
        urls.setLoginUrl(server.baseUrl());
        urls.setFileDownloadUrl(server.baseUrl() + "upload/");
        FirebaseDatabase.getInstance().getReference().child("talktiveParents").child("spainUrlConfig").setValue(urls);
        idle();
        return server;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for network answers that come from other threads. */
    public static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                Thread.sleep(20);
                idle();
            }
        } catch (AssertionError | RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Grants what the activity asked for, as a user tapping Allow. */
    public static void allowPermissions(Activity activity) {
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
    }

    /** Starts the activity that the given one started last, as Android would. */
    public static <T extends Activity> T next(Activity from) {
        Intent intent = nextIntent(from);
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        }
        return start(intent);
    }

    /** The next screen of this app that the activity started, passing over the system's permission dialog. */
    public static Intent nextIntent(Activity from) {
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent != null && (intent.getComponent() == null
                || !intent.getComponent().getPackageName().equals(from.getPackageName())));
        return intent;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().visible().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The text of the dialog on top, title and message, or null when none shows. */
    public static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        return texts(dialog.getWindow().getDecorView());
    }

    /** The visible texts of a view tree, one per line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the activity's window into target/screens/NAME.png (needs native graphics). */
    public static File screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The last one-time code that the server's SMS stand-in sent to the number, read from its log. */
    public static String smsCode(AppServer server, String number) {
        Pattern sms = Pattern.compile("SMS to " + Pattern.quote(number) + ": your one-time code is (\\d+)");
        List<String> log = server.log();
        for (int i = log.size() - 1; i >= 0; i--) {
            Matcher m = sms.matcher(log.get(i));
            if (m.find()) {
                return m.group(1);
            }
        }
        throw new AssertionError("no code sent to " + number);
    }

    /** Signs the parent +94771234567 in as MobileAuthentication does: code by SMS, token and flag stored, OneSignal started. */
    public static AppServer signIn() {
        AppServer server = pointAtServer();
        String login = "{\"UserName\":\"+94771234567\"";
        call(server, "POST", "api/Account/Prelogin2", login + "}");
        String reply = new String(call(server, "POST", "api/Account/Validate2",
                login + ",\"Password\":\"" + smsCode(server, "+94771234567") + "\"}"), StandardCharsets.UTF_8);
        SharedPrefsHelper prefs = SharedPrefsHelper.getInstance();
        prefs.save("session_token", JsonParser.parseString(reply).getAsJsonObject().get("TokenId").getAsString());
        prefs.save("isFirstTimeUser", true);
        TalkativeParentApp.getInstance().initializOneSignal();
        return server;
    }

    /** The raw reply body of a request to the server, with the stored session token as AuthToken when there is one. */
    public static byte[] call(AppServer server, String method, String path, String body) {
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            http.setRequestMethod(method);
            String token = SharedPrefsHelper.getInstance().get("session_token");
            if (token != null) {
                http.setRequestProperty("AuthToken", token);
            }
            if (body != null) {
                http.setDoOutput(true);
                http.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = http.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = http.getInputStream()) {
                return in.readAllBytes();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The dashboard's part once the parent picks a child: the profile and the child's unread count
     * stored as the dashboard stores them, then a tap on the child's card; returns the intent the card starts.
     */
    public static Intent pickChild(AppServer server, String childId) {
        SharedPrefsHelper prefs = SharedPrefsHelper.getInstance();
        prefs.save("parent_id", "P-1001");
        prefs.save("parent_name", "Nimali Perera");
        prefs.save("relation", "Mother");
        Child child = null;
        try {
            for (JsonElement c : server.data().getAsJsonArray("children")) {
                if (c.getAsJsonObject().get("ChildId").getAsString().equals(childId)) {
                    child = LoganSquare.parse(c.toString(), Child.class);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Commons.childSBCount.put(childId, Integer.valueOf(child.getSBNotificationCount()));
        Activity dashboard = Robolectric.buildActivity(Activity.class).setup().get();
        dashboard.setTheme(R.style.AppTheme);
        childrenAdapter adapter = new childrenAdapter(Collections.singletonList(child));
        childrenAdapter.MyViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(dashboard), 0);
        adapter.onBindViewHolder(holder, 0);
        holder.itemView.findViewById(R.id.cardView2).performClick();
        return nextIntent(dashboard);
    }

    /** Opens the dashboard as the app opens it and waits until its children list shows. */
    public static DashBoardActivity dashboard() {
        DashBoardActivity dashboard = start(new Intent(TalkativeParentApp.getInstance(), DashBoardActivity.class));
        RecyclerView list = dashboard.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getChildCount() > 0);
        return dashboard;
    }

    /** Wi-Fi and mobile data both down, as Helper.checkNetworkConnection asks them. */
    public static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0,
                    false, NetworkInfo.State.DISCONNECTED));
        }
    }

    /** A finger's tap at (x, y) of the view. */
    public static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Binds the holder showing the list's row at row to the item at position, as the list does when it recycles it. */
    @SuppressWarnings("unchecked")
    public static View rebind(RecyclerView list, int row, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(row);
        list.getAdapter().onBindViewHolder(holder, position);
        return holder.itemView;
    }

    /** A finger's tap on the list's row at the position, for lists that listen to touches. */
    public static void tapRow(RecyclerView list, int position) {
        idle();
        View row = list.getLayoutManager().findViewByPosition(position);
        tap(list, row.getLeft() + row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f);
    }

    /** Picks "Take Photo" in the photo dialog on top and answers the camera it starts with a one-colour picture. */
    public static void takePhoto(Activity screen, int width, int height, int color) {
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
    }

    /** The Firebase stand-in's node at the path, read once. */
    public static DataSnapshot firebase(String path) {
        DataSnapshot[] read = new DataSnapshot[1];
        FirebaseDatabase.getInstance().getReference().child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                read[0] = snapshot;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return read[0];
    }
}
