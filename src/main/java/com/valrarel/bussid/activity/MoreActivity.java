/*
 * Shows a vertical list of mods, liveries or maps loaded from the API. The kind is chosen once in
 * onCreate from the opening intent's extras and passed to getList as one of the JENIS_ constants.
 * getList makes one asynchronous GET request. It parses each element of the response's "data"
 * array with the matching parse method. It then puts the adapter on the RecyclerView in place of
 * the shimmer placeholder. While the shimmer is still visible, onResume starts it and onPause
 * stops it. Leaving by back, the up arrow or any menu item adds one to the SimpanKlik count before
 * the screen finishes.
 */
package com.valrarel.bussid.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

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
import com.facebook.shimmer.ShimmerFrameLayout;
import com.valrarel.bussid.R;
import com.valrarel.bussid.adapter.MapsAdapter;
import com.valrarel.bussid.adapter.MoreLiveryAdapter;
import com.valrarel.bussid.adapter.MoreModsAdapter;
import com.valrarel.bussid.ads.SimpanKlik;
import com.valrarel.bussid.model.LiveryModel;
import com.valrarel.bussid.model.MapsModel;
import com.valrarel.bussid.model.ModsModel;
import com.valrarel.bussid.utils.ApiUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One list screen for three kinds of items, chosen by the extra it is opened with:
 * "url_mod" (the full API URL of the mods to show), "url_livery" ("" for all liveries, otherwise
 * the URL to fetch) or "maps" (all maps). The adapters finish this screen when an item is opened.
 */
public class MoreActivity extends AppCompatActivity {

    /**
     * These are the kind codes passed from onCreate to getList. The response callback tests only
     * MOD and LIVERY explicitly, and any other value is handled as maps.
     */
    private static final int JENIS_MOD = 0;
    private static final int JENIS_LIVERY = 1;
    private static final int JENIS_MAPS = 2;

    /**
     * Made visible only in onResponse, after its adapter has been set.
     */
    private RecyclerView recyclerView;
    private TextView judulAtas;
    /**
     * Loading placeholder. Its visibility tells onResume whether the list has arrived yet.
     */
    private ShimmerFrameLayout shimmerFrameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);

        Window window = this.getWindow();
        // This flag has to be on for setStatusBarColor on the next line to have any effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.bg_atasbang));

        Toolbar toolbar = findViewById(R.id.toolbar);
        judulAtas = findViewById(R.id.judulAtas);
        setSupportActionBar(toolbar);

        // The toolbar must already be the support action bar for getSupportActionBar to return it.
        // requireNonNull makes a missing action bar fail here, before the three calls below use
        // it.
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        // The up arrow enabled here reaches onOptionsItemSelected, which routes it into
        // onBackPressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_arrow_white);

        recyclerView = findViewById(R.id.recyclerViewMore);
        shimmerFrameLayout = findViewById(R.id.shimmerLayout);
        // Fixed size means the RecyclerView's own size does not depend on the adapter's contents.
        // The adapter is set at most once per screen.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        Intent intent = getIntent();
        // The extras are checked in this order. An intent carrying more than one is treated as
        // mods first, then livery, then maps.
        if (intent.hasExtra("url_mod")) {
            judulAtas.setText("Mods");
            // The value of "url_mod" is used as the complete request URL, with nothing added to
            // it.
            getList(intent.getStringExtra("url_mod"), JENIS_MOD);
        } else if (intent.hasExtra("url_livery")) {
            judulAtas.setText("Livery");
            // "" asks for every livery; any other value is already the URL to fetch.
            String urlLivery = intent.getStringExtra("url_livery");
            // A key present with a null value falls back to the full livery list, the same as "".
            if (urlLivery == null || urlLivery.isEmpty()) {
                urlLivery = ApiUtils.urlApi + ApiUtils.apiLivery;
            }
            getList(urlLivery, JENIS_LIVERY);
        } else if (intent.hasExtra("maps")) {
            judulAtas.setText("Maps");
            // The value of "maps" is never read; only the presence of the key matters.
            getList(ApiUtils.urlApi + ApiUtils.apiMaps, JENIS_MAPS);
        } else {
            // With none of the three extras, the screen closes before any request is made.
            finish();
        }
    }

    /**
     * Fetches the list with no-cache headers and shows it through the adapter of its kind. When
     * "success" is false or the request fails, the shimmer keeps running.
     */
    private void getList(String url, final int jenis) {
        Log.i("urlMore", url);
        // The no-cache header asks the server and any cache in between to revalidate, so a list
        // that changed is not served stale. HIGH priority puts this request ahead of
        // lower-priority ones queued in the networking library.
        AndroidNetworking.get(url)
                .addHeaders("Cache-Control", "no-cache")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // getBoolean throws JSONException when "success" is missing or cannot
                            // be read as a boolean, and that is caught below. A false value leaves
                            // the screen exactly as it was.
                            if (response.getBoolean("success")) {
                                // An empty array still builds an adapter with no rows and hides
                                // the shimmer, so the screen shows an empty list.
                                JSONArray data = response.getJSONArray("data");
                                // The wildcard lets the three adapters, each over its own model
                                // type, share the single setAdapter call below.
                                RecyclerView.Adapter<?> adapter;
                                if (jenis == JENIS_MOD) {
                                    List<ModsModel> modsList = new ArrayList<>();
                                    for (int i = 0; i < data.length(); i++) {
                                        // One element with a missing key aborts the whole list.
                                        // The exception leaves the loop before any adapter is set.
                                        modsList.add(parseMod(data.getJSONObject(i)));
                                    }
                                    adapter = new MoreModsAdapter(MoreActivity.this, modsList);
                                } else if (jenis == JENIS_LIVERY) {
                                    List<LiveryModel> liveryList = new ArrayList<>();
                                    for (int i = 0; i < data.length(); i++) {
                                        liveryList.add(parseLivery(data.getJSONObject(i)));
                                    }
                                    adapter = new MoreLiveryAdapter(MoreActivity.this, liveryList);
                                } else {
                                    List<MapsModel> mapsList = new ArrayList<>();
                                    for (int i = 0; i < data.length(); i++) {
                                        mapsList.add(parseMaps(data.getJSONObject(i)));
                                    }
                                    adapter = new MapsAdapter(MoreActivity.this, mapsList);
                                }

                                // Once the shimmer below is GONE, onResume stops restarting it.
                                recyclerView.setAdapter(adapter);
                                shimmerFrameLayout.stopShimmer();
                                shimmerFrameLayout.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            // A missing key in any item goes to onError, as in the other
                            // lists.
                            onError(new ANError(e));
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // The error is only logged. Nothing retries the request.
                        Log.e("moreList", String.valueOf(anError));
                    }
                });
    }

    /**
     * Copies the eleven string fields of one mod element. Every key is required, since getString
     * throws JSONException when a key is missing. Numeric values come back as their text.
     */
    private static ModsModel parseMod(JSONObject data) throws JSONException {
        ModsModel mods = new ModsModel();
        mods.setId(data.getString("id_mod"));
        mods.setNamaMod(data.getString("nama_mod"));
        mods.setJenis_mod(data.getString("jenis_mod"));
        mods.setKategoriMod(data.getString("kategori_mod"));
        mods.setGambarMod(data.getString("gambar_mod"));
        mods.setDownloadsMod(data.getString("diunduh_mod"));
        mods.setViewsMod(data.getString("dilihat_mod"));
        mods.setSizeMod(data.getString("size_mod"));
        mods.setSizeLivery(data.getString("size_livery"));
        mods.setUrlMod(data.getString("url_mod"));
        mods.setUrlLivery(data.getString("url_livery"));
        return mods;
    }

    /**
     * A livery element also carries size_mod and url_mod, which are copied alongside the livery's
     * own size and URL. All ten keys are required.
     */
    private static LiveryModel parseLivery(JSONObject data) throws JSONException {
        LiveryModel livery = new LiveryModel();
        livery.setId(data.getString("id_livery"));
        livery.setNamaLivery(data.getString("nama_livery"));
        livery.setKategoriLivery(data.getString("kategori_livery"));
        livery.setGambarLivery(data.getString("gambar_livery"));
        livery.setDiunduhLivery(data.getString("diunduh_livery"));
        livery.setDilihatLivery(data.getString("dilihat_livery"));
        livery.setSizeMod(data.getString("size_mod"));
        livery.setSizeLivery(data.getString("size_livery"));
        livery.setUrlLivery(data.getString("url_livery"));
        livery.setUrlMod(data.getString("url_mod"));
        return livery;
    }

    /**
     * Maps read their download count from didownload_maps, unlike the diunduh_ keys of the other
     * two kinds. All seven keys are required.
     */
    private static MapsModel parseMaps(JSONObject data) throws JSONException {
        MapsModel maps = new MapsModel();
        maps.setId(data.getString("id_maps"));
        maps.setNamaMaps(data.getString("nama_maps"));
        maps.setGambarMaps(data.getString("gambar_maps"));
        maps.setDiunduhMaps(data.getString("didownload_maps"));
        maps.setDilihatMaps(data.getString("dilihat_maps"));
        maps.setSizeMaps(data.getString("size_maps"));
        maps.setUrlMaps(data.getString("url_maps"));
        return maps;
    }

    /**
     * Counts the exit through SimpanKlik before closing.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        new SimpanKlik(this).tambahKlik();
        finish();
    }

    /**
     * Handles up navigation the same way as back: one click is counted, then the screen finishes.
     * Returning true reports that the event was handled.
     */
    @Override
    public boolean onNavigateUp() {
        new SimpanKlik(this).tambahKlik();
        finish();
        return true;
    }

    /**
     * Every menu item, the home arrow included, is treated as back.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        onBackPressed();
        return true;
    }

    /**
     * The shimmer runs only while the list has not arrived yet.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (shimmerFrameLayout.getVisibility() == View.VISIBLE) {
            shimmerFrameLayout.startShimmer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume so the animation does not run while the screen is in the
        // background.
        shimmerFrameLayout.stopShimmer();
    }
}
