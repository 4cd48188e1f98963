// Stand-in for com.google.android.gms.ads.MobileAds of Google Mobile Ads (AdMob), not rebuilt here.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * SDK start-up. There is nothing to start in this stand-in; it only notes the call.
 */
public class MobileAds {
    public static final String ERROR_DOMAIN = "com.google.android.gms.ads";

    private MobileAds() {
    }

    public static void initialize(Context context) {
        Log.i("MobileAds", "initialize: stand-in SDK, every load reports no fill");
    }
}
