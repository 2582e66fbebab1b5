/*
 * Shows an interstitial every few calls, cycling Splash.myincrement up to Splash.mycounter and
 * picking the provider by Splash.myadtype.
 */
package com.lanledor.lanledor.ADS;

import android.app.Activity;

public class InterstitialAdsUtils {
    public static Boolean testMode = true;


    public static void showinterstitalAd(Activity activity) {
        if (Splash.isads) {
            // With mycounter 3 and myincrement 1, two calls raise it to 3 and the third shows; an
            // unready ad leaves it equal, so the next call retries.
            if (Splash.mycounter == Splash.myincrement) {
                if (Splash.myadtype.equals("facebook")) {
                    if (Splash.fbinterstitalad.isAdLoaded()){
                        Splash.myincrement = 1;
                        Splash.fbinterstitalad.show();
                    }
                } else if (Splash.myadtype.equals("admob")) {
                    if (Splash.adinterstitialAd != null) {
                        Splash.myincrement = 1;
                        Splash.adinterstitialAd.show(activity);
                    }
                }
            } else {
                ++Splash.myincrement;
            }
        }
    }


}
