/*
 * Posts and updates one download-progress notification per notificationId and builds the status
 * texts shown in it. Each call rebuilds the notification with a percentage bar and a tap action.
 * The tap launches a fixed game package, or opens its store page when that package has no launch
 * intent. When progress reaches max, the same ID is posted again as a completion message. Callers
 * post again and again with one ID as a download moves on, and the text helpers supply the words
 * for each stage.
 */
package com.valrarel.bussid.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.valrarel.bussid.R;

public class NotificationUtils {
    private static final String CHANNEL_ID = "Bussid_Premium";
    private static final int SUMMARY_ID = 0;
    private static final String GROUP_KEY_DOWNLOADS = "group_key_downloads";

    /**
     * Cached from the first context passed in and reused by every later call for the life of the
     * process.
     */
    private static NotificationManager notificationManager;

    public static void showNotification(Context context, String title, String text, int progress, int max, int notificationId) {
        if (notificationManager == null)
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);


        // setOnlyAlertOnce keeps repeated updates under one ID from alerting again; the completion
        // update turns it off on O and later.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_downloads)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setOnlyAlertOnce(true)
                .setPriority(NotificationCompat.PRIORITY_LOW);


        PackageManager packageManager = context.getPackageManager();
        Intent intent;
        try {
            intent = packageManager.getLaunchIntentForPackage("com.maleo.bussimulatorid");
            if (intent == null) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.maleo.bussimulatorid"));
            }
        } catch (Exception e) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.maleo.bussimulatorid"));
        }

        // Needed because the activity may be started from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // From S a PendingIntent must declare its mutability. Request code 0 with an equal
            // intent means every one of these notifications shares one PendingIntent, which
            // FLAG_UPDATE_CURRENT refreshes.
            pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        builder.setContentIntent(pendingIntent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_LOW; // biar gk suara ples beep
            // Low importance keeps progress updates silent. Creating the channel on each call
            // makes sure it exists before notify on O and later.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Bussid Premium", importance);

            notificationManager.createNotificationChannel(channel);

            // Scales progress to 0..100: progress 50 of max 200 gives (50/200)*100 = 25. With max
            // 0 and progress 0 the division is NaN, which casts to 0, and the completion branch
            // below still runs because progress equals max.
            builder.setProgress(100, (int) (((float) progress / max) * 100), false);
            notificationManager.notify(notificationId, builder.build());
        } else {
            builder.setProgress(100, (int) (((float) progress / max) * 100), false);
            notificationManager.notify(notificationId, builder.build());
        }

        // Completion needs exact equality, so progress that overshoots max never shows the final
        // message. The second notify reuses the ID and replaces the progress notification; below O
        // only the text changes and the full bar stays.
        if (progress == max) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_notif_success);
                builder.setContentText("Klik,Untuk Bermain Bussid")
                        .setLargeIcon(largeIcon)
                        .setProgress(0, 0, false)
                        .setOnlyAlertOnce(false);
            } else {
                builder.setContentText("Klik, Untuk Bermain Bussid!");

            }

            notificationManager.notify(notificationId, builder.build());
        }
    }

    /**
     * These fixed-type helpers keep the full file name, unlike notifProgress, notifSukses and
     * notifError below.
     */
    public static String notifProgressLivery(String fileName) {
        return "Downloading Livery " + fileName;
    }

    public static String notifProgressMods(String fileName) {
        return "Downloading Mods " + fileName;
    }

    public static String notifProgressMaps(String fileName) {
        return "Downloading Maps " + fileName;
    }

    public static String notifSuksesLivery(String fileName) {
        return "Sukses Download Livery " + fileName;
    }

    public static String notifSuksesMods(String fileName) {
        return "Sukses Download Mods " + fileName;
    }

    public static String notifSuksesMaps(String fileName) {
        return "Sukses Download Maps " + fileName;
    }

    public static String notifErrorLivery(String fileName) {
        return "Gagal Download Livery " + fileName;
    }

    public static String notifErrorMods(String fileName) {
        return "Gagal Download Mods " + fileName;
    }

    public static String notifErrorMaps(String fileName) {
        return "Gagal Download Maps " + fileName;
    }

    public static String notifProgressTelolet(String fileName) {
        return "Downloading Telolet " + fileName;
    }

    public static String notifSuksesTelolet(String fileName) {
        return "Sukses Download Telolet " + fileName;
    }

    public static String notifErrorTelolet(String fileName) {
        return "Gagal Download Telolet " + fileName;
    }

    public static String notifProgressLagu(String fileName) {
        return "Downloading Lagu " + fileName;
    }

    public static String notifSuksesLagu(String fileName) {
        return "Sukses Download Lagu " + fileName;
    }

    public static String notifErrorLagu(String fileName) {
        return "Gagal Download Lagu " + fileName;
    }

    /**
     * Keeps only the first 10 characters of the name, so "livery_bus_merah.zip" becomes
     * "livery_bus". Shorter names pass unchanged, and a null name throws.
     */
    public static String notifProgress(String fileName, String tipe) {
        String nameFile = (fileName.length() > 10 ? fileName.substring(0, 10) : fileName);
        return "Downloading " + tipe + " " + nameFile;
    }

    /**
     * Same 10-character cut as notifProgress, for the success text.
     */
    public static String notifSukses(String fileName, String tipe) {
        String nameFile = (fileName.length() > 10 ? fileName.substring(0, 10) : fileName);
        return "Sukses Download " + tipe + " " + nameFile;
    }

    /**
     * Same 10-character cut as notifProgress, for the failure text.
     */
    public static String notifError(String fileName, String tipe) {
        String nameFile = (fileName.length() > 10 ? fileName.substring(0, 10) : fileName);
        return "Gagal Download " + tipe + " " + nameFile;
    }
}
