// Stand-in for Meta Audience Network (com.facebook.android:audience-network-sdk), which no registry here serves.
// A banner that, once loaded, shows one line of text.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

public class AdView extends TextView {
    private final String placementId;
    private final AdSize adSize;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (placementId != null && !placementId.isEmpty()) {
                setText("Audience Network banner " + adSize + " " + placementId);
            }
        });
    }
}
