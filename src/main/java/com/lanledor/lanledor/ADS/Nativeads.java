/*
 * Requests one native ad for the unit ID in Splash.adnative and, once it loads, shows it in the
 * given TemplateView with a default style.
 */
package com.lanledor.lanledor.ADS;

import android.app.Activity;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;

public class Nativeads {
    public void loadnative(Activity mCtx, TemplateView templateView)
    {
        AdLoader.Builder builder = new AdLoader.Builder(mCtx, Splash.adnative);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                // No failure listener is set, so the view is touched only when an ad arrives.
                NativeTemplateStyle styles = new
                        NativeTemplateStyle.Builder().build();
                templateView.setStyles(styles);
                templateView.setNativeAd(nativeAd);
            }
        });
        AdLoader adLoader = builder.build();

        // Plain request with no targeting extras.
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
