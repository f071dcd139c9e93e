/*
 * Tests the calendar tab for one child. It covers the month header, the event list filtered to the
 * child's section and standard, stepping between months, rebuilding offline from cached events, a
 * calendar push, pin state read from the Firebase database and the list adapter's recycled rows.
 * Events are written with CalendarRun.putEvent under the school's node before the tab opens.
 * CalendarRun then steps the calendar with its back and next buttons and taps days where the view
 * drew them. Those taps are computed from the view's size, and the screen is fixed at
 * w360dp-h720dp for every test.
 */
package com.brivolin.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivolin.AppRun;
import com.brivolin.R;
import com.brivolin.activity.CalendarDetailActivity;
import com.brivolin.activity.TabMenuActivity;
import com.brivolin.adapter.TPCalenderListAdapter;
import com.brivolin.calender.CompactCalendarView;
import com.brivolin.model.EventItemModel;
import com.brivolin.util.Helper;
import com.brivolin.util.SharedPrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class CalendarFragmentTest {

    private static String month(Date date) {
        // Formats a date the way the month header does, in the default locale, so expected headers
        // follow the device's month names.
        return new SimpleDateFormat("MMMM - yyyy", Locale.getDefault()).format(date);
    }

    private static String list(TabMenuActivity tab) {
        // The texts of the event list, one per line, so startsWith and contains checks can see
        // which titles are listed and in what order.
        return AppRun.texts(tab.findViewById(R.id.rvevents));
    }

    @Test
    public void childsEventsAreMarkedListedByDayAndMonthsStep() throws Exception {
        AppRun.pickChild(AppRun.signIn(), "C-2001");
        Date now = new Date();
        // Both events are today. One is in the child's section SEC-5A and standard STD-5 and the
        // other is in another section, so only the first should be listed and marked.
        CalendarRun.putEvent("EV-0001", "Library week", now, "SEC-5A", "STD-5");
        CalendarRun.putEvent("EV-0002", "Grade 2 reading hour", now, "SEC-2B", "STD-2");
        TabMenuActivity tab = CalendarRun.openCalendarTab();
        CompactCalendarView calendar = tab.findViewById(R.id.compactcalendar_view);
        TextView header = tab.findViewById(R.id.tvmonth);

        assertEquals(month(now), header.getText().toString());
        assertTrue(list(tab).startsWith("Library week\n"));
        assertFalse(list(tab).contains("Grade 2"));
        assertFalse(calendar.getEvents(now).isEmpty());

        // One step forward shows the first day of the next month in the header and an empty list,
        // since both events fall today.
        tab.findViewById(R.id.btnnext).performClick();
        AppRun.idle();
        assertEquals(month(calendar.getFirstDayOfCurrentMonth()), header.getText().toString());
        assertFalse(month(now).equals(header.getText().toString()));
        assertEquals("", list(tab));
        tab.findViewById(R.id.btnback).performClick();
        AppRun.idle();
        assertEquals(month(now), header.getText().toString());

        // Steps with the buttons from today's month to December 2026, the month of SPORTS_DAY.
        CalendarRun.goToMonth(tab, CalendarRun.SPORTS_DAY);
        assertEquals("December - 2026", header.getText().toString());
        // Taps the 22nd. The list then holds Sports Day with its start as the app formats it on
        // this device, and nothing from the other section.
        CalendarRun.tapDay(calendar, 22, CalendarRun.SPORTS_DAY);
        assertTrue(list(tab).contains("Sports Day\n" + CalendarRun.shown(CalendarRun.SPORTS_DAY) + "\n"));
        assertFalse(list(tab).contains("Grade 2"));
        for (int day = 24; day <= 27; day++) { // the holidays, a public event over four days
            // Each day sits (day - 22) days of 86400000 ms after SPORTS_DAY, so day 24 is two days
            // later. Every one of the four days must carry a mark.
            assertFalse(calendar.getEvents(CalendarRun.SPORTS_DAY.getTime() + (day - 22) * 86400000L).isEmpty());
        }
        AppRun.screenshot(tab, "calendar-tab");
    }

    @Test
    public void monthNameIsTheLocalMonthEastOfUtc() {
        // The old default zone is kept for the finally block, so later tests run in their usual
        // zone.
        TimeZone zone = TimeZone.getDefault();
        // Reading sdf_local here loads Helper before the zone changes.
        Helper.sdf_local.getTimeZone(); // Helper's formats keep the zone they start with
        try {
            // Asia/Kolkata is ahead of UTC, so near midnight the local month can differ from the
            // UTC month. The header must show the local one.
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
            AppRun.pickChild(AppRun.signIn(), "C-2001");
            TabMenuActivity tab = CalendarRun.openCalendarTab();
            assertEquals(month(new Date()), ((TextView) tab.findViewById(R.id.tvmonth)).getText().toString());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void offlineTheTabIsRebuiltFromTheCachedEvents() {
        AppRun.pickChild(AppRun.signIn(), "C-2001");
        CalendarRun.putEvent("EV-0001", "Library week", new Date(), "SEC-5A", "STD-5");
        CalendarRun.putEvent("EV-0002", "Grade 2 reading hour", new Date(), "SEC-2B", "STD-2");
        TabMenuActivity tab = CalendarRun.openCalendarTab();

        // Going offline, then tapping notice board and calendar, rebuilds the calendar fragment
        // with only cached events to read. The same section filter and day marks must still hold.
        AppRun.offline();
        tab.findViewById(R.id.notice_board).performClick();
        tab.findViewById(R.id.calendar).performClick();
        AppRun.idle();

        assertTrue(list(tab).startsWith("Library week\n"));
        assertFalse(list(tab).contains("Grade 2"));
        // The tryAgin control is shown while the data comes from cache.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tryAgin).getVisibility());
        assertFalse(((CompactCalendarView) tab.findViewById(R.id.compactcalendar_view)).getEvents(new Date()).isEmpty());
    }

    @Test
    public void aCalendarPushOpensItsEventOnceNotAgainOnRetry() {
        AppRun.pickChild(AppRun.signIn(), "C-2001");
        // A push intent with fromNotiifcation set to CAL and an event id makes the tab start
        // CalendarDetailActivity for that event.
        TabMenuActivity tab = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), TabMenuActivity.class)
                .putExtra("fromNotiifcation", "CAL").putExtra("messageId", "EV-3001"));
        AppRun.idle();
        Intent event = AppRun.nextIntent(tab);
        assertEquals(CalendarDetailActivity.class.getName(), event.getComponent().getClassName());
        assertEquals("EV-3001", event.getStringExtra("messageId"));

        // Try again reloads the tab but must not launch the detail screen a second time, so the
        // push is acted on only once.
        tab.findViewById(R.id.tryAgin).performClick();
        AppRun.idle();
        assertNull(AppRun.nextIntent(tab));
    }

    @Test
    public void unpinningOnTheDashboardClearsTheCalendarsPin() {
        AppRun.pickChild(AppRun.signIn(), "C-2001");
        CalendarRun.putEvent("EV-0001", "Library week", new Date(), "SEC-5A", "STD-5");
        // The pin node sits at school, pinnedEvents, parent, child and event id. While it exists,
        // the first row shows pin_pointing_down.
        com.google.firebase.database.DatabaseReference pin = com.google.firebase.database.FirebaseDatabase.getInstance()
                .getReference().child(CalendarRun.SCHOOL).child("pinnedEvents").child("P-1001").child("C-2001").child("EV-0001");
        pin.setValue(java.util.Collections.singletonMap("id", "EV-0001"));
        TabMenuActivity tab = CalendarRun.openCalendarTab();
        RecyclerView rows = tab.findViewById(R.id.rvevents);
        ImageView icon = rows.getChildAt(0).findViewById(R.id.ivpin);
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertEquals(R.drawable.pin_pointing_down, shadowOf(icon.getDrawable()).getCreatedFromResId());

        pin.setValue(null); // what PinnedEventsAdapter's "Yes" on the dashboard writes
        // Clearing the node while the tab is open turns the same ImageView to pin_pointing_off, so
        // the row follows the node live.
        AppRun.idle();
        assertEquals(R.drawable.pin_pointing_off, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aRecycledEventRowShowsItsOwnPinState() {
        SharedPrefsHelper.getInstance().save("parent_id", "P-1001");
        SharedPrefsHelper.getInstance().save("child_id", "C-2001");
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EventItemModel first = new EventItemModel();
        first.setId("EV-0001");
        first.setEventTitle("Library week");
        EventItemModel second = new EventItemModel();
        second.setId("EV-0002");
        second.setEventTitle("Grade 2 reading hour");
        // A plain FragmentActivity hosts the adapter, with null as the third argument, so rows are
        // built without the tab screen.
        TPCalenderListAdapter adapter = new TPCalenderListAdapter(screen, new ArrayList<>(Arrays.asList(first, second)), null);
        View row = adapter.getView(0, null, new ListView(screen));
        // Tapping the pin on row 0 sets its tag to "2". The next getView reuses that view for the
        // other event and must set the tag back to "1".
        row.findViewById(R.id.iv_pin).performClick();
        assertEquals("2", row.findViewById(R.id.iv_pin).getTag().toString());
        adapter.getView(1, row, new ListView(screen)); // the pinned row's view, recycled for the unpinned event
        assertEquals("1", row.findViewById(R.id.iv_pin).getTag().toString());
    }
}
