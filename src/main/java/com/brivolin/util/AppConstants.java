/*
 * Gathers the app's shared constants in one place: relative server endpoint paths, absolute media
 * base addresses, short identifier strings, visible label texts and small integer codes.
 * Everything is static, so callers read the values straight from the class without an instance.
 * Most fields are final, but BASE_URL, DOWNLOAD_URL, LOGIN_BASE_URL, MSDOCPATH and
 * PROFILE_IMAGE_NAME are plain public statics that any code can reassign at run time. A
 * development flag can only be read, through isDeve().
 */
package com.brivolin.util;

public class AppConstants {
    static private boolean isDev = true;

    /**
     * Unlike most fields here it is not final, so the value seen when it is read depends on any
     * earlier assignment made elsewhere.
     */
    public static String BASE_URL = "base_url";

    public static String DOWNLOAD_URL = "download_file";
    public static String LOGIN_BASE_URL = "login_base_url";
    /**
     * Holds a whole sentence for the user rather than a bare path, and it is not final.
     */
    public static String MSDOCPATH = "File is Stored in this path! Internal Storage/Download/Talkative Parents/";


    public static final String ONE_SIGNAL_TOKEN = "onseSignalToken";
    public static final String URL = "url";
    public static final String DISPLAY_IMAGE = "displayImage";
    public static final String FETCH_NOTIFICATION_FROM_SERVER = "notificationFromServer";
    public static final String ISDOWNLOAD = "isDownload";
    public static final String FATHER = "Father";
    public static final String ALLOW_SB_PUBLIC = "sb_public";
    public static final String ALLOW_SB_PRIVATE = "sb_private";
    public static  final  String ISPUBLIC = "isPublic";
    public static final String MOTHER = "Mother";
    public static final String SAVE_ADMIN_NOTIFICATION_ENABLE = "adminNotificationEnable";
    public static final String ALLOW_SECTION_CHAT = "AllowSectionChat";
    public static final String ALLOW_P2P_CHAT = "AllowParentToParentChat";
    public static final String ISFROMABOUTUS = "fromABoutUs";
    public static final String MR = "Mr.";
    public static final String MRS = "Mrs.";
    public static final String MALE = "Male";
    public static final String FEMALE = "Female";
    /**
     * PUBLIC is all lower case while PRIVATE starts with a capital, so an exact equals() against
     * one of them will not match text cased like the other.
     */
    public static final String PUBLIC = "public";
    public static final String PRIVATE = "Private";
    public static final String CALENDER_V2 = "Calendar-V2";

    /**
     * Endpoint paths have no host and no leading slash, so they are only usable once joined to a
     * base address ending in a slash; the V2 constant is a different path, not an alias of this
     * one.
     */
    public static final String MOBILE_REGISTERAPPDATA = "api/AppUser/PostAppUserDevice";
    public static final String MOBILE_REGISTERAPPDATAV2 = "api/AppUser/PostAppUserDevicev2";

    //get all Children of a logged in user
    public static final String getChildrenWithChannels = "api/Child/GetChildrenWithChannels";

    /**
     * Absolute base with a trailing slash, so an image file name is appended directly after it.
     */
    public static final String PROFILE_IMAGE_URL = "https://media-storage.example/profile/";

    //Upload File
    public static final String UPLOAD_FILE = "file";

    /**
     * Returns the private isDev flag; nothing in this class reassigns it, so the result is true.
     */
    public static boolean isDeve() {
        return isDev;
    }

    /**
     * The three {} placeholders follow Schoolid, Standardid and Sectionid in that order and must
     * be replaced with those ids before the path is requested.
     */
    public static final String GET_CALENDAR_EVENTS = "api/GetCalendarEvents?Schoolid={}&Standardid={}&Sectionid={}";

    //Public Channel Msgs and comments
    public static final String GET_SB_PUBLIC_MSGS = "api/GetSBPublicMessage?schoolid=";
    public static final String POST_SB_PUBLIC_MSG = "api/PostSBPublicMessage";
    /**
     * Paths ending in = expect the id value to be concatenated right after them, for example
     * appending 12 gives api/GetSBPublicComments?schoolid=12.
     */
    public static final String GET_SB_PUBLIC_COMMENTS = "api/GetSBPublicComments?schoolid=";
    public static final String POST_SB_PUBLIC_COMMENT = "api/PostSBPublicComments";

    //Private Channel API
    public static final String GET_SB_PRIVATE_MSGS = "api/GetSBPrivateMessage?schoolid=";
    public static final String POST_SB_PRIVATE_MSG = "api/PostSBPrivateMessage";
    public static final String GET_SB_PRIVATE_COMMENTS = "api/GetSBPrivateComments?schoolid=";
    public static final String POST_SB_PRIVATE_COMMENT = "api/PostSBPrivateComments";

    //Forum Channel API
    public static final String GET_FORUM_MSG = "api/GetForumMessage?Schoolid=";
    /**
     * GET_FORUM_MSG above spells its parameter Schoolid while this one uses schoolid; each string
     * is sent exactly as written.
     */
    public static final String GET_FORUM_COMMENTS = "api/GetForumComments?schoolid=";
    public static final String POST_FORUM_COMMENTS = "api/PostForumComments";

    public static final String FIREBASE_TOKEN = "firebase_token";
    public static final String FIREBASE_PROJECT = "YOUR_FIREBASE_PROJECT_ID";

    //Contact API
    public static final String GET_SCHOOL_CONTACTS = "api/AppUser/api/GetSchoolContacts?SchoolId=";
    public static final String FEEDBACK_URL = "api/AppUser/SendFeedback";
    public static final String FEEDBACK_URLV2 = "api/AppUser/SendFeedbackV2";

    /**
     * Unlike the other notification paths, this one carries no query parameter to append to.
     */
    public static final String GET_ADMIN_NOTIFICATIONS = "api/AppUser/GetAdminNotifications";

   //notification
    public static final String GET_SCHOOL_NOTIFICATIONS_API="api/AppUser/GetSchoolNotifications?schoolId=";
    /**
     * Points to a different endpoint from the constant above; both expect the school id appended
     * after the equals sign.
     */
    public static final String GET_SCHOOL_NOTIFICATIONS_API2="api/AppUser/GetSchoolMessage?schoolId=";
    /**
     * Expects the notification id appended after id=.
     */
    public static final String GET_SCHOOL_NOTIFICATIONS_DETAIL_API="api/AppUser/GetNotificationDetails?id=";


    //tab-Visible
    public static final String TAB_VISIBLE_API="api/AppUser/GetSchoolDetails?schoolId=";

    //get Image
    public static final String GET_IMAGE_URL = "https://media-storage.example/upload/";

    /**
     * Both account paths are complete relative paths with no query string.
     */
    public static final String PhoneNumberValidationUrlDev = "api/Account/Validate2";
    public static final String PhoneNumberPreLoginDev = "api/Account/Prelogin2";

    //SplashScreen
    public static final int SPLASH_TIME_OUT = 4000;

    //Child Details
    public static final String SCHOOL_NAME = "school_name";
    /**
     * Every value in this group is distinct, so no two of them collide when used as keys in the
     * same map.
     */
    public static final String CHILDDETAILS = "childDetails";
    public static final String SCHOOL_ID = "school_id";
    public static final String CHILD_ID = "child_id";
    public static final String CHILD_NAME = "child_name";
    public static final String CHILD_SCHOOL_LOGO = "child_school_logo";
    public static final String SCHOOL_LOGO = "school_logo";
    public static final String SESSION_TOKEN = "session_token";
    public static final String PARENT_GENDER = "parent_gender";
    public static final String PARENT_NAME = "parent_name";
    public static final String PARENT_EMAIL = "parent_email";
    public static final String PARENT_RELATION = "relation";
    public static final String PARENT_SALUTATION = "parent_salutation";
    public static final String PARENT_ID = "parent_id";
    public static final String STD_NAME = "std_name";
    public static final String SEC_NAME = "section_name";
    public static final String PARENT_PIC = "parent_pic";
    public static final String STD_ID = "std_id";
    public static final String SEC_ID = "section_id";
    public static final String STD_LOOKUP_ID = "std_lookup_id";
    public static final String SEC_LOOKUP_ID = "section_lookup_id";
    public static  final  String IS_FIRSTTIME_USER = "isFirstTimeUser";


    //Profile
    public static String PROFILE_IMAGE_NAME = "imageFileName";


    public static final String SBMESSAGE = "sbMessage";

    //Camera or Gallery
    public static final String CAMERA_BUNDLE = "bundel";
    /**
     * FILE_NAME and FILE_PATH_URI below hold the same text, so if both are used as keys in one
     * Bundle or map, the second write replaces the first.
     */
    public static final String FILE_NAME = "fileNAme";
    public static final String RotateImage = "rotateImage";
    public static final String MESSAGE_ID = "messageId";
    public static final String ATTACHMENT_ID = "atachId";
    public static final String EventModel = "eventModel";


    // Camera & Gallery
    public static final int REQUEST_CAMERA = 0;
    /**
     * REQUEST_CAMERA is 0 and SELECT_FILE is 1; the values differ so that code comparing a
     * returned code can tell the two cases apart.
     */
    public static final int SELECT_FILE = 1;
    public static final String TAKE_PHOTO_STRING = "Take Photo";
    public static final String CANCEL = "Cancel";
    public static final String CHOOSE_FROM_GALERY_STRING = "Choose from Library";
    public static final String SELECT_FILE_STRING = "Select File";
    public static final String FILE_PATH_URI = "fileNAme";

    //HTTP Method
    public static final int httpGetMethod = 0;
    public static final int httpPostMethod = 1;
    public static final String IS_PRIVATE = "isPrivate";
    public static final String FromNotification = "fromNotiifcation";
}
