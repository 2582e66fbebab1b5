/*
 * Loads one Facebook native ad for the fbnatives placement and fills an inflated fbnative layout
 * with it. loadnative first checks the active network and shows nothing when offline. Otherwise it
 * starts the load, and the listener passes the ad to inflateAd only if it is the instance this
 * object last created. inflateAd adds the layout to the given NativeAdLayout, installs the
 * AdChoices view, fills the text fields and registers the title and call-to-action as clickable.
 */
package com.lanledor.lanledor.ADS;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdLoader;
import com.lanledor.lanledor.R;

import java.util.ArrayList;
import java.util.List;

public class nativefb {
    NativeAd nativeAd;
    LinearLayout adView;
    Activity appCompatActivity;
    private AdLoader adLoader;

    /**
     * A network that is connected or still connecting both count as online.
     */
    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) appCompatActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    public void loadnative(Activity activity, NativeAdLayout nativeAdLayout) {
        appCompatActivity = activity;
        if (isOnline()) {
            // Reads Splash.fbnatives at call time, so a call made before the fetch uses the
            // default placement.
            nativeAd = new NativeAd(appCompatActivity, Splash.fbnatives);
            NativeAdListener nativeAdListener = new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Errors are only logged, so the layout stays empty.
                    Log.e("error", adError.getErrorMessage() + "::");

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Ignores a callback for any ad other than the current nativeAd, for example
                    // an earlier ad after loadnative was called again on this object.
                    if (nativeAd == null || nativeAd != ad) {
                        return;
                    }
                    Log.e("load", "::");
                    inflateAd(nativeAd, nativeAdLayout);
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            };
            nativeAd.loadAd(
                    nativeAd.buildLoadAdConfig()
                            .withAdListener(nativeAdListener)
                            .build());
        }
    }

    public void inflateAd(NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        // Drops any earlier registration before the views are registered again below.
        nativeAd.unregisterView();
        LayoutInflater inflater = LayoutInflater.from(appCompatActivity);
        // Inflated with attachToRoot false and then added by hand, so it is added exactly once.
        adView = (LinearLayout) inflater.inflate(R.layout.fbnative, nativeAdLayout, false);
        nativeAdLayout.addView(adView);
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(appCompatActivity, nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        // Index 0 places the AdChoices view first in its cleared container.
        adChoicesContainer.addView(adOptionsView, 0);
        MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE keeps the button's space in the layout when the ad has no call to action.
        nativeAdCallToAction.setVisibility(
                nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        // Only the title and the call-to-action accept clicks. The media and icon views are passed
        // separately to registerViewForInteraction.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);

        clickableViews.add(nativeAdCallToAction);

        nativeAd.registerViewForInteraction(
                adView, nativeAdMedia, nativeAdIcon, clickableViews);

    }
}
