// Stand-in for com.google.android.gms.ads.AdListener of Google Mobile Ads (AdMob), not rebuilt here.
package com.google.android.gms.ads;

/**
 * Receives the outcome of an AdView or AdLoader load. Both methods do nothing by default.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
