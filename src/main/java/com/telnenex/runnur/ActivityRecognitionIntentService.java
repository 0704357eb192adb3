/*
 * Handles activity recognition results from Google Play services on the IntentService worker
 * thread and passes them on as broadcasts. When the most probable activity has a confidence of at
 * least 75, its type is turned into a name. An on-foot result is refined to Walking or Running if
 * a probable activity of either kind exceeds 70. The name and the top confidence go out in a
 * broadcast with action SAVVY and extras act and confidence.
 */
package com.telnenex.runnur;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;

import java.util.List;

public class ActivityRecognitionIntentService extends IntentService {
    public String mostProbableName;

    public ActivityRecognitionIntentService() {
        super("ActivityRecognitionIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        intent.getDataString();
        int act;

        if (ActivityRecognitionResult.hasResult(intent)) {
            ActivityRecognitionResult result = ActivityRecognitionResult
                    .extractResult(intent);

            DetectedActivity mostProbableActivity = result.getMostProbableActivity();

            act = mostProbableActivity.getType();
            int confidence = mostProbableActivity.getConfidence();

            // Results below 75 are dropped without any broadcast.
            if (confidence >= 75) {
                mostProbableName = getActivityName(act);

                if (mostProbableName.equalsIgnoreCase("on_foot")) {

                    DetectedActivity walkRun = walkingOrRunning(result.getProbableActivities());

                    if (walkRun != null) {
                        mostProbableName = getActivityName(walkRun.getType());
                    }
                }


                Intent in = new Intent("SAVVY");
                in.putExtra("act", mostProbableName);
                // The confidence sent is that of the top activity, even when the name was refined
                // to Walking or Running.
                in.putExtra("confidence", confidence);
                Log.d("Marlow", "mostProbableName " + mostProbableName);
                Log.d("Marlow", "Confidence : " + confidence);

                sendBroadcast(in);
            }
        } else {
            Log.d("Marlow", "Intent had no data returned");
        }
    }


    private DetectedActivity walkingOrRunning(List<DetectedActivity> probableActivities) {

        DetectedActivity mostLikely = null;

        // The last qualifying entry in list order wins, not the one with the highest confidence;
        // null means neither exceeded 70, so the name stays on_foot.
        for (DetectedActivity activity : probableActivities) {
            if (activity.getType() == DetectedActivity.RUNNING || activity.getType() == DetectedActivity.WALKING) {
                if (activity.getConfidence() > 70) {
                    mostLikely = activity;
                }
            }
        }

        return mostLikely;
    }


    private String getActivityName(int act) {
        // Codes follow DetectedActivity's type constants, for example 7 is WALKING and 8 is
        // RUNNING; any other code gives n/a.
        switch (act) {
            case 0:
                return "Vehicle";
            case 1:
                return "Bicycle";
            case 2:
                return "on_foot";
            case 3:
                return "Still";
            case 4:
                return "unknown";
            case 5:
                return "tilting";
            case 7:
                return "Walking";
            case 8:
                return "Running";
            default:
                return "n/a";
        }
    }


}
