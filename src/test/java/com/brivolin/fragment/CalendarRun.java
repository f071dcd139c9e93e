package com.brivolin.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.brivolin.AppRun;
import com.brivolin.R;
import com.brivolin.activity.TabMenuActivity;
import com.brivolin.standin.AppServer;
import com.brivolin.util.SharedPrefsHelper;
import com.google.firebase.database.FirebaseDatabase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;
import java.util.TimeZone;

/** A signed-in parent with Kavin (C-2001, SEC-5A / STD-5) chosen, as the dashboard leaves it, and calendar helpers. */
public final class CalendarRun {

    public static final String SCHOOL = "741BE775-5B0B-4B65-99FE-269FCF4C713F";
    /** 2026-12-22 03:30 UTC: Sports Day (EV-3001) in the Firebase data, for Kavin's section. */
    public static final Date SPORTS_DAY = new Date(1797910200000L);

    private CalendarRun() {
    }

    /** The date as the app shows it on this device. */
    public static String shown(Date date) {
        return new SimpleDateFormat("d MMM yyyy h:mm a", Locale.getDefault()).format(date);
    }

    /** Signs in against the server stand-in and stores what the sign-in, the profile and the child card store. */
    public static AppServer signInWithKavin() {
        AppServer server = AppRun.pointAtServer();
        String number = "+94771234567";
        post(server, "api/Account/Prelogin2", "{\"UserName\":\"" + number + "\"}");
        String answer = post(server, "api/Account/Validate2",
                "{\"UserName\":\"" + number + "\",\"Password\":\"" + AppRun.smsCode(server, number) + "\"}");
        SharedPrefsHelper prefs = SharedPrefsHelper.getInstance();
        prefs.save("session_token", answer.replaceAll(".*\"TokenId\":\"([^\"]+)\".*", "$1"));
        prefs.save("isFirstTimeUser", true);
        prefs.save("parent_id", "P-1001");
        prefs.save("child_name", "Kavin Perera");
        prefs.save("school_id", SCHOOL);
        prefs.save("child_id", "C-2001");
        prefs.save("section_id", "SEC-5A");
        prefs.save("std_id", "STD-5");
        return server;
    }

    private static String post(AppServer server, String path, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
                return s.useDelimiter("\\A").next();
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens the tab screen as the child card does, then its calendar tab. */
    public static TabMenuActivity openCalendarTab() {
        TabMenuActivity tab = Robolectric.buildActivity(TabMenuActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TabMenuActivity.class)).setup().visible().get();
        AppRun.idle();
        tab.findViewById(R.id.calendar).performClick();
        AppRun.idle();
        return tab;
    }

    /** Puts an event into the school's Calendar-V2 node of the Firebase stand-in, as the school's back office does. */
    public static void putEvent(String id, String title, Date start, String sectionId, String standardId) {
        SimpleDateFormat server = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
        server.setTimeZone(TimeZone.getTimeZone("UTC"));
        Map<String, Object> event = new HashMap<>();
        event.put("eventTitle", title);
        event.put("startDate", server.format(start));
        event.put("endDate", server.format(new Date(start.getTime() + 3600000)));
        event.put("schoolId", SCHOOL);
        event.put("sectionId", sectionId);
        event.put("standardId", standardId);
        FirebaseDatabase.getInstance().getReference().child(SCHOOL).child("Calendar-V2").child(id).setValue(event);
        AppRun.idle();
    }

    /** Taps the day of the month shown, where the calendar view has drawn it (weeks start on Monday). */
    public static void tapDay(View calendar, int dayOfMonth, Date inMonth) {
        Calendar first = Calendar.getInstance();
        first.setTime(inMonth);
        first.set(Calendar.DAY_OF_MONTH, 1);
        int index = dayOfMonth - 1 + (first.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY + 7) % 7;
        calendar.draw(new Canvas(Bitmap.createBitmap(calendar.getWidth(), calendar.getHeight(), Bitmap.Config.ARGB_8888)));
        float x = (index % 7 + 0.5f) * (calendar.getWidth() / 7);
        float y = (index / 7 + 1.5f) * (calendar.getHeight() / 7);
        long now = SystemClock.uptimeMillis();
        calendar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        AppRun.idle();
    }

    /** Steps the calendar with its back and next buttons from today's month to the month of the date. */
    public static void goToMonth(TabMenuActivity tab, Date date) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTime(date);
        int steps = (target.get(Calendar.YEAR) - now.get(Calendar.YEAR)) * 12 + target.get(Calendar.MONTH) - now.get(Calendar.MONTH);
        for (int i = 0; i < Math.abs(steps); i++) {
            tab.findViewById(steps > 0 ? R.id.btnnext : R.id.btnback).performClick();
        }
        AppRun.idle();
    }
}
