/*
 * Fills a RecyclerView with radio stations and, when AdsUtils.MODE_ADS is on, inserts an ad row
 * after every AdsUtils.ITEM_NATIVE station rows. getItemViewType, getItemCount and
 * getActualPosition use the same arithmetic, so adapter positions map back to indices in
 * radioModelList. Tapping a station card builds an ExoPlayer on that row's holder and streams the
 * station URL. The adapter remembers that holder and the station's data index, so starting a
 * different station first stops and releases the previous player. The copy button puts the URL on
 * the clipboard, shows a dialog and may show an interstitial ad based on a stored click count.
 */
package com.valrarel.bussid.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.valrarel.bussid.R;
import com.valrarel.bussid.ads.AdsUtils;
import com.valrarel.bussid.ads.InterUtils;
import com.valrarel.bussid.ads.SimpanKlik;
import com.valrarel.bussid.model.RadioModel;

import java.util.List;

public class RadioAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int ITEM_VIEW = 0;
    private static final int AD_VIEW = 1;
    private static final int ITEM_FEED_COUNT = 6;
    private List<RadioModel> radioModelList;
    private Context mContext;
    private RecyclerView recyclerView;
    /**
     * Holds a data index into radioModelList, not an adapter position, because it is compared with
     * the value returned by getActualPosition.
     */
    private int currentlyPlayingPosition = -1; // Track the currently playing item position
    /**
     * The holder that owns the live ExoPlayer. It is kept so the player can be stopped from any
     * row, since the holder bound to a position can change as rows are recycled.
     */
    private RadioViewHolder currentPlayingViewHolder;

    public RadioAdapter(Context mContext, List<RadioModel> radioModelList, RecyclerView recyclerView) {
        this.radioModelList = radioModelList;
        this.mContext = mContext;
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The view type comes from getItemViewType, so ad rows and station rows inflate different
        // layouts.
        if (viewType == AD_VIEW) {
            View view = inflater.inflate(R.layout.layout_ads, parent, false);
            return new AdsUtils.AdViewHolder(view);
        } else if (viewType == ITEM_VIEW) {
            View view = inflater.inflate(R.layout.layout_radio_recycle, parent, false);
            return new RadioViewHolder(view);
        }
        return null;
    }
    /**
     * Stops and releases the single live player, then resets the shared state to "nothing
     * playing". notifyDataSetChanged rebinds every visible row so their icons follow the cleared
     * state. It does nothing when no player exists.
     */
    public void stopCurrentPlayingItem() {
        if (currentPlayingViewHolder != null && currentPlayingViewHolder.exoPlayer != null) {
            currentPlayingViewHolder.exoPlayer.stop();
            currentPlayingViewHolder.exoPlayer.release();
            currentPlayingViewHolder.exoPlayer = null;
            currentPlayingViewHolder.isPlaying = false;
            currentPlayingViewHolder.playImage.setBackgroundResource(R.drawable.ic_play);
            currentlyPlayingPosition = -1;
            currentPlayingViewHolder = null;
            notifyDataSetChanged();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == ITEM_VIEW) {
            // An interstitial load is requested each time a station row is bound while ads are
            // enabled.
            if (AdsUtils.MODE_ADS) {
                InterUtils.loadInterstitialAd(mContext);
            }
            // Ad rows occupy adapter positions, so the position is shifted back to an index in
            // radioModelList before the lookup.
            int pos = getActualPosition(position);
            // Load data item ke-position
            RadioModel radio = radioModelList.get(pos);

            RadioViewHolder radioViewHolder = (RadioViewHolder) holder;
            radioViewHolder.btnCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The stored click total is read before tambahKlik increments it.
                    SimpanKlik simpanKlik = new SimpanKlik(mContext);
                    int count = simpanKlik.jukutTotalKlik();
                    Log.i("infoKlik", String.valueOf(count));
                    simpanKlik.tambahKlik();
                    // An ad is shown when the total read before this click is a multiple of five,
                    // for example at 0, 5 and 10. The copy and the dialog still follow either way.
                    if (count % 5 == 0) {
                        if (AdsUtils.MODE_ADS) {
                            InterUtils.displayInterstitialAd(view.getContext());
                        }
                    }
                    ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    // The URL is taken from the row's text view, which was set from
                    // radio.getUrlRadio() during binding.
                    ClipData clip = ClipData.newPlainText("Radio URL", radioViewHolder.textUrl.getText().toString());
                    clipboard.setPrimaryClip(clip);
                    // Show dialog
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    // The dialog repeats the copied URL and adds a usage instruction. OK only
                    // dismisses it.
                    builder.setMessage(radioViewHolder.textUrl.getText().toString() + "\nURL berhasil disalin ke clipboard, Silahkan paste url radio di menu Mods -> To Garage -> Radio ")
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Handle button click event
                                    dialog.dismiss();
                                }
                            });
                    AlertDialog dialog = builder.create();
                    dialog.show();

                }
            });

            // The same drawable serves as both placeholder and error image, so a slow load and a
            // failed load look alike.
            Glide.with(radioViewHolder.itemView.getContext())
                    .load(radio.getImgRadio())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .centerCrop()
                    .error(R.drawable.broken_img)
                    .placeholder(R.drawable.broken_img)
                    .into(radioViewHolder.bgImage);
            radioViewHolder.textRadio.setText(radio.getNamaRadio());
            radioViewHolder.textUrl.setText(radio.getUrlRadio());
            radioViewHolder.cardRadio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // pos is captured when the row is bound, so the click compares the station
                    // index this row showed at that moment with the one that is playing.
                    if (currentlyPlayingPosition != pos) {
                        // Stop the currently playing item if it's different from the clicked item
                        stopCurrentPlayingItem();

                        // Create and initialize ExoPlayer for the clicked item
                        radioViewHolder.exoPlayer = new ExoPlayer.Builder(mContext).build();
                        // Set up media source
                        String userAgent = Util.getUserAgent(mContext, "ExoPlayer");
                        // Builds the data source with the user agent from the line above.
                        // ProgressiveMediaSource then streams the station URL as a single
                        // continuous source.
                        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(mContext, userAgent);
                        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
                                .createMediaSource(MediaItem.fromUri(Uri.parse(radio.getUrlRadio())));
                        radioViewHolder.exoPlayer.setMediaSource(mediaSource);
                        radioViewHolder.exoPlayer.prepare();

                        // Start playing the clicked item
                        radioViewHolder.exoPlayer.setPlayWhenReady(true);
                        // While buffering, the play icon is hidden and the Lottie animation runs.
                        // The listener below swaps them back once the player is ready.
                        radioViewHolder.isPlaying = true;
                        radioViewHolder.playImage.setVisibility(View.GONE);
                        radioViewHolder.lottieAnimationView.setVisibility(View.VISIBLE);
                        radioViewHolder.lottieAnimationView.playAnimation();
                        // Set up loading listener
                        radioViewHolder.exoPlayer.addListener(new Player.Listener() {
                            @Override
                            public void onPlaybackStateChanged(int state) {
                                // Only STATE_READY changes the UI. Buffering, ended or idle states
                                // leave whichever view is currently shown.
                                if (state == Player.STATE_READY) {
                                    // Player is ready
                                    // Stop loading animation and show play image

                                    radioViewHolder.lottieAnimationView.setVisibility(View.GONE);
                                    radioViewHolder.playImage.setVisibility(View.VISIBLE);
                                    radioViewHolder.playImage.setBackgroundResource(R.drawable.ic_pause);
                                }
                            }
                        });

                        // Update the currently playing position
                        currentlyPlayingPosition = pos;
                        // Both values are stored only after the player is set up. A later click on
                        // another row then reaches this player through stopCurrentPlayingItem.
                        currentPlayingViewHolder = radioViewHolder;
                    } else {
                        // Stop the current item if the clicked item is the same as the currently playing one
                        // (its player sits on the holder that started it, which a recycled row may
                        // not be).
                        currentPlayingViewHolder.exoPlayer.stop();
                        // Release frees the player's resources, and nulling the field marks the
                        // holder as having no player.
                        currentPlayingViewHolder.exoPlayer.release();
                        currentPlayingViewHolder.exoPlayer = null;
                        currentPlayingViewHolder.isPlaying = false;
                        // The icon is reset on the clicked row. Unlike stopCurrentPlayingItem, no
                        // rebind is triggered here.
                        radioViewHolder.playImage.setBackgroundResource(R.drawable.ic_play);
                        currentlyPlayingPosition = -1;
                        currentPlayingViewHolder = null;
                    }
                }
            });

            // Set play/pause button based on the playing state
            if (currentlyPlayingPosition == pos) {
                // Recycled holders keep old icons, so each bind restores the icon from the shared
                // position. For example, the row now showing the playing station gets ic_pause.
                radioViewHolder.playImage.setBackgroundResource(R.drawable.ic_pause);
            } else {
                radioViewHolder.playImage.setBackgroundResource(R.drawable.ic_play);
            }
        } else if (holder.getItemViewType() == AD_VIEW) {
            if (AdsUtils.MODE_ADS) {
                // The cast is safe because this branch runs only for rows whose type is AD_VIEW.
                AdsUtils.AdViewHolder adViewHolder = (AdsUtils.AdViewHolder) holder;
                adViewHolder.bindAdData();
            }
        }
    }

    /**
     * Subtracts the number of ad slots at or before the position. For example, if ITEM_NATIVE were
     * 4, position 6 gives 6 - (7 / 5) = 5, position 3 gives 3 - 0 = 3, and position 0 is returned
     * unchanged.
     */
    private int getActualPosition(int position) {
        if (AdsUtils.MODE_ADS && position > 0) {
            return position - ((position + 1) / (AdsUtils.ITEM_NATIVE + 1));
        } else {
            return position;
        }
    }

    /**
     * Adds one ad slot per full group of ITEM_NATIVE stations. For example, if ITEM_NATIVE were 4,
     * 10 stations give 10 + 10 / 4 = 12 rows.
     */
    @Override
    public int getItemCount() {
        if (AdsUtils.MODE_ADS) {
            return radioModelList.size() + (radioModelList.size() / AdsUtils.ITEM_NATIVE);
        } else {
            return radioModelList.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (AdsUtils.MODE_ADS) {
            // Every (ITEM_NATIVE + 1)-th row is an ad. If ITEM_NATIVE were 4, positions 4 and 9
            // are ads, leaving 10 station rows among the 12.
            return (position + 1) % (AdsUtils.ITEM_NATIVE + 1) == 0 ? AD_VIEW : ITEM_VIEW;
        } else {
            return ITEM_VIEW;
        }
    }

    /**
     * Holds the views of one station row plus the player state. exoPlayer is package-visible
     * because the adapter creates, stops and releases it directly.
     */
    public static class RadioViewHolder extends RecyclerView.ViewHolder {
        ExoPlayer exoPlayer;
        private ImageView bgImage;
        private TextView textRadio;
        private TextView textUrl;
        private ImageButton btnCopy;
        /**
         * Set by the adapter when playback starts and cleared when it stops. The holder's own
         * toggle also flips it.
         */
        private boolean isPlaying;
        private CardView cardRadio;
        private LottieAnimationView lottieAnimationView;
        private ImageView playImage;

        public RadioViewHolder(@NonNull View itemView) {
            super(itemView);
            cardRadio = itemView.findViewById(R.id.cardRadio);
            bgImage = itemView.findViewById(R.id.bgImage);
            playImage = itemView.findViewById(R.id.playImage);
            textRadio = itemView.findViewById(R.id.textRadio);
            textUrl = itemView.findViewById(R.id.texturLRadio);
            btnCopy = itemView.findViewById(R.id.btnCopy);
            lottieAnimationView = itemView.findViewById(R.id.animation_view);
            // Registers a toggle on the card at construction. onBindViewHolder later calls
            // setOnClickListener on the same card with its own listener.
            cardRadio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isPlaying) {
                        stopPlaying();
                    } else {
                        startPlaying();
                    }
                }
            });

        }

        /**
         * Only sets the flag and shows the pause icon. No player is started here.
         */
        private void startPlaying() {
            isPlaying = true;
            playImage.setBackgroundResource(R.drawable.ic_pause);
        }

        /**
         * Only clears the flag and shows the play icon. No player is stopped or released here.
         */
        private void stopPlaying() {
            isPlaying = false;
            playImage.setBackgroundResource(R.drawable.ic_play);
        }
    }
}
