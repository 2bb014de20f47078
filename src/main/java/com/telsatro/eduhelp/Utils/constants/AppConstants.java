/*
 * Collects shared string values as public static fields: lookup key names, text shown to the user,
 * a default city, a preferences name and a web service address. The class has no methods. The
 * fields are not final, so a runtime assignment to one is seen by every later reader.
 */
package com.telsatro.eduhelp.Utils.constants;

public class AppConstants {

    public static String DEFAULT_CITY = "Bangalore";

    public static String WEB_PAGE_TITLE_KEY = "WEB_PAGE_TITLE";
    public static String WEB_PAGE_LINK_KEY = "WEB_PAGE_LINK";
    public static String ABOUT_COURSE_SOURCE_KEY = "ABOUT_COURSE_REDIRECTION_SOURCE";

    public static String REVIEW_COLLEGE_ID_KEY = "COLLEGE_ID_FOR_REVIEW";
    public static String REVIEW_TYPE_KEY = "REVIEW_TYPE";
    public static String COLLEGE_TYPE_KEY = "COLEEGE_TYPE";

    /**
     * These three are full sentences for display, not keys, so editing them changes only what the
     * user reads.
     */
    public static String THUMBNAIL_STORAGE_RATIONALE = "For saving the thumbnail images into your local storage";
    public static String NETWORK_ERROR_MESSAGE = "Please check your network connection";
    public static String GENERIC_ERROR_MESSAGE = "Oops! Something went wrong";

    public static String PREFS_FILE_NAME = "EduHelpPref";

    public static String WELCOME_SCREEN_COUNT_KEY = "WELCOME_SCREEN_COUNT";
    public static String IS_PROFILE_SKIPPED_KEY = "IS_PROFILE_SKIP";

    public static String IS_STARTED_KEY = "IS_STARTED";

    public static String IS_NUMBER_VERIFIED_KEY = "IS_NUMBER_VERIFIED";
    public static String IS_DEVICE_UPDATED_KEY = "IS_DEVICE_UPDATED";

    public static String FB_AUTH_VERIFICATION_ID_KEY = "FB_AUTH_VERIFICATION_ID";
    public static String FB_AUTH_RESEND_TOKEN_KEY = "FB_AUTH_RESEND_TOKEN";

    public static String FB_AUTH_USER_ID_KEY = "FB_AUTH_USER_ID";

    /**
     * Unlike the upper-case keys around them, these values are camelCase, so any lookup must use
     * exactly this casing.
     */
    public static String DISPLAY_NAME_KEY = "displayName";
    public static String MOBILE_NUMBER_KEY = "mobileNumber";
    public static String EMAIL_ADDRESS_KEY = "emailAddress";
    public static String PROFILE_PHOTO_URL_KEY = "profilePhotoURL";
    public static String UID_KEY = "uid";
    public static String NOTIFICATION_TOKEN_KEY = "notificationToken";
    public static String PREFERRED_CITY_KEY = "preferredCity";


    public static String FB_NOTIFICATION_TOKEN_KEY = "FB_NOTIFICATION_TOKEN";
    public static String FB_NOTIFICATION_TOKEN_UPDATE_KEY = "FB_NOTIFICATION_TOKEN_UPDATE";

    public static String USER_NAME_KEY = "USER_NAME";
    public static String USER_MAIL_ADDRESS_KEY = "USER_MAIL_ADDRESS";
    public static String USER_NUMBER_KEY = "USER_NUMBER";
    public static String USER_PROFILE_URL_KEY = "USER_PROFILE_URL";

    public static String BUCKET_ID_KEY = "BUCKET_ID";
    public static String FILE_NAME_KEY = "FILE_NAME";

    public static String ACCOUNT_ITEM_INPUT_KEY = "ACCOUNT_ITEM_INPUT";

    public static String IS_WELCOME_PAGE_FINISHED_KEY = "IS_WELCOME_PAGE_FINISH";

    /**
     * The path ends in json, which asks the Google Maps Directions service for its JSON response.
     * The value holds no query string, so any parameters have to be appended to it.
     */
    public static String DIRECTIONS_API_URL = "https://maps.googleapis.com/maps/api/directions/json";

}
