/*
 * Stand-in for the device's calendar (the system CalendarProvider behind the authority
 * com.android.calendar), which Robolectric does not have: a plain ContentProvider over an in-memory
 * SQLite database with the calendars, events and reminders tables, holding one calendar of the
 * phone's Google account. It is a host part, not app code, so it lives in stubs/server and compiles
 * with the tests; runs and tests register it the way Robolectric registers providers:
 * Robolectric.setupContentProvider(CalendarProvider.class, "com.android.calendar").
 * Like the real provider, an event needs an existing calendar_id, a dtstart and an eventTimezone,
 * and a reminder needs an existing event_id.
 */
package com.brivolin.standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class CalendarProvider extends ContentProvider {

    public static final String AUTHORITY = "com.android.calendar";
    /** The display name of the one calendar there is at start. */
    public static final String ACCOUNT = "nimali.perera@example.com";

    private static final String[] TABLES = {"calendars", "events", "reminders"};
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        for (int i = 0; i < TABLES.length; i++) {
            MATCHER.addURI(AUTHORITY, TABLES[i], 2 * i);
            MATCHER.addURI(AUTHORITY, TABLES[i] + "/#", 2 * i + 1);
        }
    }

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_name TEXT,"
                + " account_type TEXT, name TEXT, calendar_displayName TEXT, calendar_color INTEGER,"
                + " calendar_access_level INTEGER, ownerAccount TEXT, visible INTEGER DEFAULT 1,"
                + " sync_events INTEGER DEFAULT 1, calendar_timezone TEXT)");
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, calendar_id INTEGER,"
                + " title TEXT, description TEXT, eventLocation TEXT, dtstart INTEGER, dtend INTEGER,"
                + " duration TEXT, allDay INTEGER DEFAULT 0, hasAlarm INTEGER DEFAULT 0,"
                + " eventTimezone TEXT, eventStatus INTEGER, rrule TEXT, deleted INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_id INTEGER,"
                + " method INTEGER, minutes INTEGER)");
        ContentValues calendar = new ContentValues();
        calendar.put("account_name", ACCOUNT);
        calendar.put("account_type", "com.google");
        calendar.put("name", ACCOUNT);
        calendar.put("calendar_displayName", ACCOUNT);
        calendar.put("calendar_access_level", 700);
        calendar.put("ownerAccount", ACCOUNT);
        db.insert("calendars", null, calendar);
        return true;
    }

    private static String table(Uri uri) {
        int match = MATCHER.match(uri);
        if (match < 0) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return TABLES[match / 2];
    }

    /** The selection, narrowed to the row for a URI that ends in an id. */
    private static String where(Uri uri, String selection) {
        if (MATCHER.match(uri) % 2 == 0) {
            return selection;
        }
        String byId = "_id = " + ContentUris.parseId(uri);
        return selection == null ? byId : byId + " AND (" + selection + ")";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(table(uri), projection, where(uri, selection), selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = table(uri);
        if (table.equals("events")) {
            require(values, "dtstart");
            require(values, "eventTimezone");
            exists("calendars", values, "calendar_id");
        } else if (table.equals("reminders")) {
            exists("events", values, "event_id");
        }
        long id = db.insertOrThrow(table, null, values);
        if (table.equals("reminders")) {
            db.execSQL("UPDATE events SET hasAlarm = 1 WHERE _id = ?", new Object[]{values.getAsLong("event_id")});
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(Uri.parse("content://" + AUTHORITY + "/" + table), id);
    }

    private static void require(ContentValues values, String column) {
        if (values.get(column) == null) {
            throw new IllegalArgumentException(column + " is required");
        }
    }

    private void exists(String table, ContentValues values, String column) {
        require(values, column);
        if (DatabaseUtils.queryNumEntries(db, table, "_id = ?", new String[]{values.getAsString(column)}) == 0) {
            throw new IllegalArgumentException(column + " " + values.get(column) + " does not exist");
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = db.update(table(uri), values, where(uri, selection), selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = db.delete(table(uri), where(uri, selection), selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        String table = table(uri);
        String kind = MATCHER.match(uri) % 2 == 0 ? "vnd.android.cursor.dir/" : "vnd.android.cursor.item/";
        return kind + table.substring(0, table.length() - 1);
    }
}
