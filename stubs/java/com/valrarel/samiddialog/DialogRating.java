// Stand-in for com.valrarel.samiddialog.DialogRating, the maker's own dialog library (not served):
// shown by MainActivity on back, it offers to rate the app on the store or to leave.
package com.valrarel.samiddialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public class DialogRating {
    private final Activity activity;

    public DialogRating(Activity activity) {
        this.activity = activity;
    }

    /**
     * "Beri Rating" opens the app's store page, "Keluar" finishes the activity; cancelling (back
     * or a tap outside) only closes the dialog.
     */
    public void show() {
        new AlertDialog.Builder(activity)
                .setTitle("Beri Rating")
                .setMessage("Suka dengan aplikasi ini? Yuk kasih rating bintang 5 biar kami makin semangat update mod terbaru!")
                .setPositiveButton("Beri Rating", (dialog, which) -> openStore())
                .setNegativeButton("Keluar", (dialog, which) -> activity.finish())
                .setCancelable(true)
                .show();
    }

    private void openStore() {
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // No store app handles market links, so open the store page in the browser.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
