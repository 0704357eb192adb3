package com.telnenex.runnur;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Static access to the app's preferences file (Constants.PREF_DEFAULT, "temp"), plus a few
 * reads of other files: the default preferences (units) and a named file.
 */
public final class SharedPrefUtils {

    private SharedPrefUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(Constants.PREF_DEFAULT, Context.MODE_PRIVATE);
    }

    /**
     * Returns the stored string, or null when the key is absent.
     */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    /**
     * Stores the string; a null value removes the key.
     */
    public static void put(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void put(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void put(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static boolean getBooleanWithDefaultFalse(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static boolean getBooleanWithDefaultTrue(Context context, String key) {
        return prefs(context).getBoolean(key, true);
    }

    public static boolean getBooleanWithPrefs(Context context, String prefsName, String key) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    /**
     * Returns the stored int, or -1 when the key is absent.
     */
    public static int getInt(Context context, String key) {
        return prefs(context).getInt(key, -1);
    }

    /**
     * The distance unit chosen in the settings ("measuringType" in the default preferences):
     * 1 for miles (the default), 2 for kilometres.
     */
    public static int getDistanceUnit(Context context) {
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("measuringType", "1"));
    }

    /**
     * The id of the connected fitness device (Constants.DEVICE_*), or null when none was saved.
     */
    public static String getConnectedDevice(Context context) {
        return prefs(context).getString(Constants.PREF_CONNECTED_DEVICE, null);
    }

    public static void saveConnectedDevice(Context context, String deviceTypeId) {
        prefs(context).edit().putString(Constants.PREF_CONNECTED_DEVICE, deviceTypeId).apply();
    }

    public static void clear(Context context, String prefsName) {
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
