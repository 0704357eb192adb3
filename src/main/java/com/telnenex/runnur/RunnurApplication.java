/*
 * Sets up the application process and offers a reset of the app's stored data. onCreate starts
 * crash reporting through Fabric with Crashlytics, starts OneSignal push handling with
 * app-specific opened and received handlers, and creates the Branch instance. clearApplicationData
 * removes profile pictures from external storage, clears four preference stores, and then walks
 * the app's data directory, deleting each entry through deleteDir. deleteDir spares files whose
 * names contain "RouteTrack", along with the directories that hold them.
 */
package com.telnenex.runnur;

import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.onesignal.OneSignal;

import io.branch.referral.Branch;
import io.fabric.sdk.android.Fabric;

import java.io.File;

public class RunnurApplication extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        Fabric.with(this, new Crashlytics());

        //OneSignal
        OneSignal.startInit(this)
                .setNotificationOpenedHandler(new PushOpenedHandler(this))
                .setNotificationReceivedHandler(new PushReceivedHandler(this))
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();

        // Branch object initialization
        Branch.getAutoInstance(this);

    }


    /**
     * Profile files are deleted one level deep only, so subdirectories inside the profile folder
     * stay.
     */
    public void clearApplicationData() {

        // delete profile pictures
        File profile = new File(Environment.getExternalStorageDirectory(), "Stridelab/Profile");
        if(profile.isDirectory()) {

            String[] children = profile.list();
            if (children != null) {
                for (int i = 0; i < children.length; i++) {
                    new File(profile, children[i]).delete();
                }
            }
        }

        // erase shared preferences
        SharedPreferences app_pref = getSharedPreferences(Constants.PREF_DEFAULT, 0);
        app_pref.edit().clear().apply();

        SharedPreferences stage_pref = getSharedPreferences("StartScreen", 0);
        stage_pref.edit().clear().apply();

        // The PREF_DEFAULT and "StartScreen" stores are cleared both directly with apply and again
        // through SharedPrefUtils.
        SharedPrefUtils.clear(getApplicationContext(), Constants.PREF_DEFAULT);
        SharedPrefUtils.clear(getApplicationContext(), "StartScreen");

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        settings.edit().clear().apply();

        // The parent of the cache directory is the app's data directory. Every entry except "lib"
        // is passed to deleteDir.
        File cache = getCacheDir();
        File appDir = new File(cache.getParent());
        if (appDir.exists()) {
            String[] children = appDir.list();

            for (String s : children) {
                if (!s.equals("lib")) {
                    deleteDir(new File(appDir, s));
                    Log.i("TAG", "File /data/data/APP_PACKAGE/" + s + " DELETED");
                }
            }
        }

    }

    /**
     * Deletes children before their parent, because File.delete removes a directory only when it
     * is empty.
     */
    public void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);

        fileOrDirectory.delete();
    }

    /**
     * Recurses into subdirectories and returns the result of deleting dir itself. A kept
     * "RouteTrack" entry leaves its directory non-empty, so that delete returns false; for a plain
     * file, dir.delete removes it directly.
     */
    public boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (String aChildren : children) {
                // route tracks are kept, which leaves the directory in place
                boolean success = aChildren.contains("RouteTrack") || deleteDir(new File(dir,
                        aChildren));
                if (!success) {
                    Log.i("TAG", "File " + aChildren + " NOT DELETED");
                }
            }
        }
        return dir.delete();
    }

}
