// Stand-in for the StartApp SDK (a service not rebuilt here): a full-page ad that is ready as
// soon as it is loaded and is "shown" without displaying anything; no network.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Every method below except isReady is logged with tag "StartAppAd" and the method name as
 * message.
 */
public class StartAppAd {

    private static final String TAG = "StartAppAd";

    /** Kind of ad to load. */
    public enum AdMode {
        AUTOMATIC,
        FULLPAGE
    }

    private boolean ready;

    public StartAppAd(Context context) {
    }

    /** Makes the ad ready. */
    public void loadAd(AdMode mode) {
        Log.i(TAG, "loadAd");
        ready = true;
    }

    public boolean isReady() {
        return ready;
    }

    /** Shows the ad if ready, clearing the ready state; returns whether it was shown. */
    public boolean showAd() {
        Log.i(TAG, "showAd");
        if (!ready) {
            return false;
        }
        ready = false;
        return true;
    }

    public void onResume() {
        Log.i(TAG, "onResume");
    }

    public void onPause() {
        Log.i(TAG, "onPause");
    }

    public void onBackPressed() {
        Log.i(TAG, "onBackPressed");
    }

    public void onSaveInstanceState(Bundle outState) {
        Log.i(TAG, "onSaveInstanceState");
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        Log.i(TAG, "onRestoreInstanceState");
    }
}
