/*
 * Counts app launches in the "temp" preferences and shows a rate dialog once both a launch
 * threshold and a days-since-first-launch threshold are met. The dialog's buttons either stop all
 * future prompts or reset the counters. app_launched runs once per launch and hands its pending
 * editor to the dialog, so the "Rate now" and "No, Thanks" writes go through that same editor.
 */
package com.telnenex.runnur;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

public class AppRater {
    private final static int DAYS_UNTIL_PROMPT = 5;//Min number of days
    private final static int LAUNCHES_UNTIL_PROMPT = 15;//Min number of launches

    public static void app_launched(Context mContext) {
        SharedPreferences prefs = mContext.getSharedPreferences("temp", 0);
        // Once dontshowagain is set, launches are no longer counted at all.
        if (prefs.getBoolean("dontshowagain", false)) { return ; }

        SharedPreferences.Editor editor = prefs.edit();

        // Increment launch counter
        long launch_count = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launch_count);

        // Get date of first launch
        Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
        // Zero means no first launch is stored yet, so the day clock starts at the first counted
        // launch.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstLaunch);
        }

        // Wait at least n days before opening
        if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
            // The product is int arithmetic: 5 days gives 432,000,000 ms, which fits in an int. A
            // day count above 24 would exceed the int range before the addition.
            if (System.currentTimeMillis() >= date_firstLaunch + (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
                showRateDialog(mContext, editor);
            }
        }

        // The incremented count and first-launch date are saved whether or not the dialog was
        // shown, because showRateDialog returns without waiting for a button.
        editor.apply();
    }

    public static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.rate_us_dialog_box, null);
        AlertDialog.Builder builder2 = new AlertDialog.Builder(mContext);
        builder2.setView(view).setPositiveButton("Rate now", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                try {
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.telnenex.runnur")));
                } catch (ActivityNotFoundException e) {
                    // No installed app can open the store link; the flag is still saved below.
                }
                editor.putBoolean("dontshowagain", true);
                editor.commit();
                dialog.dismiss();
            }
        }).setNeutralButton("Not Now", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // A fresh editor zeroes both counters, so another 15 launches and 5 days must pass
                // before the prompt can return.
                SharedPreferences prefs = mContext.getSharedPreferences("temp", 0);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putLong("launch_count", 0);
                editor.putLong("date_firstlaunch", 0);
                editor.apply();
            }
        }).setNegativeButton("No, Thanks", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // A null editor only skips the flag write; the dialog is still dismissed.
                if (editor != null) {
                    editor.putBoolean("dontshowagain", true);
                    editor.commit();
                }
                dialog.dismiss();
            }
        });
        builder2.create();
        builder2.show();
    }
}
