package com.telnenex.runnur;

import android.content.Context;
import android.content.Intent;

import com.onesignal.OSNotification;
import com.onesignal.OneSignal;

public class PushReceivedHandler implements OneSignal.NotificationReceivedHandler {
    private final Context context;

    public PushReceivedHandler(Context context) {
        this.context = context;
    }

    @Override
    public void notificationReceived(OSNotification notification) {
        SharedPrefUtils.put(context, "requestsCount", Math.max(SharedPrefUtils.getInt(context, "requestsCount"), 0) + 1);
        context.sendBroadcast(new Intent("pushCountUpdate"));
    }
}
