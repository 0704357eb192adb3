/*
 * Picks which screen to open when the user taps a OneSignal push notification. With no
 * notification it opens the home summary, and with no extra data it opens the payload's launch URL
 * through an ACTION_VIEW intent if there is one. Otherwise it copies the request type and
 * challenge fields from the extra data. It then sends a logged-out user to login, a user whose
 * NotificationService is running to RouteTrack, and anyone else to a screen chosen by request
 * type. openChallengeScreen reads the fields stored by notificationOpened, so it must run after
 * them.
 */
package com.telnenex.runnur;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import org.json.JSONObject;

public class PushOpenedHandler implements OneSignal.NotificationOpenedHandler {
    /**
     * Used for every startActivity call; it need not be an Activity, which is why each intent
     * carries FLAG_ACTIVITY_NEW_TASK.
     */
    private Context context;
    /**
     * Reset from each opened payload, defaulting to empty strings, and read later by
     * openChallengeScreen.
     */
    private String challengeId, challengeName, challengeType, runObjectId;
    /**
     * Values passed as the screenName or requestShowTabs extra to the home and challenge screens.
     */
    private static final int RQ_SHOW_ONLY_SUMMARY_TAB = 1;
    private static final int RQ_SHOW_SUMMARY_WITH_ALL_TABS = 2;
    private static final int RQ_SHOW_ACTIVITY_WITH_ALL_TABS = 3;
    private static final int RQ_SHOW_COMMENT_WITH_ALL_TABS = 4;

    public PushOpenedHandler(Context activity) {
        context = activity;
    }

    @Override
    public void notificationOpened(OSNotificationOpenResult result) {
        OSNotificationAction.ActionType actionType = result.action.type;
        if (result.notification == null) {
            Intent intent = new Intent(context, HomeActivity.class);
            intent.putExtra("screenName", RQ_SHOW_ONLY_SUMMARY_TAB);
            // NEW_TASK together with CLEAR_TASK clears the app's existing task before HomeActivity
            // starts, so the home screen becomes the only one in the back stack.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        } else if (result.notification.payload.additionalData == null) {
            // With neither extra data nor a launch URL, nothing is opened.
            if (result.notification.payload.launchURL != null) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(result.notification.payload.launchURL));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return;
            }
        } else {
            JSONObject data = result.notification.payload.additionalData;
            // A missing request_type defaults to "1", which the switch below maps to the home
            // summary.
            String request_type = data.optString("request_type",
                    String.valueOf(RQ_SHOW_ONLY_SUMMARY_TAB));
            challengeId = data.optString("challenge_id", "");
            challengeName = data.optString("challenge_name", "");
            challengeType = data.optString("challenge_type", "");
            runObjectId = data.optString("runObjectId", "");
            String customKey = data.optString("customkey", null);
            if (customKey != null)
                Log.i("OneSignalExample", "customkey set with value: " + customKey);
            if (actionType == OSNotificationAction.ActionType.ActionTaken)
                Log.i("OneSignalExample", "Button pressed with id: " + result.action.actionID);

            // The login check comes before the service check, so a logged-out user always lands on
            // login whatever the request type.
            if (!SharedPrefUtils.getBooleanWithPrefs(context, "StartScreen", "hasLoggedIn")) {
                Intent intent = new Intent(context, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(intent);
            } else if (isMyServiceRunning(NotificationService.class)) {
                Intent intent = new Intent(context, RouteTrack.class);
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

            } else {
                // request_type must be numeric; a present but non-numeric value makes
                // Integer.parseInt throw NumberFormatException here.
                switch (Integer.parseInt(request_type)) {
                    case 2:
                        Intent intent0 = new Intent(context, HomeActivity.class);
                        intent0.putExtra("screenName", 2);
                        intent0.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.startActivity(intent0);
                        break;
                    case 4:
                    case 5:
                    case 12:
                    case 13:
                    case 17:
                    case 18:
                        // These types open the challenge on its summary tab; 14 and 16 open the
                        // activity tab, and 15 opens the comments tab.
                        openChallengeScreen(RQ_SHOW_SUMMARY_WITH_ALL_TABS);
                        break;
                    case 14:
                    case 16:
                        openChallengeScreen(RQ_SHOW_ACTIVITY_WITH_ALL_TABS);
                        break;
                    case 15:
                        openChallengeScreen(RQ_SHOW_COMMENT_WITH_ALL_TABS);
                        break;
                    case 1:
                    case 19:
                        Intent intent1 = new Intent(context, HomeActivity.class);
                        intent1.putExtra("screenName", RQ_SHOW_ONLY_SUMMARY_TAB);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.startActivity(intent1);
                        break;
                    // Types 32 and 33 open the create screen preset to challenge type 6 and 1
                    // respectively.
                    case 32:
                        Intent intent2 = new Intent(context, CreateChallengeActivity.class);
                        intent2.putExtra("challengeType", 6);
                        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent2);
                        break;
                    case 33:
                        Intent intent3 = new Intent(context, CreateChallengeActivity.class);
                        intent3.putExtra("challengeType", 1);
                        intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent3);
                        break;
                    // Type 31 and any type not listed open home with screenName 10.
                    case 31:
                default:
                    Intent intent4 = new Intent(context, HomeActivity.class);
                    intent4.putExtra("screenName", 10);
                    intent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent4);
                    break;
                }
            }
        }
    }

    private void openChallengeScreen(int requestShowTabs) {
        // A missing challenge id or type falls back to the home summary instead of opening an
        // empty challenge.
        if (!challengeId.equalsIgnoreCase("") && !challengeType.equalsIgnoreCase("")) {
            Intent intent = new Intent(context, ViewChallengeActivity.class);
            intent.putExtra("challengeId", challengeId);
            intent.putExtra("runObjectId", runObjectId);
            intent.putExtra("challengeName", challengeName);
            // challengeType must be numeric; a non-empty value that is not numeric throws
            // NumberFormatException.
            intent.putExtra("challengeType", Integer.parseInt(challengeType));
            intent.putExtra("requestShowTabs", requestShowTabs);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
            // The slide animation applies only when the handler was built with an Activity; with
            // another context the start uses the default transition.
            if (context instanceof Activity) {
                ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        } else {
            Intent intent = new Intent(context, HomeActivity.class);
            intent.putExtra("screenName", RQ_SHOW_ONLY_SUMMARY_TAB);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Method to check if the service is running or not
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        // Compares each running service's class name with the requested class and stops at the
        // first match; an empty list returns false.
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
