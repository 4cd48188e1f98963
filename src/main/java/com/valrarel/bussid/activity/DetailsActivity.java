/*
 * Shows one item, a mod, a livery or a map, chosen by the intent extra id_mod, id_livery or
 * id_maps, and finishes when none is present. For that item it requests a share text, reports a
 * view, loads the item's JSON into the header, chips and download button, and fills a step view
 * with instructions. Banner ads fall from AdMob to Facebook to AppLovin. With ads on, a download
 * tap goes through an AppLovin rewarded ad or straight to the download dialog. The static download
 * methods save the file, unzip archives and drive one shared progress dialog and notification.
 */
package com.valrarel.bussid.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdkUtils;
import com.baoyachi.stepview.VerticalStepView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.material.chip.Chip;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.safedk.android.utils.Logger;
import com.valrarel.bussid.R;
import com.valrarel.bussid.ads.AdsUtils;
import com.valrarel.bussid.ads.InterUtils;
import com.valrarel.bussid.ads.SimpanKlik;
import com.valrarel.bussid.dialog.DialogIjin;
import com.valrarel.bussid.dialog.DialogPopUpLivery;
import com.valrarel.bussid.dialog.DialogSiapDownload;
import com.valrarel.bussid.dialog.DownloadProgressDialog;
import com.valrarel.bussid.utils.ApiUtils;
import com.valrarel.bussid.utils.FileUtil;
import com.valrarel.bussid.utils.NotificationUtils;
import com.valrarel.bussid.utils.ThemeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds per-item state in plain fields that the network callbacks write and the click listeners
 * read later, so a listener always sees the values of the last successful response.
 */
public class DetailsActivity extends AppCompatActivity {

    /**
     * Only the AdMob rewarded load callback writes this: the loaded ad on success, null on
     * failure.
     */
    private RewardedAd rewardedAd;
    private AdLoader mAdLoader;
    private String urlShare;
    /**
     * Server share text with the url appended. It is set once getShareUrl succeeds and read on
     * each share button click.
     */
    private String textShare;
    private ThemeUtils themeUtils = new ThemeUtils();
    private ImageView gambarBgDetail, buttonMore;
    private Button buttonSearch, buttonShare, modButton;
    private FloatingActionButton floatShare;
    /**
     * Static so that the static downloadBang and downloadDialogs can reach it. Each download
     * replaces it with a dialog on the activity it is passed, so a screen that was closed in the
     * meantime is never driven.
     */
    private static DownloadProgressDialog progressDialog;
    private TextView judulDetail, textKategori;
    private DialogPopUpLivery dialogPopUpLivery;
    private DialogIjin dialogIjin;
    private Chip chipDownload, chipView, chipSize;
    /**
     * Built once in onCreate and reloaded through setDownloads before every show. The reward path,
     * a failed AppLovin load and a granted reward all open it.
     */
    private DialogSiapDownload dialogSiapDownload;
    private ApiUtils apiUtils;
    /**
     * Filled by detailsSupport for mods and maps, or by detailLivery for liveries.
     */
    VerticalStepView stepView;
    /**
     * Written by whichever of getDataMod, getDataLivery or getMaps runs. getMaps reuses sizeMod
     * and urlMod for the map's size and file url, so these names do not always hold mod data.
     */
    String gambar, nama, downloads, views, urlMod, urlLivery, jenis, kategori, sizeMod, sizeLivery;
    /**
     * jumlahLivery is set only by getDataMod, and a value of 0 hides the search button there.
     */
    Integer jumlahLivery, jumlahMod;
    private AdView adView;
    private RelativeLayout bannerLayout;
    private MaxAdView maxAdView;
    private com.facebook.ads.AdView facebookAdView;
    private MaxRewardedAd maxRewardedAd;

    private boolean isAdMobShowing = false;
    /**
     * Keeps the AppLovin rewarded ad from being shown twice. showReward sets it before showAd, and
     * the listener clears it on reward, on hide and on display failure.
     */
    private boolean isAppLovinShowing = false;
    /**
     * Wires views and dialogs first, then sets up ads, then picks the item type from the intent
     * extras. The first extra found wins, so id_mod takes precedence over id_livery, which takes
     * precedence over id_maps.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        themeUtils.statusBarTransparent(this);
        stepView = findViewById(R.id.step_viewku);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_arrow);
        bannerLayout = findViewById(R.id.bannerLayout);
        gambarBgDetail = findViewById(R.id.gambarBgDetail);
        judulDetail = findViewById(R.id.judulDetail);
        textKategori = findViewById(R.id.text_kategori);
        chipDownload = findViewById(R.id.chip_download_mod);
        chipView = findViewById(R.id.chip_views_mod);
        chipSize = findViewById(R.id.chip_views_size);
        modButton = findViewById(R.id.modButton);
        // Created here but not shown. Each download through downloadBang or downloadDialogs builds
        // a fresh dialog on the activity it is given.
        progressDialog = new DownloadProgressDialog(this);
        dialogPopUpLivery = new DialogPopUpLivery(DetailsActivity.this, this);
        dialogSiapDownload = new DialogSiapDownload(DetailsActivity.this);
        // Read once per screen open. The value decides below whether an interstitial is shown.
        int totalKlik = new SimpanKlik(this).jukutTotalKlik();
        Log.i("infoKlik", String.valueOf(totalKlik));
        apiUtils = new ApiUtils();
        buttonSearch = findViewById(R.id.img_search);
        buttonShare = findViewById(R.id.img_share);
        // setIjin hands the dialog this activity. Permission results come back through
        // onActivityResult and onRequestPermissionsResult, both of which forward to this dialog.
        dialogIjin = new DialogIjin(this);
        dialogIjin.setIjin(this);
        // Only onRequestPermissionsResult writes this flag, and only when every permission was
        // granted, so the dialog reappears on each open until then.
        SharedPreferences prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        boolean permissionGranted = prefs.getBoolean("permission_granted", false);

        if (!permissionGranted) {
            // Permission not granted yet, show the permission dialog
            dialogIjin.show();
        }

        // Both the interstitial load and the display check below go through InterUtils. With
        // MODE_ADS off, neither runs.
        if (AdsUtils.MODE_ADS) {
            InterUtils.loadInterstitialAd(this);
        }
        // Shows an interstitial when the count is a multiple of five. Totals 0, 5 and 10 show one,
        // while 7 does not, and a fresh count of 0 passes because 0 % 5 is 0.
        if (totalKlik % 5 == 0 && AdsUtils.MODE_ADS) {
            InterUtils.displayInterstitialAd(this);
        }
        // Starts the banner chain. onResume starts it again right after onCreate, and each run
        // destroys the AdMob view it replaces.
        if (AdsUtils.MODE_ADS) {
            loadBannerAd();
            AdsUtils.initializeAds(this);
        }
        // Each branch follows the same order: share request, view report, detail request,
        // instruction steps, button label. The share and detail requests are asynchronous, so the
        // label set last here can still be overwritten when a detail response arrives.
        if (getIntent().hasExtra("id_mod")) {
            String id = getIntent().getStringExtra("id_mod");
            // The share button gets a click listener from this code only after this request
            // succeeds. A failed request hides the button instead.
            getShareUrl(ApiUtils.GET_URL_MOD + id, new ShareUrlListener() {
                @Override
                public void onSuccess(String url, String text) {
                    // The text and url are joined with no separator, so any spacing between them
                    // has to come from the server's text.
                    textShare = text + url;
                    buttonShare.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("text/plain");
                            intent.putExtra(Intent.EXTRA_TEXT, textShare);
                            // createChooser asks the user to pick a target app each time instead
                            // of using a default one.
                            safedkStartActivity(DetailsActivity.this, Intent.createChooser(intent, "Share via"));
                        }
                    });
                }

                // Runs on network failure and also when the response is missing a key, because
                // getShareUrl wraps JSONException into ANError.
                @Override
                public void onError(ANError anError) {
                    // Handle error
                    buttonShare.setVisibility(View.GONE);
                }
            });
            // Reports a view for this id whether or not the detail fetch below succeeds.
            ApiUtils.updateViews(ApiUtils.urlApi + ApiUtils.apiMod + ApiUtils.apiID + id + ApiUtils.apiUpdateViews);
            getDataMod(id);
            // Mods and maps share the device-support instructions; only liveries get installation
            // steps.
            detailsSupport();
            // This label survives a successful getDataMod, since its handler changes the button
            // text only when the file is already on disk.
            modButton.setText(R.string.unduh_mods);

        } else if (getIntent().hasExtra("id_livery")) {
            String id = getIntent().getStringExtra("id_livery");
            // Same share flow as the mod branch, using the livery url prefix.
            getShareUrl(ApiUtils.GET_URL_LIVERY + id, new ShareUrlListener() {
                @Override
                public void onSuccess(String url, String text) {
                    textShare = text + url;
                    buttonShare.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("text/plain");
                            intent.putExtra(Intent.EXTRA_TEXT, textShare);
                            safedkStartActivity(DetailsActivity.this, Intent.createChooser(intent, "Share via"));
                        }
                    });
                }

                @Override
                public void onError(ANError anError) {
                    // Handle error
                    buttonShare.setVisibility(View.GONE);
                }
            });

            // The livery branch shows installation steps through detailLivery. getDataLivery later
            // replaces this label with a fixed text once its data arrives.
            ApiUtils.updateViews(ApiUtils.urlApi + ApiUtils.apiLivery + ApiUtils.apiID + id + ApiUtils.apiUpdateViews);
            getDataLivery(id);
            detailLivery();
            modButton.setText(R.string.unduh_livery);

        }else if (getIntent().hasExtra("id_maps")){
            String id = getIntent().getStringExtra("id_maps");
            // Same share flow with the maps prefix. getMaps later overwrites the button label and
            // hides the search button.
            getShareUrl(ApiUtils.GET_URL_MAPS + id, new ShareUrlListener() {
                @Override
                public void onSuccess(String url, String text) {
                    textShare = text + url;
                    buttonShare.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("text/plain");
                            intent.putExtra(Intent.EXTRA_TEXT, textShare);
                            safedkStartActivity(DetailsActivity.this, Intent.createChooser(intent, "Share via"));
                        }
                    });
                }

                @Override
                public void onError(ANError anError) {
                    // Handle error
                    buttonShare.setVisibility(View.GONE);
                }
            });
            ApiUtils.updateViews(ApiUtils.urlApi + ApiUtils.apiMaps + ApiUtils.apiID + id + ApiUtils.apiUpdateViews);
            getMaps(id);
            detailsSupport();
            modButton.setText(R.string.unduh_maps);
        }
        else {
            // With none of the three extras there is no item to load, so the screen closes right
            // after the permission and ad setup above.
            finish();
        }


    }

    /**
     * Callback pair for getShareUrl. onSuccess gets the url and text from the response's url
     * object. onError gets either the network error or a JSONException wrapped in ANError.
     */
    public interface ShareUrlListener {
        void onSuccess(String url, String text);
        void onError(ANError anError);
    }

    /**
     * Fetches jsonUrl and expects a success flag plus a url object holding url and text. When
     * success is false, neither callback runs, so the caller's share button is left as it was.
     */
    public void getShareUrl(String jsonUrl, final ShareUrlListener listener) {
        AndroidNetworking.get(jsonUrl)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // getBoolean throws JSONException when the key is missing or is not a
                            // boolean, and that exception ends in listener.onError.
                            boolean isSuccess = response.getBoolean("success");
                            if (isSuccess) {
                                JSONObject data = response.getJSONObject("url");
                                String url = data.getString("url");
                                String text = data.getString("text");
                                listener.onSuccess(url, text);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Wrapping the parse error lets callers handle bad JSON and network
                            // failure through one method.
                            listener.onError(new ANError(e));
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        listener.onError(anError);
                    }
                });
    }

    /**
     * First link of the banner chain. A failed AdMob load falls back to Facebook, and a failed
     * Facebook load falls back to AppLovin. Whichever loads replaces the banner layout's contents.
     */
    private void loadBannerAd() {
        /*
         * Menampilkan iklan banner dengan AdMob.
         * Ad unit ID dan ukuran iklan banner diatur berdasarkan parameter dalam AdsUtils.
         */
        if (adView != null) {
            // The previous view is destroyed before it is replaced, because onResume calls this
            // method again each time the screen returns.
            adView.destroy();
        }
        adView = new AdView(this);
        adView.setAdUnitId(AdsUtils.admobBanner);

        AdRequest adRequest = new AdRequest.Builder().build();
        // AdsUtils works out the size for this activity on each call. It is set on the view before
        // loadAd.
        AdSize adSize = AdsUtils.getAdSize(this);
        adView.setAdSize(adSize);

        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                Log.e("adMobBanner", adError.getMessage());
                // Only a failed AdMob load reaches Facebook; a successful load ends the chain
                // here.
                loadBannerFB(); // Call a method to load an alternative ad in FB
            }
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.i("adMobBanner", "keload");
                // Clearing the layout first removes any banner from an earlier run, so the layout
                // holds one banner at a time.
                bannerLayout.removeAllViews();
                bannerLayout.addView(adView);
            }

        });

    }
    /**
     * Second link of the banner chain, reached only from the AdMob failure callback. Its own error
     * leads to loadApplovinBanner.
     */
    private void loadBannerFB() {
        /*
         * Menampilkan iklan banner dengan Facebook Audience Network.
         * Ad unit ID diatur berdasarkan parameter dalam AdsUtils.
         */
        if (facebookAdView != null) {
            facebookAdView.destroy();
        }
        // Uses Facebook's fixed 50dp banner size, while the AdMob link asks AdsUtils for a size.
        facebookAdView = new com.facebook.ads.AdView(this, AdsUtils.fbBanner, com.facebook.ads.AdSize.BANNER_HEIGHT_50);

        // Registers a device id with AdSettings before the load, so the library treats that device
        // as a test device.
        AdSettings.addTestDevice("72dd4916-e180-4c0d-b23a-b1beac6fb81f");
        com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("fbBanner", adError.getErrorMessage());
                // An error moves the chain to its last link. Nothing comes after AppLovin.
                loadApplovinBanner();
            }
            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
                bannerLayout.removeAllViews();
                // The Facebook view is added only after it loads, so a failed load never puts an
                // empty view into the layout.
                bannerLayout.addView(facebookAdView);
                Log.i("facebookBanner", "keload");
            }
            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }
            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };
        // Request an ad
        facebookAdView.loadAd(facebookAdView.buildLoadAdConfig().withAdListener(adListener).build());
    }

    /**
     * Last link of the banner chain. A failure here only logs, and the layout keeps whatever it
     * held.
     */
    private void loadApplovinBanner() {
        /*
         * Menampilkan iklan banner dengan AppLovin.
         * Ad unit ID diatur berdasarkan parameter dalam AdsUtils.
         */
        if (maxAdView != null) {
            maxAdView.destroy();
        }
        maxAdView = new MaxAdView(AdsUtils.appLovinBanner, this);
        // With auto refresh stopped, this view shows only the ad from its first load.
        maxAdView.stopAutoRefresh();
        final MaxAdViewAdListener adListener = new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                Log.i("ApplovinBanner", "keload");
                bannerLayout.removeAllViews();
                bannerLayout.addView(maxAdView);
            }
            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) { Log.e("appLovinBanner", error.getMessage());}
            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) { }
            @Override
            public void onAdClicked(MaxAd ad) { }
            @Override
            public void onAdDisplayed(MaxAd ad) { }
            @Override
            public void onAdHidden(MaxAd ad) { }
            @Override
            public void onAdExpanded(final MaxAd ad) { }
            @Override
            public void onAdCollapsed(final MaxAd ad) { }
        };
        maxAdView.setListener(adListener);
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Height is 90dp on tablets and 50dp elsewhere, converted to pixels. At a density of 2.0,
        // 50dp gives 100px.
        int heightDp = AppLovinSdkUtils.isTablet( this ) ? 90 : 50;
        int height = AppLovinSdkUtils.dpToPx( this, heightDp );
        // Width matches the parent, so the banner spans the layout.
        maxAdView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        maxAdView.loadAd();

    }

    /**
     * Called from the download button when ads are on. maxRewardedAd is assigned only in
     * loadRewardsAppLovin, which runs only after the AdMob rewarded load fails. So when AdMob
     * loads, this method takes the dialog branch. If the ad plays, the dialog opens from
     * onUserRewarded.
     */
    private void showReward(String gambar, String urlMod, String nama, String id, String details) {
        /*
         * Menampilkan iklan reward dengan AppLovin.
         * Jika iklan reward AppLovin tersedia, maka akan ditampilkan. Jika tidak, maka akan ditampilkan dialog unduhan.
         */
        if (maxRewardedAd != null && !isAppLovinShowing) {
            // The flag is cleared when the ad is rewarded, hidden or fails to display.
            isAppLovinShowing = true;
            maxRewardedAd.showAd();
        } else {
            // The rewarded ad wasn't ready yet.
            dialogSiapDownload.setDownloads(DetailsActivity.this, id, urlMod, gambar, nama, details);
            // The dialog gets this item's values through setDownloads just before it is shown.
            dialogSiapDownload.show();
            Log.d("rewardsGagal", "The rewarded ad wasn't ready yet.");
        }
    }

    /**
     * Starts the rewarded chain once item data has loaded. The item arguments are carried only so
     * the AppLovin fallback and the dialog it opens can receive them.
     */
    private void loadRewardsAdmob(String gambar, String urlMod, String nama, String id, String details) {
        /*
         * Memuat iklan reward dari AdMob.
         * Jika iklan reward Admob gagal dimuat, maka akan dimuat iklan reward dari AppLovin.
         */
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(this, AdsUtils.admobRewards, adRequest,
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error.
                        super.onAdFailedToLoad(loadAdError);
                        // The AppLovin fallback starts only on this failure path, and the field is
                        // cleared after it.
                        loadRewardsAppLovin(gambar, urlMod, nama, id, details);
                        Log.d("rewardsAdmob", loadAdError.toString());
                        rewardedAd = null;
                    }

                    @Override
                    public void onAdLoaded(@NonNull RewardedAd ad) {
                        super.onAdLoaded(ad);
                        rewardedAd = ad;
                        Log.d("rewardsAdmob", "Ad was loaded.");
                    }
                });
    }


    /**
     * Builds the AppLovin rewarded ad for the unit in AdsUtils and loads it. The listener captures
     * this item's arguments, so any dialog it opens matches the item that started the chain.
     */
    private void loadRewardsAppLovin(String gambar, String urlMod, String nama, String id, String details) {
        /*
         * Memuat iklan reward dari AppLovin.
         * Jika iklan reward AppLovin gagal dimuat, maka akan ditampilkan dialog unduhan.
         */
        maxRewardedAd = MaxRewardedAd.getInstance(AdsUtils.applovinRewards, this);
        // The listener is set before loadAd, so the load result reaches it.
        maxRewardedAd.setListener( new MaxRewardedAdListener() {

            @Override
            public void onAdLoaded(final MaxAd maxAd) {

            }
            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                // When the AppLovin load also fails, the download dialog opens by itself, without
                // any tap on the download button.
                dialogSiapDownload.setDownloads(DetailsActivity.this, id, urlMod, gambar, nama, details);
                dialogSiapDownload.show();
            }
            @Override
            public void onAdDisplayFailed(final MaxAd maxAd, final MaxError error)
            {
                // Reloading after a display failure or a close keeps the same instance ready for
                // the next tap, which may show the ad again.
                isAppLovinShowing = false;
                maxRewardedAd.loadAd();
            }
            @Override
            public void onAdDisplayed(final MaxAd maxAd)
            {
            }
            @Override
            public void onAdClicked(final MaxAd maxAd) { }
            @Override
            public void onAdHidden(final MaxAd maxAd) {
                isAppLovinShowing = false;
                // Closing the ad reloads it but does not open the dialog. Only onUserRewarded
                // opens the dialog.
                maxRewardedAd.loadAd();
            }
            @Override

            public void onUserRewarded(final MaxAd maxAd, final MaxReward maxReward)
            {
                Log.d("rewardsAppLovin", "Sudah di tonton selesai");
                // A completed ad opens the download dialog with the arguments given when the chain
                // started.
                dialogSiapDownload.setDownloads(DetailsActivity.this, id, urlMod, gambar, nama, details);
                dialogSiapDownload.show();
                isAppLovinShowing = false; // Reset the flag once the reward is granted

            }

            @Override
            public void onRewardedVideoStarted(MaxAd ad) {

            }

            @Override
            public void onRewardedVideoCompleted(MaxAd ad) {

            }

        });
        maxRewardedAd.loadAd();

    }


    /**
     * Fetches one map with caching off and high priority, then fills the header. It then either
     * marks the button as downloaded or wires it to the reward path or a direct download.
     */
    private void getMaps(String id) {
        /*
         * Mendapatkan data Maps dari API berdasarkan ID yang diberikan.
         * Data tersebut digunakan untuk mengisi tampilan dengan gambar, judul, jumlah unduhan, dan lain-lain.
         * Jika AdsUtils aktif, akan dioperasikan loadRewardsAdmob untuk memuat iklan reward.
         * Jika data Maps sudah ada di perangkat, maka tombol unduhan akan dinonaktifkan. Jika tidak, maka pengguna dapat mengklik tombol unduhan untuk memulai unduhan.
         */
        String jsonUrlMaps = ApiUtils.urlApi + ApiUtils.apiMaps + ApiUtils.apiID + id;
        Log.i("urlMaps", jsonUrlMaps);
        AndroidNetworking.get(jsonUrlMaps)
                .addHeaders("Cache-Control", "no-cache")
                .setPriority(Priority.HIGH)
                .build().getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            boolean success = response.getBoolean("success");
                            Log.i("error", String.valueOf(success));
                            if (success){
                                JSONObject data = response.getJSONObject("data");
                                // Maps store their size and file url in the shared sizeMod and
                                // urlMod fields.
                                gambar = data.getString("gambar_maps");
                                nama = data.getString("nama_maps");
                                downloads = data.getString("didownload_maps");
                                views = data.getString("dilihat_maps");
                                sizeMod = data.getString("size_maps");
                                urlMod = data.getString("url_maps");
                                // Glide is bound to the application context, so the load is not
                                // tied to this activity's lifecycle. broken_img covers both the
                                // wait and a failed load.
                                Glide.with(getApplicationContext())
                                        .load(gambar)
                                        .transition(DrawableTransitionOptions.withCrossFade())
                                        .centerCrop()
                                        .error(R.drawable.broken_img)
                                        .placeholder(R.drawable.broken_img)
                                        .into(gambarBgDetail);
                                judulDetail.setText(nama);
                                // No category is read for maps, so the label is hidden.
                                textKategori.setVisibility(View.GONE);
                                chipDownload.setText(downloads);
                                chipView.setText(views);
                                // size_maps has to be a whole-number string, because
                                // Long.parseLong reads it before it goes to bacaFileSize.
                                chipSize.setText(FileUtil.bacaFileSize(Long.parseLong(sizeMod)));
                                modButton.setText("Unduh Maps");
                                buttonSearch.setVisibility(View.GONE);

                                // The reward chain starts as soon as the data arrives, so an ad
                                // may be ready by the time the button is tapped.
                                if (AdsUtils.MODE_ADS){
                                    loadRewardsAdmob(gambar, urlMod, nama, id, "Maps");
                                }

                                // A file with the url's file name already in the temp directory
                                // counts as downloaded. In that case the button is disabled and
                                // never gets a listener.
                                if (new File(FileUtil.dirPathThemp() + "/" + FileUtil.fileName(urlMod)).exists()){
                                    modButton.setText("Sudah DiUnduh");
                                    modButton.setEnabled(false);
                                    // Passing 0 for every side removes the button's icons.
                                    modButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                                }else{
                                    modButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (AdsUtils.MODE_ADS){
                                                // With ads off, the download goes into the temp
                                                // directory, the same place the check above looks.
                                                showReward(gambar, urlMod, nama, id, "Maps");
                                            }else {
                                                downloadBang(DetailsActivity.this, urlMod, nama, id, "Maps");
                                            }

                                        }
                                    });
                                }

                            }
                        } catch (JSONException e) {
                            onError(new ANError(e));
                        }
                    }

                    // On a network failure or an item missing a key the screen keeps its layout
                    // defaults, modButton gets no click listener, and a message tells the user.
                    @Override
                    public void onError(ANError anError) {
                        Toast.makeText(DetailsActivity.this, "Failed to load data. Please check your internet connection and try again later.", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Fetches one livery. On success, the search button gets a listener that opens the mod
     * category list for this livery's category.
     */
    private void getDataLivery(String id) {
        /* Mendapatkan data livery dari API berdasarkan ID yang diberikan.
           Jika AdsUtils aktif, akan dioperasikan loadRewardsAdmob untuk memuat iklan reward.
           Jika data livery sudah ada di perangkat, maka tombol unduhan akan dinonaktifkan.
           Jika tidak, pengguna dapat mengklik tombol unduhan untuk memulai unduhan.
        */
        String jsonUrlLivery = ApiUtils.urlApi + ApiUtils.apiLivery+ ApiUtils.apiID + id;
        Log.i("urlLivery", jsonUrlLivery);
        AndroidNetworking.get(jsonUrlLivery)
                .addHeaders("Cache-Control", "no-cache")
                .setPriority(Priority.HIGH)
                .build().getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            boolean success = response.getBoolean("success");
                            if (success){
                                JSONObject data = response.getJSONObject("data");
                                gambar = data.getString("gambar_livery");
                                nama = data.getString("nama_livery");
                                kategori = data.getString("kategori_livery");
                                downloads = data.getString("diunduh_livery");
                                views = data.getString("dilihat_livery");
                                // The livery response also carries the related mod's size and url.
                                // The download button here uses urlLivery instead.
                                sizeMod = data.getString("size_mod");
                                sizeLivery = data.getString("size_livery");
                                urlLivery = data.getString("url_livery");
                                urlMod = data.getString("url_mod");

                                Glide.with(getApplicationContext())
                                        .load(gambar)
                                        .transition(DrawableTransitionOptions.withCrossFade())
                                        .centerCrop()
                                        .error(R.drawable.broken_img)
                                        .placeholder(R.drawable.broken_img)
                                        .into(gambarBgDetail);
                                judulDetail.setText(nama);
                                textKategori.setText(kategori);
                                chipDownload.setText(downloads);
                                chipView.setText(views);
                                // The chip shows the livery size, not the mod size read above.
                                chipSize.setText(FileUtil.bacaFileSize(Long.parseLong(sizeLivery)));
                                modButton.setText("Unduh Livery");

                                if (AdsUtils.MODE_ADS){
                                    // The livery url is passed, so the dialog and downloads target
                                    // the livery file.
                                    loadRewardsAdmob(gambar, urlLivery, nama, id, "Livery");
                                }

                                // Liveries are looked for in the livery save folder, which is
                                // where downloadBang writes the "Livery" detail.
                                if (new File(FileUtil.folderSimpanLivery() + "/" + FileUtil.fileName(urlLivery)).exists()){
                                    modButton.setText("Sudah DiUnduh");
                                    modButton.setEnabled(false);
                                    modButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                                }else{
                                    modButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (AdsUtils.MODE_ADS){
                                                showReward(gambar, urlLivery, nama, id, "Livery");
                                            }else {
                                                downloadBang(DetailsActivity.this, urlLivery, nama, id, "Livery");
                                            }
                                        }
                                    });
                                }

                                // Opens MoreActivity with the mod category url and closes this
                                // screen, so going back from there does not return here.
                                buttonSearch.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(DetailsActivity.this, MoreActivity.class);
                                        // kategori is read when the tap happens, so it holds the
                                        // value from the last response.
                                        intent.putExtra("url_mod", ApiUtils.urlApi + ApiUtils.apiKategoriMod + kategori);
                                        safedkStartActivity(DetailsActivity.this, intent);
                                        finish();
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            onError(new ANError(e));
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        Toast.makeText(DetailsActivity.this, "Failed to load data. Please check your internet connection and try again later.", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Fetches one mod and wires the download button as getMaps does. It keeps the search button
     * only when the mod has liveries.
     */
    private void getDataMod(String id) {
        /* Mendapatkan data mod dari API berdasarkan ID yang diberikan.
           Jika AdsUtils aktif, akan dioperasikan loadRewardsAdmob untuk memuat iklan reward.
           Jika data mod sudah ada di perangkat, maka tombol unduhan akan dinonaktifkan.
           Jika tidak, pengguna dapat mengklik tombol unduhan untuk memulai unduhan.
        */
        String jsonUrlMod = ApiUtils.urlApi + ApiUtils.apiMod + ApiUtils.apiID + id;
        Log.i("urlMod", jsonUrlMod);
        AndroidNetworking.get(jsonUrlMod)
                .addHeaders("Cache-Control", "no-cache")
                .setPriority(Priority.HIGH)
                .build().getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            boolean success = response.getBoolean("success");
                            if (success){
                                JSONObject data = response.getJSONObject("data");
                                gambar = data.getString("gambar_mod");
                                nama = data.getString("nama_mod");
                                jenis = data.getString("jenis_mod");
                                kategori = data.getString("kategori_mod");
                                downloads = data.getString("diunduh_mod");
                                views = data.getString("dilihat_mod");
                                sizeMod = data.getString("size_mod");
                                sizeLivery = data.getString("size_livery");
                                urlLivery = data.getString("url_livery");
                                urlMod = data.getString("url_mod");
                                // org.json's getInt accepts a number or a numeric string. Any
                                // other value throws JSONException and ends in the toast.
                                jumlahLivery = data.getInt("jumlah_livery");

                                Glide.with(getApplicationContext())
                                        .load(gambar)
                                        .transition(DrawableTransitionOptions.withCrossFade())
                                        .centerCrop()
                                        .error(R.drawable.broken_img)
                                        .placeholder(R.drawable.broken_img)
                                        .into(gambarBgDetail);
                                judulDetail.setText(nama);
                                textKategori.setText(kategori);
                                chipDownload.setText(downloads);
                                chipView.setText(views);
                                // The chip shows the mod size, not the livery size read above.
                                chipSize.setText(FileUtil.bacaFileSize(Long.parseLong(sizeMod)));//set Size Mods

                                if (AdsUtils.MODE_ADS){
                                    loadRewardsAdmob(gambar, urlMod, nama, id, "Mods");
                                }

                                // Mods are looked for in the same temp directory as maps, which is
                                // where downloadBang writes the "Mods" detail.
                                if (new File(FileUtil.dirPathThemp() + "/" + FileUtil.fileName(urlMod)).exists()){
                                    modButton.setText("Sudah DiUnduh");
                                    modButton.setEnabled(false);
                                    modButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                                }else{
                                    modButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (AdsUtils.MODE_ADS){
                                                showReward(gambar, urlMod, nama, id, "Mods");
                                            }else {
                                                downloadBang(DetailsActivity.this, urlMod, nama, id, "Mods");
                                            }
                                        }
                                    });
                                }

                                // jumlahLivery is boxed, so == 0 unboxes it. It was assigned just
                                // above, so it is not null here.
                                if (jumlahLivery == 0){
                                    buttonSearch.setVisibility(View.GONE);
                                }else{
                                   buttonSearch.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(DetailsActivity.this, MoreActivity.class);
                                            // Opens the livery category list for this mod's
                                            // kategori and finishes this screen.
                                            intent.putExtra("url_livery", ApiUtils.urlApi + ApiUtils.apiKategoriLivery + kategori);
                                            safedkStartActivity(DetailsActivity.this, intent);
                                            finish();
                                        }
                                    });
                                }
                            }
                        } catch (JSONException e) {
                            onError(new ANError(e));
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        Toast.makeText(DetailsActivity.this, "Failed to load data. Please check your internet connection and try again later.", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Looks the button up by id on the activity it is given, so the static download callbacks can
     * use it. It applies the same downloaded state the detail loaders set for a file already on
     * disk. findViewById returns null if that activity's layout has no modButton.
     */
    public static void setBtnDownloads(Activity activity) {
        /*
         * Metode ini digunakan untuk mengubah tampilan dan status tombol unduhan saat file telah berhasil diunduh.
         */
        Button btnDownload = activity.findViewById(R.id.modButton);
        btnDownload.setText("Sudah DiUnduh");
        btnDownload.setEnabled(false);
        btnDownload.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    /**
     * detail picks the folder: "Livery" goes to the livery folder, while "Mods" and "Maps" go to
     * the temp directory. Any other value leaves path null. The completion branches match on the
     * same three strings.
     */
    public static void downloadBang(Activity activity, String urlMod, String nama, String id, String detail) {
        /*Metode ini digunakan untuk mengunduh file mod, maps, atau livery dari URL yang diberikan
          dan menyimpannya di folder yang ditentukan berdasarkan jenis file yang diunduh.
          Setelah unduhan selesai, metode akan memperbarui tampilan dan status tombol unduhan.
          Jika file yang diunduh adalah file Maps atau Mods, metode akan mengekstrak file tersebut setelah unduhan selesai.
          Terakhir, metode akan memperbarui jumlah unduhan pada server.
        */
        progressDialog = new DownloadProgressDialog(activity);
        progressDialog.show();
        progressDialog.setLayoutProses();

        String path = null;
        if (detail.equals("Livery")) {
            path = FileUtil.folderSimpanLivery();
        } else if (detail.equals("Mods")) {
            path = FileUtil.dirPathThemp();
        } else if (detail.equals("Maps")) {
            path = FileUtil.dirPathThemp();
        }

        // The notification id comes from the item name, so progress, success and error for one
        // item update a single notification. Two items with the same name share that notification.
        int notifId = nama.hashCode();

        // The file name comes from FileUtil.fileName(urlMod), the same name the detail loaders
        // check to set the button state. The tag groups these requests so AndroidNetworking can
        // cancel them together by tag.
        AndroidNetworking.download(urlMod, path, FileUtil.fileName(urlMod))
                .setPriority(Priority.MEDIUM)
                .setTag("download")
                .build()
                .setDownloadProgressListener(new DownloadProgressListener() {
                    @Override
                    public void onProgress(long bytesDownloaded, long totalBytes) {
                        // Multiplying before dividing keeps the integer division from dropping to
                        // zero. For example, 512000 of 2048000 bytes gives 51200000 / 2048000 =
                        // 25, whereas 512000 / 2048000 * 100 would give 0. Doing the
                        // multiplication in long keeps bytesDownloaded * 100 from overflowing int
                        // on large files. An unknown total shows 0.
                        int progress = totalBytes > 0 ? (int) (bytesDownloaded * 100 / totalBytes) : 0;
                        progressDialog.setProgress(progress);
                        // The same percentage is passed as the text and as both progress values.
                        // For example, 25 shows as "25%".
                        NotificationUtils.showNotification(activity, NotificationUtils.notifProgress(nama, detail), progress + "%", progress, progress, notifId);
                    }
                })
                .startDownload(new DownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        // Method inside this method will be executed
                        // when download completed.
                        setBtnDownloads(activity);
                        // Maps and mods are unzipped after the button is marked. From Android 11
                        // (API R), extractZipFileR is given a context. Older versions extract into
                        // folderSimpanMaps.
                        if (detail.equals("Maps")) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                FileUtil.extractZipFileR(activity.getApplicationContext(), urlMod);
                            } else {
                                FileUtil.extractZipFile(urlMod, FileUtil.folderSimpanMaps());
                            }
                            // The success notification is fixed at 100 and replaces the last
                            // progress value under the same id.
                            NotificationUtils.showNotification(activity, NotificationUtils.notifSukses(nama, detail), "Ayo Coba!!", 100, 100, notifId);
                            progressDialog.setLayoutSukses(detail + " " + activity.getString(R.string.spasi) + activity.getString(R.string.sukses_download));
                            // Each detail reports its download to its own API path. A detail
                            // outside the three values gets no unzip, notification, success layout
                            // or report.
                            ApiUtils.updateDownloads(ApiUtils.urlApi + ApiUtils.apiMaps + ApiUtils.apiID + id + ApiUtils.apiUpdateDownloads);
                        } else if (detail.equals("Mods")) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                FileUtil.extractZipFileR(activity.getApplicationContext(), urlMod);
                            } else {
                                FileUtil.extractZipFile(urlMod, FileUtil.folderSimpanMaps());
                            }

                            NotificationUtils.showNotification(activity, NotificationUtils.notifSukses(nama, detail), "Ayo Coba!!", 100, 100, notifId);
                            progressDialog.setLayoutSukses(detail + activity.getString(R.string.spasi) + " " + activity.getString(R.string.sukses_download));
                            ApiUtils.updateDownloads(ApiUtils.urlApi + ApiUtils.apiMod + ApiUtils.apiID + id + ApiUtils.apiUpdateDownloads);
                        } else if (detail.equals("Livery")) {
                            NotificationUtils.showNotification(activity, NotificationUtils.notifSukses(nama, detail), "Ayo Coba!!", 100, 100, notifId);
                            progressDialog.setLayoutSukses(detail + activity.getString(R.string.spasi) + " " + activity.getString(R.string.sukses_download));
                            ApiUtils.updateDownloads(ApiUtils.urlApi + ApiUtils.apiLivery + ApiUtils.apiID + id + ApiUtils.apiUpdateDownloads);
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // On failure the notification is reset to 0% and the dialog switches to
                        // its failed layout. No retry is made.
                        NotificationUtils.showNotification(activity, NotificationUtils.notifError(nama, detail), "0%", 0, 0, notifId);
                        progressDialog.setLayoutGagal();
                    }
                });
    }

    /**
     * Follows downloadBang's flow with two detail values. "Livery" is written to the temp
     * directory, unzipped and reported to the mod API path. "Mods" is written to the livery folder
     * without unzipping and reported to the livery path. Any other value leaves path null and
     * skips every completion step.
     */
    public static void downloadDialogs(Activity activity, String urlMod, String nama, String id, String detail) {
        /*Metode ini digunakan untuk mengunduh file dari URL yang diberikan
          dan menyimpannya di folder yang ditentukan berdasarkan nilai detail ("Livery" atau "Mods").
          Setelah unduhan selesai, metode akan memperbarui tampilan dan status tombol unduhan.
          Jika detail adalah "Livery", metode akan mengekstrak file tersebut setelah unduhan selesai.
          Terakhir, metode akan memperbarui jumlah unduhan pada server.
        */
        progressDialog = new DownloadProgressDialog(activity);
        progressDialog.show();
        progressDialog.setLayoutProses();

        String path = null;
        if (detail.equals("Livery")) {
            path = FileUtil.dirPathThemp();
        } else if (detail.equals("Mods")) {
            path = FileUtil.folderSimpanLivery();
        }

        // Same name-based notification id as downloadBang, so a second download of the same item
        // reuses the notification.
        int notifId = nama.hashCode();

        AndroidNetworking.download(urlMod, path, FileUtil.fileName(urlMod))
                .setPriority(Priority.MEDIUM)
                .setTag("download")
                .build()
                .setDownloadProgressListener(new DownloadProgressListener() {
                    @Override
                    public void onProgress(long bytesDownloaded, long totalBytes) {
                        // Same long arithmetic as downloadBang: 512000 of 2048000 bytes gives 25,
                        // and an unknown total gives 0.
                        int progress = totalBytes > 0 ? (int) (bytesDownloaded * 100 / totalBytes) : 0;
                        progressDialog.setProgress(progress);
                        NotificationUtils.showNotification(activity, NotificationUtils.notifProgress(nama, detail), progress + "%", progress, progress, notifId);
                    }
                })
                .startDownload(new DownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        // Method inside this method will be executed
                        // when download completed.
                        setBtnDownloads(activity);
                        if (detail.equals("Livery")) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                FileUtil.extractZipFileR(activity.getApplicationContext(), urlMod);
                            } else {
                                FileUtil.extractZipFile(urlMod, FileUtil.folderSimpanMaps());
                            }
                            NotificationUtils.showNotification(activity, NotificationUtils.notifSukses(nama, detail), "Ayo Coba!!", 100, 100, notifId);
                            // These success texts come from dedicated strings, without the detail
                            // prefix downloadBang puts in front of its success text.
                            progressDialog.setLayoutSukses(activity.getString(R.string.spasi) + activity.getString(R.string.sukses_download_mod));
                            ApiUtils.updateDownloads(ApiUtils.urlApi + ApiUtils.apiMod + ApiUtils.apiID + id + ApiUtils.apiUpdateDownloads);
                        } else if (detail.equals("Mods")) {
                            NotificationUtils.showNotification(activity, NotificationUtils.notifSukses(nama, detail), "Ayo Coba!!", 100, 100, notifId);
                            progressDialog.setLayoutSukses(activity.getString(R.string.sukses_download_livery));
                            ApiUtils.updateDownloads(ApiUtils.urlApi + ApiUtils.apiLivery + ApiUtils.apiID + id + ApiUtils.apiUpdateDownloads);
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        NotificationUtils.showNotification(activity, NotificationUtils.notifError(nama, detail), "0%", 0, 0, notifId);
                        progressDialog.setLayoutGagal();
                    }
                });
    }

    /**
     * Fills the step view with four support-check steps and marks all of them complete, since the
     * completed position equals the list size. Every color and icon is the same, so complete and
     * pending steps look alike.
     */
    private void detailsSupport() {
        /* mengatur tampilan petunjuk langkah-langkah bagaimana cara memeriksa mods support device
           di VerticalStepView.
           Teks langkah-langkah tersebut berasal dari sumber daya string yang telah ditentukan di dalam resources string.
           Menyesuaikan tampilan teks dan latar belakang lingkaran penanda langkah-langkah menggunakan berbagai warna dan ikon yang telah ditentukan di sumber daya aplikasi.
         */
        List<String> viewInfo = new ArrayList<>();
        viewInfo.add(getString(R.string.cara_device_support1));
        viewInfo.add(getString(R.string.cara_device_support2));
        viewInfo.add(getString(R.string.cara_device_support3));
        viewInfo.add(getString(R.string.cara_device_support4));

        stepView.setStepsViewIndicatorComplectingPosition(viewInfo.size())//设置完成的步数
                .reverseDraw(false)
                .setStepViewTexts(viewInfo)//总步骤
                .setTextSize(12)//set textSize
                .setLinePaddingProportion(0.85f)
                .setStepsViewIndicatorCompletedLineColor(ContextCompat.getColor(getApplicationContext(), R.color.bg_atasbang))
                .setStepsViewIndicatorUnCompletedLineColor(ContextCompat.getColor(getApplicationContext(), R.color.bg_atasbang))
                .setStepViewComplectedTextColor(ContextCompat.getColor(getApplicationContext(),R.color.bg_atasbang))
                .setStepViewUnComplectedTextColor(ContextCompat.getColor(getApplicationContext(), R.color.bg_atasbang))
                .setStepsViewIndicatorCompleteIcon(ContextCompat.getDrawable(getApplicationContext(),R.drawable.ic_info))
                .setStepsViewIndicatorDefaultIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_info))
                .setStepsViewIndicatorAttentionIcon(ContextCompat.getDrawable(getApplicationContext(),R.drawable.ic_info));
    }

    /**
     * Same step view setup as detailsSupport, using the four livery installation strings instead.
     */
    private void detailLivery() {
        /* mengatur tampilan petunjuk langkah-langkah bagaimana cara memasang livery di VerticalStepView.
           Teks langkah-langkah tersebut berasal dari sumber daya string yang telah ditentukan di dalam resources string.
           Menyesuaikan tampilan teks dan latar belakang lingkaran penanda langkah-langkah menggunakan berbagai warna dan ikon yang telah ditentukan di sumber daya aplikasi.
         */
        List<String> viewInfo = new ArrayList<>();
        viewInfo.add(getString(R.string.cara_pasang_livery1));
        viewInfo.add(getString(R.string.cara_pasang_livery2));
        viewInfo.add(getString(R.string.cara_pasang_livery3));
        viewInfo.add(getString(R.string.cara_pasang_livery4));

        stepView.setStepsViewIndicatorComplectingPosition(viewInfo.size())//设置完成的步数
                .reverseDraw(false)
                .setStepViewTexts(viewInfo)//总步骤
                .setTextSize(12)//set textSize
                .setLinePaddingProportion(0.85f)
                .setStepsViewIndicatorCompletedLineColor(ContextCompat.getColor(getApplicationContext(), R.color.bg_atasbang))
                .setStepsViewIndicatorUnCompletedLineColor(ContextCompat.getColor(getApplicationContext(), R.color.bg_atasbang))
                .setStepViewComplectedTextColor(ContextCompat.getColor(getApplicationContext(),R.color.bg_atasbang))
                .setStepViewUnComplectedTextColor(ContextCompat.getColor(getApplicationContext(), R.color.bg_atasbang))
                .setStepsViewIndicatorCompleteIcon(ContextCompat.getDrawable(getApplicationContext(),R.drawable.ic_info))
                .setStepsViewIndicatorDefaultIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_info))
                .setStepsViewIndicatorAttentionIcon(ContextCompat.getDrawable(getApplicationContext(),R.drawable.ic_info));
    }

    /**
     * Forwards every activity result to the permission dialog, whatever its request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Memeriksa hasil dan request code dari intent activity
        super.onActivityResult(requestCode, resultCode, data);

        // Memeriksa apakah dialogIjin tidak null
        if (dialogIjin != null) {
            // Mengirimkan hasil onActivityResult ke dialogIjin untuk ditangani
            dialogIjin.handlePermissionResult(requestCode, resultCode, data);
        }
    }


    /**
     * Only DialogIjin's request code is handled here. Any other code reaches only the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Dipanggil ketika hasil dari permintaan izin telah diterima.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Memeriksa apakah request code sama dengan request code izin.
        if (requestCode == DialogIjin.REQUEST_CODE_PERMISSIONS) {
            // Memeriksa apakah semua izin diberikan.
            // An empty grantResults, which Android delivers when the request is interrupted,
            // counts as not granted.
            boolean allPermissionsGranted = grantResults.length > 0;
            // One denied entry is enough. For GRANTED then DENIED, the loop sets the flag to false
            // and stops at the second entry.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allPermissionsGranted = false;
                    break;
                }
            }

            if (allPermissionsGranted) {
                // Jika izin diberikan, simpan status izin
                SharedPreferences.Editor editor = getSharedPreferences("MyPrefsFile", MODE_PRIVATE).edit();
                // The flag is stored only when every permission is granted, so a denial leaves it
                // false and onCreate shows the dialog again on the next open.
                editor.putBoolean("permission_granted", true);
                editor.apply();

                dialogIjin.dismiss();
            } else {
                // Jika tidak semua izin diberikan, tampilkan pesan kesalahan dan tutup dialog
                Toast.makeText(this, "Permissions not granted. App cannot run.", Toast.LENGTH_SHORT).show();
                // The dialog closes in both branches. The activity itself is not finished here.
                dialogIjin.dismiss();
            }
        }
    }

    /**
     * Calls SimpanKlik.tambahKlik, then leaves the screen. For liveries and maps it starts
     * MoreActivity with CLEAR_TOP and an extra before finishing. Mods only finish.
     */
    @Override
    public void onBackPressed() {
        // Dipanggil ketika tombol kembali ditekan.
        super.onBackPressed();
        new SimpanKlik(this).tambahKlik();
        if (getIntent().hasExtra("id_livery")) {
            Intent intent = new Intent(DetailsActivity.this, MoreActivity.class);
            // CLEAR_TOP removes the activities above an existing MoreActivity in the task, so it
            // is not stacked over this screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("url_livery", "");
            safedkStartActivity(DetailsActivity.this, intent);
            finish();
        } else if (getIntent().hasExtra("id_maps")) {
            Intent intent = new Intent(DetailsActivity.this, MoreActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("maps", "maps");
            safedkStartActivity(DetailsActivity.this, intent);
            finish();
        } else {
            finish();
        }
    }

    /**
     * Runs the same tambahKlik call and MoreActivity launches as onBackPressed but never finishes
     * this activity. It returns true to report the up event as handled.
     */
    @Override
    public boolean onNavigateUp() {
        // Dipanggil ketika navigasi ke atas dilakukan.
        new SimpanKlik(this).tambahKlik();
        if (getIntent().hasExtra("id_livery")) {
            Intent intent = new Intent(DetailsActivity.this, MoreActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("url_livery", "");
            safedkStartActivity(DetailsActivity.this, intent);

        } else if (getIntent().hasExtra("id_maps")) {
            Intent intent = new Intent(DetailsActivity.this, MoreActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("maps", "maps");
            safedkStartActivity(DetailsActivity.this, intent);

        }
        return true;
    }

    /**
     * Every menu item, including the toolbar's home arrow, is treated as back, so it runs
     * onBackPressed and its tambahKlik call.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Dipanggil ketika item menu dipilih.
        onBackPressed();
        return true;
    }

    /**
     * Destroys whichever banner views exist. A view is null if its link of the chain never ran.
     */
    @Override
    public void onDestroy() {
        // Dipanggil ketika sedang menghancurkan tampilan ini.
        super.onDestroy();
        // Tutup iklan banner AdMob, MAX, dan Facebook.
        if (adView != null) {
            adView.destroy();
        }
        // Menghancurkan facebook ad
        if (facebookAdView != null) {
            facebookAdView.destroy();
        }
        // Jika aplikasi menggunakan MaxAdView untuk menampilkan iklan
        if (maxAdView != null) {
            maxAdView.destroy();
        }
    }

    @Override
    public void onResume() {
        // Dipanggil saat aktivitas di-resume.
        super.onResume();
        // onResume also runs right after onCreate, so the banner chain starts again every time the
        // screen returns to the foreground. Each run destroys the banner it replaces.
        if (AdsUtils.MODE_ADS){
            loadBannerAd();
        }
    }

    // Logs the call and starts the given intent; a null intent is ignored.
    public static void safedkStartActivity(DetailsActivity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/valrarel/bussid/activity/DetailsActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
