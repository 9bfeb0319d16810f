// Stand-in for the OneSignal SDK (a service not rebuilt here): keeps the notification-opened
// handler registered by init() and lets tests deliver a tapped push; no network.
package com.onesignal;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

/** Push SDK entry point. */
public class OneSignal {

    private static NotificationOpenedHandler openedHandler;

    private OneSignal() {
    }

    /** How a notification is shown while the app is in front. */
    public enum OSInFocusDisplayOption {
        Notification
    }

    /** Called when the user taps a notification. */
    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    /**
     * Delivers a tapped push carrying {@code additionalData} (may be null) to the handler that
     * init() registered. No-op without a handler.
     */
    public static void openNotification(JSONObject additionalData) {
        NotificationOpenedHandler handler = openedHandler;
        if (handler == null) {
            return;
        }
        OSNotificationPayload payload = new OSNotificationPayload();
        payload.additionalData = additionalData;
        OSNotification notification = new OSNotification();
        notification.payload = payload;
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.notification = notification;
        handler.notificationOpened(result);
    }

    /**
     * Settings collected before {@link #init()}. The display and unsubscribe settings are accepted
     * but nothing reads them: the stand-in shows no notification itself.
     */
    public static class Builder {
        private NotificationOpenedHandler handler;

        Builder() {
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
            return this;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            this.handler = handler;
            return this;
        }

        /** Registers the handler (replacing any earlier one) and logs "init" under tag "OneSignal". */
        public void init() {
            openedHandler = handler;
            Log.i("OneSignal", "init");
        }
    }
}
