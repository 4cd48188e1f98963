/*
 * Static helpers for runtime permissions, API URL fragments and fire-and-forget counter updates.
 * Permission lists are shared static state: the notification list is fixed when the class loads,
 * while the storage list stays null until setContext runs with an Activity. Request URLs are built
 * by concatenating urlApi with one '?' fragment and then '&' fragments. The counter calls run
 * asynchronously and only log their outcome.
 */
package com.valrarel.bussid.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.safedk.android.utils.Logger;

import org.json.JSONArray;

public class ApiUtils {
    /**
     * PERMISSIONS_NOTIF is computed once from the device SDK at class load; PERMISSIONS_STORAGE
     * has no initializer and is filled only by setContext.
     */
    public static String[] PERMISSIONS_STORAGE, PERMISSIONS_NOTIF = getNotifPermission();
    public static final int REQUEST_STORAGE = 0, REQUEST_NOTIF = 3;
    public static String URL_JSON_UPDATE = "http://admin.modhub.example/api-update.php";
    /**
     * On API 33 and up this returns the three media-read permissions. On API 30 to 32, if
     * all-files access is not yet granted, it first opens the system settings page for this
     * package, then returns the legacy read/write pair. Below 30 it returns that pair only.
     */
    private static String[] getStoragePermission(Activity activity) {
        String[] storage;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            storage = new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO};
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                        Uri.parse("package:" + activity.getPackageName()));
                safedkStartActivity(activity, intent);
            }
            storage = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        } else {
            storage = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
        return storage;
    }
		
	/**
	 * Returns POST_NOTIFICATIONS on API 33 and up, and an empty array below that.
	 */
	private static String[] getNotifPermission()	{
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? new String[]{Manifest.permission.POST_NOTIFICATIONS} : (new String[]{});
	}
		
	/**
	 * Must run with a live Activity before PERMISSIONS_STORAGE is read; on API 30 to 32 it may
	 * open the all-files-access settings screen as a side effect.
	 */
	public static void setContext(Activity context) {
		PERMISSIONS_STORAGE = getStoragePermission(context);
	}
	
	/**
	 * The outcome is not returned here; it reaches the Activity's permission callback later,
	 * tagged with requestCode.
	 */
	public static void requestPermissions(Activity activity, String[] permission, int requestCode) {
       ActivityCompat.requestPermissions(activity, permission, requestCode);
    }
    
    /**
     * On API 30 and up only all-files access counts, so granted read/write permissions alone give
     * false; below 30 both must be granted.
     */
    private static boolean isStoragePermissionGranted(Context activity) {
        boolean isEnable;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            isEnable = Environment.isExternalStorageManager();
        } else {
            int read = ContextCompat.checkSelfPermission(activity, android.Manifest.permission.READ_EXTERNAL_STORAGE);
            int write = ContextCompat.checkSelfPermission(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            isEnable = read == PackageManager.PERMISSION_GRANTED && write == PackageManager.PERMISSION_GRANTED;
        }
        return isEnable;
    }
		
	/**
	 * Below API 33 this returns true with no check.
	 */
	private static boolean isNotifPermissionGranted(Context context)	{
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? 
		ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED : true;
	}

	/**
	 * A request URL is urlApi plus one '?' fragment and optional '&' fragments; urlApi + apiMod +
	 * apiJenis + value + apiLimit + "10" ends in "?mod&jenis=" followed by the value and
	 * "&limit=10".
	 */
	public static String urlApi = "http://api.modhub.example/api";

	public static String apiLivery = "?livery";
	public static String apiMod = "?mod";
	public static String apiTelolet = "?telolet";
	public static String apiLagu = "?lagu";
	public static String apiMaps = "?maps";
	public static String apiRadio = "?radio";
	public static String apiAllJenis = "&all_jenis";
	public static String apiJenis = "&jenis=";
	/**
	 * These start with '?', so they take the place of a fragment such as apiMod rather than follow
	 * it.
	 */
	public static String apiKategoriMod = "?kategori_mod=";
	public static String apiKategoriLivery = "?kategori_livery=";
	public static String apiKategori = "&kategori=";
	public static String apiTerbaru = "&terbaru";
	public static String apiDownloads = "&download";
	public static String apiViews = "&views";
	public static String apiID = "&id=";
	public static String apiUrl = "&url_mod=";
	public static String apiUpdateDownloads = "&updatedl";
	public static String apiUpdateViews = "&updateview";
	public static String apiLimit = "&limit=";
	/**
	 * Prefixes ending in "id=", so the item id is appended directly to form the share link.
	 */
	public static String GET_URL_LIVERY = "http://modhub.example/share?get_url=livery&id=";
	public static String GET_URL_MOD = "http://modhub.example/share?get_url=mod&id=";
	public static String GET_URL_MAPS = "http://modhub.example/share?get_url=maps&id=";

	/**
* Update Views using Api
*/
public static void updateViews(String url) {
        // Asynchronous GET with caching disabled so each call reaches the server; the JSON array
        // response is ignored and errors are only logged, so the caller gets no success or failure
        // signal.
        AndroidNetworking.get(url)
        .addHeaders("Cache-Control", "no-cache")
        .setPriority(Priority.HIGH)
        .build()
        .getAsJSONArray(new JSONArrayRequestListener() {
            @Override
            public void onResponse(JSONArray response) {
               Log.d("updateViews", "Sukses");
            }

            @Override
            public void onError(ANError error) {
                Log.i("updateViews", String.valueOf(error));
            }

        });
    }
	
	/**
* Update Download using Api
*/
	public static void updateDownloads(String url) {
        // Same pattern as updateViews: the caller supplies the complete URL, the response body is
        // discarded and failures are only logged.
        AndroidNetworking.get(url)
            .addHeaders("Cache-Control", "no-cache")
            .setPriority(Priority.HIGH)
            .build()
            .getAsJSONArray(new JSONArrayRequestListener() {
                @Override
                public void onResponse(JSONArray response) {
					Log.d("UpdateDownloads", "Sukses");
                }

                @Override
                public void onError(ANError error) {
                    Log.i("UpdateDownloads", String.valueOf(error));
                }

            });
    }

	/**
	 * Writes a SafeDK log line before starting the Activity; a null intent returns quietly instead
	 * of throwing.
	 */
	public static void safedkStartActivity(Activity activity, Intent intent) {
		Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
		if (intent == null) {
			return;
		}
		activity.startActivity(intent);
	}

	public interface OnShareUrlReceivedListener {
		void onShareUrlReceived(String shareUrl);
	}
}
