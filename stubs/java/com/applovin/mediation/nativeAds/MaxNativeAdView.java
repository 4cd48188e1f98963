// Stand-in for com.applovin.mediation.nativeAds.MaxNativeAdView of AppLovin MAX, not rebuilt here.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The view of a loaded native ad, a plain FrameLayout. The stand-in loader never makes one.
 */
public class MaxNativeAdView extends FrameLayout {

    public MaxNativeAdView(Context context) {
        super(context);
    }
}
