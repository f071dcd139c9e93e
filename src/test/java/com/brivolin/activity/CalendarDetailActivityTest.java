/*
 * Checks CalendarDetailActivity, which is reached from a calendar row, from a calendar push or
 * opened directly by event id. Each test signs in and picks a child through AppRun before it opens
 * the screen. The screen is waited on until its title is filled from the server. The reminder
 * tests register CalendarProvider as the device calendar and then read its events and reminders
 * tables back through rows(). These tests cover three cases: a first reminder that adds entries, a
 * repeat that only asks, and a missing permission or missing calendar that leaves the screen open.
 */
package com.brivolin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.provider.CalendarContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brivolin.AppRun;
import com.brivolin.R;
import com.brivolin.fragment.CalendarRun;
import com.brivolin.standin.AppServer;
import com.brivolin.standin.CalendarProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class CalendarDetailActivityTest {

    /**
     * Reads a TextView's current text; an empty string is how the tests tell that the detail has
     * not been filled yet.
     */
    private static String text(CalendarDetailActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Opens the detail as the calendar tab does for a calendar push (CalendarFragment's "messageId" intent). */
    private static CalendarDetailActivity openFromPush(String eventId) {
        // The intent carries only the event id under "messageId", so the screen has to fetch the
        // event itself, and the title is polled until it arrives.
        CalendarDetailActivity screen = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), CalendarDetailActivity.class)
                .putExtra("messageId", eventId));
        AppRun.waitUntil(() -> !text(screen, R.id.tvcalender_message_title).isEmpty());
        return screen;
    }

    /**
     * Dumps a calendar provider table ordered by _id, one line per row. Event rows become
     * title|calendar_id|hasAlarm, and any other table is read as event_id|method|minutes. An empty
     * table yields "", and try-with-resources closes the cursor.
     */
    private static String rows(String table) {
        StringBuilder out = new StringBuilder();
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
                android.net.Uri.parse("content://com.android.calendar/" + table), null, null, null, "_id")) {
            while (c.moveToNext()) {
                // For example, "Sports Day|1|1" means the event was written into calendar 1 with
                // its alarm flag set.
                out.append(table.equals("events")
                        ? c.getString(c.getColumnIndex("title")) + "|" + c.getLong(c.getColumnIndex("calendar_id")) + "|" + c.getInt(c.getColumnIndex("hasAlarm"))
                        : c.getLong(c.getColumnIndex("event_id")) + "|" + c.getInt(c.getColumnIndex("method")) + "|" + c.getInt(c.getColumnIndex("minutes")));
                out.append('\n');
            }
        }
        return out.toString();
    }

    @Test
    public void calendarRowOpensTheDetailFilledFromTheServer() throws Exception {
        AppServer server = AppRun.signIn();
        AppRun.pickChild(server, "C-2001");
        TabMenuActivity tab = CalendarRun.openCalendarTab();
        CalendarRun.goToMonth(tab, CalendarRun.SPORTS_DAY);
        // Day 22 of the sports-day month is tapped, and the first event row below the calendar is
        // clicked.
        CalendarRun.tapDay(tab.findViewById(R.id.compactcalendar_view), 22, CalendarRun.SPORTS_DAY);
        ((RecyclerView) tab.findViewById(R.id.rvevents)).getChildAt(0).performClick();

        Intent intent = AppRun.nextIntent(tab);
        // The tab screen passes the event as a parcelable "eventModel", and its id must be
        // EV-3001.
        assertEquals("EV-3001", ((com.brivolin.model.EventItemModel) intent.getParcelableExtra("eventModel")).getId());
        CalendarDetailActivity screen = AppRun.start(intent);
        AppRun.waitUntil(() -> !text(screen, R.id.tvcalender_message_title).isEmpty());

        // The screen must fetch the event by id even when it already holds the model.
        assertTrue(server.log().contains("GET /api/App_ReadCalendarEventsById/App?Eventid=EV-3001"));
        assertEquals("Sports Day", text(screen, R.id.tvcalender_message_title));
        // The subtitle spans from the start time to six hours later; 6 × 3,600,000 ms is
        // 21,600,000 ms.
        assertEquals(CalendarRun.shown(CalendarRun.SPORTS_DAY) + " to " + CalendarRun.shown(new java.util.Date(CalendarRun.SPORTS_DAY.getTime() + 6 * 3600000)),
                text(screen, R.id.tvcalender_message_subtitle));
        assertEquals("Main grounds", text(screen, R.id.venueValue));
        assertEquals("Track and field events for Grade 5 A. Wear the house T-shirt.", text(screen, R.id.tvcalender_message));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvAttachmentLabel).getVisibility());
        // The attachment label shows, and the screen then requests the attachment image from the
        // server's upload path.
        AppRun.waitUntil(() -> server.log().contains("GET /upload/sports-day.png"));
        AppRun.screenshot(screen, "calendar-detail");
    }

    @Test
    public void calendarPushOpensTheEventsDetail() {
        // A tab screen started with feature code CAL and an event id must forward straight to that
        // event's detail.
        TabMenuActivity tab = AppRun.start(AppRun.pickChild(AppRun.signIn(), "C-2001")
                .putExtra("fromNotiifcation", "CAL").putExtra("messageId", "EV-3004"));
        AppRun.idle();

        Intent intent = AppRun.nextIntent(tab);
        assertEquals(CalendarDetailActivity.class.getName(), intent.getComponent().getClassName());
        CalendarDetailActivity screen = AppRun.start(intent);
        AppRun.waitUntil(() -> !text(screen, R.id.tvcalender_message_title).isEmpty());
        assertEquals("Grade 5 parents' meeting", text(screen, R.id.tvcalender_message_title));
        assertEquals("Hall", text(screen, R.id.venueValue));
    }

    @Test
    public void reminderGoesIntoTheDeviceCalendarOnceThenTheDialogAsks() throws Exception {
        Robolectric.setupContentProvider(CalendarProvider.class, CalendarProvider.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        AppRun.pickChild(AppRun.signIn(), "C-2001");

        CalendarDetailActivity screen = openFromPush("EV-3001");
        AppRun.screenshot(screen, "calendar-reminder");
        screen.findViewById(R.id.bttnAddReminder).performClick();
        // The first tap writes one event into calendar 1 with its alarm set.
        assertEquals("Sports Day|1|1\n", rows("events"));
        // It also writes one alert reminder for event 1 at 3 minutes, then the screen finishes.
        assertEquals("1|" + CalendarContract.Reminders.METHOD_ALERT + "|3\n", rows("reminders"));
        assertTrue(screen.isFinishing());

        CalendarDetailActivity again = openFromPush("EV-3001");
        again.findViewById(R.id.bttnAddReminder).performClick();
        // A second attempt for the same event only shows a dialog saying the reminder was already
        // added.
        assertTrue(AppRun.dialogText().contains("This event reminder has already been added"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppRun.idle();
        assertTrue(again.isFinishing());
        // After the dialog's negative button the screen finishes, and the events table still holds
        // one row.
        assertEquals("Sports Day|1|1\n", rows("events"));
    }

    @Test
    public void withoutCalendarPermissionTheTapOnlyAsksForIt() {
        Robolectric.setupContentProvider(CalendarProvider.class, CalendarProvider.AUTHORITY);
        AppRun.pickChild(AppRun.signIn(), "C-2001");

        CalendarDetailActivity screen = openFromPush("EV-3001");
        screen.findViewById(R.id.bttnAddReminder).performClick();
        // Without granted permissions, the tap must request both calendar permissions, write
        // nothing and keep the screen open.
        assertTrue(Arrays.asList(shadowOf(screen).getLastRequestedPermission().requestedPermissions)
                .containsAll(Arrays.asList(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)));
        assertEquals("", rows("events"));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aReminderIsOnlyRecordedWhenAnEntryIsMade() {
        Robolectric.setupContentProvider(CalendarProvider.class, CalendarProvider.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        android.net.Uri calendars = android.net.Uri.parse("content://com.android.calendar/calendars");
        // Deleting every calendar leaves the provider with nowhere to put the event.
        RuntimeEnvironment.getApplication().getContentResolver().delete(calendars, null, null);
        AppRun.pickChild(AppRun.signIn(), "C-2001");

        CalendarDetailActivity screen = openFromPush("EV-3001");
        screen.findViewById(R.id.bttnAddReminder).performClick();
        // With no calendar, the tap records nothing and the screen stays open.
        assertFalse(screen.isFinishing());
        android.content.ContentValues calendar = new android.content.ContentValues();
        calendar.put("calendar_displayName", CalendarProvider.ACCOUNT);
        // The calendar inserted here is the one the event lands in below, as calendar_id 2.
        RuntimeEnvironment.getApplication().getContentResolver().insert(calendars, calendar);
        screen.findViewById(R.id.bttnAddReminder).performClick();
        // Two taps still leave a single event row, so the second tap does not add a duplicate.
        screen.findViewById(R.id.bttnAddReminder).performClick();
        assertEquals("Sports Day|2|1\n", rows("events"));
        assertTrue(screen.isFinishing());

        AppRun.offline();
        // Opened offline without waiting for its content, a tap on the reminder button must not
        // finish the screen.
        CalendarDetailActivity offline = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), CalendarDetailActivity.class)
                .putExtra("messageId", "EV-3004"));
        offline.findViewById(R.id.bttnAddReminder).performClick();
        assertFalse(offline.isFinishing());
    }
}
