/*
 * The foreground service that keeps an activity being tracked alive; PushOpenedHandler looks for it.
 */
package com.telnenex.runnur;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

/**
 * A started, not bound, service. Each start posts the same ongoing notification under one id, so
 * repeated starts update it rather than adding another.
 */
public class NotificationService extends Service {

    private static final int NOTIFICATION_ID = 1;
    private static final String CHANNEL_ID = "tracking";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Notification channels exist only from Android O; creating one that already exists does
        // nothing, so this runs on every start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.track_notification_channel), NotificationManager.IMPORTANCE_LOW));
        }
        Intent routeTrack = new Intent(this, RouteTrack.class);
        // Tapping brings back the existing RouteTrack rather than stacking a new one, and clears
        // any activities above it.
        routeTrack.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startForeground(NOTIFICATION_ID, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_menu_mylocation)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.track_notification))
                .setContentIntent(PendingIntent.getActivity(this, 0, routeTrack, PendingIntent.FLAG_UPDATE_CURRENT))
                .setOngoing(true)
                .build());
        // START_STICKY has the system restart the service after killing it, with a null intent,
        // which this method does not read.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding.
        return null;
    }
}
