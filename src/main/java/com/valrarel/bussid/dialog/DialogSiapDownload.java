/*
 * Non-cancelable confirmation dialog before a download. setDownloads fills in the text and image
 * and wires the download button to DetailsActivity.downloadBang, then dismisses; the close button
 * only dismisses. Until setDownloads is called, the download button does nothing.
 */
package com.valrarel.bussid.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.valrarel.bussid.R;
import com.valrarel.bussid.activity.DetailsActivity;

public class DialogSiapDownload extends Dialog {
    private Button buttonDl;
    private Button buttonGk;
    private ImageView imgAtas;
    private TextView textAtas;

    public DialogSiapDownload(@NonNull Context context) {
        super(context);
        setContentView(R.layout.dialog_ready_download);
        // Only the two buttons can close it, so the user must either confirm or refuse.
        setCancelable(false);

        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        imgAtas = findViewById(R.id.image_view);
        buttonDl = findViewById(R.id.buttonDl);
        buttonGk = findViewById(R.id.buttonClose);
        textAtas = findViewById(R.id.ijinText);

        buttonGk.setOnClickListener(v -> {
            dismiss();
        });
    }

    /**
     * gambar is the image URL shown in imgAtas. details is put before the ready text, e.g. "Mods "
     * followed by the string resource.
     */
    public void setDownloads(@NonNull Activity activity, String id, String urlDl, String gambar, String name, String details) {
        // A null details would make the text start with "null", because string concatenation turns
        // null into that word.
        textAtas.setText(details + " " + activity.getString(R.string.siapdidownload));
        Glide.with(getContext())
                .load(gambar)
                .transition(DrawableTransitionOptions.withCrossFade())
                .centerCrop()
                .error(R.drawable.broken_img)
                .placeholder(R.drawable.broken_img)
                .into(imgAtas);

        // Each call replaces the earlier listener, so the most recent setDownloads arguments are
        // the ones that get downloaded.
        buttonDl.setOnClickListener(v -> {
            DetailsActivity.downloadBang(activity, urlDl, name, id, details);
            dismiss();
        });
    }
}
