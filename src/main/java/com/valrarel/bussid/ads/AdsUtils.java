/*
 * Holds the ad unit ids and switches as mutable static fields, which the helpers here read at the
 * moment they are called. It also offers static helpers to start the ad SDKs and OneSignal, to
 * size an adaptive banner and to fill an AdMob native ad view. AdViewHolder is the list row that
 * shows a native ad. Each bind clears whatever the row held, then requests from the next network
 * only from a failure callback. Every successful load ends in showAd, which puts one ad view into
 * the row's container and reveals the row.
 */
package com.valrarel.bussid.ads;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.sdk.AppLovinSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.onesignal.OneSignal;
import com.valrarel.bussid.R;

/**
 * Ad settings and helpers. SplashActivity fills the fields from the ads config at URL_JSON; an
 * offline start keeps these defaults, so MODE_ADS stays false and no ad is requested.
 */
public class AdsUtils {

    // Ads config, on the same admin host as ApiUtils.URL_JSON_UPDATE.
    public static String URL_JSON = "http://admin.modhub.example/api-ads.php";

    // Number of list items between two ad rows in the adapters.
    public static final int ITEM_NATIVE = 4;

    /**
     * Nothing in this class tests this switch. The helpers below request ads whenever they are
     * called.
     */
    public static boolean MODE_ADS = false;

    /**
     * Ad unit ids per network, empty until the config provides them. The AdViewHolder waterfall
     * uses admobNative, fbNative and appLovinNative, and InterUtils uses admobInter.
     */
    public static String admobBanner = "";
    public static String admobInter = "";
    public static String admobNative = "";
    public static String admobRewards = "";
    public static String appLovinBanner = "";
    public static String appLovinInter = "";
    public static String appLovinNative = "";
    public static String applovinRewards = "";
    public static String fbBanner = "";
    public static String fbInter = "";
    public static String fbNative = "";
    public static String fbNativeSpanduk = "";
    public static String HPK_ADMOB1 = "";
    public static String HPK_ADMOB2 = "";
    public static String HPK_ADMOB3 = "";
    public static String HPK_ADMOB4 = "";
    public static String HPK_ADMOB5 = "";
    /**
     * The app id handed to OneSignal.setAppId in oneSignalInit.
     */
    public static String oneSignal = "";

    /**
     * Starts the three ad SDKs: AdMob, Audience Network and AppLovin.
     */
    public static void initializeAds(Activity activity) {
        MobileAds.initialize(activity);
        AudienceNetworkAds.initialize(activity);
        AppLovinSdk.initializeSdk(activity);
    }

    /**
     * Starts OneSignal with the app id from the ads config.
     */
    public static void oneSignalInit(Activity activity) {
        OneSignal.initWithContext(activity);
        OneSignal.setAppId(oneSignal);
    }

    /**
     * The anchored adaptive banner size for the full width of the screen, in dp.
     */
    public static AdSize getAdSize(Activity activity) {
        // getMetrics gives the full width of the display in pixels, along with its density.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Dividing by density converts pixels to dp, which the adaptive size expects. For example,
        // 1080 px at density 2.75 gives 392.7, truncated to 392 dp.
        int adWidth = (int) (widthPixels / density);

        // AdMob chooses the banner height for this width and the current orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    /**
     * Fills the medium template (native_admob_sedeng) from the ad. An asset the ad lacks hides its
     * view. The views are registered on adView before setNativeAd, which hands it the ad.
     */
    public static void nativeGede(NativeAd nativeAd, NativeAdView adView) {
        TextView primary = adView.findViewById(R.id.primary);
        TextView secondary = adView.findViewById(R.id.secondary);
        RatingBar ratingBar = adView.findViewById(R.id.rating_bar);
        TextView body = adView.findViewById(R.id.body);
        ImageView icon = adView.findViewById(R.id.icon);
        Button cta = adView.findViewById(R.id.cta);

        // Registering each view tells the NativeAdView which child shows which asset.
        adView.setHeadlineView(primary);
        adView.setAdvertiserView(secondary);
        adView.setStarRatingView(ratingBar);
        adView.setBodyView(body);
        adView.setIconView(icon);
        adView.setCallToActionView(cta);

        // The headline is set without a null check. It is the only asset not tested for absence.
        primary.setText(nativeAd.getHeadline());

        if (nativeAd.getAdvertiser() == null) {
            secondary.setVisibility(View.GONE);
        } else {
            secondary.setText(nativeAd.getAdvertiser());
            secondary.setVisibility(View.VISIBLE);
        }

        if (nativeAd.getStarRating() == null) {
            ratingBar.setVisibility(View.GONE);
        } else {
            ratingBar.setRating(nativeAd.getStarRating().floatValue());
            ratingBar.setVisibility(View.VISIBLE);
        }

        if (nativeAd.getBody() == null) {
            body.setVisibility(View.GONE);
        } else {
            body.setText(nativeAd.getBody());
            body.setVisibility(View.VISIBLE);
        }

        if (nativeAd.getIcon() == null) {
            icon.setVisibility(View.GONE);
        } else {
            icon.setImageDrawable(nativeAd.getIcon().getDrawable());
            icon.setVisibility(View.VISIBLE);
        }

        if (nativeAd.getCallToAction() == null) {
            // A missing call to action makes the button INVISIBLE rather than GONE, so it keeps
            // its space in the layout, while the other missing assets collapse.
            cta.setVisibility(View.INVISIBLE);
        } else {
            cta.setText(nativeAd.getCallToAction());
            cta.setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeAd);
    }

    /**
     * The ad row of every list (layout_ads). Each bind starts a waterfall like FragmentHome's:
     * AdMob, then Facebook, then AppLovin, each tried only after the one before it fails. The row
     * stays hidden (adLayout gone) until one of them loads.
     */
    public static class AdViewHolder extends RecyclerView.ViewHolder {
        /**
         * adLayout is the part of the row that is shown or hidden. nativeAdContainer holds at most
         * one ad view, because showAd empties it before adding.
         */
        private final LinearLayout adLayout;
        private final FrameLayout nativeAdContainer;
        /**
         * The Facebook ad, the AppLovin loader and the AppLovin ad are kept only so clearRow can
         * destroy them on the next bind.
         */
        private com.facebook.ads.NativeAd fbNativeAd;
        private MaxNativeAdLoader maxNativeAdLoader;
        private MaxAd maxNativeAd;

        public AdViewHolder(@NonNull View itemView) {
            super(itemView);
            adLayout = itemView.findViewById(R.id.adLayout);
            nativeAdContainer = itemView.findViewById(R.id.native_ad_container);
        }

        /**
         * Loads a small native ad into the row.
         */
        public void bindAdData() {
            loadAdmobNative(false);
        }

        /**
         * Loads a medium native ad into the row.
         */
        public void bindNativeGede() {
            loadAdmobNative(true);
        }

        private void loadAdmobNative(final boolean gede) {
            final Context context = itemView.getContext();
            // A recycled row drops what its previous bind showed.
            clearRow();

            // A successful load goes to the forNativeAd listener. A failure goes to the
            // AdListener's onAdFailedToLoad, and only that path continues the waterfall.
            AdLoader adLoader = new AdLoader.Builder(context, admobNative)
                    .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAd) {
                            // Inflated with the container as parent only to resolve layout params.
                            // showAd is what attaches the view.
                            NativeAdView adView = (NativeAdView) LayoutInflater.from(context)
                                    .inflate(R.layout.native_admob_sedeng, nativeAdContainer, false);
                            nativeGede(nativeAd, adView);
                            if (!gede) {
                                // The small ad is the same template without the body text.
                                adView.findViewById(R.id.body).setVisibility(View.GONE);
                            }
                            showAd(adView, ViewGroup.LayoutParams.WRAP_CONTENT);
                        }
                    })
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            Log.e("adMobNative", loadAdError.getMessage());
                            // gede is carried along so the Facebook step can choose its height.
                            loadFacebookNative(gede);
                        }
                    })
                    .build();

            adLoader.loadAd(new AdRequest.Builder().build());
        }

        private void loadFacebookNative(final boolean gede) {
            final Context context = itemView.getContext();
            final com.facebook.ads.NativeAd nativeAd = new com.facebook.ads.NativeAd(context, fbNative);
            // Stored before loading, so clearRow can destroy it even while its load is still
            // pending.
            fbNativeAd = nativeAd;
            NativeAdListener nativeAdListener = new NativeAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.e("fbNative", adError.getErrorMessage());
                    // gede is not passed on, because the AppLovin step shows its ad the same way
                    // for both sizes.
                    loadAppLovinNative();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    View adView = com.facebook.ads.NativeAdView.render(context, nativeAd);
                    // Facebook's template needs a fixed height: 300dp medium, 120dp small.
                    int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            gede ? 300 : 120, context.getResources().getDisplayMetrics());
                    showAd(adView, height);
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onMediaDownloaded(Ad ad) {

                }
            };

            nativeAd.loadAd(
                    nativeAd.buildLoadAdConfig()
                            .withAdListener(nativeAdListener)
                            .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)
                            .build());
        }

        private void loadAppLovinNative() {
            maxNativeAdLoader = new MaxNativeAdLoader(appLovinNative, itemView.getContext());
            maxNativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
                @Override
                public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {
                    super.onNativeAdLoaded(nativeAdView, ad);
                    // Kept so clearRow can hand it back to the loader's destroy.
                    maxNativeAd = ad;
                    showAd(nativeAdView, ViewGroup.LayoutParams.WRAP_CONTENT);
                }

                @Override
                public void onNativeAdLoadFailed(String adUnitId, MaxError maxError) {
                    super.onNativeAdLoadFailed(adUnitId, maxError);
                    // Last step of the waterfall: the row stays hidden.
                    Log.e("appLovinNative", maxError.getMessage());
                }
            });
            maxNativeAdLoader.loadAd();
        }

        private void showAd(View adView, int height) {
            // Replaces any view already in the container, so the row never holds two ads.
            nativeAdContainer.removeAllViews();
            nativeAdContainer.addView(adView,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            adLayout.setVisibility(View.VISIBLE);
        }

        /**
         * Runs at the start of every bind. It hides the row and releases the Facebook and AppLovin
         * objects left by the previous bind.
         */
        private void clearRow() {
            nativeAdContainer.removeAllViews();
            adLayout.setVisibility(View.GONE);
            if (fbNativeAd != null) {
                fbNativeAd.destroy();
                fbNativeAd = null;
            }
            if (maxNativeAdLoader != null) {
                // The loaded AppLovin ad is destroyed through its loader before the loader itself
                // is destroyed.
                if (maxNativeAd != null) {
                    maxNativeAdLoader.destroy(maxNativeAd);
                    maxNativeAd = null;
                }
                maxNativeAdLoader.destroy();
                maxNativeAdLoader = null;
            }
        }
    }
}
