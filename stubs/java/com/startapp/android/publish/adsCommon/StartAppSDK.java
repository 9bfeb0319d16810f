// Stand-in for the StartApp SDK (a service not rebuilt here): SDK start-up, a no-op without network.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

/** SDK entry point. */
public class StartAppSDK {

    private StartAppSDK() {
    }

    /** Logs "init" under tag "StartAppSDK"; nothing else. */
    public static void init(Context context, String appId, boolean returnAds) {
        Log.i("StartAppSDK", "init");
    }
}
