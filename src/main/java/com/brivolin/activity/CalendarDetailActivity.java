/*
 * Shows one calendar event and lets the user copy it into a device calendar as a reminder.
 * onCreate takes an event id, or a whole event, from the intent and wires the views through
 * initializeUIControls. It then either fetches the event from the server or, when offline, renders
 * the passed-in event through updateDetails. updateDetails stores the local start text in date,
 * which addNewEvent later parses to build an entry in the calendar chosen in the spinner. A
 * per-event flag kept in internal storage records that a reminder was added, so a later tap asks
 * before adding another.
 */
package com.brivolin.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.brivolin.R;
import com.brivolin.TalkativeParentApp;
import com.brivolin.apiservice.CalendarService;
import com.brivolin.data.local.DBHelper;
import com.brivolin.model.EventItemModel;
import com.brivolin.util.AppConstants;
import com.brivolin.util.Helper;
import com.brivolin.util.SharedPrefsHelper;

import java.io.IOException;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CalendarDetailActivity extends AppCompatActivity {
    /**
     * Attachment URL prefix read from shared preferences in initializeUIControls; it is static, so
     * every instance shares it.
     */
    private static String DOWNLOAD_FILE;
    private static final String TAG = "CalendarDetail";

    /**
     * Local end text written by updateDetails and shown in the date range; it is static, and
     * addNewEvent declares its own local endDate instead of reading this one.
     */
    private static String endDate;

    private ImageView attchmentView;

    private TextView tvDate;

    private TextView tvDescription;

    private TextView tvMsgTitle;

    private TextView tvAttachmentLabel;

    private TextView venueTxt , venueValue_txt;

    private Intent intent;

    private ActionBar actionBar;

    private SQLiteDatabase dbWrite;

    private SQLiteDatabase dbRead;

    private DBHelper mDbHelper;

    private String[] projectionForCalendarEvents;

    private SharedPrefsHelper sharedPrefsHelper;

    private EventItemModel singleEventDetailModel, singleEventDetailModel_fromServer;

    private String downloadUrl, eventId, mChildId, mSchoolId, token;

    private boolean isPinned;

    private ProgressBar progressBar;

    private Spinner calendarIdSpinner;

    /**
     * Maps calendar display names to their ids as strings; addNewEvent parses the id of the
     * spinner's selected name. It stays null until calendar permission is held and the calendars
     * are listed.
     */
    private Hashtable<String, String> calendarIdTable;

    private Button bttnAddReminder;

    /**
     * Mirrors the per-event flag stored under "calendarReminderAlreadyAdded-" plus the event id.
     */
    private boolean calendarReminderAlreadyAdded = false;

    /**
     * Local start text from updateDetails, in the "dd MMM yyyy h:mm a" form that addNewEvent
     * parses; while it is null, addNewEvent returns false.
     */
    private String date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calender_event_details);

        intent = getIntent();
        // A "messageId" extra wins over "eventModel"; in that case only the id is known, and the
        // model has to come from the server.
        if (intent.hasExtra("messageId")) {
            eventId = intent.getStringExtra("messageId");
        } else if (intent.hasExtra("eventModel")) {
            Log.d(TAG, "singleEventDetailModel has extra: ");
            singleEventDetailModel = intent.getParcelableExtra("eventModel");
            if (singleEventDetailModel != null) {
                eventId = singleEventDetailModel.getId();
                isPinned = singleEventDetailModel.isIspinned();
            }
        }

        Log.d(TAG, "eventId: " + eventId);

        // Must run before the fetch, since the fetch reads token and shows progressBar, both set
        // up here.
        initializeUIControls();
        if (Helper.checkNetworkConnection(this)) {
            fetchCalenderDetailsFRomServer();
        } else {
            // Offline, only a model passed in the intent can be shown; with just a message id,
            // updateDetails reaches its catch and the views keep their layout text.
            updateDetails();
        }

        try {
            // Restores whether a reminder was already made for this event, so the button below
            // knows whether to ask first.
            calendarReminderAlreadyAdded = (Boolean) InternalStorage.readObject(this, "calendarReminderAlreadyAdded-" + eventId);
            System.out.println("calendarReminderAlreadyAdded:" + calendarReminderAlreadyAdded);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        bttnAddReminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without permission nothing is added; the permission is requested, and the user
                // has to tap again.
                if (Helper.haveCalendarReadWritePermissions(CalendarDetailActivity.this)) {

                    if (!calendarReminderAlreadyAdded) {

                        // The flag is written only after a calendar entry is made, and the
                        // activity then closes. Choosing "No Thanks" closes it too, without
                        // writing the flag.
                        if (!addNewEvent()) return;

                        try {
                            InternalStorage.writeObject(CalendarDetailActivity.this, "calendarReminderAlreadyAdded-" + eventId, true);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        CalendarDetailActivity.this.finish();

                    } else {

                        AlertDialog.Builder builder = new AlertDialog.Builder(CalendarDetailActivity.this);
                        builder.setMessage("This event reminder has already been added, do you want to add it again");
                        // Follows the same path as the first add: the flag is written only after a
                        // successful entry, and then the screen closes.
                        builder.setPositiveButton("Add it Again", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (!addNewEvent()) return;

                                try {
                                    InternalStorage.writeObject(CalendarDetailActivity.this, "calendarReminderAlreadyAdded-" + eventId, true);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                                CalendarDetailActivity.this.finish();
                            }
                        });
                        builder.setNegativeButton("No Thanks", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                CalendarDetailActivity.this.finish();
                            }
                        });
                        AlertDialog dialog = builder.create();
                        dialog.show();

                    }

                }
                else {
                    Helper.requestCalendarReadWritePermission(CalendarDetailActivity.this);
                }
            }
        });
    }


    private void fetchCalenderDetailsFRomServer() {
        progressBar.setVisibility(View.VISIBLE);
        CalendarService calendarService = TalkativeParentApp.getRetrofit().create(CalendarService.class);
        // Requests the event by id, using the stored session token, which is empty when none was
        // saved.
        Call<List<EventItemModel>> eventDetailModelCall = calendarService.getEventDetail(token, eventId);
        Log.d(TAG, "getMessageThroughApi: url "+eventDetailModelCall.request().url());
        eventDetailModelCall.enqueue(new Callback<List<EventItemModel>>() {
            @Override
            public void onResponse(Call<List<EventItemModel>> call, Response<List<EventItemModel>> response) {
                progressBar.setVisibility(View.GONE);

                if (response.isSuccessful()) {
                    Log.d(TAG, "onResponse: " + response.isSuccessful());

                    List<EventItemModel> eventItemModelList = response.body();

                    // Only the first element is used; an empty or null body leaves any model from
                    // the intent in place, and that model is then shown below.
                    if (eventItemModelList != null && !eventItemModelList.isEmpty()) {
                        singleEventDetailModel = eventItemModelList.get(0);
                    }

                    if (singleEventDetailModel != null) {
                        Log.d(TAG, "onResponse: " + singleEventDetailModel.toString());
                        updateDetails();
                    }
                    else {
                        Log.d(TAG, "singleEventDetailModel is null: ");
                    }

                } else {
                    Log.d(TAG, "onResponse: " + response.body());
                }
            }

            @Override
            public void onFailure(Call<List<EventItemModel>> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                // On a network failure only this message appears; a model from the intent is not
                // rendered on this path.
                Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), getText(R.string.alert_server_side_wrong), Snackbar.LENGTH_SHORT);
                snackbar.show();
            }
        });
    }

    /**
     * Parses with the default locale and a ParsePosition, so text that does not match returns null
     * instead of throwing; null input also gives null.
     */
    private Date stringToDate(String aDate,String aFormat) {

        if(aDate==null) return null;
        ParsePosition pos = new ParsePosition(0);
        SimpleDateFormat simpledateformat = new SimpleDateFormat(aFormat);
        java.util.Date stringDate = simpledateformat.parse(aDate, pos);
        return stringDate;

    }


    /**
     * Returns whether an entry was made. Without the event's date, nothing is added.
     */
    private boolean addNewEvent() {

        if (date == null) return false;
        if(calendarIdTable != null && calendarIdSpinner != null)
        {
            // The instant depends on reading this text in the Asia/Kolkata zone; any other zone
            // would shift the entry by the offset between them.
            SimpleDateFormat dateFormatEventLocalStartDateTime = new SimpleDateFormat("dd MMM yyyy h:mm a", Locale.getDefault());
            dateFormatEventLocalStartDateTime.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
            // These locals hide the static endDate, and both are parsed from the same start text,
            // so the calendar entry starts and ends at the same instant.
            Date startDate = null, endDate = null;

            try {
                startDate = dateFormatEventLocalStartDateTime.parse(date);
                endDate = dateFormatEventLocalStartDateTime.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            Calendar time = Calendar.getInstance();
            time.setTime(startDate);
            long startTimeInMillis = time.getTimeInMillis();

            Calendar time2 = Calendar.getInstance();
            time2.setTime(endDate);
            long endTimeInMillis = time2.getTimeInMillis();

            // An empty spinner, where no calendar name passed the filter, gives no selection, and
            // false is returned without any message.
            if(calendarIdSpinner.getSelectedItem() != null)
            {
                String calendarName = calendarIdSpinner.getSelectedItem().toString();
                int calendarSelectedId = Integer.parseInt(calendarIdTable.get(calendarName));

                // Title and description come from the shown model; the remaining numeric arguments
                // are passed to Helper as fixed values.
                Helper.MakeCalendarEntry2(getContentResolver(), singleEventDetailModel.getEventTitle(), singleEventDetailModel.getEventDescription(), startTimeInMillis, endTimeInMillis, 0, 1, calendarSelectedId, 3);
                Toast.makeText(getApplicationContext(), "Your Reminder Has Been Added, You'll Be Notified 24hrs before the Event", Toast.LENGTH_LONG).show();
                return true;
            }
        }
        else
        {
            // The table is null when permission was not held during initializeUIControls; the
            // calendars are listed now and the spinner is refreshed, so a second tap can succeed.
            Toast.makeText(this, "No calendars found. Please ensure at least one google account or one calender has been added.", Toast.LENGTH_LONG).show();
            calendarIdTable = Helper.listCalendarId(this);
            updateCalendarIdSpinner();
        }
        return false;
    }

    /**
     * Returns whole days between today and the given yyyy-MM-dd date in either direction, minus
     * one, plus nine hours, in ms. For example, 3 days apart becomes 2, giving 2×86,400,000 +
     * 32,400,000 = 205,200,000. The same day gives −86,400,000 + 32,400,000 = −54,000,000, and any
     * exception returns 0.
     */
    private long getTimeDifference(String msgDateString, String messageId) {

        try {

            Date d = new Date();
            CharSequence s = new SimpleDateFormat("yyyy-MM-dd").format(d);
            // Both strings are changed to slashes so that one yyyy/MM/dd format parses them;
            // msgDateString must begin with a date in that shape.
            s = s.toString().replaceAll("-", "/");
            msgDateString = msgDateString.replaceAll("-", "/");

            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
            Date d1 = format.parse(s.toString());
            Date d2 = format.parse(msgDateString);

            //in milliseconds
            long diff = Math.abs(d1.getTime() - d2.getTime());

            // Integer division drops any partial day from the gap.
            long diffDays = diff / (24 * 60 * 60 * 1000);

            diffDays--;

            // one day less than the gap in days, plus nine hours
            diff = (24 * 60 * 60 * 1000 * diffDays) + (9 * 60 * 60 * 1000);

            return diff;

        } catch (Exception e) {
            Log.e("DIDN'T WORK", "exception " + e);
        }
        return 0;
    }


    private void initializeUIControls() {

        try {
            actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setTitle("");
            }

            sharedPrefsHelper = SharedPrefsHelper.getInstance();
            // Must be read before updateDetails runs, because updateDetails puts it in front of
            // attachment names.
            DOWNLOAD_FILE = sharedPrefsHelper.get(AppConstants.DOWNLOAD_URL);

            tvMsgTitle = (TextView) findViewById(R.id.tvcalender_message_title);

            tvDate = (TextView) findViewById(R.id.tvcalender_message_subtitle);

            tvDescription = (TextView) findViewById(R.id.tvcalender_message);

            tvAttachmentLabel = (TextView) findViewById(R.id.tvAttachmentLabel);

            attchmentView = (ImageView) findViewById(R.id.imageAttachemnt);

            calendarIdSpinner = (Spinner) findViewById(R.id.calendarid_spinner);

            bttnAddReminder = (Button) findViewById(R.id.bttnAddReminder);

            progressBar = (ProgressBar) findViewById(R.id.loadMoreItems);

            venueTxt = (TextView) findViewById(R.id.venue);

            venueValue_txt = (TextView)findViewById(R.id.venueValue);

            // Defaults to an empty string, so the fetch still goes out when no token was saved.
            token = sharedPrefsHelper.get("session_token", "");

            Log.d(TAG, "initializeUIControls: " + (token == null || token.isEmpty() ? "no token" : "token present"));

            // Calendars are listed only when permission is already granted; otherwise addNewEvent
            // loads them on a later tap.
            if (Helper.haveCalendarReadWritePermissions(this)) {
                calendarIdTable = Helper.listCalendarId(this);
                updateCalendarIdSpinner();
            }

            tvAttachmentLabel.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            Log.d(TAG, "initializeUIControls: " + e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * Fills the spinner from the calendarIdTable keys, keeping only names that contain "@" or
     * "phone", ignoring case. The order follows the Hashtable's enumeration, which is not sorted,
     * and a null table leaves the spinner unchanged.
     */
    private void updateCalendarIdSpinner() {
        if (calendarIdTable == null) {
            return;
        }

        List<String> spinnerArray = new ArrayList<String>();
        Enumeration e = calendarIdTable.keys();

        while (e.hasMoreElements()) {
            String calendarName = (String) e.nextElement();
            String lowerCaseName = calendarName.toLowerCase();

            if (lowerCaseName.contains("@") || lowerCaseName.contains("phone")) {
                spinnerArray.add(calendarName);
            }
        }

        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
                this,
                android.R.layout.simple_spinner_item,
                spinnerArray
        );

        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        calendarIdSpinner.setAdapter(spinnerArrayAdapter);
    }

    private void updateDetails() {

        try {

            // date keeps the converted start for addNewEvent; the range is shown only when both
            // ends convert.
            date = Helper.getDateFromServerToLocalTime(singleEventDetailModel.getStartDate());
            endDate = Helper.getDateFromServerToLocalTime(singleEventDetailModel.getEndDate());

            if (date != null && endDate != null) {
                tvDate.setText(date + " to " + endDate);
            }

            if (singleEventDetailModel.getVenue() != null && !singleEventDetailModel.getVenue().isEmpty()) {
                venueValue_txt.setText(singleEventDetailModel.getVenue());
            }else{
                // With no venue the value text keeps its layout default, and the venue label is
                // made visible.
                venueTxt.setVisibility(View.VISIBLE);
            }

            if (singleEventDetailModel.getEventDescription() != null) {
                tvDescription.setText(singleEventDetailModel.getEventDescription());
            }

            if (singleEventDetailModel.getEventTitle() != null) {
                tvMsgTitle.setText(singleEventDetailModel.getEventTitle());
            }

            if (singleEventDetailModel.getAttachment() != null) {
                // The attachment name is appended to the preference prefix; the label and the
                // image appear only when an attachment exists.
                downloadUrl = DOWNLOAD_FILE + singleEventDetailModel.getAttachment();
                Log.d(TAG, "downloadUrl: " + downloadUrl);

                tvAttachmentLabel.setVisibility(View.VISIBLE);

                Glide.with(this).load(downloadUrl).into(attchmentView);
            }

        }
        catch (Exception e)
        {
            // Any exception, including one from a null model, stops rendering at that step; views
            // set earlier keep their new text.
            Log.d(TAG, "updateDetails: " + e.getMessage());
        }
    }

    @Override
    public void onBackPressed() {
        // After the superclass handling, finish is called as well.
        super.onBackPressed();
        finish();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home: {
                onBackPressed();
                break;
            }
            default:
                // Other items return false, so other handlers can process them.
                return false;
        }
        return true;
    }

}
