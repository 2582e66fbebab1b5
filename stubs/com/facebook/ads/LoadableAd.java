// Stand-in for Meta Audience Network (com.facebook.android:audience-network-sdk), which no registry here serves.
// Shared part of the ad stand-ins: a load answers later on the main looper, loading for a
// non-empty placement id and failing for an empty one; the listener of the last load config is
// kept, so that loadAd() without a config loads again with it.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class LoadableAd<ListenerT extends AdListener> implements Ad {
    final String placementId;
    ListenerT listener;
    boolean loaded;

    LoadableAd(String placementId) {
        this.placementId = placementId;
    }

    public LoadConfigBuilder<ListenerT> buildLoadAdConfig() {
        return new LoadConfigBuilder<>();
    }

    public void loadAd(LoadConfig<ListenerT> loadConfig) {
        listener = loadConfig.listener;
        loadAd();
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = placementId != null && !placementId.isEmpty();
            if (listener == null) {
                return;
            }
            if (loaded) {
                listener.onAdLoaded(this);
            } else {
                listener.onError(this, new AdError("No fill: empty placement id"));
            }
        });
    }

    public static class LoadConfig<ListenerT> {
        final ListenerT listener;

        LoadConfig(ListenerT listener) {
            this.listener = listener;
        }
    }

    public static class LoadConfigBuilder<ListenerT> {
        private ListenerT listener;

        public LoadConfigBuilder<ListenerT> withAdListener(ListenerT listener) {
            this.listener = listener;
            return this;
        }

        public LoadConfig<ListenerT> build() {
            return new LoadConfig<>(listener);
        }
    }
}
