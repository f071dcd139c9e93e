/*
 * Holds the table and column names for the local database as string constants, grouped into nested
 * classes with one class per table. DBHelper builds its CREATE statements from
 * NoticeBoardSchoolMessages, PinnedEvents and Child_List_Channels. Each nested class implements
 * BaseColumns, which supplies the standard _ID name "_id" along with _COUNT.
 */
package com.brivolin.data.local;

import android.provider.BaseColumns;

public class SQLTableCreater {
    /**
     * Package-private constructor: only code in com.brivolin.data.local can create an instance.
     * The constants are reached through the static nested classes, so no instance is needed.
     */
    SQLTableCreater(){

    }
    /**
     * Column names for the child list. DBHelper creates this table as CHILD_LIST, and its schema
     * has no countryId, cityId, stateId, channels or SchoolLogo columns, so a write that uses
     * those names there fails.
     */
    public static class Child_List_Channels implements BaseColumns{
        public static final String TABLE_NAME = "Child_List_Channels";
        public static final String COLUMN_NAME_CHILDID = "childId";
        public static final String COLUMN_NAME_FNAME = "firstName";
        public static final String COLUMN_NAME_LNAME = "lastName";
        public static final String COLUMN_NAME_RELATION_ID = "relationId";
        public static final String COLUMN_NAME_GENDER = "gender";
        public static final String COLUMN_NAME_DOB = "dateOfBirth";
        public static final String COLUMN_NAME_SCHOOL_ID ="schoolId";
        public static final String COLUMN_NAME_COUNTRY_ID ="countryId";
        public static final String COLUMN_NAME_SECTION_LOOKUP_ID ="sectionlookUpId";
        public static final String COLUMN_NAME_CITY_ID ="cityId";
        public static final String COLUMN_NAME_STATE_ID ="stateId";
        public static final String COLUMN_NAME_CHANNELS ="channels";
        public static final String COLUMN_NAME_SECTION_NAME ="sectionName";
        public static final String COLUMN_NAME_STANDARD_ID ="standardId";
        public static final String COLUMN_NAME_SCHOOL_TAG ="schoolTag";
        public static final String COLUMN_NAME_SECTION_ID ="sectionId";
        public static final String COLUMN_NAME_PICTURE ="picture";
        public static final String COLUMN_NAME_SCHOOL_LOGO ="SchoolLogo";

    }

    /**
     * Column names for notice-board messages. COLUMN_NAME_MESSAGE_ID is "id", the table's primary
     * key, which is a different column from _ID ("_id").
     */
    public static class NoticeBoardSchoolMessages implements BaseColumns {
        public static final String TABLE_NAME = "NB_School_Messages";
        public static final String COLUMN_NAME_ATTACHMENTS = "Attachments";
        public static final String COLUMN_NAME_UNREAD = "unread";
        public static final String COLUMN_NAME_MESSAGE_ID = "id";
        public static final String COLUMN_NAME_SUBJECT = "Subject";
        public static final String COLUMN_NAME_DATETIME = "DateTimeSent";
        public static final String COLUMN_NAME_TYPE = "Type";
        public static final String COLUMN_NAME_CLASSES = "Classes";
        public static final String COLUMN_NAME_SECTIONS = "Sections";
        public static final String COLUMN_NAME_IS_ENTIRE_SCHOOL = "IsEntireSchool";
        public static final String COLUMN_NAME_IS_PARTICULAR_CLASS = "IsParticularClass";
        public static final String COLUMN_NAME_IS_PARTICULAR_SECTION = "IsParticularSection";
        public static final String COLUMN_NAME_SCHOOL_NAME = "SchoolName";
        public static final String COLUMN_NAME_IS_PARTICULAR_PARENT = "IsParticularParent";
        public static final String COLUMN_NAME_CHILDID = "childId";
        public static final String COLUMN_NAME_PARENTS = "Parents";

    }
    public static class ChatContactsTable implements BaseColumns{
     public static final String TABLE_NAME = "Chat_Contacts";
     public static final String COLUMN_NAME_PARENTS = "Parents";
    }
    public static class ChatContactsGroupTable implements BaseColumns{
        public static final String TABLE_NAME = "Chat_Group_Contacts";
        public static final String COLUMN_NAME_GROUPS = "Chat_Groups";
    }
    /**
     * Only three pinned-event names are defined here. DBHelper writes the remaining columns, such
     * as event_id, as literals, and fbKey is not among the columns it creates.
     */
    public static class PinnedEvents implements BaseColumns{
        public static final String TABLE_NAME = "PinnedEvents";
        public static final String COLUMN_NAME_CHILD_ID = "childid";
        public static final String COLUMN_NAME_SCHOOL_ID = "schoolid";
        public static final String COLUMN_NAME_FIREBASEKEY = "fbKey";
    }
}
