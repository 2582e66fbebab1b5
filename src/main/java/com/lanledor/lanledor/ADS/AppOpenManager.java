/*
 * Shows an app-open ad whenever an activity starts while none of the app's activities were
 * started. The constructor registers for activity callbacks and starts a load. The load callback
 * stores the ad in appOpenAd, and onActivityStarted counts starts and calls showAdIfAvailable on
 * the first one. The dismissal callback clears the ad and loads the next. appOpenAd, isShowingAd
 * and startedActivities are shared between these callbacks.
 */
package com.lanledor.lanledor.ADS;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.appopen.AppOpenAdLoadCallback;

/**
 * Loads an AdMob app-open ad and shows it each time the app comes to the foreground, that is when
 * an activity starts while none of the app's was started. A dismissed ad is replaced by a new load.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    private static final String AD_UNIT_ID = "ca-app-pub-3940256099942544/3419835294";

    private final Application application;
    private AppOpenAd appOpenAd;
    private boolean isShowingAd;
    /**
     * Counts activities between onStart and onStop. When switching activities, the new one starts
     * before the old one stops, so the count stays above zero and no ad shows.
     */
    private int startedActivities;

    public AppOpenManager(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
        // Loading starts here so that an ad can be ready by the first foreground.
        fetchAd();
    }

    private void fetchAd() {
        AppOpenAd.load(application, AD_UNIT_ID, new AdRequest.Builder().build(), new AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                appOpenAd = null;
            }
        });
    }

    private void showAdIfAvailable(Activity activity) {
        // Nothing shows while an ad is already on screen or before any load has succeeded.
        if (isShowingAd || appOpenAd == null) {
            return;
        }
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                isShowingAd = true;
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                appOpenAd = null;
                isShowingAd = false;
                // appOpenAd stays null until this load delivers, so a start in the meantime shows
                // nothing.
                fetchAd();
            }
        });
        appOpenAd.show(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment tests the old count, so only a change from 0 to 1, a return to the
        // foreground, shows the ad.
        if (startedActivities++ == 0) {
            showAdIfAvailable(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
