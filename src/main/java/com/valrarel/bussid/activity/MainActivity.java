/*
 * Entry screen that shows FragmentHome and routes incoming links and notification taps to
 * DetailsActivity. onCreate sets up networking, ads, OneSignal and the rating dialog, then checks
 * the launching intent: a first path segment of the form key-value is tried first, then the mod,
 * livery or maps query parameter, whose value is decrypted. A link route that reaches
 * startActivity also finishes this activity. A permission dialog is shown on each launch until
 * onRequestPermissionsResult stores in shared preferences that every requested permission was
 * granted. Back shows the rating dialog and skips the default back handling.
 */
package com.valrarel.bussid.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.androidnetworking.AndroidNetworking;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.ismaeldivita.chipnavigation.ChipNavigationBar;
import com.onesignal.OSNotificationOpenedResult;
import com.onesignal.OneSignal;
import com.valrarel.bussid.R;
import com.valrarel.bussid.ads.AdsUtils;
import com.valrarel.bussid.dialog.DialogIjin;
import com.valrarel.bussid.fragment.FragmentHome;
import com.valrarel.bussid.utils.DecryptUtil;
import com.valrarel.bussid.utils.ThemeUtils;
import com.valrarel.samiddialog.DialogRating;

import java.util.List;

import org.json.JSONObject;

public class MainActivity extends AppCompatActivity{
    private DialogRating dialogRating;
    private ThemeUtils themeUtils = new ThemeUtils();
    private Fragment fragment = null;
    private ChipNavigationBar chipNavigationBar;
    private DialogIjin dialogIjin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        themeUtils.statusBarTransparent(this);
        // Initializes the networking library that requests such as LaguActivity's song list are
        // built with; the application context is passed so the library does not hold on to this
        // activity.
        AndroidNetworking.initialize(getApplicationContext());

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, new FragmentHome())
                .commit();

        // The advertising id lookup runs on a background thread and does not hold up onCreate.
        getAAID();

        if(AdsUtils.MODE_ADS){
            AdsUtils.initializeAds(this);
        }

        // OneSignal is set up whether or not ads are on; its notification open handler is
        // registered right after.
        AdsUtils.oneSignalInit(this);

        onesignalSet();

        // Created once here and reused by onBackPressed, which shows it on every back press.
        dialogRating = new DialogRating(this);


        // The path form is tried first; setupIntent runs only when setupIntentBtn did not already
        // open DetailsActivity and finish, so a link opens it once.
        setupIntentBtn();
        if (!isFinishing()) {
            setupIntent();
        }

        // The dialog is kept in a field because the permission callbacks below use it after
        // onCreate returns.
        dialogIjin = new DialogIjin(this);
        dialogIjin.setIjin(this);

        // The same file and key are written in onRequestPermissionsResult; with no stored value
        // the default false applies, so a first launch always shows the dialog.
        SharedPreferences sharedPreferences = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        boolean permissionGranted = sharedPreferences.getBoolean("permission_granted", false);

        if (!permissionGranted) {
            dialogIjin.show();
        }

    }

    /**
     * Handles links whose first path segment is key-value, for example id_livery-57: splitting on
     * the dash gives exactly two parts, so DetailsActivity gets id_livery set to 57 and this
     * activity finishes. A segment with more or fewer dashes, such as id_mod-5-6, is ignored and
     * leaves the query form to setupIntent. A two-part segment with any other key still opens
     * DetailsActivity, only with no extra.
     */
    private void setupIntentBtn() {
        Intent intent = getIntent();
        String action = intent.getAction();
        Uri data = intent.getData();

        if (data != null) {
            // Extract information from the intent
            String scheme = data.getScheme();
            String host = data.getHost();

            // Extract ID from the path segments, formatted as "key-value"
            List<String> pathSegments = data.getPathSegments();
            if (pathSegments != null && pathSegments.size() > 0) {
                String[] parts = pathSegments.get(0).split("-");
                if (parts != null && parts.length == 2) {
                    String key = parts[0];  // "id_mod", "id_livery", or "id_maps"
                    String value = parts[1];  // The actual ID value

                    // Create an Intent to launch the details activity
                    Intent launchIntent = new Intent(this, DetailsActivity.class);

                    // Check which key is present in the intent and put it into the launch intent
                    if ("id_mod".equals(key)) {
                        launchIntent.putExtra("id_mod", value);
                    } else if ("id_livery".equals(key)) {
                        launchIntent.putExtra("id_livery", value);
                    } else if ("id_maps".equals(key)) {
                        launchIntent.putExtra("id_maps", value);
                    }

                    // Launch the details activity with the extracted information
                    startActivity(launchIntent);
                    // Finish the current activity
                    finish();
                }
            }
        }
    }

    /**
     * Handles the query form of a link: mod is checked first, then livery, then maps, and only the
     * first one present is decrypted with DecryptUtil and passed on under id_mod, id_livery or
     * id_maps. A link carrying none of the three still starts DetailsActivity with no extra and
     * finishes this activity.
     */
    private void setupIntent() {
        Intent intent = getIntent();
        Uri data = intent.getData();
        if (data != null){
            String modValue = data.getQueryParameter("mod");
            String liveryValue = data.getQueryParameter("livery");
            String mapsValue = data.getQueryParameter("maps");

            Intent intentAct = new Intent(this, DetailsActivity.class);

            if (modValue != null) {
                String decryptModValue = null;
                try {
                    // A value that does not decrypt leaves this activity open on the home screen.
                    decryptModValue = DecryptUtil.decrypt(modValue, "YOUR_AES_KEY", "YOUR_AES_IV");
                }catch (Exception e){
                    Log.e("asu", String.valueOf(e));
                    return;
                }
                Log.i("asu", decryptModValue);
                intentAct.putExtra("id_mod", decryptModValue);
            }else if (liveryValue != null){
                String decryptLiveryValue = null;
                try{
                    decryptLiveryValue = DecryptUtil.decrypt(liveryValue, "YOUR_AES_KEY", "YOUR_AES_IV");
                }catch (Exception e){
                    Log.e("asu", String.valueOf(e));
                    return;
                }
                Log.i("asu", decryptLiveryValue);
                intentAct.putExtra("id_livery", decryptLiveryValue);
            }else if (mapsValue != null){
                String decryptMapsValue = null;
                try {
                    decryptMapsValue = DecryptUtil.decrypt(mapsValue, "YOUR_AES_KEY", "YOUR_AES_IV");
                }catch (Exception e){
                    Log.e("asu", String.valueOf(e));
                    return;
                }
                Log.i("asu", decryptMapsValue);
                intentAct.putExtra("id_maps", decryptMapsValue);

            }

            startActivity(intentAct);

            finish();
        }

    }

    /**
     * Registers what happens when the user opens a notification: the additional data is checked
     * for id_mod, then id_livery, then id_maps, and the first one present opens DetailsActivity
     * with that extra. optString with a null fallback makes a missing key read as null, so control
     * drops to the next check. Unlike the link handlers, this activity is not finished.
     */
    private void onesignalSet() {
        OneSignal.setNotificationOpenedHandler(new OneSignal.OSNotificationOpenedHandler() {
            @Override
            public void notificationOpened(OSNotificationOpenedResult result) {
                JSONObject additionalData = result.getNotification().getAdditionalData();

                Log.i("OneSignalExample", "Notification Data: " + additionalData);

                if (additionalData != null) {
                    String idMod = additionalData.optString("id_mod", null);
                    String idMaps = additionalData.optString("id_maps", null);
                    String idLivery = additionalData.optString("id_livery", null);

                    if (idMod != null) {
                        Intent intent = new Intent(MainActivity.this, DetailsActivity.class);
                        intent.putExtra("id_mod", idMod);
                        Log.i("id_mod", idMod);
                        startActivity(intent);
                    } else if (idLivery != null) {
                        Intent intent = new Intent(MainActivity.this, DetailsActivity.class);
                        intent.putExtra("id_livery", idLivery);
                        Log.i("id_livery", idLivery);
                        startActivity(intent);
                    } else if (idMaps != null) {
                        Intent intent = new Intent(MainActivity.this, DetailsActivity.class);
                        intent.putExtra("id_maps", idMaps);
                        Log.i("id_maps", idMaps);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Reads the advertising id on AsyncTask's shared executor, because the Play services lookup
     * blocks and may not be called on the main thread. The id is only written to the log; any
     * failure, such as Play services being unavailable, is caught and logged.
     */
    private void getAAID() {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // Variable to store AAID
                String aaid;

                try {
                    // Get the AdvertisingIdInfo instance
                    AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(MainActivity.this);
                    // AAID
                    aaid = (adInfo != null) ? adInfo.getId() : null;
                    Log.i("UIDMY", aaid);
                } catch (Exception exception) {
                    Log.e("errorAmbilUIDMY", String.valueOf(exception));
                }
            }
        });
    }

    /**
     * Passes request code, result code and data unchanged to DialogIjin; the null check guards the
     * case where dialogIjin has not been assigned yet.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handle result for storage permission
        if (dialogIjin != null) {
            dialogIjin.handlePermissionResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only REQUEST_CODE_PERMISSIONS is handled; any other code only reaches super. An empty
        // grantResults, from an interrupted request, counts as not granted.
        if (requestCode == DialogIjin.REQUEST_CODE_PERMISSIONS) {
            boolean allPermissionsGranted = grantResults.length > 0;

            // Stops at the first result that is not granted; for example, results granted then
            // denied end with false after index 1.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    allPermissionsGranted = false;
                    break;
                }
            }

            // The dialog is dismissed either way, but only a full grant stores the flag, so after
            // a refusal onCreate shows the dialog again on the next launch.
            if (allPermissionsGranted) {
                // All permissions granted, mark permission granted in shared preferences
                SharedPreferences sharedPreferences = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("permission_granted", true);
                editor.apply();

                // Dismiss your custom dialog since permissions are granted
                dialogIjin.dismiss();
            } else {
                // Permissions not granted, inform the user
                Toast.makeText(this, "Permissions not granted. App cannot run.", Toast.LENGTH_SHORT).show();
                // Dismiss your custom dialog since permissions are not granted
                dialogIjin.dismiss();
            }
        }
    }

    /**
     * The default back handling is never called, so back does not leave this screen directly; it
     * only shows the rating dialog created in onCreate.
     */
    @Override
    public void onBackPressed() {
        dialogRating.show();
    }
}
