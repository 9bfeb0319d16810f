/*
 * Keeps a single static StartApp full-page ad tied to the Activity's lifecycle. init creates it
 * and starts loading only when Constraint.startAppEnabled is set, config is present and the user
 * is logged in with Facebook. Otherwise startAppAd stays null and every other method does nothing.
 * The remaining methods forward resume, pause, back press, and state saving and restoring to the
 * ad.
 */
package com.sytenia.app.utils;

import android.app.Activity;
import android.os.Bundle;

import com.sytenia.app.services.domain.Config;
import com.sromku.simple.fb.SimpleFacebook;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class StartAppManager {

    private static StartAppAd startAppAd = null;
    private static StartAppNativeAd nativeAd = null;
    private static Activity activity;

    public static void init(Activity activity, Config config, Bundle savedInstanceState) {
        if(Constraint.startAppEnabled && config != null) {
            StartAppManager.activity = activity;
            if(SimpleFacebook.getInstance(activity).isLogin()) {
                nativeAd = new StartAppNativeAd(activity);
                StartAppSDK.init(activity, config.startAppId, true);
                startAppAd = new StartAppAd(activity);

                // Load an ad
                startAppAd.loadAd(StartAppAd.AdMode.FULLPAGE);
            }
        }
    }

    public static void resume() {
        if(startAppAd != null) {
            startAppAd.onResume();
        }
    }

    public static void pause() {
        if (startAppAd != null) {
            startAppAd.onPause();
        }
    }

    public static void handleBackPressed() {
        if (startAppAd != null) {
            startAppAd.onBackPressed();
        }
    }

    public static void saveState(Bundle bundle) {
        if(startAppAd != null) {
            startAppAd.onSaveInstanceState(bundle);
        }
    }

    public static void restoreState(Bundle bundle) {
        if(startAppAd != null) {
            startAppAd.onRestoreInstanceState(bundle);
        }
    }

    /**
     * Shows the ad only when it is ready, then loads the next full-page ad so a later call has one
     * to show.
     */
    public static void showAd() {
        if(startAppAd != null && startAppAd.isReady()) {
            startAppAd.showAd();
            startAppAd.loadAd(StartAppAd.AdMode.FULLPAGE);
        }
    }
}
