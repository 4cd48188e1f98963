/*
 * Shows songs in a RecyclerView and inserts native ad rows among them when ads are on. Each song
 * row can stream the song or download it to the song folder. getItemCount and getItemViewType
 * decide where the ad slots fall. onBindViewHolder uses getActualPosition to turn an adapter
 * position back into a list index, then binds either a song row or an ad row. Only one song plays
 * at a time: the adapter stores the playing row's holder and that song's data index in two fields,
 * and the play listener and stopMediaPlayer always set or clear both together. A song whose file
 * already exists gets a disabled done button on every bind.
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
import com.valrarel.bussid.model.LaguModel;
import com.valrarel.bussid.utils.FileUtil;
import com.valrarel.bussid.utils.NotificationUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LaguAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids. getItemViewType returns them and onCreateViewHolder and onBindViewHolder
     * switch on them.
     */
    private static final int ITEM_VIEW = 0;
    private static final int AD_VIEW = 1;
    /**
     * An interstitial shows when the stored click count, read before it is incremented, is a
     * multiple of this value. The counts 0, 5 and 10 are the 1st, 6th and 11th download taps.
     */
    private static final int ITEM_FEED_COUNT = 5;

    private Context mContext;
    /**
     * Data index of the playing song, not its adapter position, so it stays correct across ad
     * slots. -1 means nothing is playing.
     */
    private int currentlyPlayingPosition = -1;
    private List<LaguModel> laguModelList;
    private SimpanKlik simpanKlik;
    /**
     * Holder that owns the live MediaPlayer. It is null exactly when currentlyPlayingPosition is
     * -1.
     */
    private LaguViewHolder currentPlayingViewHolder;
    private RecyclerView recyclerView;

    public LaguAdapter(Context context, List<LaguModel> laguModelList, RecyclerView recyclerView) {
        this.laguModelList = laguModelList;
        this.mContext = context;
        this.recyclerView = recyclerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // getItemViewType only returns AD_VIEW or ITEM_VIEW, so the final null is not reached for
        // this adapter's own types.
        if (viewType == AD_VIEW) {
            View view = inflater.inflate(R.layout.layout_ads, parent, false);
            return new AdsUtils.AdViewHolder(view);
        } else if (viewType == ITEM_VIEW) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_audio_recycle, parent, false);
            return new LaguViewHolder(view);
        }

        return null;
    }

    /*
    Dalam metode ini, kita mengisi data lagu ke LaguViewHolder atau mengikat iklan native
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == ITEM_VIEW) {
            if (AdsUtils.MODE_ADS) {
                // When ads are on, an interstitial is requested on every song-row bind, so one is
                // ready when a download tap hits the click threshold.
                InterUtils.loadInterstitialAd(mContext);
            }
            // Converted to a list index once and captured as final, so the click and player
            // listeners below refer to this song even after the holder is recycled.
            final int pos = getActualPosition(position);
            final LaguModel laguModel = laguModelList.get(pos);
            final LaguViewHolder laguViewHolder = (LaguViewHolder) holder;

            // Siapkan progress bar
            laguViewHolder.progressDialog = new DownloadProgressDialog(mContext);

            // Glide.With() memungkinkan untuk mengatur tampilan gambar banner dengan cepat.
            Glide.with(laguViewHolder.itemView.getContext())
                    .load(laguModel.getGambarLagu())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .centerCrop()
                    .error(R.drawable.broken_img)
                    .placeholder(R.drawable.broken_img)
                    .into(laguViewHolder.bgImage);
            // Tentukan judul lagu pada TextView
            laguViewHolder.textMusic.setText(laguModel.getJudulLagu());
            laguViewHolder.namaArtis.setText(laguModel.getPenyanyiLagu());
            // The size is stored as a string of bytes. A value that is not a number makes
            // Long.parseLong throw NumberFormatException during the bind.
            laguViewHolder.sizeMusic.setText(FileUtil.bacaFileSize(Long.parseLong(laguModel.getSizeLagu())));

            /**
             * Combine dua method diatas
             * FileUtil.folderSimpanLagu dan FileUtil.fileName
             * jadi bentuk path file, digunakan untuk cek apakah file ada
             */
            File file = new File(FileUtil.folderSimpanLagu() + "/" + FileUtil.fileName(laguModel.getUrlLagu()));
            // The path is built the same way as the download target below, so a file finished in
            // an earlier session is found here.
            if (file.exists()) { // Jika File Ada
                laguViewHolder.btnDownload.setBackgroundResource(R.drawable.ic_done);
                laguViewHolder.btnDownload.setEnabled(false);
            } else {
                laguViewHolder.btnDownload.setBackgroundResource(R.drawable.ic_downloads);
                // The button must be re-enabled here because a recycled holder may have been
                // disabled by an earlier bind of a song that was already downloaded.
                laguViewHolder.btnDownload.setEnabled(true);
                laguViewHolder.btnDownload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        simpanKlik = new SimpanKlik(mContext);
                        // The count is read before tambahKlik stores the new value. That is why
                        // the very first tap, with count 0, already triggers the interstitial.
                        int count = simpanKlik.jukutTotalKlik();
                        Log.i("infoKlik", String.valueOf(count));
                        simpanKlik.tambahKlik();
                        if (count % ITEM_FEED_COUNT == 0) {
                            if (AdsUtils.MODE_ADS) {
                                InterUtils.displayInterstitialAd(v.getContext());
                            }
                        }

                        // Sebelum download file tampilkan Progress Dialog terlebih dahulu
                        laguViewHolder.progressDialog.show();

                        // The notification id comes from the title's hash, so each progress update
                        // replaces one notification. Songs with the same title share that
                        // notification.
                        int notifyID = laguModel.getJudulLagu().hashCode();
                        // Download file menggunakan Android Networking.
                        AndroidNetworking.download(laguModel.getUrlLagu(), FileUtil.folderSimpanLagu(), FileUtil.fileName(laguModel.getUrlLagu()))
                                .setPriority(Priority.MEDIUM)
                                .setTag("download")
                                .build()
                                .setDownloadProgressListener(new DownloadProgressListener() {
                                    @Override
                                    public void onProgress(long bytesDownloaded, long totalBytes) {
                                        // Multiplying before dividing keeps the long result exact,
                                        // e.g. 2,500,000 of 10,000,000 bytes gives 25. An unknown
                                        // total shows 0.
                                        int percent = totalBytes > 0 ? (int) ((bytesDownloaded * 100) / totalBytes) : 0;
                                        laguViewHolder.progressDialog.setProgress(percent);
                                        // Progress is sent to both the dialog and a notification
                                        // on every callback. Both receive the same percent for the
                                        // progress value and its maximum fields.
                                        NotificationUtils.showNotification(mContext,
                                                NotificationUtils.notifProgressLagu(laguModel.getJudulLagu()),
                                                percent + "%", percent, percent, notifyID);
                                    }
                                })
                                .startDownload(new DownloadListener() {
                                    @Override
                                    public void onDownloadComplete() {
                                        laguViewHolder.progressDialog.setTextAtas("Mencoba Extract File");
                                        // Disabled once the file is written, so the same row
                                        // cannot start a second download. A later bind finds the
                                        // file and shows the done icon.
                                        laguViewHolder.btnDownload.setEnabled(false);
                                        NotificationUtils.showNotification(mContext,
                                                NotificationUtils.notifSuksesLagu(laguModel.getJudulLagu()),
                                                "Dengarkan!!", 100, 100, notifyID);
                                        laguViewHolder.progressDialog.setLayoutSukses(mContext.getString(R.string.sukses_download_lagu));
                                    }

                                    @Override
                                    public void onError(ANError anError) {
                                        // A failed download resets the notification for this title
                                        // to 0% and switches the dialog to its failure layout.
                                        NotificationUtils.showNotification(mContext,
                                                NotificationUtils.notifErrorLagu(laguModel.getJudulLagu()),
                                                "0%", 0, 0, notifyID);
                                        laguViewHolder.progressDialog.setLayoutGagal();
                                    }
                                });
                    }
                });
            }

            /**
             * Event setiap klik button play
             */
            laguViewHolder.playBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Compared by data index, so tapping the playing song again falls through to the
                    // stop branch instead of stopping first, even from a recycled holder.
                    if (currentPlayingViewHolder != null && currentlyPlayingPosition != pos) {
                        stopMediaPlayer();
                    }

                    // A different song, or none at all, is playing here. Any earlier player has
                    // already been released above.
                    if (currentlyPlayingPosition != pos) {
                        laguViewHolder.mediaPlayer = new MediaPlayer();
                        laguViewHolder.isPlaying = true;
                        // Recorded on the tap, so a tap on another song stops this one even while
                        // its stream is still preparing.
                        currentPlayingViewHolder = laguViewHolder;
                        currentlyPlayingPosition = pos;
                        // The stream type is set before setDataSource, while the player is still
                        // in its initial state.
                        laguViewHolder.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        try {
                            laguViewHolder.mediaPlayer.setDataSource(laguModel.getUrlLagu());
                            // prepareAsync returns straight away. Playback only starts in
                            // onPrepared, so the button keeps its old icon until the stream is
                            // ready.
                            laguViewHolder.mediaPlayer.prepareAsync();
                            laguViewHolder.mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                                @Override
                                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                                    // While buffering, the Lottie animation takes the play
                                    // button's place. When buffering ends the button comes back
                                    // with the pause icon.
                                    if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                                        laguViewHolder.playBtn.setVisibility(View.INVISIBLE);
                                        laguViewHolder.lottieAnimationView.setVisibility(View.VISIBLE);
                                    } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                                        laguViewHolder.lottieAnimationView.setVisibility(View.INVISIBLE);
                                        laguViewHolder.playBtn.setVisibility(View.VISIBLE);
                                        laguViewHolder.playBtn.setBackgroundResource(R.drawable.ic_pause);
                                    }
                                    return false;
                                }
                            });
                            laguViewHolder.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    laguViewHolder.mediaPlayer.start();
                                    laguViewHolder.playBtn.setBackgroundResource(R.drawable.ic_pause);
                                    // Turns milliseconds into m:ss. For example, 185000 ms gives 3
                                    // minutes and 185 − 180 = 5 seconds, shown as "3:05".
                                    int durationInMillis = mp.getDuration();
                                    long minutes = TimeUnit.MILLISECONDS.toMinutes(durationInMillis);
                                    long seconds = TimeUnit.MILLISECONDS.toSeconds(durationInMillis) - TimeUnit.MINUTES.toSeconds(minutes);
                                    String time = String.format("%d:%02d", minutes, seconds);
                                    laguViewHolder.menitMusic.setText(time);
                                }
                            });
                            laguViewHolder.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    // When the song ends, the player is released and the icon and
                                    // tracking fields are reset, so the next tap starts the song
                                    // again.
                                    stopMediaPlayer();
                                }
                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                            // The tracking fields were set before the try, so a failing
                            // setDataSource must release the player and reset them. Otherwise the
                            // next tap would take the stop branch.
                            stopMediaPlayer();
                        }
                    } else {
                        // The player sits on the holder that started it, which a recycled row may
                        // not be.
                        currentPlayingViewHolder.mediaPlayer.release();
                        currentPlayingViewHolder.isPlaying = false;
                        // The icon is reset on the tapped row, which shows this song now, rather
                        // than on the stored holder.
                        laguViewHolder.playBtn.setBackgroundResource(R.drawable.ic_play);
                        // Tidak ada lagi lagu yang sedang diputar
                        currentPlayingViewHolder = null;
                        currentlyPlayingPosition = -1;
                    }
                }
            });


            // Update tampilan tombol play/pause sesuai dengan status spesifik.
            if (currentlyPlayingPosition == pos) {
                laguViewHolder.playBtn.setBackgroundResource(R.drawable.ic_pause);
            } else {
                laguViewHolder.playBtn.setBackgroundResource(R.drawable.ic_play);
            }

        } else if (holder.getItemViewType() == AD_VIEW) {
            // Ad rows are only bound when ads are on. With ads off getItemViewType never returns
            // AD_VIEW.
            if (AdsUtils.MODE_ADS) {
                AdsUtils.AdViewHolder adViewHolder = (AdsUtils.AdViewHolder) holder;
                adViewHolder.bindAdData();
            }
        }

    }

    /**
     * Releases the current row's player and clears both tracking fields. Does nothing when no song
     * is playing.
     */
    private void stopMediaPlayer() {
        // Safe to call when nothing plays. The completion, error and switch-song paths all go
        // through this guard.
        if (currentPlayingViewHolder != null) {
            currentPlayingViewHolder.isPlaying = false;
            currentPlayingViewHolder.playBtn.setBackgroundResource(R.drawable.ic_play);
            // Released after the icon change. Both fields are then cleared together to keep the
            // rule that they are null and -1 at the same time.
            currentPlayingViewHolder.mediaPlayer.release();
            currentPlayingViewHolder = null;
            currentlyPlayingPosition = -1;
        }
    }

    /**
     * Mendapatkan posisi data sebenarnya dari posisi adapter, tanpa slot iklan
     */
    private int getActualPosition(int position) {
        if (AdsUtils.MODE_ADS && position > 0) {
            // Takes away the number of ad slots at or before this position. For example, with
            // ITEM_NATIVE of 4 the ad slots are 4, 9 and 14, and position 6 maps to 6 − 7/5 = 5.
            return position - (position + 1) / (AdsUtils.ITEM_NATIVE + 1);
        } else {
            return position;
        }
    }

    /**
     * Mendapatkan total item list dalam Adapter
     */
    @Override
    public int getItemCount() {
        if (AdsUtils.MODE_ADS) {
            // Adds one ad row per full group of ITEM_NATIVE songs. For example, with ITEM_NATIVE
            // of 4, ten songs give 12 rows, with ads at 4 and 9.
            return laguModelList.size() + (laguModelList.size() / AdsUtils.ITEM_NATIVE);
        } else {
            return laguModelList.size();
        }
    }

    /**
     * Menentukan tipe view item RecyclerView
     */
    @Override
    public int getItemViewType(int position) {
        if (AdsUtils.MODE_ADS) {
            // A row is an ad when position + 1 is a multiple of ITEM_NATIVE + 1. This makes every
            // (ITEM_NATIVE + 1)-th row an ad, matching getActualPosition.
            return (position + 1) % (AdsUtils.ITEM_NATIVE + 1) == 0 ? AD_VIEW : ITEM_VIEW;
        } else {
            return ITEM_VIEW;
        }
    }

    /**
     * Holds one song row's views together with that row's own MediaPlayer, playing flag and
     * download dialog. The adapter sets all three on play taps and binds.
     */
    public static class LaguViewHolder extends RecyclerView.ViewHolder {

        private CardView cardMusic;
        private ImageView bgImage;
        private ImageView playBtn;
        private TextView textMusic;
        private TextView menitMusic;
        private TextView namaArtis;
        private TextView sizeMusic;
        private ImageButton btnDownload;
        private LottieAnimationView lottieAnimationView;
        /**
         * Created by each play tap on this row and released by stopMediaPlayer or the stop branch,
         * which both reach it through currentPlayingViewHolder.
         */
        private MediaPlayer mediaPlayer;
        private boolean isPlaying;
        private DownloadProgressDialog progressDialog;


        public LaguViewHolder(@NonNull View itemView) {
            super(itemView);
            cardMusic = itemView.findViewById(R.id.cardMusic);
            bgImage = itemView.findViewById(R.id.bgImage);
            playBtn = itemView.findViewById(R.id.playImage);
            textMusic = itemView.findViewById(R.id.textMusic);
            namaArtis = itemView.findViewById(R.id.namaArtis);
            menitMusic = itemView.findViewById(R.id.menitAudio);
            sizeMusic = itemView.findViewById(R.id.sizeAudio);
            btnDownload = itemView.findViewById(R.id.btnDownload);
            lottieAnimationView = itemView.findViewById(R.id.animation_view);
        }

    }
}
