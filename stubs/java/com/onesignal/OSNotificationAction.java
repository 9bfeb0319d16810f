// Stand-in for the OneSignal SDK (a service not rebuilt here): how the user acted on a
// notification.
package com.onesignal;

/** The user's action on a notification. */
public class OSNotificationAction {

    /** Kinds of action. */
    public enum ActionType {
        Opened,
        ActionTaken
    }

    public ActionType type;
}
