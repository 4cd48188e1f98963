/*
 * Shows a list of radio stations in a RecyclerView and a single banner ad that falls back from
 * AdMob to Facebook to AppLovin. The station list is fetched from a JSON API. A shimmer
 * placeholder shows until the first successful response, when the list replaces it. Both the fetch
 * and, when ads mode is on, the banner chain run in onCreate and again on every onResume, which
 * also follows onCreate. The shared radioList is cleared and refilled on each response. onPause
 * stops the adapter's playing item, and onDestroy destroys all three ad views. Back, up and any
 * menu item each record a click through SimpanKlik and finish the screen.
 */
package com.valrarel.bussid.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.valrarel.bussid.R;
import com.valrarel.bussid.adapter.RadioAdapter;
import com.valrarel.bussid.ads.AdsUtils;
import com.valrarel.bussid.ads.SimpanKlik;
import com.valrarel.bussid.model.RadioModel;
import com.valrarel.bussid.utils.ApiUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RadioActivity extends AppCompatActivity {
    /**
     * Stays null until the first successful response, and a new adapter is built on every later
     * success.
     */
    private RadioAdapter radioAdapter;
    private RecyclerView recyclerView;
    /**
     * This one list instance is passed to every new adapter, so it is cleared and refilled in
     * place rather than replaced.
     */
    private List<RadioModel> radioList = new ArrayList<>();
    private ShimmerFrameLayout shimmerFrameLayout;
    /**
     * Each banner field holds the latest view of its network, so a reload or onDestroy can destroy
     * it.
     */
    private AdView adView;
    private com.facebook.ads.AdView facebookAdView;
    private MaxAdView maxAdView;

    private TextView judulAtas;
    /**
     * Holds at most one banner, because every onAdLoaded removes all views before adding its own.
     */
    private RelativeLayout bannerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio);

        // Set the status bar color
        Window window = getWindow();
        // setStatusBarColor below only takes effect while this flag is set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.bg_atasbang));

        Toolbar toolbar = findViewById(R.id.toolbar);
        judulAtas = findViewById(R.id.judulAtas);
        judulAtas.setText("Radio");
        setSupportActionBar(toolbar);
        // Throws NullPointerException here if no action bar was set, so the three calls below can
        // assume one exists.
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_arrow_white);

        recyclerView = findViewById(R.id.recyclerViewMore);
        shimmerFrameLayout = findViewById(R.id.shimmerLayout);
        bannerLayout = findViewById(R.id.bannerLayout);

        //Load Banner Admob
        if (AdsUtils.MODE_ADS) {
            loadBannerAd();
            AdsUtils.initializeAds(this);
        }

        // onResume runs right after onCreate, so on first open this request is sent twice.
        getRadio();
    }

    /**
     * A new AdView is built on every call, and the one it replaces is destroyed. It is put into
     * bannerLayout only after it loads, so a failed load leaves the layout unchanged.
     */
    private void loadBannerAd() {
        if (adView != null) {
            adView.destroy();
        }
        adView = new AdView(this);
        adView.setAdUnitId(AdsUtils.admobBanner);
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = AdsUtils.getAdSize(this);
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Log.e("adMobBanner", loadAdError.getMessage());
                // The chain runs AdMob, then Facebook, then AppLovin, and each step starts only
                // when the one before it fails.
                loadBannerFB();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.i("adMobBanner", "keload");
                // Clearing first swaps out a banner from an earlier load or another network
                // instead of stacking them.
                bannerLayout.removeAllViews();
                bannerLayout.addView(adView);
            }
        });
    }

    private void loadBannerFB() {
        // initial banner facebook
        if (facebookAdView != null) {
            facebookAdView.destroy();
        }
        // Uses a fixed 50dp Facebook banner rather than the size AdsUtils.getAdSize works out for
        // AdMob.
        facebookAdView = new com.facebook.ads.AdView(this, AdsUtils.fbBanner, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        //testing fbBanner
        AdSettings.addTestDevice("72dd4916-e180-4c0d-b23a-b1beac6fb81f");
        com.facebook.ads.AdListener listener = new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("fbBanner", adError.getErrorMessage());
                // AppLovin is the last fallback; its failure is only logged.
                loadApplovinBanner();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
                bannerLayout.removeAllViews();
                bannerLayout.addView(facebookAdView);
                Log.i("facebookBanner", "keload");
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        // request banner
        com.facebook.ads.AdView.AdViewLoadConfig loadConfig = facebookAdView.buildLoadAdConfig().withAdListener(listener).build();
        facebookAdView.loadAd(loadConfig);
    }

    private void loadApplovinBanner() {
        // initial banner MAX
        if (maxAdView != null) {
            maxAdView.destroy();
        }
        maxAdView = new MaxAdView(AdsUtils.appLovinBanner, this);
        // With auto refresh off, this banner shows one ad per load, and a new ad comes only when
        // the whole chain runs again on the next resume.
        maxAdView.stopAutoRefresh();
        maxAdView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                Log.i("ApplovinBanner", "keload");
                bannerLayout.removeAllViews();
                bannerLayout.addView(maxAdView);
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                // A failure here leaves bannerLayout as it was, so it may stay empty.
                Log.e("appLovinBanner", error.getMessage());
            }

            @Override
            public void onAdClicked(MaxAd ad) {

            }

            @Override
            public void onAdDisplayed(MaxAd ad) {

            }

            @Override
            public void onAdHidden(MaxAd ad) {

            }

            @Override
            public void onAdExpanded(MaxAd ad) {

            }

            @Override
            public void onAdCollapsed(MaxAd ad) {

            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {

            }

        });
        // banner MAX Ukuran
        int heightPx = AppLovinSdkUtils.dpToPx(this, (AppLovinSdkUtils.isTablet(this) ? 90 : 50));
        maxAdView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, heightPx));
        // request MAX
        maxAdView.loadAd();
    }

    private void getRadio() {

        // The URL joins the API base and the radio path, and the no-cache header asks for a fresh
        // response on each call.
        AndroidNetworking.get(ApiUtils.urlApi + ApiUtils.apiRadio)
                .addHeaders("Cache-Control", "no-cache")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // When success is false nothing happens: the shimmer keeps running,
                            // the list stays hidden and no toast is shown.
                            if (response.getBoolean("success")) {
                                JSONArray dataArray = response.getJSONArray("data");

                                shimmerFrameLayout.startShimmer();

                                recyclerView.setHasFixedSize(true);
                                recyclerView.setLayoutManager(new LinearLayoutManager(RadioActivity.this, LinearLayoutManager.VERTICAL, false));
                                // The new adapter wraps the shared radioList, so it sees the rows
                                // added below.
                                radioAdapter = new RadioAdapter(RadioActivity.this, radioList, recyclerView);

                                // Clear the existing list before adding new data
                                radioList.clear();

                                // Each element becomes one RadioModel, so a data array of 3 gives
                                // 3 rows; the clear above stops repeated fetches from adding
                                // duplicates.
                                for (int i = 0; i < dataArray.length(); i++) {
                                    JSONObject dataObject = dataArray.getJSONObject(i);

                                    // A missing key throws JSONException, and the catch below
                                    // hands it to onError.
                                    String namaRadio = dataObject.getString("nama_radio");
                                    String urlRadio = dataObject.getString("url_radio");
                                    String imgRadio = dataObject.getString("img_radio");

                                    RadioModel radioModel = new RadioModel();
                                    radioModel.setNamaRadio(namaRadio);
                                    radioModel.setUrlRadio(urlRadio);
                                    radioModel.setImgRadio(imgRadio);
                                    radioList.add(radioModel);
                                }

                                // The adapter is set only after the list is filled, and then the
                                // placeholder is hidden and the list shown.
                                recyclerView.setAdapter(radioAdapter);
                                shimmerFrameLayout.stopShimmer();
                                shimmerFrameLayout.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                                radioAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            // JSON errors take the network-error path, so the user sees the same
                            // toast.
                            onError(new ANError(e));
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // The placeholder is not hidden here, so a first failed load leaves the
                        // shimmer on screen.
                        Toast.makeText(RadioActivity.this, "Failed to load data. Please check your internet connection and try again later.", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    @Override
    public void onResume() {
        super.onResume();
        if (AdsUtils.MODE_ADS) {
            loadBannerAd();
        }
        // Restarts the placeholder before the fetch below; after a first successful load the
        // placeholder is already GONE.
        shimmerFrameLayout.startShimmer();
        getRadio();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Any of the three fallback banners may have been created, so each one is checked and
        // destroyed.
        if (adView != null) {
            adView.destroy();
        }
        if (facebookAdView != null) {
            facebookAdView.destroy();
        }
        if (maxAdView != null) {
            maxAdView.destroy();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // The adapter only exists once the radio list has loaded
        if (radioAdapter != null) {
            radioAdapter.stopCurrentPlayingItem();
        }
        // Pairs with the startShimmer call in onResume.
        shimmerFrameLayout.stopShimmer();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        new SimpanKlik(RadioActivity.this).tambahKlik();
        finish();
    }

    @Override
    public boolean onNavigateUp() {
        // Up navigation records the click and finishes without going through onBackPressed, and
        // returning true marks it handled.
        new SimpanKlik(RadioActivity.this).tambahKlik();
        finish();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, the home arrow included, counts as back, so the click is recorded once
        // through onBackPressed.
        onBackPressed();
        return true;
    }
}
