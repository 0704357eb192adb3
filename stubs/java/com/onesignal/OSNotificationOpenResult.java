/*
 * Stands in for OneSignal 3.x (com.onesignal.OSNotificationOpenResult), a push service whose client is
 * not served here (it needs GCM).
 */
package com.onesignal;

public class OSNotificationOpenResult {

    public OSNotification notification;
    public OSNotificationAction action;
}
