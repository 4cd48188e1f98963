// Stand-in for com.facebook.ads.AudienceNetworkAds of Meta Audience Network, not rebuilt here.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

/**
 * SDK start-up. There is nothing to start in this stand-in; it only notes the call.
 */
public class AudienceNetworkAds {

    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
        Log.i("AudienceNetworkAds", "initialize: stand-in SDK, every load reports no fill");
    }
}
