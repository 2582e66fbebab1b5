// Stand-in for AdMob (com.google.android.gms:play-services-ads), which no registry here serves.
// Shared part of the full-screen stand-ins (interstitial, app-open): a load answers later on the
// main looper, and a shown ad is dismissed a moment later as a user closing it would.
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public abstract class FullScreenAd {
    public static final long DISMISS_DELAY_MS = 1500;
    /** The full-screen ad on screen now, null when none is. */
    public static FullScreenAd onScreen;

    private FullScreenContentCallback fullScreenContentCallback;

    /**
     * Answers on the main looper: a non-empty unit id loads the ad, an empty one fails.
     */
    protected static <AdT> void answerLoad(String adUnitId, AdT ad, AdLoadCallback<AdT> loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                loadCallback.onAdFailedToLoad(new LoadAdError("No fill: empty ad unit id"));
            } else {
                loadCallback.onAdLoaded(ad);
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    public void show(Activity activity) {
        onScreen = this;
        if (fullScreenContentCallback != null) {
            fullScreenContentCallback.onAdShowedFullScreenContent();
        }
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            onScreen = null;
            if (fullScreenContentCallback != null) {
                fullScreenContentCallback.onAdDismissedFullScreenContent();
            }
        }, DISMISS_DELAY_MS);
    }
}
