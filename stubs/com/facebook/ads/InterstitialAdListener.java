// Stand-in for Meta Audience Network (com.facebook.android:audience-network-sdk), which no registry here serves.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
