/*
 * Lists maps in a RecyclerView. When ads are on, it inserts a large native ad row after every
 * ITEM_NATIVE map rows, using the same position arithmetic as the song list. A map row shows the
 * title, view and download counts, size and image. Its button may show an interstitial based on a
 * stored click count, opens DetailsActivity with the map id, then finishes the current activity.
 */
package com.valrarel.bussid.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.valrarel.bussid.R;
import com.valrarel.bussid.activity.DetailsActivity;
import com.valrarel.bussid.ads.AdsUtils;
import com.valrarel.bussid.ads.InterUtils;
import com.valrarel.bussid.ads.SimpanKlik;
import com.valrarel.bussid.model.MapsModel;
import com.valrarel.bussid.utils.FileUtil;

import java.util.List;

public class MapsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<MapsModel> mapsModelList;

    private static final int ITEM_VIEW = 0;
    private static final int AD_VIEW = 1;
    private static final int ITEM_FEED_COUNT = 5;
    /**
     * Not read by the shown code.
     */
    private static final int ITEM_LOAD_COUNT = 7;

    public MapsAdapter(Context mContext, List<MapsModel> mapsModelList) {
        this.mapsModelList = mapsModelList;
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stays null for any view type other than the two getItemViewType produces.
        RecyclerView.ViewHolder viewHolder = null;

        LayoutInflater inflater = LayoutInflater.from(mContext);

        switch (viewType) {
            case ITEM_VIEW:
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_maps_recycle, parent, false);
                viewHolder = new MapsViewHolder(itemView);
                break;
            case AD_VIEW:
                View adView = inflater.inflate(R.layout.layout_ads, parent, false);
                viewHolder = new AdsUtils.AdViewHolder(adView);
                break;
        }
        return viewHolder;
    }

    /*
    Mengikat data maps ke MapsViewHolder, atau iklan native besar ke AD_VIEW.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == ITEM_VIEW) {
            if (AdsUtils.MODE_ADS) {
                // When ads are on, an interstitial is requested on every map-row bind, so one is
                // ready when a tap reaches the click threshold.
                InterUtils.loadInterstitialAd(mContext);
            }
            final int pos = getActualPosition(position);
            final MapsModel maps = mapsModelList.get(pos);
            final MapsViewHolder mapsViewHolder = (MapsViewHolder) holder;

            mapsViewHolder.textJudulMaps.setText(maps.getNamaMaps());
            mapsViewHolder.chipDilihat.setText(maps.getDilihatMaps());
            mapsViewHolder.chipDownload.setText(maps.getDiunduhMaps());
            // The size string is parsed as a byte count. A value that is not a number throws
            // NumberFormatException during the bind.
            mapsViewHolder.chipSize.setText(FileUtil.bacaFileSize(Long.parseLong(maps.getSizeMaps())));

            Glide.with(mapsViewHolder.itemView.getContext())
                    .load(maps.getGambarMaps())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .centerCrop()
                    .error(R.drawable.broken_img)
                    .placeholder(R.drawable.broken_img)
                    .into(mapsViewHolder.bgGambarMaps);

            mapsViewHolder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SimpanKlik simpanKlik = new SimpanKlik(mContext);
                    int count = simpanKlik.jukutTotalKlik();
                    Log.i("infoKlik", String.valueOf(count));
                    simpanKlik.tambahKlik();
                    // The count is read before it is incremented, so the 1st, 6th and 11th taps
                    // show the interstitial.
                    if (count % ITEM_FEED_COUNT == 0) {
                        if (AdsUtils.MODE_ADS) {
                            InterUtils.displayInterstitialAd(v.getContext());
                        }
                    }

                    Intent intent = new Intent(mContext, DetailsActivity.class);
                    Log.i("id_maps", maps.getId());
                    // DetailsActivity receives the map id under the "id_maps" key.
                    intent.putExtra("id_maps", maps.getId());
                    // The finish call below casts mContext to Activity, so this adapter must be
                    // built with an Activity context or the tap throws ClassCastException.
                    mContext.startActivity(intent);
                    ((Activity) mContext).finish();
                }
            });
        } else if (holder.getItemViewType() == AD_VIEW) {
            if (AdsUtils.MODE_ADS) {
                AdsUtils.AdViewHolder adViewHolder = (AdsUtils.AdViewHolder) holder;
                // Ad rows here use bindNativeGede, whereas the song list uses bindAdData.
                adViewHolder.bindNativeGede();
            }
        }

    }

    /**
     * Mendapatkan posisi data sebenarnya dari posisi adapter, tanpa slot iklan
     */
    private int getActualPosition(int position) {
        if (AdsUtils.MODE_ADS && position > 0) {
            // Subtracts the ad slots at or before this position. For example, with ITEM_NATIVE of
            // 4, position 5 maps to 5 − 6/5 = 4.
            return position - (position + 1) / (AdsUtils.ITEM_NATIVE + 1);
        } else {
            return position;
        }
    }

    @Override
    public int getItemCount() {
        if (AdsUtils.MODE_ADS) {
            // Adds one ad row per full group of ITEM_NATIVE maps, which matches the slots
            // getItemViewType marks.
            return mapsModelList.size() + (mapsModelList.size() / AdsUtils.ITEM_NATIVE);
        } else {
            return mapsModelList.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (AdsUtils.MODE_ADS) {
            return (position + 1) % (AdsUtils.ITEM_NATIVE + 1) == 0 ? AD_VIEW : ITEM_VIEW;
        } else {
            return ITEM_VIEW;
        }
    }
}
