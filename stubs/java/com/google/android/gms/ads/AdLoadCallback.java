// Stand-in for com.google.android.gms.ads.AdLoadCallback of Google Mobile Ads (AdMob), not rebuilt here.
package com.google.android.gms.ads;

/**
 * Receives the outcome of a full-screen ad load. Both methods do nothing by default.
 */
public abstract class AdLoadCallback<AdT> {

    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
