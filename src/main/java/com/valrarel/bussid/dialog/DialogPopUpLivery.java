/*
 * Shows a cancelable dialog with an image for a livery or mod, and either hides the download
 * controls or wires the download button depending on whether the file already exists locally.
 * setGambar loads the image through Glide, using broken_img as both placeholder and error image.
 * setUnduhButton picks which folder to check from the details value ("Livery" or "Mods"). If the
 * file is missing, it records a click through SimpanKlik and wires the button to hand off to
 * DetailsActivity.downloadDialogs and then dismiss. Any other details value leaves the buttons
 * unwired.
 */
package com.valrarel.bussid.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.valrarel.bussid.R;
import com.valrarel.bussid.activity.DetailsActivity;
import com.valrarel.bussid.ads.SimpanKlik;
import com.valrarel.bussid.utils.FileUtil;
import com.unity3d.services.core.properties.ClientProperties;

import java.io.File;

public class DialogPopUpLivery extends Dialog {
    private Button buttonLainnya;
    private Button buttonUnduh;
    private ImageView bgGambar;
    private TextView textCounter;
    private ProgressBar progressBar;
    private TextView textAtas;
    private DownloadProgressDialog progressDialog;
    private Activity activity;
    private LinearLayout linearLayout;

    public DialogPopUpLivery(@NonNull Context context, @NonNull Activity activity) {
        super(context);
        setContentView(R.layout.livery_dialog_livery);
        // Unlike the other dialogs in this package, back and outside taps close this one.
        setCancelable(true);

        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog = new DownloadProgressDialog(getContext());

        this.activity = activity;
        bgGambar = findViewById(R.id.bgLiveryDialog);
        buttonUnduh = findViewById(R.id.buttonDownloadLivery);
        buttonLainnya = findViewById(R.id.lihatLainnya);
        linearLayout = findViewById(R.id.linear_progress);
        progressBar = findViewById(R.id.progress_barDialog);
        textCounter = findViewById(R.id.progress_percentage);
        textAtas = findViewById(R.id.unduhText);

    }

    /**
     * A failing load shows broken_img in place of the image, and the image is center-cropped to
     * fill bgGambar.
     */
    public void setGambar(String gambar) {
        Glide.with(getContext())
                .load(gambar)
                .transition(DrawableTransitionOptions.withCrossFade())
                .centerCrop()
                .error(R.drawable.broken_img)
                .placeholder(R.drawable.broken_img)
                .into(bgGambar);
    }

    public void setText(String unduhText) {
        textAtas.setText(unduhText);
    }

    public void setUnduhButton(@NonNull Activity activity, String url, String nama, String id, String details) {

        // details must not be null. The match is case-sensitive, so any value other than exactly
        // "Livery" or "Mods" skips both branches.
        if (details.equals("Livery")) {

            textAtas.setText(R.string.unduh_mod_ini);
            // The path is the FileUtil.dirPathThemp folder plus the name FileUtil.fileName takes
            // from url; whether that file exists picks the branch below.
            File file = new File(FileUtil.dirPathThemp() + "/" + FileUtil.fileName(url));
            Log.i("fileLivery", String.valueOf(file));

            // File already present: the download button and progress row are hidden, and the other
            // button only shows a toast.
            if (file.exists()) {
                buttonUnduh.setVisibility(View.GONE);
                linearLayout.setVisibility(View.GONE);
                textAtas.setText(R.string.unduh_mod_ini);
                buttonLainnya.setOnClickListener(v -> {
                    Toast.makeText(ClientProperties.getApplicationContext(), "Sabar Ya, Next Update Baru Ada Fitur Ini!", Toast.LENGTH_LONG).show();
                });
            } else {
                textAtas.setText(R.string.unduh_mod_ini);
                // tambahKlik runs once each time the dialog is set up for a missing file, before
                // any button is pressed; the logged total comes from jukutTotalKlik.
                SimpanKlik simpanKlik = new SimpanKlik(getContext());
                simpanKlik.tambahKlik();
                Log.i("infoKlik", String.valueOf(simpanKlik.jukutTotalKlik()));
                // The listener uses the activity passed to this method, not the field set in the
                // constructor.
                buttonUnduh.setOnClickListener(v -> {
                    DetailsActivity.downloadDialogs(activity, url, nama, id, details);
                    dismiss();
                });
            }

        } else if (details.equals("Mods")) {
            textAtas.setText(R.string.unduh_livery);
            // The Mods branch checks the FileUtil.folderSimpanLivery folder instead, with the same
            // file name taken from url.
            File file = new File(FileUtil.folderSimpanLivery() + "/" + FileUtil.fileName(url));
            Log.i("fileMods", String.valueOf(file));

            // Same handling as the Livery branch once the file exists: download controls hidden
            // and a toast-only button.
            if (file.exists()) {
                buttonUnduh.setVisibility(View.GONE);
                linearLayout.setVisibility(View.GONE);
                textAtas.setText(R.string.lihat_livery_ini);
                buttonLainnya.setOnClickListener(v -> {
                    Toast.makeText(ClientProperties.getApplicationContext(), "Sabar Ya, Next Update Baru Ada Fitur Ini!", Toast.LENGTH_LONG).show();
                });
            } else {
                SimpanKlik simpanKlik = new SimpanKlik(getContext());
                simpanKlik.tambahKlik();
                Log.i("infoKlik", String.valueOf(simpanKlik.jukutTotalKlik()));
                textAtas.setText(R.string.lihat_livery_ini);
                // Same hand-off as the Livery branch: download through
                // DetailsActivity.downloadDialogs, then dismiss.
                buttonUnduh.setOnClickListener(v -> {
                    DetailsActivity.downloadDialogs(activity, url, nama, id, details);
                    dismiss();
                });
            }
        }

    }

}
