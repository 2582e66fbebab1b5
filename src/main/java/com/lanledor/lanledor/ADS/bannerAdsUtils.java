package com.lanledor.lanledor.ADS;

import android.content.Context;
import android.widget.RelativeLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;

public class bannerAdsUtils {
    /**
     * Adds a Facebook banner when myadtype is "facebook" and an AdMob banner when it is "admob".
     * Any other value adds nothing. Unit IDs are read at call time, so calling this before the
     * fetch uses the defaults.
     */
    public static void showBannerAd(Context context, RelativeLayout adContainer) {
        if (Splash.myadtype.equals("facebook")) {
            AdView adView = new AdView(context, Splash.fbbanner, AdSize.BANNER_HEIGHT_50);
            adContainer.addView(adView);
            adView.loadAd();
        } else if (Splash.myadtype.equals("admob")){
            com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(context);
            adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
            adView.setAdUnitId(Splash.adbanner);
            adContainer.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }
}
