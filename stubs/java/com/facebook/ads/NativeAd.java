// Stand-in for com.facebook.ads.NativeAd of Meta Audience Network, not rebuilt here.
package com.facebook.ads;

import android.content.Context;

public class NativeAd extends NativeAdBase {

    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }
}
