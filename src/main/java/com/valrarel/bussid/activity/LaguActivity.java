/*
 * Shows a list of songs fetched from a JSON API in a RecyclerView, with a shimmer placeholder
 * while loading, under a toolbar whose back arrow closes the screen. When AdsUtils.MODE_ADS is
 * set, a banner is filled by a waterfall: an AdMob request first, then on failure a Facebook
 * Audience Network banner, then on failure an AppLovin MAX banner, each success replacing the
 * contents of bannerLayout. onCreate and every onResume each start a fetch of the list and, when
 * ads are on, a banner load, so both are rebuilt whenever the screen returns to the foreground.
 * Leaving through back, up or any menu item records a click through SimpanKlik before finishing.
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
import com.valrarel.bussid.adapter.LaguAdapter;
import com.valrarel.bussid.ads.AdsUtils;
import com.valrarel.bussid.ads.SimpanKlik;
import com.valrarel.bussid.model.LaguModel;
import com.valrarel.bussid.utils.ApiUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LaguActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private LaguAdapter laguAdapter;
    /**
     * Holds the parsed songs and is handed to LaguAdapter; getMusic refills it on every successful
     * response.
     */
    private List<LaguModel> laguModelList = new ArrayList<>();
    private TextView judulAtas;
    private ShimmerFrameLayout shimmerFrameLayout;
    /**
     * One view per ad network, each kept so that the next load of the same network or onDestroy
     * can destroy it.
     */
    private AdView adView;
    private com.facebook.ads.AdView facebookAdView;
    private MaxAdView maxAdView;
    private RelativeLayout bannerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lagu);

        Window window = this.getWindow();
        // The status bar color set next only takes effect when the window draws the system bar
        // backgrounds, so this flag is added first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.bg_atasbang));

        Toolbar toolbar = findViewById(R.id.toolbar);
        judulAtas = findViewById(R.id.judulAtas);

        judulAtas.setText("Lagu");

        setSupportActionBar(toolbar);

        // The screen title is shown through judulAtas, so the action bar's own title is hidden;
        // requireNonNull fails fast if setSupportActionBar left no action bar, which the three
        // calls after it rely on.
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_arrow_white);

        recyclerView = findViewById(R.id.recyclerViewMore);
        shimmerFrameLayout = findViewById(R.id.shimmerLayout);
        bannerLayout = findViewById(R.id.bannerLayout);

        // Ads are only requested when the global MODE_ADS switch is on; onResume checks the same
        // switch.
        if(AdsUtils.MODE_ADS){
            loadBannerAd();
            AdsUtils.initializeAds(this);
        }


        getMusic();
    }

    /**
     * First step of the banner waterfall. Any previous AdMob view is destroyed before a new one
     * replaces the field, since onResume calls this again on every return to the screen. The size
     * comes from AdsUtils.getAdSize. The view is added to bannerLayout only once it has loaded,
     * and a load failure hands over to loadBannerFB.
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
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                Log.e("adMobBanner", adError.getMessage());
                loadBannerFB();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.i("adMobBanner", "keload");
                // Clearing first keeps a single banner in the layout, whichever network filled it
                // before.
                bannerLayout.removeAllViews();
                bannerLayout.addView(adView);
            }
        });
    }

    /**
     * Second step, reached only from an AdMob load failure: a fixed 50dp-high banner. Any previous
     * view of this network is destroyed first, and an error moves on to loadApplovinBanner.
     */
    private void loadBannerFB() {
        if (facebookAdView != null) {
            facebookAdView.destroy();
        }
        facebookAdView = new com.facebook.ads.AdView(this, AdsUtils.fbBanner, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID");
        com.facebook.ads.AdListener listener = new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("fbBanner", adError.getErrorMessage());
                loadApplovinBanner();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
                bannerLayout.removeAllViews();
                bannerLayout.addView(facebookAdView);
                Log.i("facebookBanner", "keload");
            }

            // Click and impression callbacks need no action here.
            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

        facebookAdView.loadAd(facebookAdView.buildLoadAdConfig().withAdListener(listener).build());
    }

    /**
     * Last step of the waterfall, reached only from a Facebook banner error. Auto refresh is
     * stopped, so the banner keeps one loaded ad until this method runs again.
     */
    private void loadApplovinBanner() {
        if (maxAdView != null) {
            maxAdView.destroy();
        }
        maxAdView = new MaxAdView(AdsUtils.appLovinBanner, this);
        maxAdView.stopAutoRefresh();
        maxAdView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(MaxAd ad) {

            }

            @Override
            public void onAdCollapsed(MaxAd ad) {

            }

            @Override
            public void onAdDisplayed(MaxAd ad) {

            }

            @Override
            public void onAdHidden(MaxAd ad) {

            }

            @Override
            public void onAdClicked(MaxAd ad) {

            }

            // The waterfall ends here: a failure is only logged and bannerLayout keeps whatever it
            // already holds.
            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                Log.e("appLovinBanner", error.getMessage());
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {

            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                Log.i("ApplovinBanner", "keload");
                bannerLayout.removeAllViews();
                bannerLayout.addView(maxAdView);
            }
        });

        // The banner height: 90dp on tablets and 50dp otherwise, in pixels. For
        // example, 50dp at density 2.0 gives 100px.
        int heightPx = AppLovinSdkUtils.dpToPx(this, AppLovinSdkUtils.isTablet(this) ? 90 : 50);
        maxAdView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, heightPx));

        // Load the ad
        maxAdView.loadAd();
    }

    /**
     * Requests the song list with a no-cache header at high priority. The response must hold a
     * boolean success and, when it is true, a data array of objects with six string fields, each
     * copied into one LaguModel in array order. A response whose success is false changes nothing:
     * the shimmer is not stopped and the list stays hidden. Parse errors and network failures both
     * end in onError.
     */
    private void getMusic() {
        AndroidNetworking.get(ApiUtils.urlApi + ApiUtils.apiLagu)
                .addHeaders("Cache-Control", "no-cache")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getBoolean("success")) {
                                JSONArray jsonArray = response.getJSONArray("data");
                                // The layout manager and adapter are built anew on each response,
                                // so every fetch rebuilds the list view from scratch.
                                recyclerView.setHasFixedSize(true);
                                recyclerView.setLayoutManager(new LinearLayoutManager(LaguActivity.this, LinearLayoutManager.VERTICAL, false));

                                // The adapter is given the list before the loop fills it; it is
                                // attached to recyclerView only after the loop, once every entry
                                // is present.
                                laguAdapter = new LaguAdapter(LaguActivity.this, laguModelList, recyclerView);

                                shimmerFrameLayout.startShimmer();
                                // Without this clear, a second response, such as the one from the
                                // next onResume, would append a duplicate of every song.
                                laguModelList.clear();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    // Every key is read with getString, so one entry missing a key
                                    // throws JSONException. The catch below hands it to onError.
                                    String idMusic = object.getString("id_music");
                                    String judulMusic = object.getString("judul_music");
                                    String penyanyi = object.getString("penyanyi");
                                    String urlMusic = object.getString("url_music");
                                    String imgMusic = object.getString("img_music");
                                    String sizeMusic = object.getString("size_music");

                                    LaguModel laguModel = new LaguModel();
                                    laguModel.setIdLagu(idMusic);
                                    laguModel.setJudulLagu(judulMusic);
                                    laguModel.setUrlLagu(urlMusic);
                                    laguModel.setPenyanyiLagu(penyanyi);
                                    laguModel.setGambarLagu(imgMusic);
                                    laguModel.setSizeLagu(sizeMusic);

                                    laguModelList.add(laguModel);
                                }


                                // Only here does the list replace the placeholder: the shimmer is
                                // stopped and removed and the RecyclerView shown. For example, a
                                // data array of 3 objects gives 3 rows.
                                recyclerView.setAdapter(laguAdapter);
                                shimmerFrameLayout.stopShimmer();
                                shimmerFrameLayout.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                            }

                        } catch (JSONException e) {
                            // A parse error is wrapped in an ANError and sent down the same path
                            // as a network failure, so the user sees the same message.
                            onError(new ANError(e));
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // The shimmer is stopped but stays on screen and the list stays hidden;
                        // the next onResume retries the fetch.
                        shimmerFrameLayout.stopShimmer();
                        Toast.makeText(LaguActivity.this, "Failed to load data. Please check your internet connection and try again later.", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Records one click through SimpanKlik on every back press, after the default back handling,
     * then finishes.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        SimpanKlik simpanKlik = new SimpanKlik(this);
        simpanKlik.tambahKlik();
        finish();
    }

    /**
     * Handles the up arrow the same way as back, counting a click and finishing, and returns true
     * to report the navigation as handled.
     */
    @Override
    public boolean onNavigateUp() {
        new SimpanKlik(this).tambahKlik();
        finish();
        return true;
    }

    /**
     * Each ad view that was created is destroyed with the activity; the null checks cover networks
     * the waterfall never reached or MODE_ADS being off.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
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

    /**
     * Every menu item, including the toolbar's home arrow, is treated as back, so any item counts
     * a click and closes the screen.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        onBackPressed();
        return true;
    }

    /**
     * Runs after onCreate on first start and on every return to the screen: reloads the banner
     * when MODE_ADS is on, restarts the shimmer and fetches the list again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(AdsUtils.MODE_ADS){
            loadBannerAd();
        }
        shimmerFrameLayout.startShimmer();
        getMusic();
    }

    /**
     * Pairs with onResume: the shimmer animation stops while the screen is not in the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        shimmerFrameLayout.stopShimmer();
    }
}
