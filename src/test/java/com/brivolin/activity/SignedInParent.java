package com.brivolin.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;

import com.brivolin.AppRun;
import com.brivolin.R;
import com.brivolin.TalkativeParentApp;
import com.brivolin.standin.AppServer;
import com.brivolin.util.SharedPrefsHelper;
import com.google.gson.JsonParser;

import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The parent +94771234567 signed in against the server stand-in, and the dashboard opened as the app opens it. */
public final class SignedInParent {

    public static final String NUMBER = "+94771234567";

    private SignedInParent() {
    }

    /** Signs in as the sign-in screen does: code by SMS, token and flag stored, OneSignal started. */
    public static AppServer signIn() {
        AppServer server = AppRun.pointAtServer();
        String login = "{\"UserName\":\"" + NUMBER + "\"";
        call(server, "POST", "api/Account/Prelogin2", login + "}");
        String code = AppRun.smsCode(server, NUMBER);
        String reply = new String(call(server, "POST", "api/Account/Validate2", login + ",\"Password\":\"" + code + "\"}"), StandardCharsets.UTF_8);
        SharedPrefsHelper prefs = SharedPrefsHelper.getInstance();
        prefs.save("session_token", JsonParser.parseString(reply).getAsJsonObject().get("TokenId").getAsString());
        prefs.save("isFirstTimeUser", true);
        TalkativeParentApp.getInstance().initializOneSignal();
        return server;
    }

    /** Opens the dashboard and waits until its children list shows. */
    public static DashBoardActivity dashboard() {
        DashBoardActivity dashboard = AppRun.start(new Intent(TalkativeParentApp.getInstance(), DashBoardActivity.class));
        RecyclerView list = dashboard.findViewById(R.id.recyclerView);
        AppRun.waitUntil(() -> list.getChildCount() > 0);
        return dashboard;
    }

    /** Wi-Fi and mobile data both down (or back up). */
    public static void offline(boolean off) {
        ConnectivityManager cm = (ConnectivityManager) TalkativeParentApp.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(off ? NetworkInfo.DetailedState.DISCONNECTED
                    : NetworkInfo.DetailedState.CONNECTED, type, 0, true, off ? NetworkInfo.State.DISCONNECTED : NetworkInfo.State.CONNECTED));
        }
    }

    /** The raw reply body of a request to the server, with no token (files) or none needed. */
    public static byte[] call(AppServer server, String method, String path, String body) {
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            http.setRequestMethod(method);
            if (body != null) {
                http.setDoOutput(true);
                http.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = http.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = http.getResponseCode() < 400 ? http.getInputStream() : http.getErrorStream()) {
                byte[] buf = new byte[8192];
                for (int n; in != null && (n = in.read(buf)) > 0; ) {
                    bytes.write(buf, 0, n);
                }
            }
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
