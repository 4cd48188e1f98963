/*
 * Looks up one map row's views once, in the constructor, so MapsAdapter can fill them on every
 * bind without searching the layout again. The fields are package-private so the adapter, which is
 * in the same package, reads them directly.
 */
package com.valrarel.bussid.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.valrarel.bussid.R;

public class MapsViewHolder extends RecyclerView.ViewHolder {
    final ImageView bgGambarMaps;
    final TextView textJudulMaps;
    final Chip chipSize;
    private final LinearLayout linearLayout;
    final Chip chipDownload;
    final Chip chipDilihat;
    /**
     * Not final. MapsAdapter replaces its click listener on each bind.
     */
    Button button;

    public MapsViewHolder(View view) {
        super(view);
        bgGambarMaps = view.findViewById(R.id.bgImageMods);
        textJudulMaps = view.findViewById(R.id.nama_mod);
        chipSize = view.findViewById(R.id.chip_size);
        linearLayout = view.findViewById(R.id.linearLayout);
        chipDownload = view.findViewById(R.id.chip_download_mod);
        chipDilihat = view.findViewById(R.id.chip_views_mod);
        button = view.findViewById(R.id.buttonLihat);
    }
}
