/*
 * Dates move between the server's UTC layout, device-zone display layouts and epoch milliseconds
 * through shared static SimpleDateFormat fields; getDateFromServerToLocalTime and
 * getCurrentDateInUtc set serverDate's zone to UTC, so that zone is state seen by every user of
 * the field. Calendar work runs in order: check or request read and write permission, list
 * calendars to get an id, then insert an event and, when asked, a reminder tied to the new event's
 * id. Picked images are found through the media store's file path column and decoded at reduced
 * size.
 */
package com.brivolin.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.CalendarContract;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Static helpers for date text, the calendar provider, images, files and connectivity. Every
 * member declared here is static, so no instance is needed.
 */
public class Helper extends Fragment {
    private static Gson gson;
    /**
     * Numeric day, month and year only, so any two instants on the same local day format to equal
     * text, which getDateToComapre relies on.
     */
    public static SimpleDateFormat sdf_local = new SimpleDateFormat("dd MM yyyy", Locale.getDefault());
    private static final String TAG = "Helper";
    /**
     * A three-letter year pattern still prints the full year; getTimeStampDate reads this layout
     * and getGMTtoLocalForNB writes it.
     */
    public static SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("dd MMM yyy h:mm a", Locale.getDefault());
    public static SimpleDateFormat localSimpleDateFormat_without_time = new SimpleDateFormat("MMM d yyy", Locale.getDefault());
    /**
     * Server layout with milliseconds and no zone marker, so the zone used to read or write it
     * comes from the formatter's own time zone, which methods here set to UTC.
     */
    public static SimpleDateFormat serverDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault());
    /**
     * Display layout written by getDateFromServerToLocalTime and read by getTimeinMillis and
     * getGMTtoLocalForNB, so those three agree on one text form.
     */
    private static SimpleDateFormat sdf = new SimpleDateFormat("d MMM yyy h:mm a", Locale.getDefault());

    // Request code used when asking for calendar access
    public static final int CALENDARHELPER_PERMISSION_REQUEST_CODE = 99;


    /**
     * Reads server text as UTC and rewrites it in sdf's layout in the device zone: a time of
     * 14:30:00.000 UTC becomes 8:00 PM on a device at UTC+5:30. Any failure is logged and null is
     * returned.
     */
    public static String getDateFromServerToLocalTime(String serverDateText) {
        String date_string = null;
        try {
            // Set on every call because serverDate is shared and the text carries no zone; without
            // this the parse would use whatever zone the formatter currently has.
            serverDate.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date netDate = (serverDate.parse(serverDateText));
            date_string = sdf.format(netDate);

        } catch (Exception ex) {
            Log.d(TAG, "Parse Exception : " + ex.getMessage());
        }
        return date_string;
    }

    /**
     * Both formats use the device zone, so only the layout changes; the instant stays the same.
     * Returns null if the text does not parse.
     */
    public static String getGMTtoLocalForNB(String timeStampStr) {

        Date netDate = null;
        try {
            netDate = (sdf.parse(timeStampStr));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A single-digit day in the input gains a leading zero in the output, since the written
        // layout uses dd.
        return netDate == null ? null : localSimpleDateFormat.format(netDate);

    }

    /**
     * The current time in UTC, in the server's layout, as getDateFromServerToLocalTime reads it.
     */
    public static String getCurrentDateInUtc() {
        try {
            // Set again here so the output is UTC no matter which of the two serverDate users ran
            // first.
            serverDate.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date netDate = new Date();
            return serverDate.format(netDate);
        } catch (Exception ex) {
            Log.d(TAG, "getCurrentDateInUtc: " + ex.getMessage());
            return null;
        }
    }

    /**
     * Parses localSimpleDateFormat's layout in the device zone into epoch milliseconds; 0 is
     * returned when parsing throws.
     */
    public static long getTimeStampDate(String timeStamp) {
        long millis = 0;
        try {
            millis = localSimpleDateFormat.parse(timeStamp).getTime();
        } catch (Exception ex) {
            Log.d(TAG, "getTimeStampDate: " + ex.getMessage());
        }
        return millis;
    }

    /**
     * Like getTimeStampDate but for sdf's layout, the text getDateFromServerToLocalTime writes, so
     * a server time round-trips through both to the minute, with seconds and milliseconds lost.
     */
    public static long getTimeinMillis(String timeStamp) {
        long millis = 0;
        try {
            millis = sdf.parse(timeStamp).getTime();
        } catch (Exception ex) {
            Log.d(TAG, "getTimeStampDate: " + ex.getMessage());
        }
        return millis;
    }

    /**
     * To request access to calendar
     *
     * @param activity
     */
    public static void requestCalendarReadWritePermission(Activity activity) {
        // Only permissions not yet granted are collected, so a call made after both are granted
        // requests nothing.
        List<String> permitionList = new ArrayList<>();
        int permissioncheck = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_CALENDAR);
        if (permissioncheck != PackageManager.PERMISSION_GRANTED) {
            permitionList.add(Manifest.permission.WRITE_CALENDAR);
        }

        permissioncheck = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.READ_CALENDAR);
        if (permissioncheck != PackageManager.PERMISSION_GRANTED) {
            permitionList.add(Manifest.permission.READ_CALENDAR);
        }

        if (permitionList.size() > 0) {
            String[] permissions = new String[permitionList.size()];
            for (int i = 0; i < permitionList.size(); i++) {
                permissions[i] = permitionList.get(i);
            }
            // The answer comes later, in the activity's permission result callback with this
            // request code; the method does not wait for it.
            ActivityCompat.requestPermissions(activity, permissions, CALENDARHELPER_PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * Only the value 1 turns on the all-day or alarm columns; any other int leaves them unset. The
     * event row is inserted first because the reminder row needs the event id read from the
     * returned URI.
     */
    public static void MakeCalendarEntry2(ContentResolver cr, String title, String description, long startMillis, long endMillis, int isAllDay, int isReminder, int calId, int reminderMinutes) {

        ContentValues cv = new ContentValues();
        cv.put(CalendarContract.Events.DTSTART, startMillis);
        cv.put(CalendarContract.Events.DTEND, endMillis);
        cv.put(CalendarContract.Events.TITLE, title);
        cv.put(CalendarContract.Events.DESCRIPTION, description);
        cv.put(CalendarContract.Events.CALENDAR_ID, calId);
        if (isAllDay == 1) {
            cv.put(CalendarContract.Events.ALL_DAY, true);
        }
        if (isReminder == 1) {
            cv.put(CalendarContract.Events.HAS_ALARM, true);
        }
        // The calendar provider requires an event time zone; the device's default zone is used.
        cv.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, cv);
        // The new event's id is the last URI segment, for example 42 from a URI ending in /42; the
        // reminder below attaches to the event through this id.
        long eventId = Long.parseLong(uri.getLastPathSegment());
        if (isReminder == 1) {
            ContentValues reminderValues = new ContentValues();
            reminderValues.put(CalendarContract.Reminders.EVENT_ID, eventId);
            reminderValues.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            // The count is in minutes before the event start, so 30 fires the alert half an hour
            // early.
            reminderValues.put(CalendarContract.Reminders.MINUTES, reminderMinutes);
            cr.insert(CalendarContract.Reminders.CONTENT_URI, reminderValues);
        }
    }

    /**
     * Follows the same steps as MakeCalendarEntry2 but with boolean flags, adds a location and a
     * status column, and takes the resolver from the activity it is given.
     */
    public static void MakeNewCalendarEntry(Activity ctx, String message, String desc, String eventLocation, long startMillis, long endMillis, boolean isAllDay, boolean isReminder, int calId, int reminderMinutes) {

        ContentResolver cr = ctx.getContentResolver();
        ContentValues cv = new ContentValues();
        cv.put(CalendarContract.Events.DTSTART, startMillis);
        cv.put(CalendarContract.Events.DTEND, endMillis);
        cv.put(CalendarContract.Events.TITLE, message);
        cv.put(CalendarContract.Events.DESCRIPTION, desc);
        cv.put(CalendarContract.Events.CALENDAR_ID, calId);
        cv.put(CalendarContract.Events.EVENT_LOCATION, eventLocation);
        cv.put(CalendarContract.Events.STATUS, 1);
        Log.d(TAG, "" + startMillis + endMillis + message + desc + calId + eventLocation + "1");
        if (isAllDay) {
            cv.put(CalendarContract.Events.ALL_DAY, true);
        }
        if (isReminder) {
            cv.put(CalendarContract.Events.HAS_ALARM, true);
        }
        cv.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        Log.i(TAG, "Timezone retrieved=>" + TimeZone.getDefault().getID());
        Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, cv);
        Log.i(TAG, "Uri returned=>" + uri.toString());
        long eventId = Long.parseLong(uri.getLastPathSegment());


        if (isReminder) {
            ContentValues reminderValues = new ContentValues();
            reminderValues.put(CalendarContract.Reminders.EVENT_ID, eventId);
            reminderValues.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            // Specifies how many minutes before the event should the reminder occur
            reminderValues.put(CalendarContract.Reminders.MINUTES, reminderMinutes);
            cr.insert(CalendarContract.Reminders.CONTENT_URI, reminderValues);
        }
    }

    /**
     * Active Calendar info
     */
    @SuppressLint("MissingPermission")
    public static Hashtable listCalendarId(Context con) {
        Hashtable hashCalName_ID = null;
        if (haveCalendarReadWritePermissions((Activity) con)) {
            String[] l_projection = new String[]{"_id", "calendar_displayName"};
            Uri l_calendars;
            l_calendars = Uri.parse("content://com.android.calendar/calendars");
            ContentResolver l_contentResolver = con.getContentResolver();

            Cursor l_cursor = l_contentResolver.query(l_calendars, l_projection,
                    null, null, null);
            if (l_cursor.moveToFirst()) {
                String calName = null;
                String calID = null;
                int l_nameCol = l_cursor.getColumnIndex(l_projection[1]);
                int l_idCol = l_cursor.getColumnIndex(l_projection[0]);
                hashCalName_ID = new Hashtable();
                do {
                    calName = l_cursor.getString(l_nameCol);
                    calID = l_cursor.getString(l_idCol);
                    Log.v(TAG, "CalendarName:" + calName + " ,id:" + calID);
                    hashCalName_ID.put(calName, calID);
                } while (l_cursor.moveToNext());
                l_cursor.close();
            }
        }
        return hashCalName_ID;
    }

    /**
     * PNG is lossless, so the quality of 100 has no effect; Base64.DEFAULT breaks the text into
     * lines, which the DEFAULT decode in StringToBitMap accepts.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream .toByteArray();
        String imageFile = Base64.encodeToString(byteArray, Base64.DEFAULT);
        return imageFile;
    }

    /**
     * Returns the text after the last dot, without the dot: clip.mp4 gives mp4. A name with no dot
     * comes back whole, since lastIndexOf gives -1 and the substring then starts at 0.
     */
    public static String getFileExt(String videoPath) {
        return videoPath.substring(videoPath.lastIndexOf(".") + 1, videoPath.length());
    }

    /**
     * Builds its own formatter on each call, so it leaves the shared fields alone; it formats in
     * the device zone and returns empty text if formatting throws.
     */
    public static String getDateFromTimeStamp(long timeStamp) {
        String dateAndTime = "";
        SimpleDateFormat dateFormat = new SimpleDateFormat("d MMM yyyy hh:mm aaa",
                Locale.getDefault());
        Calendar myCal = Calendar.getInstance();

        try {
            Date netDate = (new Date(timeStamp));
            dateAndTime = dateFormat.format(netDate);
        } catch (Exception ex) {
            dateAndTime = "";
            System.err.println("There's an error in the Date!");
        }
        return dateAndTime;
    }

    /**
     * Equal results for two timestamps mean they fall on the same day in the device zone.
     */
    public static String getDateToComapre(long timeStamp) throws ParseException {
        String dateAndTime = "";

        Date netDate = (new Date(timeStamp));
        dateAndTime = sdf_local.format(netDate);

        return dateAndTime;
    }

    /**
     * The calendar is set to UTC, so fields such as HOUR_OF_DAY read from it are UTC values, not
     * device-local ones.
     */
    public static Calendar getCalendarDate(long timeStamp) throws ParseException {

        TimeZone tz = TimeZone.getTimeZone("UTC");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(tz);
        calendar.setTimeInMillis(timeStamp);
        return calendar;
    }


    /**
     * Truncates to the start of the UTC day: 90,000,000 ms, which is one day and one hour after
     * the epoch, gives 86,400,000.
     */
    public static long getGmtTimeInMillis(long timeStamp) {
        TimeZone tz = TimeZone.getTimeZone("UTC");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(tz);
        calendar.setTimeInMillis(timeStamp);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Adds whole days in UTC, which has no daylight saving, so each day moves the time by exactly
     * 86,400,000 ms; a negative count moves back. For example, 0 plus 2 days gives 172,800,000.
     */
    public static long addDayToDate(long timeStamp, int dayToAdd) {
        TimeZone tz = TimeZone.getTimeZone("UTC");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(tz);
        calendar.setTimeInMillis(timeStamp);
        calendar.add(Calendar.DATE, dayToAdd);
        return calendar.getTimeInMillis();
    }

    /**
     * Creates a new empty file in the app's own external Pictures directory, named by the current
     * time, an underscore, a unique part added by createTempFile, and .png, so two calls within
     * one second still get distinct files.
     */
    public static File createImageFile(Activity activity) throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = timeStamp + "_";
        File storageDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".png",         /* suffix */
                storageDir      /* directory */
        );
        return image;
    }

    /**
     * Reverses bitmapToBase64; a decoding exception gives null, and bytes that do not form an
     * image also give null from BitmapFactory.
     */
    public static Bitmap StringToBitMap(String encodedString) {
        try {
            byte[] encodeByte = Base64.decode(encodedString, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
            return bitmap;
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }

    /**
     * Looks up the media store file path column for the URI and returns null when there is no
     * cursor, no row, or an exception; the cursor is closed whether or not a row was found.
     */
    public static String getPath(Activity activity, Uri uri) {
        try {
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, null);
            if (cursor == null) return null;
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            String s = null;
            if (cursor.moveToFirst()) {
                s = cursor.getString(column_index);
            } else {
                Log.d(TAG, "Cursor is not moving");
            }
            cursor.close();
            return s;
        } catch (Exception ex) {
            Log.d(TAG, "getPath: " + ex.getMessage());
            return null;
        }
    }


    /**
     * Only Wi-Fi and mobile data are checked, so any other connected network type gives false, and
     * any exception during the check is logged and also gives false.
     */
    public static boolean checkNetworkConnection(Context activity) {
        try {
            ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo net = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            if (wifi.getState() == NetworkInfo.State.CONNECTED || net.getState() == NetworkInfo.State.CONNECTED) {
                //we are connected to a network
                return true;
            }
        } catch (Exception ex) {
            Log.e(TAG, "checkNetworkConnection: ", ex);
        }
        return false;
    }

    /**
     * Expects the extension with its leading dot and compares it case-insensitively with png, jpg,
     * jpeg, gif and bmp; an extension without the dot, such as png, gives false.
     */
    public static boolean isImage(String ext) {
        return (ext.equalsIgnoreCase(".png") || ext.equalsIgnoreCase(".jpg") || ext.equalsIgnoreCase(".JPG")
                || ext.equalsIgnoreCase(".jpeg") || ext.equalsIgnoreCase(".JPEG") || ext.equalsIgnoreCase(".PNG") || ext.equalsIgnoreCase(".GIF")
                || ext.equalsIgnoreCase(".gif") || ext.equalsIgnoreCase(".bmp") || ext.equalsIgnoreCase(".BMP"));
    }

    /**
     * Resolves the URI to a file path through the media store, reads only the image size, then
     * decodes again with a power-of-two sample size.
     */
    public static Bitmap onSelectFromGalleryResultByUri(Context activityContext, Uri uri) {
        Bitmap bm = null;
        String[] filePath = {MediaStore.Images.Media.DATA};
        Cursor cursor = activityContext.getContentResolver().
                query(uri, filePath, null,
                        null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String imagePath = cursor.getString(column_index);

        BitmapFactory.Options o = new BitmapFactory.Options();
        // With inJustDecodeBounds set, outWidth and outHeight are filled without loading pixels,
        // so the scale is chosen before memory is spent on the image.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, o);
        final int REQUIRED_SIZE = 200;
        int width_tmp = o.outWidth, height_tmp = o.outHeight;
        int scale = 1;
        // Doubles scale while both halved sides stay at least 200: a 1600x1200 image stops at
        // scale 4 and decodes to about 400x300, while an image under 400 on either side keeps
        // scale 1.
        while (true) {
            if (width_tmp / scale / 2 < REQUIRED_SIZE
                    || height_tmp / scale / 2 < REQUIRED_SIZE) {
                break;
            }
            scale *= 2;
        }
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inSampleSize = scale;
        o2.inJustDecodeBounds = false;
        bm = BitmapFactory.decodeFile(imagePath, o2);

        return bm;
    }

    /**
     * Runs the same size pass and sampling loop as onSelectFromGalleryResultByUri, taking the URI
     * from the intent's data.
     */
    public static Bitmap onSelectFromGalleryResult(Context activityContext, Intent data, String isFromProfile, String isImage) {
        Bitmap bm = null;
        Uri selectedImageURI;
        selectedImageURI = data.getData();
        String[] file = {MediaStore.Images.Media.DATA};
        Cursor cursor = activityContext.getContentResolver().
                query(selectedImageURI, file, null,
                        null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String imagePath = cursor.getString(column_index);
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, o);
        final int REQUIRED_SIZE = 200;
        int width_tmp = o.outWidth, height_tmp = o.outHeight;
        int scale = 1;
        while (true) {
            if (width_tmp / scale / 2 < REQUIRED_SIZE
                    || height_tmp / scale / 2 < REQUIRED_SIZE) {
                break;
            }
            scale *= 2;
        }
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inSampleSize = scale;
        o2.inJustDecodeBounds = false;
        bm = BitmapFactory.decodeFile(imagePath, o2);

        return bm;
    }


    /**
     * Returns the Bitmap carried in the intent extras under the key data, the same object that was
     * read.
     */
    public static Bitmap onCaptureImageResult(Context context, Intent data, String isFromProfile, String isImage) {
        Bitmap bm = (Bitmap) data.getExtras().get("data");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        return bm;
    }

    /**
     * Bundle form of onCaptureImageResult, reading the same data key from the bundle it is given.
     */
    public static Bitmap onCaptureImageResult_byBundel(Context context, Bundle data) {
        Bitmap bm = (Bitmap) data.get("data");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        return bm;
    }

    /**
     * When nothing exists at the path, an empty file is created there, and that File is returned.
     */
    public static File createFile(Context context, Intent data, String fileName, String isImage) {
        File dir = context.getFilesDir();
        File file = new File(dir, fileName);
        if (!file.exists()) {
            try {
                // A failed creation is only printed and the File is still returned, so callers
                // cannot assume the file exists.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }


    /**
     * PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when both are
     * granted; one denial gives -1 and two give -2.
     */
    public static boolean haveCalendarReadWritePermissions(Activity activity) {
        int permissionCheck = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.READ_CALENDAR);
        permissionCheck += ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_CALENDAR);
        return (permissionCheck == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Opens the named file in the app's private storage and deserializes exactly one object, which
     * the caller must cast; a missing file surfaces as an IOException.
     */
    public static Object readObject (Context context,String hashTableName) throws IOException,
            ClassNotFoundException {

        FileInputStream fis = context.openFileInput(hashTableName);
        ObjectInputStream is = new ObjectInputStream(fis);
        Object simpleClass = is.readObject();
        return simpleClass;

    }

}
