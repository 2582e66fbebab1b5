// Stand-in for Meta Audience Network (com.facebook.android:audience-network-sdk), which no registry here serves.
// Shown, it reports that it showed and is dismissed a moment later, as a user closing it would.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd extends LoadableAd<InterstitialAdListener> {
    public static final long DISMISS_DELAY_MS = 1500;

    public InterstitialAd(Context context, String placementId) {
        super(placementId);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        listener.onInterstitialDisplayed(this);
        new Handler(Looper.getMainLooper()).postDelayed(() -> listener.onInterstitialDismissed(this), DISMISS_DELAY_MS);
        return true;
    }
}
