// Stand-in for the AdMob SDK (a service not rebuilt here): a full-screen ad that is "loaded"
// at once and, when shown, is closed straight away; no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * loadAd marks the ad loaded; show reports onAdClosed to the listener and clears the loaded
 * state. loadAd and show are logged with tag "InterstitialAd".
 */
public class InterstitialAd {

    private static final String TAG = "InterstitialAd";

    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    public void loadAd(AdRequest request) {
        Log.i(TAG, "loadAd");
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Logs "show"; when loaded, clears the loaded state and then calls onAdClosed. */
    public void show() {
        Log.i(TAG, "show");
        if (!loaded) {
            return;
        }
        loaded = false;
        if (adListener != null) {
            adListener.onAdClosed();
        }
    }
}
