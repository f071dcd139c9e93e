package com.brivolin;

import android.content.Intent;
import android.support.design.widget.BottomNavigationView;

import com.brivolin.activity.TabMenuActivity;
import com.brivolin.standin.AppServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import okhttp3.OkHttpClient;

/** Sounding-board test support: the tab screen and its board, the server's messages. */
public final class SoundingBoardRun {

    public static final String SCHOOL = "741BE775-5B0B-4B65-99FE-269FCF4C713F";
    public static final String PARENT = "P-1001";
    /** Sayuri, whose private messages these tests read; Kavin's are left to the unread-count tests. */
    public static final String CHILD = "C-2002";

    private SoundingBoardRun() {
    }

    /** The tab screen as the dashboard opens it, once its first requests are answered. */
    public static TabMenuActivity tabs(Intent intent) {
        TabMenuActivity tabs = AppRun.start(intent);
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
