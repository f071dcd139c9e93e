/*
 * Each nested static class describes one local SQLite table: its name, column names, CREATE and
 * DROP statements and the projection arrays used to query it, together with static helpers that
 * move model objects in and out of that table. Writers walk a list and insert one row per entry,
 * and a text id column is the primary key, so an id already stored is refused and the old row
 * stays. Readers query with a projection, build one new model per cursor row by looking each
 * column up by name, and close the database they took from the helper before returning the list. A
 * projection passed to a reader must hold every column that reader reads, or getColumnIndexOrThrow
 * throws IllegalArgumentException at the first missing one.
 */
package com.brivolin.data.local;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.util.Log;

import com.brivolin.model.Child;
import com.brivolin.model.EventItemModel;
import com.brivolin.model.ItemModel;
import com.brivolin.model.NoticeBoardModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Callers reach the table contracts as TPContract.NoticeBoardSchoolMessages and so on; every
 * nested class except SoundingBoardMessages is static and needs no TPContract instance.
 */
public class TPContract {

    DBHelper mDbHelper;
    /**
     * Contract for the notice-board message table, written by two writers and read by
     * readFromSQLDBNB. BaseColumns supplies the _ID name used in the CREATE statement and
     * projections.
     */
    public static class NoticeBoardSchoolMessages implements BaseColumns{

        private static final String TAG="NoticeBoardSchoolMessa";

        public static final String TABLE_NAME = "NB_School_Messages";
        /**
         * Holds the message's own id and is the table's TEXT primary key, so each message id can
         * be stored only once, whichever writer inserts it.
         */
        public static final String COLUMN_NAME_MESSAGE_ID = "id";
        public static final String COLUMN_NAME_SUBJECT = "Subject";
        public static final String COLUMN_NAME_TYPE = "Type";
        public static final String COLUMN_NAME_CLASSES = "Classes";
        public static final String COLUMN_NAME_PARENTS = "Parents";
        public static final String COLUMN_NAME_SECTIONS = "Sections";
        public static final String COLUMN_NAME_IS_ENTIRE_SCHOOL = "IsEntireSchool";
        public static final String COLUMN_NAME_IS_PARTICULAR_CLASS = "IsParticularClass";
        public static final String COLUMN_NAME_IS_PARTICULAR_SECTION = "IsParticularSection";
        public static final String COLUMN_NAME_SCHOOL_NAME = "SchoolName";
        public static final String COLUMN_NAME_IS_PARTICULAR_PARENT = "IsParticularParent";
        public static final String COLUMN_NAME_DATETIME = "DateTimeSent";
        /**
         * Declared INTEGER DEFAULT 0, so a row inserted without this key gets 0; both writers
         * always put a value, so the default only applies to rows inserted some other way.
         */
        public static final String COLUMN_NAME_UNREAD = "unread";
        /**
         * Filled from the childId argument of the writers, not from the model, and used as the
         * only filter in readFromSQLDBNB.
         */
        public static final String COLUMN_NAME_CHILDID="childId";
        public static final String COLUMN_NAME_ATTACHMENTS="Attachments";




        /**
         * _ID is a plain INTEGER column here, not the primary key, so SQLite does not number it
         * and the writers below leave it NULL; uniqueness comes from the message id column. The
         * string values of the constants are the column names in the database file, so changing a
         * value means existing tables no longer match until they are dropped and created again.
         */
        public static final String SQL_CREATE_SCHOOLNBMESSAGES =
                "CREATE TABLE " + NoticeBoardSchoolMessages.TABLE_NAME
                        +" (" + NoticeBoardSchoolMessages._ID  + " INTEGER"
                        +","+ NoticeBoardSchoolMessages.COLUMN_NAME_ATTACHMENTS + " TEXT"
                        +","+ NoticeBoardSchoolMessages.COLUMN_NAME_UNREAD + " INTEGER DEFAULT 0"
                        +","+ NoticeBoardSchoolMessages.COLUMN_NAME_MESSAGE_ID+" TEXT PRIMARY KEY"
                        +","+ NoticeBoardSchoolMessages.COLUMN_NAME_SUBJECT + " TEXT"
                        +","+ NoticeBoardSchoolMessages.COLUMN_NAME_DATETIME + " TEXT"
                        +","+ NoticeBoardSchoolMessages.COLUMN_NAME_TYPE + " INTEGER"
                        +","+ NoticeBoardSchoolMessages.COLUMN_NAME_CLASSES + " TEXT"
                        +","+ NoticeBoardSchoolMessages.COLUMN_NAME_SECTIONS + " TEXT"
                        +","+ NoticeBoardSchoolMessages.COLUMN_NAME_IS_ENTIRE_SCHOOL + " TEXT"
                        +","+ NoticeBoardSchoolMessages.COLUMN_NAME_IS_PARTICULAR_CLASS + " TEXT"
                        +","+ NoticeBoardSchoolMessages.COLUMN_NAME_IS_PARTICULAR_SECTION + " TEXT"
                        +","+ NoticeBoardSchoolMessages.COLUMN_NAME_SCHOOL_NAME + " TEXT"
                        +","+ NoticeBoardSchoolMessages.COLUMN_NAME_IS_PARTICULAR_PARENT + " TEXT"
                        +","+ NoticeBoardSchoolMessages.COLUMN_NAME_CHILDID+" TEXT"
                        +","+ NoticeBoardSchoolMessages.COLUMN_NAME_PARENTS + " TEXT)";



        /**
         * IF EXISTS makes this a no-op on a database that has no such table yet, so it can run
         * before the CREATE statement on any database.
         */
        public static final String DELETE_TABLE =
                "DROP TABLE IF EXISTS "+TABLE_NAME;
        private SQLiteDatabase dbWrite;
        private SQLiteDatabase dbRead;
        private DBHelper mDbHelper;

        /**
         * Builds a new array on each call, so a caller may alter the result without affecting
         * others. childId is not projected; the reader filters on it without reading it back.
         */
        public static String[] projectionForSchoolMessages() {

            return new String[]{_ID, COLUMN_NAME_ATTACHMENTS, COLUMN_NAME_MESSAGE_ID, COLUMN_NAME_SUBJECT,
                    COLUMN_NAME_DATETIME, COLUMN_NAME_TYPE, COLUMN_NAME_CLASSES, COLUMN_NAME_SECTIONS,
                    COLUMN_NAME_IS_ENTIRE_SCHOOL, COLUMN_NAME_IS_PARTICULAR_CLASS, COLUMN_NAME_IS_PARTICULAR_SECTION,
                    COLUMN_NAME_SCHOOL_NAME, COLUMN_NAME_IS_PARTICULAR_PARENT, COLUMN_NAME_PARENTS,COLUMN_NAME_UNREAD};

        }
        /**
         * The same columns as projectionForSchoolMessages minus the particular-section flag; it
         * still holds the id, subject, date and unread columns that readFromSQLDBNB reads.
         */
        public static String[] projectionForAdminMessages() {

            return new String[]{_ID, COLUMN_NAME_ATTACHMENTS, COLUMN_NAME_MESSAGE_ID, COLUMN_NAME_SUBJECT,
                    COLUMN_NAME_DATETIME, COLUMN_NAME_TYPE, COLUMN_NAME_CLASSES, COLUMN_NAME_SECTIONS,
                    COLUMN_NAME_IS_ENTIRE_SCHOOL, COLUMN_NAME_IS_PARTICULAR_CLASS, COLUMN_NAME_SCHOOL_NAME, COLUMN_NAME_IS_PARTICULAR_PARENT,
                    COLUMN_NAME_PARENTS,COLUMN_NAME_UNREAD};

        }


        /**
         * Only message id and unread, enough to see which ids are stored and whether they are
         * read. Passing it to readFromSQLDBNB fails: subject is not in the cursor, so
         * getColumnIndexOrThrow throws IllegalArgumentException on the first row.
         */
        public static String[] projectionForSchoolMessagesId() {

            return new String[]{COLUMN_NAME_MESSAGE_ID,COLUMN_NAME_UNREAD};

        }
        /**
         * Returns the same two columns as projectionForSchoolMessagesId, as a separate new array.
         */
        public static String[] projectionForAdminMessagesId() {

            return new String[]{COLUMN_NAME_MESSAGE_ID,COLUMN_NAME_UNREAD};

        }




        /**
         * Inserts one row per list entry, all tagged with childId as their child id. The caller's
         * ContentValues is reused and never cleared, so any key it already holds, including one
         * left from an earlier call, goes into every row. Message id is the primary key, so an id
         * already in the table makes insert return -1, which is logged, and the stored row stays
         * as it was. An empty list inserts nothing and returns db unchanged.
         */
        public static SQLiteDatabase writeToSQLDBInHelperSchoolMessages(SQLiteDatabase db, final ContentValues values,
                                                                        final List<NoticeBoardModel> list, final String childId) {

            for (int i = 0; i < list.size(); i++) {

                // childId is the same for every pass but is put each time, so the key is present
                // even if the caller's ContentValues was cleared elsewhere between rows.
                values.put(COLUMN_NAME_CHILDID, childId);
                values.put(COLUMN_NAME_DATETIME, list.get(i).getDateTimeSent());
                values.put(COLUMN_NAME_MESSAGE_ID, list.get(i).getId());
                values.put(COLUMN_NAME_SUBJECT, list.get(i).getSubject());
                values.put(COLUMN_NAME_UNREAD,list.get(i).getUnRead());
                // SQLiteDatabase.insert reports a conflict by returning -1 rather than throwing,
                // so the loop carries on with the next entry.
                long newRowId = db.insert(TABLE_NAME, null, values);
                Log.d(TAG, "writeToSQLDBInHelperSchoolMessages: "+newRowId);

            }
            return db;
        }


        /**
         * Writes into the same table as writeToSQLDBInHelperSchoolMessages and also stores the
         * school name. Because both share one table and one message id key, an admin message whose
         * id is already stored as a school message is refused with -1, and the reverse. As with
         * the school writer, the caller's ContentValues is reused without clearing, so any key it
         * already holds goes into every row; an empty list inserts nothing.
         */
        public static SQLiteDatabase writeToSQLDBInHelperAdminMessages(SQLiteDatabase db, final ContentValues values,
                                                                        final List<NoticeBoardModel> list, final String childId) {

            for (int i = 0; i < list.size(); i++) {
                values.put(COLUMN_NAME_CHILDID, childId);
                values.put(COLUMN_NAME_DATETIME, list.get(i).getDateTimeSent());
                values.put(COLUMN_NAME_MESSAGE_ID, list.get(i).getId());
                // School name is written only by this writer; rows from the school writer leave it
                // NULL unless the caller's ContentValues already held the key.
                values.put(COLUMN_NAME_SCHOOL_NAME, list.get(i).getSchoolName());
                values.put(COLUMN_NAME_SUBJECT, list.get(i).getSubject());
                values.put(COLUMN_NAME_UNREAD,list.get(i).getUnRead());
                // Returns -1 for an id already in the table; the stored row is not updated.
                long newRowId = db.insert(TABLE_NAME, null, values);
                Log.d(TAG, "writeToSQLDB: "+newRowId);

            }
            return db;
        }


        /**
         * Returns the rows of this childId, in no set order because no sort is given. childId
         * must be non-null, since SQLiteDatabase rejects a null bind argument. The projection must
         * hold message id, subject, date and unread; both projectionForSchoolMessages and
         * projectionForAdminMessages do. childId does not need to be projected to be used in the
         * selection.
         */
        public static List<NoticeBoardModel> readFromSQLDBNB
                (final SQLiteDatabase db, DBHelper mDbHelper, final String childId, String[] projection) {
            List<NoticeBoardModel> itemList = new ArrayList<NoticeBoardModel>();
            // The rows come from a database opened from the helper here, which is closed before
            // returning, so the whole list is built first.
            SQLiteDatabase dbSchool = mDbHelper.getReadableDatabase();

            // childId is bound through the ? placeholder instead of being pasted into the SQL, so
            // quotes or other characters in it need no escaping.
            String selection = COLUMN_NAME_CHILDID + " = ?";
            String[] selectionArgs = {childId};

            Cursor c = dbSchool.query(TABLE_NAME, projection, selection, selectionArgs, null, null, null);
            // A new cursor sits before the first row, so moveToNext both moves to and tests each
            // row; an empty result skips the loop and returns an empty list.
            while (c.moveToNext()) {
                NoticeBoardModel model = new NoticeBoardModel();

                model.setId(c.getString(c.getColumnIndexOrThrow(COLUMN_NAME_MESSAGE_ID)));
                model.setSubject(c.getString(c.getColumnIndexOrThrow(COLUMN_NAME_SUBJECT)));
                model.setDateTimeSent(c.getString(c.getColumnIndexOrThrow(COLUMN_NAME_DATETIME)));
                // SQLite's getInt returns 0 for a NULL cell, so a row without an unread value
                // reads as 0.
                model.setUnRead(c.getInt(c.getColumnIndexOrThrow(COLUMN_NAME_UNREAD)));
                Log.d(TAG, "readFromSQLDB: "+model.getSubject()+"Date:"+model.getDateTimeSent()+"unread:"+model.getUnRead());
                itemList.add(model);

            }
            // Closing here means a caller that wants the database again must fetch it from the
            // helper.
            dbSchool.close();


            return itemList;
        }

    }


    /**
     * Contract for the table of children, written by writeChildToLocal and read by childList.
     */
    public static class Child_List_Channels implements BaseColumns{

        private static final String TAG = "Child_List_Channels";

        public static final String TABLE_NAME = "CHILD_LIST";
        public static final String COLUMN_NAME_FNAME = "firstName";
        public static final String COLUMN_NAME_LNAME = "lastName";
        /**
         * TEXT primary key, so each child id is stored at most once; writing the same child again
         * is refused and the first row stays.
         */
        public static final String COLUMN_NAME_CHILDID = "childId";
        public static final String COLUMN_NAME_SECTION_LOOKUP_ID = "sectionlookUpId";
        public static final String COLUMN_NAME_SCHOOLNAME = "schooolName";
        public static final String COLUMN_NAME_SCHOOL_ID = "schoolId";
        public static final String COLUMN_NAME_RELATION_ID = "relationId";
        public static final String COLUMN_NAME_SECTION_NAME = "sectionName";
        public static final String COLUMN_NAME_STANDARDNAME = "standardName";
        public static final String COLUMN_NAME_STANDARD_ID = "standardId";
        public static final String COLUMN_NAME_SECTION_ID = "sectionId";
        public static final String COLUMN_NAME_SCHOOL_TAG = "schoolTag";
        public static final String COLUMN_NAME_GENDER = "gender";
        public static final String COLUMN_NAME_DOB = "dateOfBirth";
        public static final String COLUMN_NAME_SCHOOL_LOGO = "SchoolLogo";
        public static final String COLUMN_NAME_PICTURE = "picture";



        /**
         * As in the other tables, _ID is a plain INTEGER column that nothing here fills, so it
         * stays NULL. The picture column holds the value from Child.getLogo and is read back into
         * setLogo.
         */
        public static final String SQL_CREATE_CHILDLIST =
                "CREATE TABLE " + Child_List_Channels.TABLE_NAME
                + " (" + Child_List_Channels._ID  + " INTEGER"
                +","+ Child_List_Channels.COLUMN_NAME_FNAME + " TEXT"
                +","+ Child_List_Channels.COLUMN_NAME_LNAME + " INTEGER DEFAULT 0"
                +","+ Child_List_Channels.COLUMN_NAME_CHILDID +" TEXT PRIMARY KEY"
                +","+ Child_List_Channels.COLUMN_NAME_RELATION_ID + " TEXT"
                +","+ Child_List_Channels.COLUMN_NAME_GENDER + " TEXT"
                +","+ Child_List_Channels.COLUMN_NAME_DOB + " INTEGER"
                +","+ Child_List_Channels.COLUMN_NAME_SCHOOL_ID + " TEXT"
                +","+ Child_List_Channels.COLUMN_NAME_SECTION_LOOKUP_ID + " TEXT"
                +","+ Child_List_Channels.COLUMN_NAME_SECTION_NAME + " TEXT"
                +","+ Child_List_Channels.COLUMN_NAME_STANDARD_ID + " TEXT"
                +","+ Child_List_Channels.COLUMN_NAME_SECTION_ID + " TEXT"
                +","+ Child_List_Channels.COLUMN_NAME_STANDARDNAME + " TEXT"
                +","+ Child_List_Channels.COLUMN_NAME_PICTURE + " TEXT"
                +","+ Child_List_Channels.COLUMN_NAME_SCHOOL_TAG + " TEXT"
                +","+ Child_List_Channels.COLUMN_NAME_SCHOOLNAME + " TEXT)";



        /**
         * IF EXISTS lets this run on a database where the table was never created.
         */
        public static final String DELETE_TABLE =
                "DROP TABLE IF EXISTS "+TABLE_NAME;

        /**
         * One static reference shared by every call of this class; each writeChildToLocal call
         * replaces it and returns it still open.
         */
        private static SQLiteDatabase dbWrite;
        /**
         * Replaced by each childList call and closed at the end of that call.
         */
        private static SQLiteDatabase dbRead;

        /**
         * Holds every column childList reads, plus relation id, section lookup id and school tag,
         * which childList does not copy into Child.
         */
        public static String[] projectionForchildList() {

            return new String[]{_ID, COLUMN_NAME_FNAME, COLUMN_NAME_LNAME, COLUMN_NAME_CHILDID, COLUMN_NAME_RELATION_ID,
                    COLUMN_NAME_GENDER, COLUMN_NAME_DOB, COLUMN_NAME_SCHOOL_ID, COLUMN_NAME_SECTION_LOOKUP_ID,
                    COLUMN_NAME_SECTION_NAME, COLUMN_NAME_STANDARDNAME, COLUMN_NAME_STANDARD_ID,
                    COLUMN_NAME_SECTION_ID, COLUMN_NAME_SCHOOL_TAG, COLUMN_NAME_SCHOOLNAME, COLUMN_NAME_PICTURE};

        }



        /**
         * Inserts one row per child into the child table and returns the writable database it
         * opened, still open. A child whose id is already stored gets -1 from insert and is
         * skipped; the others are still written. An empty list writes nothing.
         */
        public static SQLiteDatabase writeChildToLocal(final List<Child> list, DBHelper dbHelper){
            long newRowId=0;
            // One ContentValues serves every child. Each pass overwrites the same fifteen keys, a
            // null getter result included, so no value carries over from one child to the next.
            final ContentValues values = new ContentValues();
            // Opened outside the try, so a failure to open the database reaches the caller instead
            // of being caught below.
            dbWrite=dbHelper.getWritableDatabase();
            try {
                for (int i = 0; i < list.size(); i++) {
                    values.put(Child_List_Channels.COLUMN_NAME_CHILDID, list.get(i).getChildId());
                    values.put(Child_List_Channels.COLUMN_NAME_DOB, list.get(i).getDob());
                    values.put(Child_List_Channels.COLUMN_NAME_FNAME, list.get(i).getFirstName());
                    values.put(Child_List_Channels.COLUMN_NAME_LNAME, list.get(i).getLastName());
                    values.put(Child_List_Channels.COLUMN_NAME_GENDER, list.get(i).getGender());
                    values.put(Child_List_Channels.COLUMN_NAME_RELATION_ID, list.get(i).getRelationId());
                    values.put(Child_List_Channels.COLUMN_NAME_SCHOOL_ID, list.get(i).getSchoolId());
                    // The model's tag value is stored under the school-tag column.
                    values.put(Child_List_Channels.COLUMN_NAME_SCHOOL_TAG, list.get(i).getTag());
                    values.put(Child_List_Channels.COLUMN_NAME_SCHOOLNAME, list.get(i).getSchooolName());
                    values.put(Child_List_Channels.COLUMN_NAME_SECTION_ID, list.get(i).getSectionId());
                    values.put(Child_List_Channels.COLUMN_NAME_STANDARD_ID, list.get(i).getStandardId());
                    values.put(Child_List_Channels.COLUMN_NAME_SECTION_LOOKUP_ID, list.get(i).getSectionlookUpId());
                    values.put(Child_List_Channels.COLUMN_NAME_STANDARDNAME, list.get(i).getStandardName());
                    values.put(Child_List_Channels.COLUMN_NAME_SECTION_NAME, list.get(i).getSectionName());
                    // The model's logo goes into the picture column, which childList reads back
                    // into setLogo.
                    values.put(Child_List_Channels.COLUMN_NAME_PICTURE, list.get(i).getLogo());

                     // Each insert commits on its own, as no transaction is opened, so rows
                     // already inserted stay if a later pass fails.
                     newRowId = dbWrite.insert(Child_List_Channels.TABLE_NAME, null, values);
                    Log.d(TAG, "writeToSQLDBInHelperSchoolMessages: "+newRowId);

                }
            }catch (Exception e){
                e.printStackTrace();
                Log.d(TAG, "Exception"+e.getMessage());}
            return dbWrite;
        }





        /**
         * Returns every child row, with no filter and no sort, so the order is whatever SQLite
         * yields. The projection must hold each column read below, as projectionForchildList does.
         */
        public static List<Child> childList
                (DBHelper mDbHelper, String[] projection) {
            List<Child> itemList = new ArrayList<Child>();
            dbRead= mDbHelper.getReadableDatabase();


            Cursor c = dbRead.query(Child_List_Channels.TABLE_NAME, projection, null, null, null, null, null);
            while (c.moveToNext()) {
                Child child_list = new Child();

                // Relation id, school tag and section lookup id are stored by writeChildToLocal
                // but are not set on the Child built here.
                child_list.setChildId(c.getString(c.getColumnIndexOrThrow(Child_List_Channels.COLUMN_NAME_CHILDID)));
                // DOB is declared INTEGER; getString returns its text form, and NULL comes back as
                // null.
                child_list.setDob(c.getString(c.getColumnIndexOrThrow(Child_List_Channels.COLUMN_NAME_DOB)));
                child_list.setFirstName(c.getString(c.getColumnIndexOrThrow(Child_List_Channels.COLUMN_NAME_FNAME)));
                child_list.setLastName(c.getString(c.getColumnIndexOrThrow(Child_List_Channels.COLUMN_NAME_LNAME)));
                child_list.setGender(c.getString(c.getColumnIndexOrThrow(Child_List_Channels.COLUMN_NAME_GENDER)));
                child_list.setSectionName(c.getString(c.getColumnIndexOrThrow(Child_List_Channels.COLUMN_NAME_SECTION_NAME)));
                child_list.setStandardName(c.getString(c.getColumnIndexOrThrow(Child_List_Channels.COLUMN_NAME_STANDARDNAME)));
                child_list.setSchooolName(c.getString(c.getColumnIndexOrThrow(Child_List_Channels.COLUMN_NAME_SCHOOLNAME)));
                child_list.setSectionId(c.getString(c.getColumnIndexOrThrow(Child_List_Channels.COLUMN_NAME_SECTION_ID)));
                child_list.setStandardId(c.getString(c.getColumnIndexOrThrow(Child_List_Channels.COLUMN_NAME_STANDARD_ID)));
                child_list.setSchoolId(c.getString(c.getColumnIndexOrThrow(Child_List_Channels.COLUMN_NAME_SCHOOL_ID)));
                child_list.setLogo(c.getString(c.getColumnIndexOrThrow(Child_List_Channels.COLUMN_NAME_PICTURE)));

                Log.d(TAG, "readFromSQLDB:cid  "+child_list.getChildId()+"name:"+child_list.getFirstName()+"school:"+child_list.getSchooolName());
                itemList.add(child_list);
            }
            // Closes the database just taken from the helper; later callers must fetch it again
            // from the helper.
            dbRead.close();


            return itemList;
        }


    }







    /**
     * Contract for the pinned-events table, written by writePinnedEvents, read by getPinnedEvents
     * and pruned by deleteFromDB.
     */
    public static class PinnedEvents implements BaseColumns{

        public static final String TABLE_NAME="PinnedEvents";
        public static final String COLUMN_NAME_SCHOOL_ID = "schoolid";
        /**
         * writePinnedEvents never puts this key, so the column holds whatever the caller's
         * ContentValues already carried, or NULL.
         */
        public static final String COLUMN_NAME_CHILD_ID = "childid";
        /**
         * TEXT primary key, so an event can be pinned only once, and deleteFromDB removes at most
         * one row per id.
         */
        public static final String COLUMN_NAME_EVENT_ID = "event_id";
        public static final String COLUMN_NAME_START_DATE = "start_date";
        public static final String COLUMN_NAME_END_DATE = "end_date";
        public static final String COLUMN_NAME_STANDARDID = "standardId";
        public static final String COLUMN_NAME_SECTIONID = "sectionId";
        public static final String COLUMN_NAME_TITLE = "event_title";
        public static final String COLUMN_NAME_DESC = "event_desc";





        /**
         * _ID is a plain INTEGER column that the writer leaves NULL; rows are identified by the
         * event id.
         */
        public static final String SQL_CREATE_PINNED_EVENTS =
                "CREATE TABLE " + PinnedEvents.TABLE_NAME
                        +" (" + PinnedEvents._ID  + " INTEGER"
                        +","+ PinnedEvents.COLUMN_NAME_SCHOOL_ID + " TEXT"
                        +","+ PinnedEvents.COLUMN_NAME_CHILD_ID+" TEXT"
                        +","+ PinnedEvents.COLUMN_NAME_EVENT_ID +" TEXT PRIMARY KEY"
                        +","+ PinnedEvents.COLUMN_NAME_START_DATE + " TEXT"
                        +","+ PinnedEvents.COLUMN_NAME_END_DATE + " TEXT"
                        +","+ PinnedEvents.COLUMN_NAME_STANDARDID + " TEXT"
                        +","+ PinnedEvents.COLUMN_NAME_SECTIONID + " TEXT"
                        +","+ PinnedEvents.COLUMN_NAME_TITLE + " TEXT"
                        +","+ PinnedEvents.COLUMN_NAME_DESC + " TEXT)";



        /**
         * IF EXISTS lets this run whether or not the table exists.
         */
        public static final String DELETE_TABLE =
                "DROP TABLE IF EXISTS "+TABLE_NAME;

        private static final String TAG = "PinnedEvents";



        /**
         * Holds every column getPinnedEvents reads; school id and child id are left out, and
         * getPinnedEvents does not read them.
         */
        public static String[] projectionForCalendarEvents(){
            return new String[]{
                    PinnedEvents._ID, PinnedEvents.COLUMN_NAME_EVENT_ID, PinnedEvents.COLUMN_NAME_TITLE, PinnedEvents.COLUMN_NAME_START_DATE,
                    PinnedEvents.COLUMN_NAME_END_DATE, PinnedEvents.COLUMN_NAME_DESC,
                    PinnedEvents.COLUMN_NAME_SECTIONID, PinnedEvents.COLUMN_NAME_STANDARDID
            };
        }


        /**
         * Inserts one row per event using the caller's ContentValues, which is not cleared, so any
         * key it already holds, such as a child id, goes into every row. An event id already
         * stored makes insert return -1 and the row stays unchanged. An empty list inserts nothing
         * and returns db as given.
         */
        public static SQLiteDatabase writePinnedEvents(SQLiteDatabase db, final ContentValues values,
                                                       final List<EventItemModel> list){

            for (int i = 0; i < list.size(); i++) {

                values.put(PinnedEvents.COLUMN_NAME_SCHOOL_ID, list.get(i).getSchoolId());
                values.put(PinnedEvents.COLUMN_NAME_EVENT_ID, list.get(i).getId());
                values.put(PinnedEvents.COLUMN_NAME_START_DATE, list.get(i).getStartDate());
                values.put(PinnedEvents.COLUMN_NAME_DESC,list.get(i).getEventDescription());
                values.put(PinnedEvents.COLUMN_NAME_TITLE,list.get(i).getEventTitle());
                values.put(PinnedEvents.COLUMN_NAME_END_DATE,list.get(i).getEndDate());
                values.put(PinnedEvents.COLUMN_NAME_STANDARDID,list.get(i).getStandardId());
                values.put(PinnedEvents.COLUMN_NAME_SECTIONID,list.get(i).getSectionId());
                // A -1 here means the event id is already pinned; the loop moves on to the next
                // event.
                long newRowId = db.insert(TABLE_NAME, null, values);
                Log.d(TAG, "writeToSQLDBInHelperSchoolMessages: "+newRowId);

            }
            return db;
        }
        /**
         * Returns every pinned event row, with no selection, sorted by start date. The projection
         * must hold title, description, start and end dates, event id, standard id and section id,
         * which projectionForCalendarEvents does.
         */
        public static List<EventItemModel> getPinnedEvents(String childId, DBHelper dbHelper, String projection[]){
            List<EventItemModel> itemList = new ArrayList<EventItemModel>();

            SQLiteDatabase db_read = dbHelper.getReadableDatabase();
            SQLiteDatabase db_write = dbHelper.getWritableDatabase();
            // No direction is given, so the sort is ascending; start_date is TEXT, so values
            // compare character by character: "10" sorts before "9" because '1' comes before '9'.
            String sortOrder = PinnedEvents.COLUMN_NAME_START_DATE;

            // Sorting happens in SQLite, so the returned list is already in start-date order.
            Cursor cursor =  db_read.query(TABLE_NAME , projection, null, null, null, null, sortOrder);
            while (cursor.moveToNext()){
                EventItemModel model = new EventItemModel();
                model.setEventTitle(cursor.getString(cursor.getColumnIndexOrThrow(PinnedEvents.COLUMN_NAME_TITLE)));
                model.setEventDescription(cursor.getString(cursor.getColumnIndexOrThrow(PinnedEvents.COLUMN_NAME_DESC)));
                model.setStartDate(cursor.getString(cursor.getColumnIndexOrThrow(PinnedEvents.COLUMN_NAME_START_DATE)));
                model.setEndDate(cursor.getString(cursor.getColumnIndexOrThrow(PinnedEvents.COLUMN_NAME_END_DATE)));
                model.setId(cursor.getString(cursor.getColumnIndexOrThrow(PinnedEvents.COLUMN_NAME_EVENT_ID)));
                model.setStandardId(cursor.getString(cursor.getColumnIndexOrThrow(PinnedEvents.COLUMN_NAME_STANDARDID)));
                model.setSectionId(cursor.getString(cursor.getColumnIndexOrThrow(PinnedEvents.COLUMN_NAME_SECTIONID)));
                itemList.add(model);
            }
            // The cursor is closed before the databases, and both databases from the helper are
            // closed before the list is returned.
            cursor.close();
            db_read.close();
            db_write.close();
            return itemList;
        }

        /**
         * Deletes the pinned row whose event id equals eventID, using a writable database taken
         * from the helper in place of the db_write passed in. An id that is not stored deletes
         * nothing and raises no error; eventID must be non-null, since SQLiteDatabase rejects a
         * null bind argument.
         */
        public static void deleteFromDB(SQLiteDatabase db_read, SQLiteDatabase db_write, DBHelper dbHelper, String eventID){
            db_write = dbHelper.getWritableDatabase();
            String selection = PinnedEvents.COLUMN_NAME_EVENT_ID + " = ?";
            String[] selectionArgs = { eventID};
            // Because event_id is the primary key, this removes zero or one row.
            db_write.delete(TABLE_NAME, selection, selectionArgs);
            // Closes the database taken from the helper, so a caller must fetch it again before
            // further use.
            db_write.close();
        }



    }



    /**
     * Declares no members; being an inner class rather than a static one, any instance would need
     * an enclosing TPContract.
     */
    public class SoundingBoardMessages implements BaseColumns{
    }


    /**
     * Contract for the public sounding-board message table, written by writeSBpublicMessage and
     * read by readSbPublicMessageFromLocal.
     */
    public static class SoundingBoardPublicMessage implements BaseColumns{

        public static final String TABLE_NAME = "SOUNDING_BORAD_PUBLIC_MESSAGES";
        /**
         * TEXT primary key, so a message id is stored only once in this table.
         */
        public static final String COLUMN_NAME_MESSAGEID = "messageID";
        public static final String COLUMN_NAME_COMMENTS_COUNT = "commentsCount";
        public static final String COLUMN_NAME_CATAGORYNAME = "catagoryName";
        public static final String COLUMN_NAME_SUBJECT = "subject";
        public static final String COLUMN_NAME_DESCRIPTIOn = "description";
        public static final String COLUMN_NAME_LIKES_COUNT = "likesCount";
        /**
         * The stored column name is exactly this string, and it is the same in the private table.
         */
        public static final String COLUMN_NAME_CREATED_DATE = "creatdDAte";
        public static final String COLUMN_NAME_PARENT_NAME = "parentName";
        public static final String COLUMN_NAME_CHILD_NAME = "childName";
        public static final String COLUMN_NAME_STANDARD_ID = "standardId";
        public static final String COLUMN_NAME_SECTION_ID = "sectionId";
        public static final String COLUMN_NAME_SCHOOLID = "schoolId";
        public static final String COLUMN_NAME_PARENTID = "parentId";
        /**
         * In the table and the projection, but writeSBpublicMessage never puts this key, so rows
         * it writes hold NULL here.
         */
        public static final String COLUMN_NAME_SCHOOLNAME = "schooolName";
        /**
         * Like the school name column, present in the table but not put by writeSBpublicMessage,
         * so its rows leave it NULL.
         */
        public static final String COLUMN_NAME_STANDARDNAME = "standardName";
        public static final String COLUMN_NAME_CHILDID="childId";
        public static final String COLUMN_NAME_CATAGORYKEY="catagoryKey";



        /**
         * _ID is a plain INTEGER column left NULL by the writer; the message id is the key.
         */
        public static final String SQL_CREATE_SB_PUBLICMESSAGES =
                "CREATE TABLE " + SoundingBoardPublicMessage.TABLE_NAME
                        +" (" + SoundingBoardPublicMessage._ID  + " INTEGER"
                        +","+ SoundingBoardPublicMessage.COLUMN_NAME_MESSAGEID+" TEXT PRIMARY KEY"
                        +","+ SoundingBoardPublicMessage.COLUMN_NAME_SUBJECT + " TEXT"
                        +","+ SoundingBoardPublicMessage.COLUMN_NAME_CATAGORYNAME+ " TEXT"
                        +", "+ SoundingBoardPublicMessage.COLUMN_NAME_CREATED_DATE + " TEXT"
                        +","+ SoundingBoardPublicMessage.COLUMN_NAME_PARENT_NAME + " TEXT"
                        +","+ SoundingBoardPublicMessage.COLUMN_NAME_CHILD_NAME + " TEXT"
                        +","+ SoundingBoardPublicMessage.COLUMN_NAME_COMMENTS_COUNT + " INTEGER"
                        +","+ SoundingBoardPublicMessage.COLUMN_NAME_LIKES_COUNT + " INTEGER"
                        +","+ SoundingBoardPublicMessage.COLUMN_NAME_DESCRIPTIOn + " TEXT"
                        +","+ SoundingBoardPublicMessage.COLUMN_NAME_STANDARD_ID + " TEXT"
                        +","+ SoundingBoardPublicMessage.COLUMN_NAME_SECTION_ID + " TEXT"
                        +","+ SoundingBoardPublicMessage.COLUMN_NAME_SCHOOLID + " TEXT"
                        +","+ SoundingBoardPublicMessage.COLUMN_NAME_PARENTID + " TEXT"
                        +","+ SoundingBoardPublicMessage.COLUMN_NAME_CHILDID+" TEXT"
                        +","+ SoundingBoardPublicMessage.COLUMN_NAME_STANDARDNAME+" TEXT"
                        +","+ SoundingBoardPublicMessage.COLUMN_NAME_SCHOOLNAME+" TEXT"
                        +","+ SoundingBoardPublicMessage.COLUMN_NAME_CATAGORYKEY+" TEXT)";



        public static final String DELETE_TABLE =
                "DROP TABLE IF EXISTS "+TABLE_NAME;

        private static final String TAG="SBLocal_private";

        /**
         * Static references shared by all calls; each writer or reader call replaces the one it
         * uses.
         */
        private static SQLiteDatabase dbWrite;
        private static SQLiteDatabase dbRead;

        /**
         * Holds every column readSbPublicMessageFromLocal reads, including child id, so each model
         * gets back the child id stored with its row.
         */
        public static String[] projectionForSbpublicMEssage(){
            return new String[]{ SoundingBoardPublicMessage._ID, SoundingBoardPublicMessage.COLUMN_NAME_MESSAGEID,SoundingBoardPublicMessage.COLUMN_NAME_SUBJECT,
                    SoundingBoardPublicMessage.COLUMN_NAME_CATAGORYNAME,SoundingBoardPublicMessage.COLUMN_NAME_CREATED_DATE,SoundingBoardPublicMessage.COLUMN_NAME_PARENT_NAME,
                    SoundingBoardPublicMessage.COLUMN_NAME_CHILD_NAME,SoundingBoardPublicMessage.COLUMN_NAME_COMMENTS_COUNT,
                    SoundingBoardPublicMessage.COLUMN_NAME_LIKES_COUNT,SoundingBoardPublicMessage.COLUMN_NAME_DESCRIPTIOn,
                    SoundingBoardPublicMessage.COLUMN_NAME_STANDARD_ID, SoundingBoardPublicMessage.COLUMN_NAME_SECTION_ID, SoundingBoardPublicMessage.COLUMN_NAME_SCHOOLID,
                    SoundingBoardPublicMessage.COLUMN_NAME_PARENTID,COLUMN_NAME_SCHOOLNAME,COLUMN_NAME_CATAGORYKEY,COLUMN_NAME_CHILDID};
        }
        /**
         * Inserts one row per item through a ContentValues created fresh for this call; every pass
         * overwrites the same fifteen keys, so no value carries over between items. A message id
         * already stored makes insert return -1 and the old row stays. Returns the writable
         * database still open; an empty list writes nothing.
         */
        public static SQLiteDatabase writeSBpublicMessage(DBHelper msbDbhelper ,
                                                           final List<ItemModel> list){
            long newRowId=0;
            dbWrite=msbDbhelper.getWritableDatabase();
            ContentValues values = new ContentValues();

            for (int i = 0; i < list.size(); i++) {
                values.put(SoundingBoardPublicMessage.COLUMN_NAME_CHILDID,list.get(i).getChildId());
                values.put(SoundingBoardPublicMessage.COLUMN_NAME_MESSAGEID, list.get(i).getId());
                values.put(SoundingBoardPublicMessage.COLUMN_NAME_CREATED_DATE, list.get(i).getCreatedDate());
                values.put(SoundingBoardPublicMessage.COLUMN_NAME_SUBJECT, list.get(i).getSubject());
                values.put(SoundingBoardPublicMessage.COLUMN_NAME_CATAGORYNAME,list.get(i).getCatogaryName());
                values.put(SoundingBoardPublicMessage.COLUMN_NAME_PARENT_NAME,list.get(i).getParentName());
                values.put(SoundingBoardPublicMessage.COLUMN_NAME_CHILD_NAME,list.get(i).getChildName());
                // Stored in INTEGER columns and read back with getInt by the reader.
                values.put(SoundingBoardPublicMessage.COLUMN_NAME_COMMENTS_COUNT,list.get(i).getCommentsCount());
                values.put(SoundingBoardPublicMessage.COLUMN_NAME_LIKES_COUNT,list.get(i).getLikesCount());
                values.put(SoundingBoardPublicMessage.COLUMN_NAME_DESCRIPTIOn,list.get(i).getDescription());
                values.put(SoundingBoardPublicMessage.COLUMN_NAME_STANDARD_ID, list.get(i).getStandardId());
                values.put(SoundingBoardPublicMessage.COLUMN_NAME_SECTION_ID, list.get(i).getSectionId());
                values.put(SoundingBoardPublicMessage.COLUMN_NAME_PARENTID,list.get(i).getParentId());
                values.put(SoundingBoardPublicMessage.COLUMN_NAME_SCHOOLID,list.get(i).getSchooldId());
                values.put(SoundingBoardPublicMessage.COLUMN_NAME_CATAGORYKEY,list.get(i).getCategoryKey());
                // -1 marks a refused duplicate id; the loop continues with the next item.
                newRowId = dbWrite.insert(SoundingBoardPublicMessage.TABLE_NAME, null, values);
                Log.d(TAG, "writeToSQLDBInHelperSchoolMessages: "+newRowId);

            }
            return dbWrite;


        }
        /**
         * The query has no selection and no sort, so each stored row comes back, in no set order,
         * with its own child id read from the row.
         */
        public static List<ItemModel> readSbPublicMessageFromLocal(DBHelper dbHelper , String childId,String[] projection){
            List<ItemModel> itemList = new ArrayList<ItemModel>();
            dbRead = dbHelper.getReadableDatabase();

            Cursor c = dbRead.query(SoundingBoardPublicMessage.TABLE_NAME, projection, null, null, null, null, null);
            while (c.moveToNext()) {

                ItemModel model = new ItemModel();
                model.setId(c.getString(c.getColumnIndexOrThrow(SoundingBoardPublicMessage.COLUMN_NAME_MESSAGEID)));
                model.setChildId(c.getString(c.getColumnIndexOrThrow(SoundingBoardPublicMessage.COLUMN_NAME_CHILDID)));
                model.setSubject(c.getString(c.getColumnIndexOrThrow(SoundingBoardPublicMessage.COLUMN_NAME_SUBJECT)));
                model.setCatogaryName(c.getString(c.getColumnIndexOrThrow(SoundingBoardPublicMessage.COLUMN_NAME_CATAGORYNAME)));
                model.setParentName(c.getString(c.getColumnIndexOrThrow(SoundingBoardPublicMessage.COLUMN_NAME_PARENT_NAME)));
                model.setChildName(c.getString(c.getColumnIndexOrThrow(SoundingBoardPublicMessage.COLUMN_NAME_CHILD_NAME)));
                // SQLite's getInt returns 0 for a NULL count.
                model.setCommentsCount(c.getInt(c.getColumnIndexOrThrow(SoundingBoardPublicMessage.COLUMN_NAME_COMMENTS_COUNT)));
                model.setLikesCount(c.getInt(c.getColumnIndexOrThrow(SoundingBoardPublicMessage.COLUMN_NAME_LIKES_COUNT)));
                model.setDescription(c.getString(c.getColumnIndexOrThrow(SoundingBoardPublicMessage.COLUMN_NAME_DESCRIPTIOn)));
                model.setStandardId(c.getString(c.getColumnIndexOrThrow(SoundingBoardPublicMessage.COLUMN_NAME_STANDARD_ID)));
                model.setSectionId(c.getString(c.getColumnIndexOrThrow(SoundingBoardPublicMessage.COLUMN_NAME_SECTION_ID)));
                model.setParentId(c.getString(c.getColumnIndexOrThrow(SoundingBoardPublicMessage.COLUMN_NAME_PARENTID)));
                model.setSchooldId(c.getString(c.getColumnIndexOrThrow(SoundingBoardPublicMessage.COLUMN_NAME_SCHOOLID)));
                model.setCategoryKey(c.getString(c.getColumnIndexOrThrow(SoundingBoardPublicMessage.COLUMN_NAME_CATAGORYKEY)));
                model.setCreatedDate(c.getString(c.getColumnIndexOrThrow(SoundingBoardPublicMessage.COLUMN_NAME_CREATED_DATE)));

                itemList.add(model);
            }
            // Closes the database taken from the helper before returning.
            dbRead.close();


            return itemList;
        }

    }


    /**
     * Contract for the private sounding-board message table, with the same columns as the public
     * one but a separate table, so the same message id may be stored once in each.
     */
    public static class SoundingBoardPrivateMEssages implements BaseColumns{

        /**
         * A different table from the public messages, so writes here never conflict with public
         * message ids.
         */
        public static final String TABLE_NAME = "SOUNDING_BORAD_PRIVATE_MESSAGES";
        public static final String COLUMN_NAME_MESSAGEID = "messageID";
        public static final String COLUMN_NAME_COMMENTS_COUNT = "commentsCount";
        public static final String COLUMN_NAME_CATAGORYNAME = "catagoryName";
        public static final String COLUMN_NAME_SUBJECT = "subject";
        public static final String COLUMN_NAME_DESCRIPTIOn = "description";
        public static final String COLUMN_NAME_LIKES_COUNT = "likesCount";
        public static final String COLUMN_NAME_CREATED_DATE = "creatdDAte";
        public static final String COLUMN_NAME_PARENT_NAME = "parentName";
        public static final String COLUMN_NAME_CHILD_NAME = "childName";
        public static final String COLUMN_NAME_STANDARD_ID = "standardId";
        public static final String COLUMN_NAME_SECTION_ID = "sectionId";
        public static final String COLUMN_NAME_SCHOOLID = "schoolId";
        public static final String COLUMN_NAME_PARENTID = "parentId";
        public static final String COLUMN_NAME_SCHOOLNAME = "schooolName";
        public static final String COLUMN_NAME_STANDARDNAME = "standardName";
        public static final String COLUMN_NAME_CHILDID="childId";
        public static final String COLUMN_NAME_CATAGORYKEY="catagoryKey";

        /**
         * Same layout as the public-message table; _ID is a plain INTEGER left NULL and the
         * message id is the primary key.
         */
        public static final String SQL_CREATE_SB_PRIVATEMESSAGES =
                "CREATE TABLE " + SoundingBoardPrivateMEssages.TABLE_NAME
                        +" (" + SoundingBoardPrivateMEssages._ID  + " INTEGER"
                        +","+ SoundingBoardPrivateMEssages.COLUMN_NAME_MESSAGEID+" TEXT PRIMARY KEY"
                        +","+ SoundingBoardPrivateMEssages.COLUMN_NAME_SUBJECT + " TEXT"
                        +","+ SoundingBoardPrivateMEssages.COLUMN_NAME_CATAGORYNAME+ " TEXT"
                        +", "+ SoundingBoardPrivateMEssages.COLUMN_NAME_CREATED_DATE + " TEXT"
                        +","+ SoundingBoardPrivateMEssages.COLUMN_NAME_PARENT_NAME + " TEXT"
                        +","+ SoundingBoardPrivateMEssages.COLUMN_NAME_CHILD_NAME + " TEXT"
                        +","+ SoundingBoardPrivateMEssages.COLUMN_NAME_COMMENTS_COUNT + " INTEGER"
                        +","+ SoundingBoardPrivateMEssages.COLUMN_NAME_LIKES_COUNT + " INTEGER"
                        +","+ SoundingBoardPrivateMEssages.COLUMN_NAME_DESCRIPTIOn + " TEXT"
                        +","+ SoundingBoardPrivateMEssages.COLUMN_NAME_STANDARD_ID + " TEXT"
                        +","+ SoundingBoardPrivateMEssages.COLUMN_NAME_SECTION_ID + " TEXT"
                        +","+ SoundingBoardPrivateMEssages.COLUMN_NAME_SCHOOLID + " TEXT"
                        +","+ SoundingBoardPrivateMEssages.COLUMN_NAME_PARENTID + " TEXT"
                        +","+ SoundingBoardPrivateMEssages.COLUMN_NAME_CHILDID+" TEXT"
                        +","+ SoundingBoardPrivateMEssages.COLUMN_NAME_STANDARDNAME+" TEXT"
                        +","+ SoundingBoardPrivateMEssages.COLUMN_NAME_SCHOOLNAME+" TEXT"
                        +","+ SoundingBoardPrivateMEssages.COLUMN_NAME_CATAGORYKEY+" TEXT)";


        public static final String DELETE_TABLE =
                "DROP TABLE IF EXISTS "+TABLE_NAME;

        private static final String TAG="SBLocal_private";

        /**
         * Static references shared by every call of this class; each call replaces the one it
         * uses.
         */
        private static SQLiteDatabase dbWrite;
        private static SQLiteDatabase dbRead;

        /**
         * Includes child id and every column the private reader reads; school name is projected
         * but not read.
         */
        public static String[] projectionForSbprivateMEssage(){
            return new String[]{SoundingBoardPrivateMEssages._ID, SoundingBoardPrivateMEssages.COLUMN_NAME_MESSAGEID,SoundingBoardPrivateMEssages.COLUMN_NAME_SUBJECT,
                    SoundingBoardPrivateMEssages.COLUMN_NAME_CATAGORYNAME,SoundingBoardPrivateMEssages.COLUMN_NAME_CREATED_DATE,SoundingBoardPrivateMEssages.COLUMN_NAME_PARENT_NAME,
                    SoundingBoardPrivateMEssages.COLUMN_NAME_CHILD_NAME,SoundingBoardPrivateMEssages.COLUMN_NAME_COMMENTS_COUNT,
                    SoundingBoardPrivateMEssages.COLUMN_NAME_LIKES_COUNT,SoundingBoardPrivateMEssages.COLUMN_NAME_DESCRIPTIOn,
                    SoundingBoardPrivateMEssages.COLUMN_NAME_STANDARD_ID, SoundingBoardPrivateMEssages.COLUMN_NAME_SECTION_ID, SoundingBoardPrivateMEssages.COLUMN_NAME_SCHOOLID,
                    SoundingBoardPrivateMEssages.COLUMN_NAME_PARENTID,SoundingBoardPrivateMEssages.COLUMN_NAME_SCHOOLNAME,
                    SoundingBoardPrivateMEssages.COLUMN_NAME_CATAGORYKEY,SoundingBoardPrivateMEssages.COLUMN_NAME_CHILDID};
        }
        /**
         * Inserts one row per item through a ContentValues created for this call; each pass
         * overwrites the same fifteen keys, so nothing carries between items. School name and
         * standard name are never put and stay NULL. A duplicate message id returns -1 and the old
         * row stays. Returns the writable database still open.
         */
        public static SQLiteDatabase writeSbPrivateToLocal(DBHelper msbDbhelper ,
                                                    final List<ItemModel> list){
           long newRowId=0;
            dbWrite=msbDbhelper.getWritableDatabase();
            ContentValues values = new ContentValues();

            for (int i = 0; i < list.size(); i++) {
                values.put(SoundingBoardPrivateMEssages.COLUMN_NAME_CHILDID,list.get(i).getChildId());
                values.put(SoundingBoardPrivateMEssages.COLUMN_NAME_CREATED_DATE, list.get(i).getCreatedDate());
                values.put(SoundingBoardPrivateMEssages.COLUMN_NAME_MESSAGEID, list.get(i).getId());
                values.put(SoundingBoardPrivateMEssages.COLUMN_NAME_SUBJECT, list.get(i).getSubject());
                values.put(SoundingBoardPrivateMEssages.COLUMN_NAME_CATAGORYNAME,list.get(i).getCatogaryName());
                values.put(SoundingBoardPrivateMEssages.COLUMN_NAME_PARENT_NAME,list.get(i).getParentName());
                values.put(SoundingBoardPrivateMEssages.COLUMN_NAME_CHILD_NAME,list.get(i).getChildName());
                values.put(SoundingBoardPrivateMEssages.COLUMN_NAME_COMMENTS_COUNT,list.get(i).getCommentsCount());
                values.put(SoundingBoardPrivateMEssages.COLUMN_NAME_LIKES_COUNT, list.get(i).getLikesCount());
                values.put(SoundingBoardPrivateMEssages.COLUMN_NAME_DESCRIPTIOn, list.get(i).getDescription());
                values.put(SoundingBoardPrivateMEssages.COLUMN_NAME_STANDARD_ID, list.get(i).getStandardId());
                values.put(SoundingBoardPrivateMEssages.COLUMN_NAME_SECTION_ID, list.get(i).getSectionId());
                values.put(SoundingBoardPrivateMEssages.COLUMN_NAME_PARENTID, list.get(i).getParentId());
                values.put(SoundingBoardPrivateMEssages.COLUMN_NAME_SCHOOLID, list.get(i).getSchooldId());
                values.put(SoundingBoardPrivateMEssages.COLUMN_NAME_CATAGORYKEY, list.get(i).getCategoryKey());
                 // A -1 result means the message id is already stored; the loop carries on.
                 newRowId = dbWrite.insert(SoundingBoardPrivateMEssages.TABLE_NAME, null, values);
                Log.d(TAG, "writeToSQLDBInHelperSchoolMessages: "+newRowId);

            }

            return dbWrite;


        }
        /**
         * Returns only the rows of this childId, in no set order. childId must be non-null,
         * as a bind argument. The projection must hold every column read below, which
         * projectionForSbprivateMEssage does. Counts stored as NULL read back as 0.
         */
        public static List<ItemModel> readSbPrivateMessageFromLocal(DBHelper dbHelper , String childId,String[] projection){
            List<ItemModel> itemList = new ArrayList<ItemModel>();
            dbRead = dbHelper.getReadableDatabase();

            // childId is bound through ? rather than pasted into the SQL text.
            String selection = SoundingBoardPrivateMEssages.COLUMN_NAME_CHILDID + " = ?";
            String[] selectionArgs = {childId};
            Cursor c = dbRead.query(TABLE_NAME, projection, selection, selectionArgs, null, null, null);
            // Zero matching rows skip the loop and give an empty list.
            while (c.moveToNext()) {

                ItemModel model = new ItemModel();
                model.setId(c.getString(c.getColumnIndexOrThrow(SoundingBoardPrivateMEssages.COLUMN_NAME_MESSAGEID)));
                // Always equals the childId filter, since only rows with that child id are
                // selected.
                model.setChildId(c.getString(c.getColumnIndexOrThrow(SoundingBoardPrivateMEssages.COLUMN_NAME_CHILDID)));
                model.setSubject(c.getString(c.getColumnIndexOrThrow(SoundingBoardPrivateMEssages.COLUMN_NAME_SUBJECT)));
                model.setCreatedDate(c.getString(c.getColumnIndexOrThrow(SoundingBoardPrivateMEssages.COLUMN_NAME_CREATED_DATE)));
                model.setCatogaryName(c.getString(c.getColumnIndexOrThrow(SoundingBoardPrivateMEssages.COLUMN_NAME_CATAGORYNAME)));
                model.setParentName(c.getString(c.getColumnIndexOrThrow(SoundingBoardPrivateMEssages.COLUMN_NAME_PARENT_NAME)));
                model.setChildName(c.getString(c.getColumnIndexOrThrow(SoundingBoardPrivateMEssages.COLUMN_NAME_CHILD_NAME)));
                model.setCommentsCount(c.getInt(c.getColumnIndexOrThrow(SoundingBoardPrivateMEssages.COLUMN_NAME_COMMENTS_COUNT)));
                model.setLikesCount(c.getInt(c.getColumnIndexOrThrow(SoundingBoardPrivateMEssages.COLUMN_NAME_LIKES_COUNT)));
                model.setDescription(c.getString(c.getColumnIndexOrThrow(SoundingBoardPrivateMEssages.COLUMN_NAME_DESCRIPTIOn)));
                model.setStandardId(c.getString(c.getColumnIndexOrThrow(SoundingBoardPrivateMEssages.COLUMN_NAME_STANDARD_ID)));
                model.setSectionId(c.getString(c.getColumnIndexOrThrow(SoundingBoardPrivateMEssages.COLUMN_NAME_SECTION_ID)));
                model.setParentId(c.getString(c.getColumnIndexOrThrow(SoundingBoardPrivateMEssages.COLUMN_NAME_PARENTID)));
                model.setSchooldId(c.getString(c.getColumnIndexOrThrow(SoundingBoardPrivateMEssages.COLUMN_NAME_SCHOOLID)));
                model.setCategoryKey(c.getString(c.getColumnIndexOrThrow(SoundingBoardPrivateMEssages.COLUMN_NAME_CATAGORYKEY)));

                itemList.add(model);
            }
            // Closes the database taken from the helper; callers must fetch it again before later
            // use.
            dbRead.close();


            return itemList;
        }

    }











}
