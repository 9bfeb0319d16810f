// Stand-in for the OneSignal SDK (a service not rebuilt here): what a notification-opened
// handler receives.
package com.onesignal;

/** The opened notification. */
public class OSNotificationOpenResult {
    public OSNotification notification;
}
