package com.brivolin.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.bluelinelabs.logansquare.LoganSquare;
import com.brivolin.AppRun;
import com.brivolin.R;
import com.brivolin.adapter.childrenAdapter;
import com.brivolin.model.Child;
import com.brivolin.standin.AppServer;
import com.brivolin.util.Commons;
import com.brivolin.util.SharedPrefsHelper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.Map;
import java.util.Scanner;

/** Brings a test to the tab screen of one child: signed in, dashboard data stored, the child's card tapped. */
final class TabRun {

    private TabRun() {
    }

    private static Path storage;

    /**
     * A phone's shared storage, mounted, with its public folders (Download, Documents) inside it as
     * on a device. One folder for the whole run, since the app keeps its download folders in static
     * fields; FileProvider forgets the roots it cached for an earlier test's folder.
     */
    static void phoneStorage() {
        try {
            if (storage == null) {
                storage = Files.createTempDirectory(Files.createDirectories(Paths.get("target")), "phone-storage");
            }
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Signs the test parent in against the stand-in, as MobileAuthentication leaves it, with the profile the dashboard stores. */
    static AppServer signIn() {
        phoneStorage();
        AppServer server = AppRun.pointAtServer();
        String number = "+94771234567";
        post(server, "api/Account/Prelogin2", "{\"UserName\":\"" + number + "\"}");
        String token = JsonParser.parseString(post(server, "api/Account/Validate2",
                "{\"UserName\":\"" + number + "\",\"Password\":\"" + AppRun.smsCode(server, number) + "\"}"))
                .getAsJsonObject().get("TokenId").getAsString();
        SharedPrefsHelper prefs = SharedPrefsHelper.getInstance();
        prefs.save("session_token", token);
        prefs.save("isFirstTimeUser", true);
        prefs.save("parent_id", "P-1001");
        prefs.save("parent_name", "Nimali Perera");
        return server;
    }

    /** The dashboard's part: its count for the child, then a tap on the child's card; returns the intent the card starts. */
    static android.content.Intent pickChild(AppServer server, String childId) {
        Child child = null;
        for (JsonElement c : server.data().getAsJsonArray("children")) {
            JsonObject o = c.getAsJsonObject();
            if (o.get("ChildId").getAsString().equals(childId)) {
                try {
                    child = LoganSquare.parse(o.toString(), Child.class);
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        Commons.childSBCount.put(childId, Integer.valueOf(child.getSBNotificationCount()));
        Activity dashboard = Robolectric.buildActivity(Activity.class).setup().get();
        dashboard.setTheme(R.style.AppTheme);
        childrenAdapter adapter = new childrenAdapter(Collections.singletonList(child));
        childrenAdapter.MyViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(dashboard), 0);
        adapter.onBindViewHolder(holder, 0);
        holder.itemView.findViewById(R.id.cardView2).performClick();
        return AppRun.nextIntent(dashboard);
    }

    static TabMenuActivity openTab(String childId) {
        return AppRun.start(pickChild(signIn(), childId));
    }

    /** Both networks down, as the app's Helper.checkNetworkConnection asks them. */
    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0,
                    false, NetworkInfo.State.DISCONNECTED));
        }
    }

    /** A finger's tap on the view, dispatched from its window as the touch screen does. */
    static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        View root = view.getRootView();
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppRun.idle();
    }

    private static String post(AppServer server, String path, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
                return in.useDelimiter("\\A").next();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
