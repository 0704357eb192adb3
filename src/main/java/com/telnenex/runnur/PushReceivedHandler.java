/*
 * On each received push, adds one to a stored request counter and broadcasts pushCountUpdate so
 * that registered receivers can read the new count. For request type 14 it also sends a
 * pushBroadCast limited to this app, carrying the challenge id and the chat fields from the
 * payload.
 */
package com.telnenex.runnur;

import android.content.Context;
import android.content.Intent;

import com.onesignal.OSNotification;
import com.onesignal.OneSignal;

import org.json.JSONObject;

public class PushReceivedHandler implements OneSignal.NotificationReceivedHandler {
    private final Context context;

    public PushReceivedHandler(Context context) {
        this.context = context;
    }

    @Override
    public void notificationReceived(OSNotification notification) {
        // Math.max treats a stored negative count as 0 before adding 1, so a stored -3 becomes 1.
        SharedPrefUtils.put(context, "requestsCount", Math.max(SharedPrefUtils.getInt(context, "requestsCount"), 0) + 1);
        context.sendBroadcast(new Intent("pushCountUpdate"));
        // A payload without extra data skips the chat broadcast; only the counter is updated.
        JSONObject data = notification.payload == null ? null : notification.payload.additionalData;
        if (data != null && "14".equals(data.optString("request_type"))) {
            // a chat message: the open activity feed of its challenge shows it at once
            Intent chat = new Intent("pushBroadCast").putExtra("challengeID", data.optString("challenge_id"));
            // optString turns any missing key into an empty string, so the receiver always gets
            // every extra.
            for (String key : new String[]{"firstName", "lastName", "chatMsg", "photoURL", "imageUrl", "user_id", "chatId"}) {
                chat.putExtra(key, data.optString(key));
            }
            // setPackage limits delivery to receivers inside this app.
            chat.setPackage(context.getPackageName());
            context.sendBroadcast(chat);
        }
    }
}
