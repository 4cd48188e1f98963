// Stand-in for com.facebook.ads.NativeAdView of Meta Audience Network, not rebuilt here.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/**
 * Renders a loaded native ad into Audience Network's own template.
 */
public class NativeAdView {

    private NativeAdView() {
    }

    public static View render(Context context, NativeAd nativeAd) {
        // The stand-in never loads a native ad, so there is never one to render.
        throw new IllegalStateException("native ad " + nativeAd.getPlacementId() + " is not loaded");
    }
}
