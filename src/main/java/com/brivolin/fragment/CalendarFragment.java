/*
 * Shows a month calendar with a marker for each event day and, below it, a list of the events on
 * the selected day. When the network is up it listens to the school's "Calendar-V2" node in
 * Firebase, saves every received event to the local SQLite pinned-events table and rebuilds the
 * display; offline it reloads that table instead. Each event passes a section/standard filter
 * against the child's stored ids and is then expanded into one entry per day, both as a calendar
 * marker and in a map keyed by day string. Tapping a day copies that day's map entry into the list
 * the adapter shows. Setup must run in the order used in onCreateView, because initialiseSQL reads
 * the prefs helper that intialiseControls creates.
 */
package com.brivolin.fragment;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.brivolin.R;
import com.brivolin.activity.CalendarDetailActivity;
import com.brivolin.activity.TabMenuActivity;
import com.brivolin.adapter.CalendarAdapter;
import com.brivolin.calender.CompactCalendarView;
import com.brivolin.calender.Event;
import com.brivolin.data.local.DBHelper;
import com.brivolin.data.local.TPContract;
import com.brivolin.model.EventItemModel;
import com.brivolin.util.Helper;
import com.brivolin.util.SharedPrefsHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class CalendarFragment extends BaseFragment {
    private static final String TAG = "CalendarFragment";
    private TextView mMonthYear;
    private Calendar calender;
    private ImageButton btnBack, btnNext;
    private View mView;
    private SimpleDateFormat dateFormatForMonth;
    private RecyclerView mRecyclerView;
    private CalendarAdapter mCalendarAdapter;
    private int days_ofMonth;
    private ActionBar actionBar;
    private String mChildId, mSchoolId, mSectionId, mStandardId, messageId;
    private SimpleDateFormat simpleDateFormat;
    /**
     * Midnight of the current local day, built by formatting now with "dd MM yyyy" and parsing it
     * back; used to flag events on earlier days.
     */
    private Date today;
    private DatabaseReference databaseReference;
    private CompactCalendarView compactCalendarView;
    private SharedPrefsHelper sharedPrefsHelper;
    private List<EventItemModel> eventLists;
    private List<EventItemModel> offlineEventList;
    /**
     * Backing list owned by mCalendarAdapter; it is cleared and refilled in place, never replaced,
     * so the adapter keeps seeing it.
     */
    private List<EventItemModel> mBookingEventsList;
    private DBHelper mDbHelper;
    private SQLiteDatabase dbWrite, dbread;
    /**
     * Day key from Helper.getDateToComapre mapped to the events on that day; rebuilt from scratch
     * on each Firebase update or offline load.
     */
    private Map<String, List<EventItemModel>> list_calenderEventApiModel;
    private List<EventItemModel> calEventList;
    /**
     * Last day tapped; when null, reloads show today's events instead.
     */
    private Date dateClicked_ref;
    private boolean isDisplayPublic;
    private TextView tryAgin_txt;
    private Activity activity;
    private String[] projectioForpinnedEvents;
    /**
     * Non-null while the Firebase listener is attached, which stops a second attach on later
     * checkNetwrok calls.
     */
    private ValueEventListener eventsListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        calender = Calendar.getInstance();

        days_ofMonth = calender.getActualMaximum(Calendar.DAY_OF_MONTH);
        Log.d(TAG, "onCreate: " + days_ofMonth);
        dateFormatForMonth = new SimpleDateFormat("MMMM - yyyy", Locale.getDefault()); // for view

    }

    @Override
    public void onResume() {
        super.onResume();

        ((TabMenuActivity) mActivity).onUpdateBadge();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.calender_layout_new, container, false);
        tryAgin_txt = (TextView) mView.findViewById(R.id.tryAgin);

        // Lets the user retry loading after the offline path left the retry text showing.
        tryAgin_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkNetwrok();
            }
        });

        // intialiseControls must come first: it creates sharedPrefsHelper, which initialiseSQL
        // reads for the child id.
        intialiseControls();
        initialiseSQL();
        checkNetwrok();

        return mView;
    }

    private void checkNetwrok() {

        if (Helper.checkNetworkConnection(activity)) {
            tryAgin_txt.setVisibility(View.GONE);
            getMessageFromFirebase();

            // A notification can open this fragment with a message id; the detail screen is
            // launched and the flag removed so a later retry or reload does not open it again.
            if (getArguments() != null) {
                isDisplayPublic = getArguments().getBoolean("fromNotiifcation");
                messageId = getArguments().getString("messageId");
                Log.d(TAG, "messageIdFrom notification: " + messageId);
                if (isDisplayPublic) {
                    Intent intent = new Intent(getActivity(), CalendarDetailActivity.class);
                    intent.putExtra("messageId", messageId);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    getArguments().remove("fromNotiifcation");
                }
            }

        } else {
            // Offline path: events saved by the last Firebase update are read back and pass the
            // same child filter before the selected day is redrawn.
            offlineEventList = TPContract.PinnedEvents.getPinnedEvents(mChildId, mDbHelper, projectioForpinnedEvents);
            if (offlineEventList != null) {
                list_calenderEventApiModel = new HashMap<>();
                for (EventItemModel events : offlineEventList) {
                    loopEventsForPerticularChild(events);
                }
                if (dateClicked_ref == null) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
                    // Falls back to the current instant when no day has been tapped yet.
                    ListEventsforSelectedDate(calendar.getTimeInMillis());
                } else {
                    ListEventsforSelectedDate(dateClicked_ref.getTime());
                }
            }
        }
    }

    /**
     * Saves the full received list, unfiltered; filtering is repeated when the table is read back
     * offline. It closes the object writePinnedEvents returns and then the database.
     */
    public void writeToDb_pinnedEvents(List<EventItemModel> pinnedEvents) {

        dbWrite = mDbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        TPContract.PinnedEvents.writePinnedEvents(dbWrite, values, pinnedEvents).close();
        dbWrite.close();
    }

    private void initialiseSQL() {
        projectioForpinnedEvents = TPContract.PinnedEvents.projectionForCalendarEvents();
        mDbHelper = new DBHelper(mActivity);
        // Empty string when no child id is stored.
        mChildId = sharedPrefsHelper.get("child_id", "");
    }

    //initialising controls
    private void intialiseControls() {
        // Any exception here is only logged and skips the remaining setup; for example, if the
        // parse of today fails, databaseReference stays null and getMessageFromFirebase then does
        // nothing.
        try {
            btnBack = (ImageButton) mView.findViewById(R.id.btnback);
            btnNext = (ImageButton) mView.findViewById(R.id.btnnext);

            mRecyclerView = (RecyclerView) mView.findViewById(R.id.rvevents);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

            compactCalendarView = (CompactCalendarView) mView.findViewById(R.id.compactcalendar_view);
            compactCalendarView.setCurrentSelectedDayBackgroundColor(getResources().getColor(R.color.colorPrimary));
            compactCalendarView.invalidate();
            mMonthYear = (TextView) mView.findViewById(R.id.tvmonth);
            mMonthYear.setText(dateFormatForMonth.format(compactCalendarView.getFirstDayOfCurrentMonth()));

            mBookingEventsList = new ArrayList<>();
            offlineEventList = new ArrayList<>();

            sharedPrefsHelper = SharedPrefsHelper.getInstance();
            simpleDateFormat = new SimpleDateFormat("dd MM yyyy");
            today = simpleDateFormat.parse(simpleDateFormat.format(new Date()));

            // The school id is upper-cased because it is used as the top-level Firebase path
            // segment.
            mSchoolId = sharedPrefsHelper.get("school_id", "").toUpperCase();
            mSectionId = sharedPrefsHelper.get("section_id", "");
            mStandardId = sharedPrefsHelper.get("std_id", "");

            databaseReference = FirebaseDatabase.getInstance().getReference().child(mSchoolId).child("Calendar-V2");
            Log.d(TAG, "intialiseControls: " + databaseReference);

            mCalendarAdapter = new CalendarAdapter(mActivity, mBookingEventsList);
            mRecyclerView.setAdapter(mCalendarAdapter);
            actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            actionBar.setSubtitle(getString(R.string.calendar));

            compactCalendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {
                @Override
                public void onDayClick(Date dateClicked) {
                    // Remembered so later data refreshes keep showing this day rather than jumping
                    // back to today.
                    dateClicked_ref = dateClicked;
                    ListEventsforSelectedDate(dateClicked.getTime());
                }

                @Override
                public void onMonthScroll(Date firstDayOfNewMonth) {
                    // Changing month empties the day list but keeps dateClicked_ref, so the next
                    // refresh still lists the old selected day.
                    mBookingEventsList.clear();
                    mCalendarAdapter.notifyDataSetChanged();
                    mMonthYear.setText(dateFormatForMonth.format(compactCalendarView.getFirstDayOfCurrentMonth()));

                }
            });

            btnBack.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    compactCalendarView.showPreviousMonth();
                }
            });

            btnNext.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    compactCalendarView.showNextMonth();
                }
            });

        } catch (Exception e) {
            Log.d(TAG, "intialiseControls: " + e.getMessage());
        }

    }

    private void getMessageFromFirebase() {
        if (databaseReference != null && eventsListener == null) {
            // This listener fires on every change under the path, so each call rebuilds the list,
            // the day map and the calendar markers from scratch instead of appending. It is
            // attached once per view and removed in onDestroyView.
            eventsListener = databaseReference.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // All three structures start fresh here, so events deleted on the server
                    // vanish from the view.
                    eventLists = new ArrayList<>();
                    list_calenderEventApiModel = new HashMap<>();
                    compactCalendarView.removeAllEvents();

                    try {
                        for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {

                            EventItemModel item = postSnapshot.getValue(EventItemModel.class);
                            dbWrite = mDbHelper.getWritableDatabase();

                            if (item != null) {
                                // The Firebase key becomes the event's id, since the stored value
                                // itself is not read for one.
                                item.setId(postSnapshot.getKey());
                                eventLists.add(item);
                                loopEventsForPerticularChild(item);
                            } else {
                                Log.d(TAG, "onDataChange: null");
                            }
                        }

                        // write to db
                        writeToDb_pinnedEvents(eventLists);
                        if (dateClicked_ref == null) {
                            ListEventsforSelectedDate(Calendar.getInstance().getTimeInMillis());

                        } else {
                            ListEventsforSelectedDate(dateClicked_ref.getTime());
                        }

                    } catch (Exception e) {
                        Log.d(TAG, "onDataChange: +" + e.getMessage());
                    }

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    Log.d(TAG, "onCancelled: ");
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (eventsListener != null) {
            databaseReference.removeEventListener(eventsListener);
            eventsListener = null;
        }
    }

    /**
     * Decides whether an event belongs to this child. Both ids empty means a public event; a
     * section id is matched against the child's section alone, without comparing the standard;
     * with only a standard id, the child's standard must match. An event with a section but no
     * standard is dropped.
     */
    public void loopEventsForPerticularChild(EventItemModel events) {
        if (events != null) {
            String sectionIdIs = events.getSectionId();
            String standardIdIs = events.getStandardId();

            if (TextUtils.isEmpty(sectionIdIs) && TextUtils.isEmpty(standardIdIs)) {
                // public calenders
                checkWhoseCalenderEvent(events);
            } else if (!TextUtils.isEmpty(standardIdIs)) {
                if (!TextUtils.isEmpty(sectionIdIs)) {
                    if (sectionIdIs.equals(mSectionId)) {
                        //  Student's specific calender events
                        checkWhoseCalenderEvent(events);
                    }
                } else if (standardIdIs.equals(mStandardId)) {
                    //  Class's specific calender events
                    checkWhoseCalenderEvent(events);
                }
            }
        }

    }

    public void checkWhoseCalenderEvent(EventItemModel events) {
        // Converts both server dates to local time strings and then to timestamps, so day spans
        // are counted in local time.
        String startDate_edited = Helper.getDateFromServerToLocalTime(events.getStartDate());
        String endDate_edited = Helper.getDateFromServerToLocalTime(events.getEndDate());

        long startDate_toStamp = Helper.getTimeStampDate(startDate_edited);   // convert into time stamp
        long endDate_toStamp = Helper.getTimeStampDate(endDate_edited);       // convert into time stamp

        long diff_beetwenStartEnd = endDate_toStamp - startDate_toStamp;

        // Whole days between start and end, truncated by integer division. For example, a 36-hour
        // span gives 1, and a span of exactly three days gives 3.
        int days_deff = (int) (diff_beetwenStartEnd / (24 * 60 * 60 * 1000));

        addEventToCalendar(events, startDate_toStamp, startDate_edited);

        // With days_deff 3, the event is added on the start day, on start plus 1 and start plus 2
        // days in the loop, and on the end day, which makes four entries. With 1, it lands on the
        // start and end days. With 0, only the start day gets it. If the end is a day or more
        // before the start, the loop does not run and only start and end are added.
        if (days_deff == 1) {
            addEventToCalendar(events, endDate_toStamp, endDate_edited);
        } else if (days_deff != 0) {
            for (int i = 1; i < days_deff; i++) {
                long newDate = Helper.addDayToDate(startDate_toStamp, i);
                addEventToCalendar(events, newDate, startDate_edited);

            }

            // to end date
            addEventToCalendar(events, endDate_toStamp, endDate_edited);
        }
    }

    /**
     * Adds one day's marker and appends the event to that day's list in the map. The same event
     * reached twice for one day appears twice.
     */
    private void addEventToCalendar(EventItemModel events, long dayTimeStamp, String date_raw) {
        try {
            compactCalendarView.addEvent(new Event(Color.argb(255, 169, 68, 65), dayTimeStamp), true);

            // This key must parse with the "dd MM yyyy" format, because ListEventsforSelectedDate
            // parses the same string back into a Date.
            String dateToComapre = Helper.getDateToComapre(dayTimeStamp);
            Log.d(TAG, "date adding to map: " + dateToComapre);
            calEventList = list_calenderEventApiModel.get(dateToComapre);

            if (calEventList == null) {
                Log.d(TAG, "null calEventList: ");
                calEventList = new ArrayList<>();
            }

            calEventList.add(events);
            compactCalendarView.invalidate();
            list_calenderEventApiModel.put(dateToComapre, calEventList);

        } catch (Exception e) {
            Log.d(TAG, "addEventToCalendar: " + e.getMessage());
            e.printStackTrace();
        }
    }

    private void setToMidnight(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Turns a timestamp into the day key, then copies that day's events into the adapter list.
     * Each event is marked as before today when its day is strictly earlier than today, so today's
     * own events count as not before. If the map has not been built yet, the exception is caught
     * and only logged.
     */
    private void ListEventsforSelectedDate(long eventTimeInMilis) {
        try {
            mBookingEventsList.clear();
            String currentDate_string = Helper.getDateToComapre(eventTimeInMilis);

            List<EventItemModel> list_eventModels = list_calenderEventApiModel.get(currentDate_string);
            Date dateAfterFormat = simpleDateFormat.parse(currentDate_string);

            if (list_eventModels != null) {
                for (int i = 0; i < list_eventModels.size(); i++) {

                    // Selecting yesterday sets the flag to true for every event listed; selecting
                    // today leaves it false, because before() is strict.
                    if (dateAfterFormat.before(today)) {
                        list_eventModels.get(i).setBeofreToday(true);
                        mBookingEventsList.add(list_eventModels.get(i));
                        Log.d(TAG, "before today: ");
                    } else {
                        list_eventModels.get(i).setBeofreToday(false);
                        mBookingEventsList.add(list_eventModels.get(i));
                    }
                }
            }
            // Runs even when the day has no events, so the cleared list is shown as empty.
            mCalendarAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            Log.d(TAG, "ListEventsforSelectedDate: " + e.getMessage());
            e.printStackTrace();
        }
    }

}
