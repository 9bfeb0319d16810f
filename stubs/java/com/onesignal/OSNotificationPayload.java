// Stand-in for the OneSignal SDK (a service not rebuilt here): a notification's content.
package com.onesignal;

import org.json.JSONObject;

/** The sender's extra data. */
public class OSNotificationPayload {
    public JSONObject additionalData;
}
