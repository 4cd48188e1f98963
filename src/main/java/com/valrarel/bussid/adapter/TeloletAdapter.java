/*
 * Shows a RecyclerView list of audio clips, with ad rows placed between them when
 * AdsUtils.MODE_ADS is on. Each audio row shows an image, a title and a size. Its download button
 * saves the clip into the telolet folder through AndroidNetworking, reporting progress in a dialog
 * and a notification. Its play button streams the clip URL through a new MediaPlayer. Two shared
 * fields, currentPlayingViewHolder and currentlyPlayingPosition, track the single row being played
 * across recycled holders, and stopMediaPlayer resets them. getItemCount, getItemViewType and
 * getActualPosition must use the same ad spacing, or list indexes shift onto ad slots.
 */
package com.valrarel.bussid.adapter;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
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
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.valrarel.bussid.R;
import com.valrarel.bussid.ads.AdsUtils;
import com.valrarel.bussid.ads.InterUtils;
import com.valrarel.bussid.ads.SimpanKlik;
import com.valrarel.bussid.dialog.DownloadProgressDialog;
import com.valrarel.bussid.model.TeloletModel;
import com.valrarel.bussid.utils.FileUtil;
import com.valrarel.bussid.utils.NotificationUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

@SuppressWarnings("All")
public class TeloletAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int ITEM_FEED_COUNT = 6;
    /**
     * View type codes that getItemViewType returns and that onCreateViewHolder and
     * onBindViewHolder test to pick the layout and holder.
     */
    private static final int AD_VIEW = 1;
    private static final int ITEM_VIEW = 0;
    private List<TeloletModel> teloletModelList;
    private Context mContext;
    private RecyclerView recyclerView;
    /**
     * Holds the list index, not the adapter position, of the row whose player was started (it may
     * still be preparing), or -1 when none was. onBindViewHolder compares it with the bound list
     * index to pick the icon.
     */
    private int currentlyPlayingPosition = -1;
    private int playingPosition;

    /**
     * The holder whose mediaPlayer is current, or null when nothing plays. It is always set and
     * cleared together with currentlyPlayingPosition.
     */
    private TeloletViewHolder currentPlayingViewHolder;

    MediaPlayer mediaPlayer;

    /**
     * Keeps the given list reference, so each later bind and count reads the list as it stands
     * then.
     */
    public TeloletAdapter(Context context, List<TeloletModel> list, RecyclerView recyclerView) {
        this.teloletModelList = list;
        this.mContext = context;
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType only yields AD_VIEW or ITEM_VIEW, so the final null return is reached
        // only for some other view type.
        View itemView;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == AD_VIEW) {
            itemView = inflater.inflate(R.layout.layout_ads, parent, false);
            return new AdsUtils.AdViewHolder(itemView);
        } else if (viewType == ITEM_VIEW) {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_telolet_recycle, parent, false);
            return new TeloletAdapter.TeloletViewHolder(itemView);
        }
        return null;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == ITEM_VIEW) {
            // Ad rows take adapter positions, so the adapter position is mapped to a list index
            // before the list is read.
            final int dataPosition = getActualPosition(position);
            final TeloletModel teloletModel = teloletModelList.get(dataPosition);
            final TeloletViewHolder teloletViewHolder = (TeloletViewHolder) holder;


            //init Dialog Progress
            teloletViewHolder.progressDialog = new DownloadProgressDialog(mContext);

            // The same broken_img drawable serves as placeholder while loading and as the image
            // when loading fails.
            Glide.with(teloletViewHolder.itemView.getContext())
                    .load(teloletModel.getImgTelolet())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .centerCrop()
                    .error(R.drawable.broken_img)
                    .placeholder(R.drawable.broken_img)
                    .into(teloletViewHolder.bgImage);


            teloletViewHolder.textMusic.setText(teloletModel.getJudulTelolet());
            // The size is stored as a string of bytes, and a non-numeric value makes
            // Long.parseLong throw.
            teloletViewHolder.sizeMusic.setText(
                    FileUtil.bacaFileSize(Long.parseLong(teloletModel.getSizeTelolet()))
            );

            //checking file if exists or not
            File file = new File(FileUtil.folderSimpanTelolet() + "/" + FileUtil.fileName(teloletModel.getUrlTelolet()));
            // A file already saved under the URL's file name gets a done icon and a disabled
            // button, and no new download listener is attached.
            if (file.exists()) {
                teloletViewHolder.btnDownload.setBackgroundResource(R.drawable.ic_done);
                teloletViewHolder.btnDownload.setEnabled(false);
            } else {
                teloletViewHolder.btnDownload.setBackgroundResource(R.drawable.ic_downloads);
                teloletViewHolder.btnDownload.setEnabled(true);
                teloletViewHolder.btnDownload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        // Menambahkan Total Download Banyak Klik
                        SimpanKlik simpanKlik = new SimpanKlik(mContext);
                        // The count is read before tambahKlik adds this tap, so the ad check uses
                        // the earlier total. For example, a stored total of 10 shows an ad because
                        // 10 % 5 is 0.
                        int totalKlik = simpanKlik.jukutTotalKlik();
                        Log.i("infoKlik", String.valueOf(totalKlik));
                        // Tambah Klik
                        simpanKlik.tambahKlik();
                        // Menampilkan Iklan Interstitial setiap 5 Klik Download
                        if (totalKlik % 5 == 0) {
                            if (AdsUtils.MODE_ADS) {
                                InterUtils.displayInterstitialAd(view.getContext());
                            }
                        }
                        teloletViewHolder.progressDialog.show();
                        // The ID comes from the title's hash, so progress, success and error for
                        // one clip replace one notification. Titles with equal hash codes share a
                        // notification.
                        final int notificationID = teloletModel.getJudulTelolet().hashCode();

                        // The target folder and file name match the path checked by file.exists
                        // above, so the next bind of this row shows the done icon.
                        AndroidNetworking.download(teloletModel.getUrlTelolet(),
                                FileUtil.folderSimpanTelolet(), FileUtil.fileName(teloletModel.getUrlTelolet()))
                                .setPriority(Priority.MEDIUM)
                                .setTag("download")
                                .build()
                                .setDownloadProgressListener(new DownloadProgressListener() {
                                    @Override
                                    public void onProgress(long bytesDownloaded, long totalBytes) {
                                        // Multiplying in long before dividing keeps the percentage
                                        // from truncating to 0. For example, 512000 of 2048000
                                        // bytes gives 25. An unknown total shows 0.
                                        int progress = totalBytes > 0 ? (int) ((bytesDownloaded * 100) / totalBytes) : 0;
                                        teloletViewHolder.progressDialog.setProgress(progress);
                                        NotificationUtils.showNotification(mContext,
                                                NotificationUtils.notifProgressTelolet(
                                                        teloletModel.getJudulTelolet()),
                                                progress + "%",
                                                progress,
                                                progress,
                                                notificationID);
                                    }
                                })
                                .startDownload(new DownloadListener() {
                                    @Override
                                    public void onDownloadComplete() {
                                        // Only the enabled state changes here, and the done icon
                                        // appears the next time this row is bound and the file is
                                        // found.
                                        teloletViewHolder.btnDownload.setEnabled(false);
                                        NotificationUtils.showNotification(mContext,
                                                NotificationUtils.notifSuksesTelolet(teloletModel.getJudulTelolet()),
                                                "Ayo Coba!!",
                                                100,
                                                100,
                                                notificationID);
                                        // The same dialog shown on the tap switches to its success
                                        // layout with the success string.
                                        teloletViewHolder.progressDialog.setLayoutSukses(mContext.getString(R.string.sukses_download_telolet));
                                    }

                                    @Override
                                    public void onError(ANError error) {
                                        // On failure the notification drops to 0% and the dialog
                                        // shows its failure layout. The button stays enabled, so
                                        // another tap retries the download.
                                        NotificationUtils.showNotification(mContext,
                                                NotificationUtils.notifErrorTelolet(teloletModel.getJudulTelolet()),
                                                "0%",
                                                0,
                                                0,
                                                notificationID);
                                        teloletViewHolder.progressDialog.setLayoutGagal();
                                    }
                                });
                    }
                });
            }


            //clicklistener untuk Pause dan Play nya

            teloletViewHolder.playBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Another row's player is stopped first so two sounds never play together. A
                    // tap on the item that is already playing or preparing falls through to the
                    // stop branch below, even from a recycled holder.
                    if (currentPlayingViewHolder != null && currentlyPlayingPosition != dataPosition) {
                        stopMediaPlayer();
                    }
                    if (currentlyPlayingPosition != dataPosition) {
                        // Each play starts from a new MediaPlayer, because a stopped player has
                        // been released and cannot be reused.
                        teloletViewHolder.mediaPlayer = new MediaPlayer();
                        // Set on the tap, not once prepared, so a second tap here or on another row
                        // stops this player.
                        teloletViewHolder.isPlaying = true;
                        currentPlayingViewHolder = teloletViewHolder;
                        currentlyPlayingPosition = dataPosition;
                        teloletViewHolder.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        try {
                            // setDataSource can throw IOException for this URL. Playback only
                            // begins once prepareAsync finishes in the background and onPrepared
                            // runs.
                            teloletViewHolder.mediaPlayer.setDataSource(teloletModel.getUrlTelolet());

                            teloletViewHolder.mediaPlayer.prepareAsync();
                            teloletViewHolder.mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                                @Override
                                public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
                                    // While the stream buffers, the play icon is hidden behind the
                                    // Lottie animation, and once buffering ends the pause icon
                                    // returns.
                                    if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                                        teloletViewHolder.playBtn.setVisibility(View.INVISIBLE);
                                        teloletViewHolder.lottieAnimationView.setVisibility(View.VISIBLE);
                                    } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                                        teloletViewHolder.lottieAnimationView.setVisibility(View.INVISIBLE);
                                        teloletViewHolder.playBtn.setVisibility(View.VISIBLE);
                                        teloletViewHolder.playBtn.setBackgroundResource(R.drawable.ic_pause);
                                    }
                                    return false;
                                }
                            });
                            teloletViewHolder.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mediaPlayer) {
                                    // Mulai Playing Media
                                    teloletViewHolder.mediaPlayer.start();
                                    teloletViewHolder.playBtn.setBackgroundResource(R.drawable.ic_pause);
                                    // The duration is split into minutes and leftover seconds. For
                                    // example, 125000 ms gives 2 minutes and 125 - 120 = 5
                                    // seconds, shown as "2:05" because %02d pads the seconds.
                                    long durationMillis = mediaPlayer.getDuration();

                                    //convert millis to menit dan detik
                                    long durationMinutes = TimeUnit.MILLISECONDS.toMinutes(durationMillis);
                                    long durationSeconds = TimeUnit.MILLISECONDS.toSeconds(durationMillis) -
                                            TimeUnit.MINUTES.toSeconds(durationMinutes);

                                    String durationText = String.format("%d:%02d", durationMinutes, durationSeconds);
                                    teloletViewHolder.menitMusic.setText(durationText);
                                }
                            });
                            teloletViewHolder.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mediaPlayer) {
                                    // When playback ends, the player is released and the row
                                    // returns to the play icon.
                                    stopMediaPlayer();
                                }
                            });

                        } catch (IOException e) {
                            // This holder is already registered as current, so stopMediaPlayer
                            // releases the failed player and clears the tracking.
                            e.printStackTrace();
                            stopMediaPlayer();
                        }
                    } else {
                        // Releasing the playing item's player, which sits on the holder that
                        // started it, also clears the shared tracking so no row counts as playing.
                        currentPlayingViewHolder.mediaPlayer.release();
                        currentPlayingViewHolder.isPlaying = false;
                        // The icon is set on the tapped holder, which is the one currently showing
                        // this item.
                        teloletViewHolder.playBtn.setBackgroundResource(R.drawable.ic_play);
                        currentPlayingViewHolder = null;
                        currentlyPlayingPosition = -1;
                    }
                }
            });

            //memastikan status pause dan play tetap
            if (currentlyPlayingPosition == dataPosition) {
                teloletViewHolder.playBtn.setBackgroundResource(R.drawable.ic_pause);
            } else {
                teloletViewHolder.playBtn.setBackgroundResource(R.drawable.ic_play);
            }
        } else if (holder.getItemViewType() == AD_VIEW && AdsUtils.MODE_ADS) {
            AdsUtils.AdViewHolder adViewHolder = (AdsUtils.AdViewHolder) holder;
            adViewHolder.bindAdData();
        }

    }

    /**
     * Returns the playing row to the play icon and releases its player. It then clears the shared
     * tracking so no row counts as playing.
     */
    private void stopMediaPlayer() {
        // The null check makes extra calls harmless, such as one from onCompletion after a tap has
        // already stopped playback.
        if (currentPlayingViewHolder != null) {
            currentPlayingViewHolder.isPlaying = false;
            currentPlayingViewHolder.playBtn.setBackgroundResource(R.drawable.ic_play);
            currentPlayingViewHolder.mediaPlayer.release();
            currentPlayingViewHolder = null;
            currentlyPlayingPosition = -1;
        }
    }

    /**
     * Removes the ad slots that come before a position. For example, if ITEM_NATIVE were 4, ads
     * sit at 4, 9, 14..., and position 6 maps to 6 - 7/5 = 5.
     */
    private int getActualPosition(int position) {
        if (AdsUtils.MODE_ADS && position > 0) {
            // Hitung posisi sebenarnya tanpa memperhitungkan tampilan iklan
            return position - (position + 1) / (AdsUtils.ITEM_NATIVE + 1);
        } else {
            return position;
        }
    }

    @Override
    public int getItemCount() {
        if (AdsUtils.MODE_ADS) {
            // Adds one ad row per full ITEM_NATIVE items. For example, with ITEM_NATIVE at 4 and
            // 10 clips, this gives 10 + 2 = 12 rows, with ads at 4 and 9, and an empty list gives
            // 0.
            return teloletModelList.size() + teloletModelList.size() / AdsUtils.ITEM_NATIVE;
        }
        return teloletModelList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (AdsUtils.MODE_ADS) {
            // Every (ITEM_NATIVE + 1)th position is an ad, counting from 1, matching the spacing
            // used by getActualPosition and getItemCount.
            if ((position + 1) % (AdsUtils.ITEM_NATIVE + 1) == 0)
                return AD_VIEW;
        }
        return ITEM_VIEW;
    }

    /**
     * Looks up the row's views once per inflated layout. The adapter also stores this row's
     * player, play flag and progress dialog on it.
     */
    public static class TeloletViewHolder extends RecyclerView.ViewHolder {

        private CardView cardMusic;
        private ImageView bgImage, playBtn;
        private TextView textMusic, menitMusic, sizeMusic;
        private ImageButton btnDownload;
        private LottieAnimationView lottieAnimationView;
        /**
         * Player created by the latest play tap on this holder. stopMediaPlayer or a second tap
         * releases it.
         */
        private MediaPlayer mediaPlayer;
        private boolean isPlaying;
        private DownloadProgressDialog progressDialog;

        public TeloletViewHolder(View itemView) {
            super(itemView);
            cardMusic = itemView.findViewById(R.id.cardMusic);
            bgImage = itemView.findViewById(R.id.bgImage);
            playBtn = itemView.findViewById(R.id.playImage);
            textMusic = itemView.findViewById(R.id.textMusic);
            menitMusic = itemView.findViewById(R.id.menitAudio);
            sizeMusic = itemView.findViewById(R.id.sizeAudio);
            btnDownload = itemView.findViewById(R.id.btnDownload);
            lottieAnimationView = itemView.findViewById(R.id.animation_view);
        }
    }

}
