// Stand-in for the OneSignal SDK (a service not rebuilt here): a received notification.
package com.onesignal;

/** A notification; holds its payload. */
public class OSNotification {
    public OSNotificationPayload payload;
}
