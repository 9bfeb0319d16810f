/*
 * Wraps the Mobile Ads SDK behind static state. init must run first: it stores the Config,
 * initialises the SDK and preloads an interstitial when an interstitial unit id is set.
 * addBannerAd and showInterstitial then read that config and ad, and both honour
 * Constraint.adsEnabled. Every request is built by createAdRequest, so test devices are registered
 * in one place.
 */
package com.sytenia.app.utils;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sytenia.app.services.domain.Config;
import com.sytenia.app.ui.activity.BaseActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import org.springframework.util.StringUtils;

public class AdmodAdsManager {
    static Config config;
    public static InterstitialAd interstitialAd;
    static int adCounter = 0;

    /**
     * config must be non-null, since its interstitial id is read directly. With an empty id,
     * interstitialAd stays null and showInterstitial returns false on its showing turns.
     */
    public static void init(BaseActivity activity, Config config) {
        AdmodAdsManager.config = config;

        MobileAds.initialize(activity);
        if (StringUtils.hasLength(AdmodAdsManager.config.admobInter)) {
            interstitialAd = new InterstitialAd(activity);
            interstitialAd.setAdUnitId(AdmodAdsManager.config.admobInter);
            interstitialAd.loadAd(createAdRequest());
        }
    }

    public static AdRequest createAdRequest() {
        return new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .build();
    }

    /**
     * Returns null when ads are off, the config, container or banner id is missing, the container
     * already has a child, or there is no network. The empty-container check keeps repeated calls
     * from stacking banners.
     */
    public static AdView addBannerAd(Context context, LinearLayout bannerAdsContainer) {
        AdView adView = null;
        if(config != null && Constraint.adsEnabled && bannerAdsContainer != null && StringUtils.hasLength(config.admobBanner)) {
            if(bannerAdsContainer.getChildCount() == 0 && Utils.isNetworkAvailable(context)) {
                adView = new AdView(context);
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId(config.admobBanner);
                adView.loadAd(createAdRequest());

                RelativeLayout.LayoutParams adParams =
                        new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

                adView.setLayoutParams(adParams);
                bannerAdsContainer.addView(adView);
            }
        }
        return adView;
    }

    /**
     * The counter cycles 1, 2, 1, 2: the first call gives 1 and tries to show, the second gives 2
     * and returns true without showing, and the third wraps 3 back to 1. A false return means
     * nothing was shown and the listener will not fire, so the caller must carry on itself.
     */
    public static boolean showInterstitial(final AdListener listener) {
        boolean success = true;
        adCounter ++;
        if(adCounter >= 3) {
            adCounter = 1;
        }
        if(adCounter == 1) {
            if(Constraint.adsEnabled && interstitialAd != null) {
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        listener.onAdClosed();
                        // Reloading after each close gives the next showing turn a loaded ad.
                        interstitialAd.loadAd(createAdRequest());
                    }
                });
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    success = false;
                }
            } else {
                success = false;
            }
        }
        return success;
    }
}
