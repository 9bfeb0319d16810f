// Stand-in for the OneSignal SDK (a service not rebuilt here): a notification's content.
package com.onesignal;

import org.json.JSONObject;

/** Notification id and the sender's extra data. */
public class OSNotificationPayload {
    public String notificationID;
    public JSONObject additionalData;
}
