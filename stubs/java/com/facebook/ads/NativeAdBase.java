// Stand-in for com.facebook.ads.NativeAdBase of Meta Audience Network, not rebuilt here.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A native ad. loadAd reports NO_FILL to the config's listener later on the main thread, so the
 * ad is never loaded; nothing is reported after destroy.
 */
public abstract class NativeAdBase implements Ad {
    private final String placementId;
    private boolean destroyed;

    public enum MediaCacheFlag {
        NONE,
        ALL
    }

    protected NativeAdBase(Context context, String placementId) {
        this.placementId = placementId;
    }

    public NativeAdLoadConfigBuilder buildLoadAdConfig() {
        return new NativeAdLoadConfigBuilder();
    }

    /**
     * This stub never requests an ad: each load only reports NO_FILL on the main thread, where the
     * real SDK fetches one.
     */
    public void loadAd(NativeLoadAdConfig config) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed && config.adListener != null) {
                config.adListener.onError(this, AdError.NO_FILL);
            }
        });
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    @Override
    public void destroy() {
        destroyed = true;
    }

    public static class NativeAdLoadConfigBuilder {
        private NativeAdListener adListener;
        private MediaCacheFlag mediaCacheFlag = MediaCacheFlag.NONE;

        public NativeAdLoadConfigBuilder withAdListener(NativeAdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public NativeAdLoadConfigBuilder withMediaCacheFlag(MediaCacheFlag mediaCacheFlag) {
            this.mediaCacheFlag = mediaCacheFlag;
            return this;
        }

        public NativeLoadAdConfig build() {
            return new NativeLoadAdConfig(adListener, mediaCacheFlag);
        }
    }

    public static class NativeLoadAdConfig {
        private final NativeAdListener adListener;
        /**
         * Stored but never read, unlike the real media caching option.
         */
        private final MediaCacheFlag mediaCacheFlag;

        private NativeLoadAdConfig(NativeAdListener adListener, MediaCacheFlag mediaCacheFlag) {
            this.adListener = adListener;
            this.mediaCacheFlag = mediaCacheFlag;
        }
    }
}
