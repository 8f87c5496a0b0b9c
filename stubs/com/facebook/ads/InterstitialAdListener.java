// Stand-in for the Facebook Audience Network interstitial listener (the two callbacks the app uses).
package com.facebook.ads;

public interface InterstitialAdListener {
    void onAdLoaded(Ad ad);

    void onError(Ad ad, AdError error);
}
