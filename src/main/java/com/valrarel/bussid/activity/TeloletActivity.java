/*
 * Shows a list of telolet entries fetched from a JSON API, with a shimmer placeholder while
 * loading. When ads are enabled, it also shows a banner in bannerLayout that falls back from AdMob
 * to Facebook Audience Network to AppLovin. onCreate sets up the toolbar, starts the banner chain
 * and the request, and attaches an adapter over teloletModelList. The response handler refills
 * that same list and swaps in a fresh adapter. onResume restarts the shimmer and the banner chain,
 * onPause stops the shimmer, and onDestroy releases whichever banner views exist. The back button,
 * up navigation and any toolbar menu item each call tambahKlik on a SimpanKlik before finishing.
 */
package com.valrarel.bussid.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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
import com.valrarel.bussid.adapter.TeloletAdapter;
import com.valrarel.bussid.ads.AdsUtils;
import com.valrarel.bussid.ads.SimpanKlik;
import com.valrarel.bussid.model.TeloletModel;
import com.valrarel.bussid.utils.ApiUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeloletActivity extends AppCompatActivity {
    private ShimmerFrameLayout shimmerFrameLayout;
    private RecyclerView recyclerView;
    private TeloletAdapter teloletAdapter;
    private List<TeloletModel> teloletModelList = new ArrayList<>();
    private TextView judulAtas;
    /**
     * One field per banner network. Each is kept so that the next load for the same network, and
     * onDestroy, can destroy the view it held.
     */
    private AdView adView;
    private com.facebook.ads.AdView facebookAdView;
    private RelativeLayout bannerLayout;
    private MaxAdView maxAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_telolet);
        Window window = this.getWindow();
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS has to be set for setStatusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.bg_atasbang));

        Toolbar toolbar = findViewById(R.id.toolbar);
        judulAtas = findViewById(R.id.judulAtas);
        judulAtas.setText("Telolet");

        setSupportActionBar(toolbar);
        // requireNonNull fails at once if the theme gives no action bar, and the later calls reuse
        // getSupportActionBar without a check. The built-in title is hidden because judulAtas
        // shows "Telolet" instead.
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_arrow_white);

        recyclerView = findViewById(R.id.recyclerViewMore);
        shimmerFrameLayout = findViewById(R.id.shimmerLayout);
        bannerLayout = findViewById(R.id.bannerLayout);

        // MODE_ADS gates both the first banner load and SDK setup through AdsUtils.initializeAds;
        // onResume checks it again. When it is false, no banner code in this screen runs.
        if (AdsUtils.MODE_ADS) {
            loadBannerAd();
            AdsUtils.initializeAds(TeloletActivity.this);
        }

        // getTelolet runs before initRecycleView but its response arrives later, and attaches the
        // adapter it builds in place of the one set here. Both read teloletModelList, so that list
        // must be changed in place, never reassigned.
        getTelolet();
        initRecycleView();
    }

    /**
     * First step of the banner chain. It destroys any previous AdMob view and builds a new one
     * sized by AdsUtils.getAdSize. On failure it hands over to loadBannerFB. The view is added to
     * bannerLayout only once it has loaded, after clearing whatever banner was there.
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
                bannerLayout.removeAllViews();
                bannerLayout.addView(adView);
            }

        });
    }

    /**
     * Second step, reached only from the AdMob failure callback. It requests a Facebook banner of
     * fixed 50dp height. On error it moves on to loadApplovinBanner; on success it replaces the
     * content of bannerLayout.
     */
    private void loadBannerFB() {
        if (facebookAdView != null) {
            facebookAdView.destroy();
        }
        facebookAdView = new com.facebook.ads.AdView(this, AdsUtils.fbBanner, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");

        com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("fbBanner", adError.getErrorMessage());
                loadApplovinBanner();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                bannerLayout.removeAllViews();
                bannerLayout.addView(facebookAdView);
                Log.i("facebookBanner", "keload");
            }

            // Clicks and impressions need no handling here; the empty overrides only satisfy the
            // listener interface.
            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        facebookAdView.loadAd(facebookAdView.buildLoadAdConfig().withAdListener(adListener).build());
    }

    /**
     * Last step of the chain. A load failure is only logged, so bannerLayout keeps whatever it
     * held before, possibly nothing.
     */
    private void loadApplovinBanner() {
        if (maxAdView != null) {
            maxAdView.destroy();
        }
        maxAdView = new MaxAdView( AdsUtils.appLovinBanner, this );
        // With auto-refresh stopped, this view makes no further requests on its own after its
        // single loadAd call.
        maxAdView.stopAutoRefresh();
        maxAdView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(@NonNull MaxAd ad) {
                Log.i("ApplovinBanner", "keload");
                bannerLayout.removeAllViews();
                bannerLayout.addView(maxAdView);
            }

            @Override
            public void onAdLoadFailed(@NonNull String adUnitId, @NonNull MaxError maxError) {
                Log.e("appLovinBanner", maxError.getMessage());
            }

            @Override
            public void onAdClicked(@NonNull MaxAd ad) {

            }

            @Override
            public void onAdExpanded(@NonNull MaxAd ad) {

            }

            @Override
            public void onAdCollapsed(@NonNull MaxAd ad) {

            }

            @Override
            public void onAdDisplayed(@NonNull MaxAd ad) {

            }

            @Override
            public void onAdHidden(@NonNull MaxAd ad) {

            }

            @Override
            public void onAdDisplayFailed(@NonNull MaxAd ad, @NonNull MaxError maxError) {

            }
        });

        // Banner height on phones and tablets is 50 and 90, respectively
        int heightPx = AppLovinSdkUtils.dpToPx( this, AppLovinSdkUtils.isTablet(this) ? 90 : 50 );

        // Width matches the parent and height is the converted value. For example, 50dp on a phone
        // with density 3.0 becomes 150px.
        maxAdView.setLayoutParams( new FrameLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, heightPx ) );

        maxAdView.loadAd();
    }

    /**
     * Sets up a vertical linear list. setHasFixedSize tells RecyclerView that adapter changes will
     * not change its own size, so it skips resizing itself on updates. The adapter also receives
     * recyclerView.
     */
    private void initRecycleView() {
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutmanager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutmanager);

        teloletAdapter = new TeloletAdapter(this, teloletModelList, recyclerView);

        recyclerView.setAdapter(teloletAdapter);
    }

    /**
     * Fetches the telolet list with a no-cache header at high priority. The JSON is expected to
     * hold a boolean success and a data array. A missing success key or a non-array data throws
     * JSONException and ends in onError. A response with success false leaves the screen as it is.
     */
    private void getTelolet() {
        AndroidNetworking.get(ApiUtils.urlApi + ApiUtils.apiTelolet)
                .addHeaders("Cache-Control", "no-cache")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            boolean success = response.getBoolean("success");

                            Log.i("error", String.valueOf(success));

                            if (success) {
                                JSONArray result = response.getJSONArray("data");
                                Log.i("result", String.valueOf(result));
                                // A fresh adapter over the same list is attached before the list
                                // is refilled. notifyDataSetChanged at the end then makes it draw
                                // the new rows.
                                teloletAdapter = new TeloletAdapter(TeloletActivity.this, teloletModelList, recyclerView);
                                recyclerView.setAdapter(teloletAdapter);
                                shimmerFrameLayout.startShimmer();
                                // Clearing first means a repeated response replaces the rows
                                // instead of appending: a data array of 3 items leaves 3 models,
                                // not 3 more.
                                teloletModelList.clear();

                                for (int i = 0; i < result.length(); i++) {
                                    // Each item needs all five keys. A missing key throws
                                    // JSONException, which the catch below hands to onError.
                                    JSONObject object = result.getJSONObject(i);
                                    String idTelolet = object.getString("id_telolet");
                                    String judulTelolet = object.getString("judul_telolet");
                                    String urlTelolet = object.getString("url_telolet");
                                    String imgTelolet = object.getString("img_telolet");
                                    String sizeTelolet = object.getString("size_telolet");

                                    TeloletModel teloletModel = new TeloletModel();
                                    teloletModel.setIdTelolet(idTelolet);
                                    teloletModel.setJudulTelolet(judulTelolet);
                                    teloletModel.setUrlTelolet(urlTelolet);
                                    teloletModel.setImgTelolet(imgTelolet);
                                    teloletModel.setSizeTelolet(sizeTelolet);

                                    teloletModelList.add(teloletModel);
                                }
                                // The placeholder gives way to the list only after the loop has
                                // parsed every item. An exception partway through skips these
                                // lines.
                                shimmerFrameLayout.stopShimmer();
                                shimmerFrameLayout.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                                teloletAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            // Wrapping the JSONException in an ANError routes a malformed response
                            // through the same path as a network failure, so the user sees the
                            // same message.
                            onError(new ANError(e));
                        }
                    }

                    // On a network failure the list stays empty; the shimmer stops and a message
                    // tells the user.
                    @Override
                    public void onError(ANError anError) {
                        shimmerFrameLayout.stopShimmer();
                        Toast.makeText(TeloletActivity.this, "Failed to load data. Please check your internet connection and try again later.", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Runs the default back handling, calls tambahKlik on a new SimpanKlik, then finishes.
     * onOptionsItemSelected also routes here.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        SimpanKlik simpanKlik = new SimpanKlik(this);
        simpanKlik.tambahKlik();
        finish();
    }

    /**
     * Up navigation does the same tambahKlik step and finish without calling super. It returns
     * true to mark the event as handled.
     */
    @Override
    public boolean onNavigateUp() {
        SimpanKlik simpanKlik = new SimpanKlik(this);
        simpanKlik.tambahKlik();
        finish();
        return true;
    }

    /**
     * Every menu item, the home arrow included, is treated as back, since the item is never
     * checked.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return true;
    }

    /**
     * The shimmer restarts on each resume, pairing with the stop in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        shimmerFrameLayout.startShimmer();
        if (AdsUtils.MODE_ADS) {
            // A new AdMob banner is created on every resume, including the first one right after
            // onCreate, so the whole fallback chain can run again each time. Each step destroys
            // the banner it replaces.
            loadBannerAd();
        }
    }

    /**
     * Destroys each banner view that was created. Any of the three may still be null if the chain
     * never reached that network.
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
     * Stops the shimmer animation while the screen is not in the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        shimmerFrameLayout.stopShimmer();
    }
}
