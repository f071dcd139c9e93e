package com.brivolin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.bluelinelabs.logansquare.LoganSquare;
import com.brivolin.adapter.childrenAdapter;
import com.brivolin.model.Child;
import com.brivolin.standin.AppServer;
import com.brivolin.util.SharedPrefsHelper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.stream.Stream;

import okhttp3.OkHttpClient;

/** A signed-in parent (P-1001) who taps a child's card, as on the dashboard. */
public final class ChildPick {

    private ChildPick() {
    }

    /**
     * Signs in at the server, saves the token and the profile values that the dashboard saves, and
     * taps C-2001's (Kavin's) card: returns the intent the card starts (TabMenuActivity).
     */
    public static Intent kavin(AppServer server) throws Exception {
        String number = "+94771234567";
        post(server, "api/Account/Prelogin2", "{\"UserName\":\"" + number + "\"}");
        JsonObject valid = post(server, "api/Account/Validate2",
                "{\"UserName\":\"" + number + "\",\"Password\":\"" + AppRun.smsCode(server, number) + "\"}");
        SharedPrefsHelper prefs = SharedPrefsHelper.getInstance();
        prefs.save("session_token", valid.get("TokenId").getAsString());
        prefs.save("isFirstTimeUser", true);
        prefs.save("parent_id", "P-1001");
        prefs.save("parent_name", "Nimali Perera");
        prefs.save("relation", "Mother");

        Child child = LoganSquare.parse(server.data().getAsJsonArray("children").get(0).toString(), Child.class);
        Activity dashboard = Robolectric.buildActivity(Activity.class).setup().visible().get();
        RecyclerView list = new RecyclerView(dashboard);
        list.setLayoutManager(new LinearLayoutManager(dashboard));
        list.setAdapter(new childrenAdapter(Collections.singletonList(child)));
        dashboard.setContentView(list);
        AppRun.idle();
        list.getChildAt(0).findViewById(R.id.cardView2).performClick();
        return shadowOf(dashboard).getNextStartedActivity();
    }

    /** Lets the app's call to the path answer and its callback run. */
    public static void answered(AppServer server, String path) {
        OkHttpClient client = (OkHttpClient) TalkativeParentApp.getRetrofit().callFactory();
        AppRun.waitUntil(() -> server.log().stream().anyMatch(line -> line.contains(path))
                && Stream.concat(client.dispatcher().queuedCalls().stream(), client.dispatcher().runningCalls().stream())
                        .noneMatch(call -> call.request().url().encodedPath().contains(path)));
        AppRun.idle();
    }

    /** Taps a row of a list as a finger would, for lists that listen to touches. */
    public static void tapRow(RecyclerView list, int position) {
        AppRun.idle();
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        AppRun.idle();
    }

    private static JsonObject post(AppServer server, String path, String body) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        http.setRequestMethod("POST");
        http.setRequestProperty("Content-Type", "application/json");
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = http.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
