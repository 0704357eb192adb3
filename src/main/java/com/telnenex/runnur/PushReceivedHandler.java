package com.telnenex.runnur;

import android.content.Context;

import com.onesignal.OSNotification;
import com.onesignal.OneSignal;

public class PushReceivedHandler implements OneSignal.NotificationReceivedHandler {
    private final Context context;

    public PushReceivedHandler(Context context) {
        this.context = context;
    }

    @Override
    public void notificationReceived(OSNotification notification) {
    }
}
