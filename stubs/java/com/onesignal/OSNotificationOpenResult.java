// Stand-in for the OneSignal SDK (a service not rebuilt here): what a notification-opened
// handler receives.
package com.onesignal;

/** The opened notification and the user's action. */
public class OSNotificationOpenResult {
    public OSNotification notification;
    public OSNotificationAction action;
}
