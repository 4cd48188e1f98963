// Stand-in for com.applovin.mediation.nativeAds.MaxNativeAdListener of AppLovin MAX, not rebuilt here.
package com.applovin.mediation.nativeAds;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

/**
 * Receives the outcome of a native load. Both methods do nothing by default.
 */
public abstract class MaxNativeAdListener {

    public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {
    }

    public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
    }
}
