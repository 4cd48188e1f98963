/*
 * Fills a RecyclerView with mod cards showing a name, an image, view and download counts, and a
 * category chip. Tapping a card adds to the stored click total, shows an interstitial ad when the
 * total before the tap was a multiple of five, and opens DetailsActivity with the mod's id. While
 * AdsUtils.MODE_ADS is on, each bind asks InterUtils to load an interstitial ahead of that check.
 */
package com.valrarel.bussid.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.material.chip.Chip;
import com.valrarel.bussid.R;
import com.valrarel.bussid.activity.DetailsActivity;
import com.valrarel.bussid.ads.AdsUtils;
import com.valrarel.bussid.ads.InterUtils;
import com.valrarel.bussid.ads.SimpanKlik;
import com.valrarel.bussid.model.ModsModel;

import java.util.List;

@SuppressWarnings("All")
public class TerbanyakModAdapter extends RecyclerView.Adapter<TerbanyakModAdapter.ModsViewHolder> {
    private List<ModsModel> modsModelList;
    private Context mContext;

    public TerbanyakModAdapter(Context mContext, List<ModsModel> modsModelList) {
        this.modsModelList = modsModelList;
        this.mContext = mContext;
    }

    @Override
    public ModsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_mods, parent, false);
        return new TerbanyakModAdapter.ModsViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(@NonNull ModsViewHolder holder, int position) {
        // Memuat iklan interstitial
        if (AdsUtils.MODE_ADS) {
            // Called on each bind, so every card scrolled into view requests a load again.
            InterUtils.loadInterstitialAd(mContext);
        }
        final ModsModel modsModel = modsModelList.get(position);

        // Underscores are replaced by spaces before upper-casing. For example, "truck_mod" shows
        // as "TRUCK MOD". A null category throws here.
        String fixKategori = modsModel.getKategoriMod().replace("_", " ").toUpperCase();

        holder.textJudulMods.setText(modsModel.getNamaMod());
        // The view and download counts go onto the chips as the raw strings from the model.
        holder.chipView.setText(modsModel.getViewsMod());
        holder.chipDownloads.setText(modsModel.getDownloadsMod());
        holder.chipKategori.setText(fixKategori);

        Glide.with(holder.itemView.getContext())
                .load(modsModel.getGambarMod())
                .transition(DrawableTransitionOptions.withCrossFade())
                .centerCrop()
                .error(R.drawable.broken_img)
                .placeholder(R.drawable.broken_img)
                .into(holder.bgGambarMods);

        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Menambahkan Total Banyak Klik
                SimpanKlik simpanKlik = new SimpanKlik(mContext);
                // The earlier total decides the ad, because tambahKlik runs after the read. For
                // example, a stored total of 0 shows an ad on this tap.
                int totalKlik = simpanKlik.jukutTotalKlik();
                Log.i("infoKlik", String.valueOf(totalKlik));
                // Tambah Klik
                simpanKlik.tambahKlik();
                // Menampilkan Iklan Interstitial setiap 5 Klik
                if (totalKlik % 5 == 0) {
                    if (AdsUtils.MODE_ADS) {
                        InterUtils.displayInterstitialAd(view.getContext());
                    }
                }
                Intent intent = new Intent(mContext, DetailsActivity.class);
                // DetailsActivity receives the id under "id_mod", while the livery adapter uses
                // "id_livery".
                intent.putExtra("id_mod", modsModel.getId());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is the list size, because this adapter places no ad rows.
        return modsModelList.size();
    }

    /**
     * Caches the card's views found by id, so each bind only sets their content.
     */
    public static class ModsViewHolder extends RecyclerView.ViewHolder {

        private final ImageView bgGambarMods;
        private final TextView textJudulMods;
        private final Chip chipKategori, chipView, chipDownloads;
        private final LinearLayout linearLayout;

        public ModsViewHolder(View itemView) {
            super(itemView);
            bgGambarMods = itemView.findViewById(R.id.bgImageMods);
            textJudulMods = itemView.findViewById(R.id.nama_mod);
            chipKategori = itemView.findViewById(R.id.chip_kategori_mod);
            linearLayout = itemView.findViewById(R.id.linearLayout);
            chipDownloads = itemView.findViewById(R.id.chip_download_mod);
            chipView = itemView.findViewById(R.id.chip_views_mod);
        }
    }
}
