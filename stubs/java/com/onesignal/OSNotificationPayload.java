/*
 * Stands in for OneSignal 3.x (com.onesignal.OSNotificationPayload), a push service whose client is not
 * served here (it needs GCM). The host fills the fields of a notification it delivers.
 */
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationPayload {

    public String notificationID;
    public String title;
    public String body;
    public JSONObject additionalData;
    public String launchURL;
}
