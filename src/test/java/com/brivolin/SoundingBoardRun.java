package com.brivolin;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.BottomNavigationView;

import com.brivolin.activity.TabMenuActivity;
import com.brivolin.standin.AppServer;
import com.brivolin.util.SharedPrefsHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import okhttp3.OkHttpClient;

/** Sounding-board test support: a signed-in parent with a chosen child, the network off, the server's messages. */
public final class SoundingBoardRun {

    public static final String SCHOOL = "741BE775-5B0B-4B65-99FE-269FCF4C713F";
    public static final String PARENT = "P-1001";
    /** Sayuri, whose private messages these tests read; Kavin's are left to the unread-count tests. */
    public static final String CHILD = "C-2002";

    private SoundingBoardRun() {
    }

    /** Signs in at the server as the parent and stores what the dashboard stores once a child is picked. */
    public static AppServer signIn(String childId) throws Exception {
        AppServer server = AppRun.pointAtServer();
        post(server, "api/Account/Prelogin2", null, "{\"UserName\":\"+94771234567\"}");
        String code = AppRun.smsCode(server, "+94771234567");
        String token = post(server, "api/Account/Validate2", null,
                "{\"UserName\":\"+94771234567\",\"Password\":\"" + code + "\"}").get("TokenId").getAsString();
        JsonObject child = null;
        for (JsonElement c : server.data().getAsJsonArray("children")) {
            if (c.getAsJsonObject().get("ChildId").getAsString().equals(childId)) {
                child = c.getAsJsonObject();
            }
        }
        SharedPrefsHelper prefs = SharedPrefsHelper.getInstance();
        prefs.save("session_token", token);
        prefs.save("isFirstTimeUser", true);
        prefs.save("parent_id", PARENT);
        prefs.save("parent_name", "Nimali Perera");
        prefs.save("relation", "Mother");
        prefs.save("child_id", childId);
        prefs.save("child_name", child.get("FirstName").getAsString() + " " + child.get("LastName").getAsString());
        prefs.save("school_id", child.get("SchoolId").getAsString());
        prefs.save("std_id", child.get("StandardId").getAsString());
        prefs.save("section_id", child.get("SectionId").getAsString());
        return server;
    }

    public static JsonObject post(AppServer server, String path, String token, String body) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        if (token != null) {
            http.setRequestProperty("AuthToken", token);
        }
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseReader(new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    public static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, false, NetworkInfo.State.DISCONNECTED));
        }
    }

    /** The tab screen as the dashboard opens it, once its first requests are answered. */
    public static TabMenuActivity tabs(Intent intent) {
        TabMenuActivity tabs = Robolectric.buildActivity(TabMenuActivity.class, intent).setup().visible().get();
        settle();
        return tabs;
    }

    /** Taps the bottom bar's sounding board item. */
    public static void soundingBoard(TabMenuActivity tabs) {
        ((BottomNavigationView) tabs.findViewById(R.id.navigation)).setSelectedItemId(R.id.sounding_board);
        AppRun.idle();
        settle();
    }

    /**
     * Waits until no sounding-board or upload request of the app is under way, then lets the
     * answers arrive. Other screens' requests are left out: a list whose endpoint is missing asks
     * again at once, for ever.
     */
    public static void settle() {
        OkHttpClient client = (OkHttpClient) TalkativeParentApp.getRetrofit().callFactory();
        AppRun.waitUntil(() -> {
            for (okhttp3.Call call : client.dispatcher().runningCalls()) {
                if (call.request().url().encodedPath().matches(".*/(GetSB|PostSB|GetCategory|Storage/Upload).*")) {
                    return false;
                }
            }
            return true;
        });
        AppRun.idle();
    }

    /** The stored message with this subject, newest first. */
    public static JsonObject message(AppServer server, String subject) {
        synchronized (server) {
            JsonArray all = server.data().getAsJsonArray("sbMessages");
            for (int i = all.size() - 1; i >= 0; i--) {
                if (all.get(i).getAsJsonObject().has("Subject") && subject.equals(all.get(i).getAsJsonObject().get("Subject").getAsString())) {
                    return all.get(i).getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** A private message that the school sends about the child and the parent has not read: its id. */
    public static String fromSchool(AppServer server, String childId, String subject) {
        JsonObject m = message(server, "Sports day helpers").deepCopy();
        String id = UUID.randomUUID().toString();
        m.addProperty("id", id);
        m.addProperty("childId", childId);
        m.addProperty("Subject", subject);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        m.addProperty("CreatedDate", format.format(new Date(System.currentTimeMillis() + 1000)));
        m.add("readBy", new JsonArray());
        synchronized (server) {
            server.data().getAsJsonArray("sbMessages").add(m);
        }
        return id;
    }

    public static int unread(AppServer server, String childId) {
        int count = 0;
        synchronized (server) {
            for (JsonElement e : server.data().getAsJsonArray("sbMessages")) {
                JsonObject m = e.getAsJsonObject();
                if (m.get("childId").getAsString().equals(childId) && m.get("parentId").getAsString().equals(PARENT)
                        && !m.getAsJsonArray("readBy").contains(new JsonPrimitive(PARENT))) {
                    count++;
                }
            }
        }
        return count;
    }
}
