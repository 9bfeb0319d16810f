// Stand-in for the AdMob SDK (a service not rebuilt here): SDK start-up, a no-op without network.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/** SDK entry point. */
public class MobileAds {

    private MobileAds() {
    }

    /** Logs "initialize" under tag "MobileAds"; nothing else. */
    public static void initialize(Context context) {
        Log.i("MobileAds", "initialize");
    }
}
