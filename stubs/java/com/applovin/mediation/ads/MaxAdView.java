// Stand-in for com.applovin.mediation.ads.MaxAdView of AppLovin MAX, not rebuilt here.
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.applovin.impl.mediation.MaxErrorImpl;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxErrorCode;

/**
 * A banner view, a plain FrameLayout. loadAd reports a no-fill failure later on the main thread,
 * to the listener set by then; nothing is reported after destroy. It never refreshes itself.
 */
public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private MaxAdViewAdListener listener;
    private boolean destroyed;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed && listener != null) {
                listener.onAdLoadFailed(adUnitId, new MaxErrorImpl(MaxErrorCode.NO_FILL, "No Fill"));
            }
        });
    }

    public void stopAutoRefresh() {
        // Nothing to stop: the stand-in has no refresh timer.
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
