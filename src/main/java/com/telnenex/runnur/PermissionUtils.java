/*
 * Helpers for runtime permission checks, plus a per-permission counter in shared preferences that
 * records request attempts.
 */
package com.telnenex.runnur;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionUtils {

    public static boolean isMarshmellowAndAbove() {
        // Runtime permissions start at API 23 (M); on earlier versions, permissions are granted at
        // install.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? true : false;
    }

    public static boolean isPermissionGranted(Context context, String permission) {
        // Before API 23, every permission is reported as granted.
        if (!isMarshmellowAndAbove()) {
            return true;
        } else {
            return ContextCompat.checkSelfPermission(context,permission) == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * Returns true when the stored count is not -1 and the system would not show a rationale;
     * otherwise it stores count plus one and returns false, so a stored -1 becomes 0 and the
     * method returns false.
     */
    public static boolean isRequestingDisabled(Activity activity, String permission) {
        int requestCount = SharedPrefUtils.getInt(activity.getApplicationContext(), permission);
        if (requestCount != -1 && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            return true;
        } else {
            SharedPrefUtils.put(activity.getApplicationContext(), permission, requestCount + 1);
            return false;
        }
    }
}
