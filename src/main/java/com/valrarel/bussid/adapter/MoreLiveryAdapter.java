/*
 * Shows livery entries in a RecyclerView and, when AdsUtils.MODE_ADS is on, inserts a native ad
 * slot after every AdsUtils.ITEM_NATIVE entries. getItemCount and getItemViewType lay out the
 * combined positions, and getActualPosition maps an entry position back to its list index so
 * onBindViewHolder can fill the row. Tapping a row's button updates the stored click total through
 * SimpanKlik, opens DetailsActivity with the livery id and finishes the current screen.
 */
package com.valrarel.bussid.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.valrarel.bussid.ads.SimpanKlik;
import com.valrarel.bussid.model.LiveryModel;

import java.util.List;

public class MoreLiveryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing data is read by index on each bind and is kept by reference, so the owner must
     * notify the adapter after changing it.
     */
    private List<LiveryModel> liveryModelList;

    public MoreLiveryAdapter(Context mContext ,List<LiveryModel> liveryModelList) {
        this.liveryModelList = liveryModelList;
        this.mContext = mContext;
    }

    /**
     * Used to build SimpanKlik, start DetailsActivity and finish the screen; it must be an
     * Activity or the cast in the click listener throws ClassCastException.
     */
    private Context mContext;
   
private static final int AD_VIEW = 1;
private static final int ITEM_VIEW = 0;
private static final int ITEM_FEED_COUNT = 6;
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    	LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Ad slots get the shared ad layout and AdsUtils.AdViewHolder, while entry slots get
        // layout_mods_more.
        if(viewType == AD_VIEW){
            View view = inflater.inflate(R.layout.layout_ads, parent, false);
            return new AdsUtils.AdViewHolder(view);
        }
        else if(viewType == ITEM_VIEW) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_mods_more, parent, false);
        return new LiveryViewHolder(view);
	}
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the type getItemViewType gave this position, so the casts below match the
        // holder built in onCreateViewHolder.
        if (holder.getItemViewType() == ITEM_VIEW) {
            // Skips the ad slots before this position so the list index stays in range.
            final int actualPosition = getActualPosition(position);
            final LiveryModel livery = liveryModelList.get(actualPosition);
            LiveryViewHolder liveryViewHolder = (LiveryViewHolder) holder;

            // Underscores become spaces and the text is uppercased, so "a_b" shows as "A B".
            String outputKategori = livery.getKategoriLivery().replace("_", " ").toUpperCase();
            liveryViewHolder.textJudulLivery.setText(livery.getNamaLivery());
            liveryViewHolder.chipDilihat.setText(livery.getDilihatLivery());
            liveryViewHolder.chipDownload.setText(livery.getDiunduhLivery());
            liveryViewHolder.chipKategori.setText(outputKategori);

            // Placeholder and error use the same drawable, so a pending load and a failed load
            // look alike.
            Glide.with(liveryViewHolder.itemView.getContext())
                    .load(livery.getGambarLivery())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .centerCrop()
                    .error(R.drawable.broken_img)
                    .placeholder(R.drawable.broken_img)
                    .into(liveryViewHolder.bgGambarLivery);
            liveryViewHolder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The total is read before tambahKlik increments it, and here it is only
                    // logged.
                    SimpanKlik simpanKlik = new SimpanKlik(mContext);
                    int totalKlik = simpanKlik.jukutTotalKlik();
                    Log.i("infoKlik", String.valueOf(totalKlik));
                    simpanKlik.tambahKlik();
                    // The id travels under the "id_livery" extra, and finishing afterwards means
                    // Back does not return to this list.
                    Intent intent = new Intent(mContext, DetailsActivity.class);
                    intent.putExtra("id_livery", livery.getId());
                    mContext.startActivity(intent);
                    ((Activity) mContext).finish();
                }
            });
        } else if (holder.getItemViewType() == AD_VIEW && AdsUtils.MODE_ADS) {
            // Si la posición es la del anuncio y estamos en modo ads, vincula el anuncio
            AdsUtils.AdViewHolder adViewHolder = (AdsUtils.AdViewHolder) holder;
            adViewHolder.bindNativeGede();
        }
    }
    private int getActualPosition(int position) {
        // With ads off, positions map one-to-one, and position 0 is always an entry.
        if (!AdsUtils.MODE_ADS || position <= 0) return position;
        
        // Counts the ad slots up to this position, since ads sit where position+1 is a multiple of
        // ITEM_NATIVE+1. With ITEM_NATIVE 3, position 4 gives 5/4 = 1 ad before it and maps to
        // index 3, while position 2 gives 0 and stays 2.
        int adCount = (position + 1) / (AdsUtils.ITEM_NATIVE + 1);
        return position - adCount;
    }

    @Override
    public int getItemCount() {
        // One ad per full group of ITEM_NATIVE entries: 7 entries with ITEM_NATIVE 3 give 7 + 2 =
        // 9 positions, with ads at 3 and 7.
        if (AdsUtils.MODE_ADS) {
            // Agregamos un espacio adicional para el anuncio
            return liveryModelList.size() + (liveryModelList.size() / AdsUtils.ITEM_NATIVE);
        } else {
            return liveryModelList.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (!AdsUtils.MODE_ADS) return ITEM_VIEW;
        
        // Marks positions ITEM_NATIVE, 2*ITEM_NATIVE+1 and so on as ads, the same spacing that
        // getActualPosition subtracts.
        return ((position + 1) % (AdsUtils.ITEM_NATIVE + 1) == 0) ? AD_VIEW : ITEM_VIEW;
    }

    /**
     * Looks up the row's views once when the holder is created, so binding does not repeat
     * findViewById.
     */
    public static class LiveryViewHolder extends RecyclerView.ViewHolder {
        private final ImageView bgGambarLivery;
        private final TextView textJudulLivery;
        private final Chip chipKategori;
        private final LinearLayout linearLayout;
        private final Chip chipDownload;
        private final Chip chipDilihat;
        private Button button;

        public LiveryViewHolder(@NonNull View itemView) {
            super(itemView);
            bgGambarLivery = itemView.findViewById(R.id.bgImageMods);
            textJudulLivery = itemView.findViewById(R.id.nama_mod);
            chipKategori = itemView.findViewById(R.id.chip_kategori_mod);
            linearLayout = itemView.findViewById(R.id.linearLayout);
            chipDownload = itemView.findViewById(R.id.chip_download_mod);
            chipDilihat = itemView.findViewById(R.id.chip_views_mod);
            button = itemView.findViewById(R.id.buttonLihat);
        }
    }
}
