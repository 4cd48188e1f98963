/*
 * Picks the screen that follows launch. When a network is available, it downloads an ads config
 * for this package and copies the first record of data into static AdsUtils fields. Every path of
 * setupJson then calls pindahGan exactly once, whether the download succeeds, fails or is skipped.
 * pindahGan sends first-time users to OnBoarding, sets a stored flag and sends one update request.
 * Users who already have the flag go to MainActivity.
 */
package com.valrarel.bussid.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.valrarel.bussid.R;
import com.valrarel.bussid.ads.AdsUtils;
import com.valrarel.bussid.utils.ApiUtils;
import com.valrarel.bussid.utils.ThemeUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {

    /**
     * Used only to make the status bar transparent.
     */
    private ThemeUtils themeUtils = new ThemeUtils();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        themeUtils.statusBarTransparent(this);
        setupJson();
    }

    private void setupJson() {
        // When offline the config fetch is skipped, so the AdsUtils fields keep whatever values
        // they already hold.
        if (checkConnectivity()) {
            AndroidNetworking.get(AdsUtils.URL_JSON)
                    .addQueryParameter("package_name", getPackageName())
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                Log.d("okebang", String.valueOf(response));
                                // Ambil data dari array "data"
                                JSONArray dataArray = response.getJSONArray("data");

                                // Ambil objek pertama dari array (indeks 0)
                                JSONObject dataObject = dataArray.getJSONObject(0);
                                Log.d("jekkk", String.valueOf(dataObject));
                                // Akses data dari objek data
                                AdsUtils.MODE_ADS = dataObject.getBoolean("mode_ads");
                                AdsUtils.admobBanner = dataObject.getString("admob_banner");
                                AdsUtils.admobInter = dataObject.getString("admob_inter");
                                AdsUtils.admobNative = dataObject.getString("admob_native");
                                AdsUtils.admobRewards = dataObject.getString("admob_rewards");
                                AdsUtils.appLovinBanner = dataObject.getString("applovin_banner");
                                AdsUtils.appLovinInter = dataObject.getString("applovin_inter");
                                AdsUtils.appLovinNative = dataObject.getString("applovin_native");
                                AdsUtils.applovinRewards = dataObject.getString("applovin_rewards");
                                AdsUtils.fbBanner = dataObject.getString("fb_banner");
                                AdsUtils.fbInter = dataObject.getString("fb_inter");
                                AdsUtils.fbNative = dataObject.getString("fb_native");
                                // The fb_rewards key fills fbNativeSpanduk.
                                AdsUtils.fbNativeSpanduk = dataObject.getString("fb_rewards");
                                AdsUtils.HPK_ADMOB1 = dataObject.getString("hpk_admob_1");
                                AdsUtils.HPK_ADMOB2 = dataObject.getString("hpk_admob_2");
                                AdsUtils.HPK_ADMOB3 = dataObject.getString("hpk_admob_3");
                                AdsUtils.HPK_ADMOB4 = dataObject.getString("hpk_admob_4");
                                AdsUtils.HPK_ADMOB5 = dataObject.getString("hpk_admob_5");
                                AdsUtils.oneSignal = dataObject.getString("one_signal_id");

                                // Setelah data berhasil disimpan, panggil metode pindahGan()
                                pindahGan();

                            } catch (JSONException e) {
                                e.printStackTrace();
                                // Any parse failure still moves on, including an empty data array,
                                // where getJSONObject(0) throws.
                                pindahGan();
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            // Network and HTTP errors move on too, leaving AdsUtils unchanged.
                            Log.e("errorJson", String.valueOf(anError));
                            // Tangani kesalahan saat memuat data
                            pindahGan();
                        }
                    });
        } else  {
            pindahGan();
        }
    }

    /**
     * Returns true only when there is an active network that reports both connected and available;
     * when there is no active network, the result is null and the method returns false.
     */
    private boolean checkConnectivity() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()
                && networkInfo.isAvailable()){
            return true;
        } else{
            return false;
        }
    }

    public void pindahGan() {
        // BussidPremium is false by default in the pref file, so a missing entry marks the first
        // launch.
        SharedPreferences sharedPreferences = getSharedPreferences("pref", MODE_PRIVATE);
        if (!sharedPreferences.getBoolean("BussidPremium", false)) {
            // Posting to the main looper runs startActivity and finish on the UI thread and queues
            // them, so the flag write and request below start first.
            new Handler(Looper.getMainLooper()).post(() -> {
                startActivity(new Intent(this, OnBoarding.class));
                finish();
            });
            // The flag is set here, on first routing, so every later launch takes the MainActivity
            // branch.
            sharedPreferences.edit().putBoolean("BussidPremium", true).apply();
            // The response is only logged and does not change where the user goes.
            AndroidNetworking.get(ApiUtils.URL_JSON_UPDATE)
                    .addQueryParameter("package_name", getPackageName())
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.d("ASU", String.valueOf(response));
                        }

                        @Override
                        public void onError(ANError anError) {
                            Log.e("errorJson", String.valueOf(anError));
                        }
                    });
        } else {
            // Returning users skip onboarding and send no update request.
            new Handler(Looper.getMainLooper()).post(() -> {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            });
        }
    }
}
