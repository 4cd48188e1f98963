package com.valrarel.bussid.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * One AdMob interstitial (AdsUtils.admobInter) shared by every screen. The adapters ask for a load
 * on every bind, so a load starts only when no ad is ready and none is on its way.
 */
public class InterUtils {

    private static InterstitialAd mInterstitialAd;
    private static boolean isLoading = false;

    public static void loadInterstitialAd(Context context) {
        if (mInterstitialAd != null || isLoading) {
            return;
        }
        isLoading = true;
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(context, AdsUtils.admobInter, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        super.onAdLoaded(interstitialAd);
                        isLoading = false;
                        mInterstitialAd = interstitialAd;
                        Log.i("adMobInter", "keload");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        isLoading = false;
                        mInterstitialAd = null;
                        Log.e("adMobInter", loadAdError.getMessage());
                    }
                });
    }

    /**
     * Shows the ready ad over the given activity. An interstitial shows only once, so it is dropped
     * and the next loadInterstitialAd call fetches a new one.
     */
    public static void displayInterstitialAd(Context context) {
        if (mInterstitialAd != null && context instanceof Activity) {
            mInterstitialAd.show((Activity) context);
            mInterstitialAd = null;
        } else {
            Log.d("adMobInter", "The interstitial ad wasn't ready yet.");
        }
    }

    public static void destroyInterstitialAd(Context context) {
        mInterstitialAd = null;
    }
}
