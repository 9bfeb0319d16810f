// Stand-in for Facebook's SDK (sign-in and the Graph API are services not rebuilt here), written
// from the app's callers: MainActivity hands it the application id from the config.
package com.facebook;

/** Holds the Facebook application id the app was set up with. */
public final class FacebookSdk {

    private static volatile String sApplicationId;

    private FacebookSdk() {
    }

    public static void setApplicationId(String applicationId) {
        sApplicationId = applicationId;
    }

    public static String getApplicationId() {
        return sApplicationId;
    }
}
