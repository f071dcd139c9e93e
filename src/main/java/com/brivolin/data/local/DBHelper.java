/*
 * Creates and manages the app's local SQLite database. It builds six cache tables the first time
 * the database is opened, and drops and rebuilds all of them when the schema version rises. Table
 * and column names come partly from the contract classes in SQLTableCreater and the nested
 * AttachmentFIle, and partly from string literals written into the CREATE statements. Beyond
 * schema setup, the helper's own methods only touch the attachment table: one inserts a row, one
 * updates the file details of an existing row, and three read rows back into AttachmentModel
 * objects. The read methods open the database themselves, so a caller only has to construct the
 * helper before using them.
 */
package com.brivolin.data.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.util.Log;

import com.brivolin.data.local.SQLTableCreater.Child_List_Channels;
import com.brivolin.data.local.SQLTableCreater.NoticeBoardSchoolMessages;
import com.brivolin.data.local.SQLTableCreater.PinnedEvents;
import com.brivolin.model.AttachmentModel;

import java.util.ArrayList;
import java.util.List;

public class DBHelper extends SQLiteOpenHelper {

    private static  final String TAG = "DBHelper";
    // If you change the database schema, you must increment the database version.
    private static final int DATABASE_VERSION = 1;
    /**
     * Name of the database file in the app's private storage; changing it would make the helper
     * start a new, empty database file.
     */
    private static final String DATABASE_NAME = "talkativeparent.db";
    private int rating = 0;

    /**
     * Passing a null cursor factory selects the default cursor. No database is opened here; that
     * happens on the first getReadableDatabase or getWritableDatabase call.
     */
    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * SQLiteOpenHelper calls this once, when the database file does not exist yet, inside a
     * transaction it opens for the purpose. If any statement below throws, none of the tables are
     * kept.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d(TAG, "onCreate: ");

        // Notice-board messages are keyed by the text message id, so a second insert with the same
        // id conflicts. _ID is an ordinary INTEGER column here, not the row key, and unread starts
        // at 0 when an insert leaves it out.
        db.execSQL("CREATE TABLE " + NoticeBoardSchoolMessages.TABLE_NAME + " (" +
                NoticeBoardSchoolMessages._ID + " INTEGER," +
                NoticeBoardSchoolMessages.COLUMN_NAME_ATTACHMENTS + " TEXT," +
                NoticeBoardSchoolMessages.COLUMN_NAME_UNREAD + " INTEGER DEFAULT 0," +
                NoticeBoardSchoolMessages.COLUMN_NAME_MESSAGE_ID + " TEXT PRIMARY KEY," +
                NoticeBoardSchoolMessages.COLUMN_NAME_SUBJECT + " TEXT," +
                NoticeBoardSchoolMessages.COLUMN_NAME_DATETIME + " TEXT," +
                NoticeBoardSchoolMessages.COLUMN_NAME_TYPE + " INTEGER," +
                NoticeBoardSchoolMessages.COLUMN_NAME_CLASSES + " TEXT," +
                NoticeBoardSchoolMessages.COLUMN_NAME_SECTIONS + " TEXT," +
                NoticeBoardSchoolMessages.COLUMN_NAME_IS_ENTIRE_SCHOOL + " TEXT," +
                NoticeBoardSchoolMessages.COLUMN_NAME_IS_PARTICULAR_CLASS + " TEXT," +
                NoticeBoardSchoolMessages.COLUMN_NAME_IS_PARTICULAR_SECTION + " TEXT," +
                NoticeBoardSchoolMessages.COLUMN_NAME_SCHOOL_NAME + " TEXT," +
                NoticeBoardSchoolMessages.COLUMN_NAME_IS_PARTICULAR_PARENT + " TEXT," +
                NoticeBoardSchoolMessages.COLUMN_NAME_CHILDID + " TEXT," +
                NoticeBoardSchoolMessages.COLUMN_NAME_PARENTS + " TEXT"
                + ")");

        // Pinned events are keyed by the literal event_id column. Only _ID, school id and child id
        // take their names from PinnedEvents, so queries must spell the remaining columns exactly
        // as written here.
        db.execSQL("CREATE TABLE "+ PinnedEvents.TABLE_NAME +" " +
                "(" + PinnedEvents._ID + " INTEGER," +
                PinnedEvents.COLUMN_NAME_SCHOOL_ID + " TEXT," +
                PinnedEvents.COLUMN_NAME_CHILD_ID + " TEXT," +
                "event_id TEXT PRIMARY KEY," +
                "start_date TEXT," +
                "end_date TEXT," +
                "standardId TEXT," +
                "sectionId TEXT," +
                "event_title TEXT," +
                "event_desc TEXT"
                + ")");

        // The child table is created under the literal name CHILD_LIST and keyed by childId.
        // onUpgrade drops it by that same literal name, so both places must change together.
        db.execSQL("CREATE TABLE CHILD_LIST (" +
                Child_List_Channels._ID + " INTEGER," +
                Child_List_Channels.COLUMN_NAME_FNAME + " TEXT," +
                Child_List_Channels.COLUMN_NAME_LNAME + " INTEGER DEFAULT 0," +
                Child_List_Channels.COLUMN_NAME_CHILDID + " TEXT PRIMARY KEY," +
                Child_List_Channels.COLUMN_NAME_RELATION_ID + " TEXT," +
                Child_List_Channels.COLUMN_NAME_GENDER + " TEXT," +
                Child_List_Channels.COLUMN_NAME_DOB + " INTEGER," +
                Child_List_Channels.COLUMN_NAME_SCHOOL_ID + " TEXT," +
                Child_List_Channels.COLUMN_NAME_SECTION_LOOKUP_ID+" TEXT," +
                Child_List_Channels.COLUMN_NAME_SECTION_NAME+" TEXT," +
                Child_List_Channels.COLUMN_NAME_STANDARD_ID+" TEXT," +
                Child_List_Channels.COLUMN_NAME_SECTION_ID+" TEXT," +
                "standardName TEXT," +
                Child_List_Channels.COLUMN_NAME_PICTURE+" TEXT," +
                Child_List_Channels.COLUMN_NAME_SCHOOL_TAG+" TEXT," +
                "schooolName TEXT" +
                ")");

        // Private and public sounding-board messages live in two tables with identical columns,
        // each keyed by messageID. Which table a row lands in depends only on the table name the
        // caller uses.
        db.execSQL("CREATE TABLE SOUNDING_BORAD_PRIVATE_MESSAGES (" +
                "_id INTEGER," +
                "messageID TEXT PRIMARY KEY," +
                "subject TEXT," +
                "catagoryName TEXT, " +
                "creatdDAte TEXT," +
                "parentName TEXT," +
                "childName TEXT," +
                "commentsCount INTEGER," +
                "likesCount INTEGER," +
                "description TEXT," +
                "standardId TEXT," +
                "sectionId TEXT," +
                "schoolId TEXT," +
                "parentId TEXT," +
                "childId TEXT," +
                "standardName TEXT," +
                "schooolName TEXT," +
                "catagoryKey TEXT" +
                ")");
        // Same column list as the private table above, so one set of ContentValues fits either
        // table.
        db.execSQL("CREATE TABLE SOUNDING_BORAD_PUBLIC_MESSAGES (" +
                "_id INTEGER," +
                "messageID TEXT PRIMARY KEY," +
                "subject TEXT," +
                "catagoryName TEXT, " +
                "creatdDAte TEXT," +
                "parentName TEXT," +
                "childName TEXT," +
                "commentsCount INTEGER," +
                "likesCount INTEGER," +
                "description TEXT," +
                "standardId TEXT," +
                "sectionId TEXT," +
                "schoolId TEXT," +
                "parentId TEXT," +
                "childId TEXT," +
                "standardName TEXT," +
                "schooolName TEXT," +
                "catagoryKey TEXT" +
                 ")");
        Log.d(TAG, "Attachment file : "+AttachmentFIle.SQL_CREATE_ATTACHMENT);
        // The attachment table is created last, from the statement held in AttachmentFIle.
        db.execSQL(AttachmentFIle.SQL_CREATE_ATTACHMENT);
    }

    /**
     * Runs when DATABASE_VERSION is higher than the version stored in the file. Every cached row
     * is lost, because each table is dropped and rebuilt empty rather than altered.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The tables are made again from scratch, so the old ones go first.
        for (String table : new String[]{NoticeBoardSchoolMessages.TABLE_NAME, PinnedEvents.TABLE_NAME, "CHILD_LIST",
                "SOUNDING_BORAD_PRIVATE_MESSAGES", "SOUNDING_BORAD_PUBLIC_MESSAGES", AttachmentFIle.TABLE_NAME}) {
            // IF EXISTS lets the loop pass over a table that an older schema never had, instead of
            // failing the whole upgrade.
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
        // onCreate then rebuilds all six tables with the current schema.
        onCreate(db);
    }

    /**
     * Stores one attachment row with all five columns. insert returns the new rowid, or -1 when
     * the insert fails, for instance when a row with the same attach_id already exists, since
     * attach_id is the primary key. Rowids start at 1, so any positive value means success. Any
     * thrown exception, including one from a null argument, is printed and reported as false.
     */
    public boolean insertAttachmentData(AttachmentModel attachmentModels) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues contentValues = new ContentValues();
            contentValues.put(AttachmentFIle.COLUMN_ATTACHMENT_ID, attachmentModels.getId());
            contentValues.put(AttachmentFIle.COLUMN_DOWNLOAD_STATUS, attachmentModels.getStatus());
            contentValues.put(AttachmentFIle.COLUMN_ATTACHMENT_EXTENSION, attachmentModels.getFileExtension());
            contentValues.put(AttachmentFIle.COLUMN_PATH, attachmentModels.getPathFile());
            contentValues.put(AttachmentFIle.COLUMN_MSDOC_PATH, attachmentModels.getDisplayMsDocPath());

            long isSuccess = db.insert(AttachmentFIle.TABLE_NAME, null, contentValues);

            return isSuccess > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Rewrites the extension, path and msdoc path of the row whose attach_id matches the model's
     * id; the download status is left unchanged. update returns the number of rows changed, so the
     * result is true when the id matched a row. It is false when no row matched or an exception
     * was caught.
     */
    public boolean updateAttachmentData(AttachmentModel attachmentModels) {

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put(AttachmentFIle.COLUMN_ATTACHMENT_EXTENSION, attachmentModels.getFileExtension());
            contentValues.put(AttachmentFIle.COLUMN_PATH, attachmentModels.getPathFile());
            contentValues.put(AttachmentFIle.COLUMN_MSDOC_PATH, attachmentModels.getDisplayMsDocPath());

            long isSuccess = db.update(AttachmentFIle.TABLE_NAME, contentValues, AttachmentFIle.COLUMN_ATTACHMENT_ID + " = ?", new String[]{attachmentModels.getId()});
            return isSuccess > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns every attachment row ordered by attach_id as text, so for example id "10" sorts
     * before "9". Only id, extension and status are filled in; path and msdoc path stay unset on
     * the returned models. An empty table gives an empty list.
     */
    public List<AttachmentModel> getAttachmentId() {

        List<AttachmentModel> list = new ArrayList<>();
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.query(
                AttachmentFIle.TABLE_NAME,
                null,
                null,
                null,
                null,
                null,
                AttachmentFIle.COLUMN_ATTACHMENT_ID
        );

        if (cursor.moveToFirst()) {

            do {

                // A row whose columns fail to read is printed and skipped, so the list can be
                // shorter than the table.
                try {
                    AttachmentModel attachmentModel = new AttachmentModel();
                    attachmentModel.setId(cursor.getString(cursor.getColumnIndexOrThrow(AttachmentFIle.COLUMN_ATTACHMENT_ID)));
                    attachmentModel.setFileExtension(cursor.getString(cursor.getColumnIndexOrThrow(AttachmentFIle.COLUMN_ATTACHMENT_EXTENSION)));
                    attachmentModel.setStatus(cursor.getInt(cursor.getColumnIndexOrThrow(AttachmentFIle.COLUMN_DOWNLOAD_STATUS)));
                    list.add(attachmentModel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (cursor.moveToNext());
            cursor.close();
        }

        // Closes the helper's shared database object; the next getReadableDatabase or
        // getWritableDatabase call reopens it.
        database.close();
        return list;
    }



    /**
     * Looks up one attachment by attach_id and fills all five fields. Because attach_id is the
     * primary key, the cursor holds at most one row, so the loop runs once or not at all; with no
     * match the result is null. If reading a column throws, the exception is printed and whatever
     * model was built so far is returned, which can be null or partly filled.
     */
    public AttachmentModel getAttachmentId1(String id) {
        AttachmentModel attachmentModel = null;
        try {
            SQLiteDatabase database = this.getReadableDatabase();

            Cursor cursor = database.query(
                    AttachmentFIle.TABLE_NAME,
                    null,
                    AttachmentFIle.COLUMN_ATTACHMENT_ID + " = ?",
                    new String[]{id},
                    null,
                    null,
                    null
            );

            while (cursor.moveToNext()) {
                attachmentModel = new AttachmentModel();
                attachmentModel.setId(cursor.getString(cursor.getColumnIndexOrThrow(AttachmentFIle.COLUMN_ATTACHMENT_ID)));
                attachmentModel.setFileExtension(cursor.getString(cursor.getColumnIndexOrThrow(AttachmentFIle.COLUMN_ATTACHMENT_EXTENSION)));
                attachmentModel.setStatus(cursor.getInt(cursor.getColumnIndexOrThrow(AttachmentFIle.COLUMN_DOWNLOAD_STATUS)));
                attachmentModel.setPathFile(cursor.getString(cursor.getColumnIndexOrThrow(AttachmentFIle.COLUMN_PATH)));
                attachmentModel.setDisplayMsDocPath(cursor.getString(cursor.getColumnIndexOrThrow(AttachmentFIle.COLUMN_MSDOC_PATH)));
            }
            cursor.close();
            database.close();
            return attachmentModel;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return attachmentModel;

    }


    /**
     * Returns the model built from the last attachment row, or null when there is none.
     */
    public AttachmentModel getAttachmentId2() {

        // Each row builds a fresh model from these two locals and replaces the previous one. Only
        // status and extension are set, never the id or the paths.
        int status = 0;
        String exten = null;
        AttachmentModel attachmentModel = null;

        SQLiteDatabase database = this.getReadableDatabase();

        // Rows come back ordered by attach_id as text, so the final row is the greatest id in
        // string order. With ids "2" and "10", the row for "2" comes last and supplies the result.
        Cursor cursor = database.query(
                AttachmentFIle.TABLE_NAME,
                null,
                null,
                null,
                null,
                null,
                AttachmentFIle.COLUMN_ATTACHMENT_ID
        );

        if (cursor != null && cursor.moveToFirst()) {
            do {


                try {
                    // getColumnIndex returns -1 for an unknown column, which makes the getter
                    // throw. The catch only logs the error, so the model built from an earlier row
                    // stays as the result.
                    status = cursor.getInt(cursor.getColumnIndex(AttachmentFIle.COLUMN_DOWNLOAD_STATUS));
                    exten = cursor.getString(cursor.getColumnIndex(AttachmentFIle.COLUMN_ATTACHMENT_EXTENSION));
                    attachmentModel = new AttachmentModel();
                    attachmentModel.setStatus(status);
                    attachmentModel.setFileExtension(exten);
                } catch (Exception e) {
                    Log.d(TAG, "getSpanList: exception " + e.getMessage());
                }
            } while (cursor.moveToNext());
            cursor.close();
        }
        database.close();

        return attachmentModel;
    }

    /**
     * Contract for the attachment table: its name, its column names and the CREATE statement used
     * by onCreate. attach_id is a TEXT primary key, so rows are identified by the id the caller
     * supplies. The statement creates no _ID column, even though the class implements BaseColumns.
     */
    public static class AttachmentFIle implements BaseColumns {
        public static final String TABLE_NAME = "NoticeBoard_Attachment";
        public static final String COLUMN_ATTACHMENT_ID = "attach_id";
        public static final String COLUMN_DOWNLOAD_STATUS = "status";
        public static final String COLUMN_ATTACHMENT_EXTENSION = "extension";
        public static final String COLUMN_PATH = "path";
        public static final String COLUMN_MSDOC_PATH = "msdoc_path";


        public static final String SQL_CREATE_ATTACHMENT =

                "CREATE TABLE " + AttachmentFIle.TABLE_NAME + " ( " +
                        AttachmentFIle.COLUMN_ATTACHMENT_ID + " TEXT PRIMARY KEY, " +
                        AttachmentFIle.COLUMN_DOWNLOAD_STATUS + " INTEGER, " +
                        AttachmentFIle.COLUMN_PATH + " TEXT , " +
                        AttachmentFIle.COLUMN_MSDOC_PATH + " TEXT , " +
                        AttachmentFIle.COLUMN_ATTACHMENT_EXTENSION + " TEXT " +
                        " )";


    }

}
