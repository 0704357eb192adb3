/*
 * Stands in for Google Play services (com.google.android.gms.location.ActivityRecognition), which is not
 * served here. Only the members this app calls. The API needs no account.
 * Host side (not part of the library): getUpdatesIntent() gives the PendingIntent the app asked updates
 * for (null when none), so the host can send it an ActivityRecognitionResult (see there).
 */
package com.google.android.gms.location;

import android.app.PendingIntent;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public final class ActivityRecognition {

    public static final Api<Void> API = new Api<>("ActivityRecognition.API", false);

    private static PendingIntent sUpdatesIntent;

    public static final ActivityRecognitionApi ActivityRecognitionApi = new ActivityRecognitionApi() {
        @Override
        public PendingResult<Status> requestActivityUpdates(GoogleApiClient client, long detectionIntervalMillis,
                                                            PendingIntent callbackIntent) {
            requireConnected(client);
            synchronized (ActivityRecognition.class) {
                sUpdatesIntent = callbackIntent;
            }
            return new PendingResult<>(new Status(CommonStatusCodes.SUCCESS));
        }

        @Override
        public PendingResult<Status> removeActivityUpdates(GoogleApiClient client, PendingIntent callbackIntent) {
            requireConnected(client);
            synchronized (ActivityRecognition.class) {
                if (callbackIntent != null && callbackIntent.equals(sUpdatesIntent)) {
                    sUpdatesIntent = null;
                }
            }
            return new PendingResult<>(new Status(CommonStatusCodes.SUCCESS));
        }
    };

    private ActivityRecognition() {
    }

    private static void requireConnected(GoogleApiClient client) {
        if (!client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
    }

    public static synchronized PendingIntent getUpdatesIntent() {
        return sUpdatesIntent;
    }
}
