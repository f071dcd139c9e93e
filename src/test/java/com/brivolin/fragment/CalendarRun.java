package com.brivolin.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.brivolin.AppRun;
import com.brivolin.R;
import com.brivolin.activity.TabMenuActivity;
import com.google.firebase.database.FirebaseDatabase;

import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/** Calendar test support: Kavin's (C-2001, SEC-5A / STD-5) calendar tab, its events and days. */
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

    /** Opens the tab screen as the child card does, then its calendar tab. */
    public static TabMenuActivity openCalendarTab() {
        TabMenuActivity tab = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), TabMenuActivity.class));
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
        AppRun.tap(calendar, x, y);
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
