/*
 * Checks for and requests the storage and notification permissions. checkAndRequestPermissions
 * first builds a DialogIjin and calls setIjin on it. It returns at once if both permissions are
 * held; otherwise it asks for every missing runtime permission in one request under code 100. The
 * two public request methods ask separately under REQUEST_STORAGE and REQUEST_NOTIF, so results
 * come back under three different codes. From R, storage counts as granted only with all-files
 * access, which requestStoragePermission asks for through a Settings screen, not a runtime dialog.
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
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.valrarel.bussid.dialog.DialogIjin;

import java.util.ArrayList;
import java.util.List;

public class IjinUtils {
    private static final int PERMISSIONS_REQUEST_CODE = 100;
    public static final int REQUEST_STORAGE = 0;
    public static final int REQUEST_NOTIF = 3;

    private static final String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static final String[] PERMISSIONS_NOTIF = {
            Manifest.permission.POST_NOTIFICATIONS
    };

    private static final String TAG = "IjinUtils";

    public static void checkAndRequestPermissions(Activity activity) {
        boolean storagePermission = isStoragePermissionGranted(activity);
        boolean notifPermission = isNotifPermissionGranted(activity);
        // The dialog is built and set up on every call, before the early return, so this happens
        // even when both permissions are already held.
        DialogIjin dialogIjin = new DialogIjin(activity);
        dialogIjin.setIjin(activity);

        if (storagePermission && notifPermission) {
            return;
        }

        List<String> permissionsToRequest = new ArrayList<>();
        // From R, storage can be false here while READ and WRITE are both granted, so this loop
        // may add nothing; only runtime permissions still missing are listed.
        if (!storagePermission) {
            for (String permission : PERMISSIONS_STORAGE) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    permissionsToRequest.add(permission);
                }
            }
        }

        if (!notifPermission) {
            for (String permission : PERMISSIONS_NOTIF) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    permissionsToRequest.add(permission);
                }
            }
        }
        Log.d(TAG, "Permission needed: " + permissionsToRequest.toString());
        ActivityCompat.requestPermissions(activity, permissionsToRequest.toArray(new String[0]), PERMISSIONS_REQUEST_CODE);
    }

    /**
     * Below R both READ and WRITE must be granted; from R only the all-files access state counts.
     */
    private static boolean isStoragePermissionGranted(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Check MANAGE_EXTERNAL_STORAGE
            return Environment.isExternalStorageManager();
        } else {
            int readPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
            int writePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return readPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * Before TIRAMISU notifications need no runtime grant, so they count as allowed.
     */
    private static boolean isNotifPermissionGranted(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            int notifPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS);
            return notifPermission == PackageManager.PERMISSION_GRANTED;
        } else {
            return true;
        }
    }

    /**
     * From R this opens the app's all-files access page in Settings, and nothing comes back
     * through a request code, so the new state is known only by checking again. Below R it is a
     * normal runtime request under REQUEST_STORAGE.
     */
    public static void requestStoragePermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Check MANAGE_EXTERNAL_STORAGE
            if (!Environment.isExternalStorageManager()) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                Uri uri = Uri.parse("package:" + activity.getPackageName());
                intent.setData(uri);
                activity.startActivity(intent);
            }
        } else {
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_STORAGE);
        }
    }

    /**
     * Requests POST_NOTIFICATIONS under REQUEST_NOTIF with no version check.
     */
    public static void requestNotifPermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, PERMISSIONS_NOTIF, REQUEST_NOTIF);
    }
}
