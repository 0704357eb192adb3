/*
 * Stands in for OneSignal 3.x (com.onesignal.OSNotificationAction), a push service whose client is not
 * served here (it needs GCM).
 */
package com.onesignal;

public class OSNotificationAction {

    public ActionType type;
    public String actionID;

    public enum ActionType {
        Opened,
        ActionTaken
    }
}
