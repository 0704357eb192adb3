/*
 * Shared constants: group-fit roles, shared-preference keys, names of screens with saved settings,
 * device type codes, unit conversion factors and a default page size. The preference keys are the
 * names used to read and write stored values, so renaming one means values saved under the old
 * name are no longer found.
 */
package com.telnenex.runnur;

/**
 * Application constants
 */
public final class Constants {

    /**
     * The two group-fit roles are the int codes 1 and 2.
     */
    public static final int GROUP_FIT_CREATOR = 1;
    public static final int GROUP_FIT_INVITEE = 2;

    // shared pref items
    public static final String PREF_GOOGLE_TOKEN = "tmp2";
    public static final String PREF_FB_TOKEN = "tmp4";
    public static final String PREF_GOOGLE_ID = "tmp1";
    public static final String PREF_FIRST_NAME = "firstName";
    public static final String PREF_LAST_NAME = "lastName";
    public static final String PREF_EMAIL = "Email";
    public static final String PREF_PHOTO_URL = "personPhotoURL";
    /**
     * Unlike its neighbours, this one is not final, so any code can reassign it at runtime.
     */
    public static String PREF_DEFAULT  = "temp";
    public static final String PREF_USER_ID = "runnurId";
    public static final String PREF_FB_ID = "tmp3";
    public static final String PREF_SENTIV_TOKEN = "sentivToken";
    public static final String PREF_CONNECTED_DEVICE = "deviceType";
    public static final String PREF_NEW_REFERRED_USER = "newReferredUser";
    public static final String PREF_PREV_CONNECTED_DEVICE = "prevConnectedDeviceType";
    public static final String IS_APP_VISIBLE = "isAppVisible";
    public static final String PREF_ACCOUNT_NAME = "accountName";
    public static final String PREF_PAUSE_CHAT_NOTIFICATIONS = "pauseChatNotifications";

    // saved settings screens
    public static final String SCREEN_SETTINGS = "SettingsActivity";
    public static final String SCREEN_CREATE_CHALLENGE = "CreateChallengeActivity";
    public static final String SCREEN_VIEW_CHALLENGE = "ViewChallengeActivity";
    public static final String SCREEN_BROWSER_OPENS = "browserOpensThisScreen";

    // devices
    public static final String DEVICE_DISCONNECTED = "0";
    /**
     * Device codes are digit strings, "0" for disconnected through "4" for Garmin, not ints.
     */
    public static final String DEVICE_GOOGLE_FIT = "1";
    public static final String DEVICE_FITBIT = "2";
    public static final String DEVICE_HEALTH = "3";
    public static final String DEVICE_GARMIN = "4";
    public static final String REQUESTS_COUNT = "requestsCount";

    /**
     * Miles to kilometres: 5 mi × 1.60934 = 8.0467 km.
     */
    public static final Double CONVERT_TO_METRIC_KM = 1.60934;
    /**
     * The reciprocal of the distance factor (1 / 1.60934 ≈ 0.621371). A pace of 10 min per mile ×
     * 0.621371 ≈ 6.21 min per km.
     */
    public static final Double CONVERT_TO_METRIC_PACE = 0.621371;

    /**
     * Package-private, so only classes in this package can read the page size of 50.
     */
    static final int DEFAULT_PAGING_SIZE = 50;
}
