/*
 * Stands in for OneSignal 3.x (com.onesignal.OneSignal), a push service whose client is not served here
 * (it needs GCM). Only the members this app calls. Notifications are not drawn.
 *
 * Host side (not part of the SDK), for a test or the start harness that plays the push service:
 *   OneSignal.getSentTags(), getEmail(), isSubscribed()   what the app sent (tags with an empty value
 *                                                        are deleted, as with the real service);
 *   OneSignal.receiveNotification(payload)               a push arrives: the NotificationReceivedHandler
 *                                                        gets it (false, and nothing happens, when the
 *                                                        device is not subscribed);
 *   OneSignal.openNotification(payload, actionID)        the user opens it (actionID null) or taps its
 *                                                        button actionID: the NotificationOpenedHandler
 *                                                        gets it.
 * Both handlers run on the caller's thread. The service's state lives in memory and starts empty
 * whenever init() runs for a new application.
 */
package com.onesignal;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class OneSignal {

    private static Context sContext;
    private static NotificationOpenedHandler sOpenedHandler;
    private static NotificationReceivedHandler sReceivedHandler;
    private static boolean sUnsubscribeWhenNotificationsAreDisabled;
    private static JSONObject sTags = new JSONObject();
    private static String sEmail;
    private static boolean sSubscription = true;

    public static Builder startInit(Context context) {
        return new Builder(context.getApplicationContext());
    }

    private static synchronized void init(Builder builder) {
        if (sContext != builder.mContext) {
            sTags = new JSONObject();
            sEmail = null;
            sSubscription = true;
        }
        sContext = builder.mContext;
        sOpenedHandler = builder.mOpenedHandler;
        sReceivedHandler = builder.mReceivedHandler;
        sUnsubscribeWhenNotificationsAreDisabled = builder.mUnsubscribeWhenNotificationsAreDisabled;
    }

    public static synchronized void sendTags(JSONObject keyValues) {
        Iterator<String> keys = keyValues.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            sendTag(key, keyValues.opt(key) == null ? null : String.valueOf(keyValues.opt(key)));
        }
    }

    public static synchronized void sendTag(String key, String value) {
        try {
            if (value == null || value.isEmpty()) {
                sTags.remove(key);
            } else {
                sTags.put(key, value);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static synchronized void setEmail(String email) {
        sEmail = email;
    }

    public static synchronized void setSubscription(boolean enable) {
        sSubscription = enable;
    }

    /**
     * The stand-in draws no notifications, so there are none to clear.
     */
    public static void clearOneSignalNotifications() {
    }

    public static synchronized JSONObject getSentTags() {
        try {
            return new JSONObject(sTags.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized String getEmail() {
        return sEmail;
    }

    public static synchronized boolean isSubscribed() {
        if (sContext == null || !sSubscription) {
            return false;
        }
        return !sUnsubscribeWhenNotificationsAreDisabled
                || NotificationManagerCompat.from(sContext).areNotificationsEnabled();
    }

    public static boolean receiveNotification(OSNotificationPayload payload) {
        NotificationReceivedHandler handler;
        synchronized (OneSignal.class) {
            if (!isSubscribed()) {
                return false;
            }
            handler = sReceivedHandler;
        }
        if (handler != null) {
            handler.notificationReceived(notification(payload));
        }
        return true;
    }

    public static boolean openNotification(OSNotificationPayload payload, String actionID) {
        NotificationOpenedHandler handler;
        synchronized (OneSignal.class) {
            handler = sOpenedHandler;
        }
        if (handler == null) {
            return false;
        }
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.notification = notification(payload);
        result.action = new OSNotificationAction();
        result.action.type = actionID == null ? OSNotificationAction.ActionType.Opened
                : OSNotificationAction.ActionType.ActionTaken;
        result.action.actionID = actionID;
        handler.notificationOpened(result);
        return true;
    }

    private static OSNotification notification(OSNotificationPayload payload) {
        OSNotification notification = new OSNotification();
        notification.payload = payload;
        return notification;
    }

    public interface NotificationOpenedHandler {

        void notificationOpened(OSNotificationOpenResult result);
    }

    public interface NotificationReceivedHandler {

        void notificationReceived(OSNotification notification);
    }

    public enum OSInFocusDisplayOption {
        None,
        InAppAlert,
        Notification
    }

    public static class Builder {

        private final Context mContext;
        private NotificationOpenedHandler mOpenedHandler;
        private NotificationReceivedHandler mReceivedHandler;
        private boolean mUnsubscribeWhenNotificationsAreDisabled;

        private Builder(Context context) {
            mContext = context;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            mOpenedHandler = handler;
            return this;
        }

        public Builder setNotificationReceivedHandler(NotificationReceivedHandler handler) {
            mReceivedHandler = handler;
            return this;
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean set) {
            mUnsubscribeWhenNotificationsAreDisabled = set;
            return this;
        }

        public void init() {
            OneSignal.init(this);
        }
    }
}
