// Stand-in for the StartApp SDK (a service not rebuilt here): a native ad the app only creates.
package com.startapp.android.publish.ads.nativead;

import android.content.Context;

/** Native ad holder; loads nothing. */
public class StartAppNativeAd {

    public StartAppNativeAd(Context context) {
    }
}
