// Stand-in for AdMob (com.google.android.gms:play-services-ads), which no registry here serves.
package com.google.android.gms.ads.appopen;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

public class AppOpenAd extends FullScreenAd {

    public static void load(Context context, String adUnitId, AdRequest adRequest, AppOpenAdLoadCallback loadCallback) {
        // Any non-empty id loads, while AdMob loads can fail.
        answerLoad(adUnitId, new AppOpenAd(), loadCallback);
    }
}
