// Stand-in for com.applovin.sdk.AppLovinSdk of AppLovin MAX, not rebuilt here.
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

/**
 * SDK start-up. There is nothing to start in this stand-in; it only notes the call.
 */
public class AppLovinSdk {

    private AppLovinSdk() {
    }

    public static void initializeSdk(Context context) {
        Log.i("AppLovinSdk", "initializeSdk: stand-in SDK, every load reports no fill");
    }
}
