/*
 * Stands in for OneSignal 3.x (com.onesignal.OSNotification), a push service whose client is not served
 * here (it needs GCM).
 */
package com.onesignal;

public class OSNotification {

    public OSNotificationPayload payload;
}
