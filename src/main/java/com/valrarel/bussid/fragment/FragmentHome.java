/*
 * Builds the home screen: it fetches a short list of mods and a short list of liveries from the
 * API and shows each in a horizontal RecyclerView behind its own shimmer placeholder. It wires
 * four category tiles to a dialog or to MoreActivity. When AdsUtils.MODE_ADS is set, it loads a
 * native ad through a waterfall into mNativeAdContainer and reveals adsSponsor: AdMob first,
 * Facebook if AdMob fails, and AppLovin if Facebook fails. onCreateView binds the views and starts
 * the first fetches and ad load, and onResume clears the ad slot and repeats both. The list fields
 * are reused by every fetch, and the ad fields hold the current ad so that later loads, onResume
 * and onDestroy can destroy it.
 */
package com.valrarel.bussid.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.valrarel.bussid.R;
import com.valrarel.bussid.activity.MoreActivity;
import com.valrarel.bussid.adapter.TerbanyakLiveryAdapter;
import com.valrarel.bussid.adapter.TerbanyakModAdapter;
import com.valrarel.bussid.ads.AdsUtils;
import com.valrarel.bussid.ads.InterUtils;
import com.valrarel.bussid.ads.SimpanKlik;
import com.valrarel.bussid.dialog.DialogAudio;
import com.valrarel.bussid.dialog.DialogJenis;
import com.valrarel.bussid.model.LiveryModel;
import com.valrarel.bussid.model.ModsModel;
import com.valrarel.bussid.utils.ApiUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentHome extends Fragment {

    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    /**
     * Handed by reference to each new adapter in getMod, then cleared and refilled in place, so
     * the adapter shows whatever this list holds.
     */
    private List<ModsModel> modsList = new ArrayList<>();
    /**
     * Same role as modsList, for the livery adapter built in getLivery.
     */
    private List<LiveryModel> liveryList = new ArrayList<>();
    private TerbanyakModAdapter adapter;

    private ShimmerFrameLayout shimmerFrameLayout;
    private ShimmerFrameLayout shimmerFrameLivery;
    private RecyclerView recyclerView;
    private RecyclerView recyclerViewLivery;
    private LinearLayout kategori_livery;
    private LinearLayout kategori_mods;
    private LinearLayout kategori_maps;
    private LinearLayout adsSponsor;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private DialogJenis dialogJenis;
    /**
     * Set to null once an ad arrives.
     */
    private AdLoader mAdLoader;
    /**
     * Kept so that the next Facebook load, onResume and onDestroy can destroy it.
     */
    private NativeAd mFbNativeAd;
    /**
     * Holds the AdMob ad now shown; it is destroyed when a newer one arrives or in onDestroy.
     */
    private com.google.android.gms.ads.nativead.NativeAd mAdmobNativeAd;
    private FrameLayout mNativeAdContainer;
    /**
     * Saved in onCreateView because the AdMob callback inflates the ad layout later, outside
     * onCreateView.
     */
    private LayoutInflater mInflater;
    private DialogAudio dialogAudio;
    private LinearLayout kategori_audio;
    /**
     * Replaced by a new loader on every AppLovin attempt; onResume and onDestroy destroy the
     * latest one.
     */
    private MaxNativeAdLoader nativeAdLoader;
    private MaxNativeAdView nativeAdView;
    /**
     * The AppLovin ad now shown, kept so that the loader can destroy it when a newer one loads.
     */
    private MaxAd nativeAd;
    TerbanyakLiveryAdapter terbanyakLiveryAdapter;

    private int buttonClickCount = 0;
    private LinearLayout judul_linear;
    /**
     * Click counter shared by the livery and maps tiles, so their clicks add to one count for the
     * interstitial rule.
     */
    private SimpanKlik simpanKlik;

    public FragmentHome() {
        // Required empty public constructor
    }


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FragmentHome.
     */
    public static FragmentHome newInstance(String param1, String param2) {
        // The framework re-creates fragments through the empty constructor, so the values travel
        // in the arguments Bundle rather than in constructor parameters.
        FragmentHome fragment = new FragmentHome();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was made with the constructor directly rather than
        // through newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Every view the callbacks and lifecycle methods touch is bound here, so onResume and the
        // network callbacks rely on this method having run first.
        shimmerFrameLayout = view.findViewById(R.id.shimmerLayout);
        shimmerFrameLivery = view.findViewById(R.id.livery_shimmerLayout);
        recyclerView = view.findViewById(R.id.recyclerViewPalingBanyak);
        recyclerViewLivery = view.findViewById(R.id.livery_PalingBanyak);
        kategori_livery = view.findViewById(R.id.kategori_livery);
        kategori_mods = view.findViewById(R.id.kategori_mods);
        kategori_maps = view.findViewById(R.id.kategori_maps);
        kategori_audio = view.findViewById(R.id.kategori_audio);
        adsSponsor = view.findViewById(R.id.linear_2);
        simpanKlik = new SimpanKlik(getContext());

        // onResume runs after this as well, so on first display it clears the container and starts
        // a second AdMob load and interstitial load.
        if (AdsUtils.MODE_ADS) {
            loadAdmobNativeAd();
            InterUtils.loadInterstitialAd(getActivity());
        }

        // Both fetches run asynchronously; each fills its own list and swaps its shimmer for its
        // RecyclerView on success.
        getMod();
        getLivery();
        // Read later by the AdMob load callback to inflate the ad layout.
        mInflater = inflater;

        dialogAudio = new DialogAudio(getContext(), getActivity());

        mNativeAdContainer = view.findViewById(R.id.native_ad_container);

        // The close listener does nothing; the tile below only shows the dialog and calls
        // getJenis.
        dialogJenis = new DialogJenis(requireContext(), new DialogJenis.OnCloseListener() {
            @Override
            public void onClose() {

            }
        });


        kategori_mods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is shown first and getJenis is called on it afterwards, on every tap.
                dialogJenis.show();
                dialogJenis.getJenis();
            }
        });

        kategori_livery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count is read before tambahKlik is called, so the first click sees 0 and
                // meets the rule. With stored counts 0, 1, 2, 3, 4, 5, the interstitial is shown
                // on the first and the sixth click.
                int jmlhKlik = simpanKlik.jukutTotalKlik();
                Log.i("infoKlik", String.valueOf(jmlhKlik));
                simpanKlik.tambahKlik();
                Intent intent = new Intent(getContext(), MoreActivity.class);
                // Both tiles open MoreActivity; this one adds the "url_livery" extra, and the maps
                // tile adds "maps" instead.
                intent.putExtra("url_livery", "");
                // Show an interstitial on every fifth click
                if (jmlhKlik % 5 == 0) {
                    if (AdsUtils.MODE_ADS) {
                        InterUtils.displayInterstitialAd(getContext());
                    }
                    // The activity starts in both branches; the only difference is whether the
                    // interstitial display call runs first.
                    startActivity(intent);
                } else {
                    startActivity(intent);
                }
            }
        });


        kategori_maps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same counting rule as the livery tile, on the same SimpanKlik instance, so a
                // livery click followed by a maps click sees counts 0 and then 1.
                int jmlhKlik = simpanKlik.jukutTotalKlik();
                Log.i("infoKlik", String.valueOf(jmlhKlik));
                simpanKlik.tambahKlik();

                Intent intent = new Intent(getContext(), MoreActivity.class);
                intent.putExtra("maps", "maps");
                if (jmlhKlik % 5 == 0) {
                    if (AdsUtils.MODE_ADS) {
                        InterUtils.displayInterstitialAd(getContext());
                    }
                    startActivity(intent);
                } else {
                    startActivity(intent);
                }
            }
        });

        // The audio dialog is built once in onCreateView and is only shown again here.
        kategori_audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogAudio.show();
            }
        });

        return view;
    }

    private void getLivery() {


        // The URL joins ApiUtils pieces and appends "3" after apiLimit. Unlike getMod, no
        // Cache-Control header is sent.
        AndroidNetworking.get(ApiUtils.urlApi + ApiUtils.apiLivery + ApiUtils.apiTerbaru + ApiUtils.apiLimit + "3")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            boolean success = response.getBoolean("success");
                            Log.i("error", String.valueOf(success));
                            // Only a true "success" fills the list. On false, or in onError, the
                            // shimmer stays visible and the previous items are kept; onError stops
                            // its animation.
                            if (success) {
                                JSONArray result = response.getJSONArray("data");
                                Log.i("result", String.valueOf(result));


                                // The layout manager and adapter are set anew on every successful
                                // response, including each refetch from onResume.
                                recyclerViewLivery.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                                // The adapter takes liveryList itself, so the clear and adds below
                                // change what it displays.
                                TerbanyakLiveryAdapter adapter = new TerbanyakLiveryAdapter(getContext(), liveryList);
                                shimmerFrameLivery.startShimmer();
                                // Cleared before filling, so repeated fetches from onCreateView
                                // and onResume replace the items instead of appending to them.
                                liveryList.clear();

                                for (int i = 0; i < result.length(); i++) {

                                    // Every listed key is read with getString, which throws when
                                    // the key is absent, so one incomplete item ends the whole
                                    // parse.
                                    JSONObject data = result.getJSONObject(i);

                                    String gambarLivery = data.getString("gambar_livery");
                                    String namaLivery = data.getString("nama_livery");
                                    String kategoriLivery = data.getString("kategori_livery");
                                    String diunduhLivery = data.getString("diunduh_livery");
                                    String dilihatLivery = data.getString("dilihat_livery");
                                    String sizeMod = data.getString("size_mod");
                                    String sizeLivery = data.getString("size_livery");
                                    String urlLivery = data.getString("url_livery");
                                    String urlMod = data.getString("url_mod");
                                    String idLivery = data.getString("id_livery");

                                    Log.i("gambar mod", gambarLivery);


                                    // The JSON fields map one to one onto the model's setters,
                                    // with id_livery stored through setId.
                                    LiveryModel livery = new LiveryModel();
                                    livery.setGambarLivery(gambarLivery);
                                    livery.setNamaLivery(namaLivery);
                                    livery.setKategoriLivery(kategoriLivery);
                                    livery.setDiunduhLivery(diunduhLivery);
                                    livery.setDilihatLivery(dilihatLivery);
                                    livery.setSizeMod(sizeMod);
                                    livery.setSizeLivery(sizeLivery);
                                    livery.setUrlLivery(urlLivery);
                                    livery.setUrlMod(urlMod);
                                    livery.setId(idLivery);

                                    liveryList.add(livery);
                                }

                                recyclerViewLivery.setAdapter(adapter);
                                // The shimmer is hidden and the list shown only after every item
                                // has parsed.
                                shimmerFrameLivery.setVisibility(View.GONE);
                                recyclerViewLivery.setVisibility(View.VISIBLE);

                                adapter.notifyDataSetChanged();



                            }


                        } catch (JSONException e) {
                            // Any of the listed keys missing from an item makes getString throw.
                            // This handler hands it to onError.
                            onError(new ANError(e));
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // A failed livery request shows no message and leaves the RecyclerView in
                        // its previous state.
                        shimmerFrameLivery.stopShimmer();
                    }
                });
    }

    private void getMod() {


        // Sends a Cache-Control no-cache header so the request asks not to be served a cached
        // response.
        AndroidNetworking.get(ApiUtils.urlApi + ApiUtils.apiMod + ApiUtils.apiTerbaru + ApiUtils.apiLimit + "3")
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


                                // As in getLivery, the layout manager and adapter are rebuilt on
                                // every successful response.
                                recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                                TerbanyakModAdapter adapter = new TerbanyakModAdapter(getContext(), modsList);
                                shimmerFrameLayout.startShimmer();
                                // Cleared before the loop so that refetches replace the items
                                // rather than adding to them.
                                modsList.clear();

                                for (int i = 0; i < result.length(); i++) {

                                    JSONObject data = result.getJSONObject(i);

                                    String gambarMod = data.getString("gambar_mod");
                                    String namaMod = data.getString("nama_mod");
                                    // jenis_mod is stored through setJenis_mod below, separately
                                    // from kategori_mod.
                                    String jenisMod = data.getString("jenis_mod");
                                    String kategoriMod = data.getString("kategori_mod");
                                    String diunduhMod = data.getString("diunduh_mod");
                                    String dilihatMod = data.getString("dilihat_mod");
                                    String sizeMod = data.getString("size_mod");
                                    String sizeLivery = data.getString("size_livery");
                                    String urlLivery = data.getString("url_livery");
                                    String urlMod = data.getString("url_mod");
                                    String idMod = data.getString("id_mod");

                                    Log.i("gambar mod", gambarMod);


                                    ModsModel mods = new ModsModel();
                                    mods.setGambarMod(gambarMod);
                                    mods.setNamaMod(namaMod);
                                    mods.setKategoriMod(kategoriMod);
                                    // The downloads and views counters come from diunduh_mod and
                                    // dilihat_mod, so the JSON keys differ from the setter names.
                                    mods.setDownloadsMod(diunduhMod);
                                    mods.setViewsMod(dilihatMod);
                                    mods.setSizeMod(sizeMod);
                                    mods.setSizeLivery(sizeLivery);
                                    mods.setUrlLivery(urlLivery);
                                    mods.setUrlMod(urlMod);
                                    mods.setJenis_mod(jenisMod);
                                    mods.setId(idMod);


                                    modsList.add(mods);


                                }

                                // The shimmer is swapped for the list only once all items have
                                // parsed; on a parse error this is skipped and onError shows the
                                // message.
                                recyclerView.setAdapter(adapter);
                                shimmerFrameLayout.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                                adapter.notifyDataSetChanged();

                            }


                        } catch (JSONException e) {
                            // A parse failure goes through the same onError as a network failure,
                            // so the user sees the same message.
                            onError(new ANError(e));
                        }
                    }

                    // The shimmer stops and a message tells the user; the livery request's onError
                    // only stops its shimmer, so that the message is not repeated.
                    @Override
                    public void onError(ANError anError) {
                        shimmerFrameLayout.stopShimmer();
                        // The Toast uses the shimmer view's context.
                        Toast.makeText(shimmerFrameLayout.getContext(), "Failed to load data. Please check your internet connection and try again later.", Toast.LENGTH_SHORT).show();
                    }
                });


    }

    private void loadAdmobNativeAd() {

        // First tier of the waterfall, using the ad unit in AdsUtils.admobNative: a loaded ad is
        // shown, and a failure hands over to the Facebook tier.
        mAdLoader = new AdLoader.Builder(requireContext(), AdsUtils.admobNative)
                .forNativeAd(new com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(com.google.android.gms.ads.nativead.NativeAd nativeAd) {
                        // Show the ad.
                        mAdLoader = null;
                        // The ad of an earlier load is destroyed once this one replaces it.
                        if (mAdmobNativeAd != null) {
                            mAdmobNativeAd.destroy();
                        }
                        mAdmobNativeAd = nativeAd;
                        // The sponsor area is revealed only when an ad has actually loaded;
                        // onResume hides it before each new round.
                        adsSponsor.setVisibility(View.VISIBLE);
                        // The ad layout is inflated without a parent and filled by
                        // AdsUtils.nativeGede before it is added to the container.
                        NativeAdView adView = (NativeAdView) mInflater.inflate(R.layout.native_admob_sedeng, null);
                        AdsUtils.nativeGede(nativeAd, adView);

                        // Emptying the container first keeps one ad in it at a time, whichever
                        // tier delivered it.
                        mNativeAdContainer.removeAllViews();
                        mNativeAdContainer.addView(adView);
                    }

                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // Falls through to Facebook on any AdMob load failure.
                        Log.e("adMobNative", loadAdError.getMessage());
                        loadFacebookNativeAd();
                    }
                })
                .build();

        // A default request with no extra targeting.
        mAdLoader.loadAd(new AdRequest.Builder().build());
    }

    private void loadFacebookNativeAd() {
        // Two AdMob failures in a row (the loads from onCreateView and onResume) land here twice;
        // the ad of the first call is destroyed, so only the latest one loads and renders.
        if (mFbNativeAd != null) {
            mFbNativeAd.destroy();
        }
        // Second tier, using the ad unit in AdsUtils.fbNative; it is created fresh on every
        // fallback.
        mFbNativeAd = new NativeAd(requireContext(), AdsUtils.fbNative);
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // On failure the waterfall moves on to AppLovin, the last tier.
                loadAppLovinNative();
                Log.e("fbNative", adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                adsSponsor.setVisibility(View.VISIBLE);

                // The Facebook ad view is rendered by the SDK's own template rather than a layout
                // from this app.
                View adView = com.facebook.ads.NativeAdView.render(getContext(), mFbNativeAd);

                mNativeAdContainer.removeAllViews();
                // The ad fills the container's width and is 800 pixels high, because LayoutParams
                // sizes are in pixels.
                mNativeAdContainer.addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 800));
            }

            // Clicks, impressions and media downloads need no handling here; only load success and
            // failure drive the waterfall.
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

        // The listener is attached through the load config, so it applies to this load only.
        mFbNativeAd.loadAd(
                mFbNativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)
                        .build());
    }

    private void loadAppLovinNative() {

        // Last tier, using the ad unit in AdsUtils.appLovinNative; a new loader replaces the field
        // on every attempt.
        nativeAdLoader = new MaxNativeAdLoader(AdsUtils.appLovinNative, getContext());
        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {
                super.onNativeAdLoaded(nativeAdView, ad);
                adsSponsor.setVisibility(View.VISIBLE);
                // Cleanup any pre-existing native ad to prevent memory leaks.
                if (nativeAd != null) {
                    nativeAdLoader.destroy(nativeAd);
                }
                // Save ad for cleanup.
                nativeAd = ad;
                // Add ad view to view.
                mNativeAdContainer.removeAllViews();
                mNativeAdContainer.addView(nativeAdView);
            }

            @Override
            public void onNativeAdLoadFailed(String adUnitId, MaxError maxError) {
                super.onNativeAdLoadFailed(adUnitId, maxError);
                // A failure here ends the waterfall: it is only logged, and adsSponsor is not made
                // visible.
                Log.e("appLovinNative", maxError.getMessage());
            }
        });
        nativeAdLoader.loadAd();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AdsUtils.MODE_ADS) {
            // The old ad is removed and the sponsor area hidden before the new waterfall starts;
            // whichever tier loads reveals it again.
            mNativeAdContainer.removeAllViews();
            adsSponsor.setVisibility(View.GONE);
            loadAdmobNativeAd();
            InterUtils.loadInterstitialAd(getActivity());

            // The Facebook ad and AppLovin loader from the previous round are destroyed after the
            // new AdMob load has begun. The AdMob ad is not destroyed here but when its
            // replacement arrives.
            if (mFbNativeAd != null) {
                mFbNativeAd.destroy();
            }

            if (nativeAdLoader != null) {
                nativeAdLoader.destroy();
            }
        }
        // Both shimmers restart and both lists are fetched again, so the data refreshes on every
        // resume; each successful fetch clears its list first.
        shimmerFrameLayout.startShimmer();
        shimmerFrameLivery.startShimmer();
        getMod();
        getLivery();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the mods shimmer is stopped here; onResume restarts both.
        shimmerFrameLayout.stopShimmer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the onResume cleanup and also releases the interstitial and the AdMob native ad.
        // Each destroy is guarded because the ads and the AppLovin loader exist only if the
        // waterfall reached them.
        if (AdsUtils.MODE_ADS) {
            // The interstitial is released through InterUtils with the hosting activity, the same
            // activity its loads were started with.
            InterUtils.destroyInterstitialAd(getActivity());

            if (mAdmobNativeAd != null) {
                mAdmobNativeAd.destroy();
            }

            if (mFbNativeAd != null) {
                mFbNativeAd.destroy();
            }

            if (nativeAdLoader != null) {
                nativeAdLoader.destroy();
            }
        }
    }

}
