// Stand-in for a Facebook Audience Network interstitial: loads and shows through the Google interstitial stand-in's placeholder.
package com.facebook.ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InterstitialAd implements Ad {
    private final Context context;
    private final String placementId;
    private com.google.android.gms.ads.interstitial.InterstitialAd loaded;
    private boolean destroyed;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public InterstitialLoadAdConfigBuilder buildLoadAdConfig() {
        return new InterstitialLoadAdConfigBuilder();
    }

    public void loadAd(InterstitialLoadAdConfig config) {
        // Loading goes through the Google interstitial stub with the placement id as its ad unit,
        // so any non-empty placement id loads and an empty or null one reports an error; no
        // Audience Network request is made.
        com.google.android.gms.ads.interstitial.InterstitialAd.load(context, placementId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd ad) {
                loaded = ad;
                config.listener.onAdLoaded(InterstitialAd.this);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                config.listener.onError(InterstitialAd.this, new AdError(error.getMessage()));
            }
        });
    }

    public boolean show() {
        if (loaded == null || destroyed) return false;
        loaded.show((Activity) context);
        return true;
    }

    public void destroy() {
        destroyed = true;
    }

    public static class InterstitialLoadAdConfigBuilder {
        private InterstitialAdListener listener;

        private InterstitialLoadAdConfigBuilder() {
        }

        public InterstitialLoadAdConfigBuilder withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return new InterstitialLoadAdConfig(listener);
        }
    }

    public static class InterstitialLoadAdConfig {
        private final InterstitialAdListener listener;

        private InterstitialLoadAdConfig(InterstitialAdListener listener) {
            this.listener = listener;
        }
    }
}
