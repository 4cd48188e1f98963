/*
 * Tests the audio menu and the song, horn and radio screens against the stub server set up by
 * ListsTest. Helpers reach into a row's view holder by reflection to get its MediaPlayer or
 * ExoPlayer. They register fake stream lengths with ShadowMediaPlayer before a tap and rebind
 * holders to other positions to act like recycling. The tests check that only one sound plays at a
 * time and that a download writes the server's bytes and disables its button. They also check that
 * the radio copy puts the URL on the clipboard and that a failed load shows a toast.
 */
package com.valrarel.bussid;

import static com.valrarel.bussid.ListsTest.next;
import static com.valrarel.bussid.ListsTest.rows;
import static com.valrarel.bussid.ListsTest.text;
import static com.valrarel.bussid.ListsTest.texts;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.valrarel.bussid.activity.LaguActivity;
import com.valrarel.bussid.activity.RadioActivity;
import com.valrarel.bussid.activity.TeloletActivity;
import com.valrarel.bussid.dialog.DialogAudio;
import com.valrarel.bussid.dialog.DownloadProgressDialog;
import com.valrarel.bussid.utils.ApiUtils;
import com.valrarel.bussid.utils.FileUtil;
import com.valrarel.bussid.utils.NotificationUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import stub.start.Host;

/** The audio menu, songs, horn sounds and radio. */
@RunWith(RobolectricTestRunner.class)
public class AudioTest {

    @Before
    public void setUp() throws Exception {
        new ListsTest().setUp();
        // Clears NotificationUtils' static notificationManager field, so nothing from an earlier
        // test stays in it; download() reads notifications from this test's application manager.
        Field f = NotificationUtils.class.getDeclaredField("notificationManager");
        f.setAccessible(true);
        f.set(null, null);
    }

    /**
     * Only fields declared on o's own class are found; an inherited field throws
     * NoSuchFieldException.
     */
    static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    static Object holder(View row) {
        // The row has to still be attached to its RecyclerView, because the parent is cast and
        // asked for the holder.
        return ((RecyclerView) row.getParent()).getChildViewHolder(row);
    }

    static int icon(View v) {
        // Resource id the background drawable came from, used to tell the play, pause and download
        // icons apart.
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    static String url(String file) {
        // The stub server's file path; the screens are expected to stream and download from
        // exactly these URLs.
        return Host.server.base() + "/files/" + file;
    }

    static byte[] fetch(String url) throws Exception {
        // Raw bytes from the server, to compare with the file the app saved.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** Taps the row's play button (its MediaPlayer given a 3:05 stream) and returns the player, still preparing. */
    static MediaPlayer tap(View row, String url) throws Exception {
        // 185000 ms is 3:05, with a preparation delay of 0. The info has to be registered before
        // the click, because the shadow looks it up when the data source is set.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(185000, 0));
        row.findViewById(R.id.playImage).performClick();
        // Read right after the click, while the player may still be preparing.
        return (MediaPlayer) field(holder(row), "mediaPlayer");
    }

    /** Binds h (a new holder when null) to position in row's list, as the list does with a recycled row. */
    static RecyclerView.ViewHolder bind(View row, RecyclerView.ViewHolder h, int position) {
        RecyclerView rv = (RecyclerView) row.getParent();
        RecyclerView.Adapter a = rv.getAdapter();
        // A null h gets a fresh holder of view type 0, like a row bound for the first time.
        h = h == null ? a.createViewHolder(rv, 0) : h;
        a.bindViewHolder(h, position);
        return h;
    }

    /** Plays the row's sound (its MediaPlayer given a 3:05 stream) and returns the player. */
    static MediaPlayer play(View row, String url) throws Exception {
        tap(row, url);
        // The length label shows 3:05 only once the player has prepared, so waiting for it marks
        // that playback started.
        Host.await(() -> "3:05".equals(text(row, R.id.menitAudio)));
        assertEquals("3:05", text(row, R.id.menitAudio));
        MediaPlayer mp = (MediaPlayer) field(holder(row), "mediaPlayer");
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(mp).getState());
        assertEquals(DataSource.toDataSource(url), shadowOf(mp).getDataSource());
        assertEquals(R.drawable.ic_pause, icon(row.findViewById(R.id.playImage)));
        return mp;
    }

    /** Downloads the row's file; checks the progress dialog, the final notification and the file. */
    static void download(Activity a, View row, String title, String note, File file, String url) throws Exception {
        row.findViewById(R.id.btnDownload).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // The progress dialog opens as soon as the download button is tapped.
        assertTrue(d instanceof DownloadProgressDialog && d.isShowing());
        NotificationManager nm = a.getSystemService(NotificationManager.class);
        Notification n = Host.await(() -> {
            // The app's notification id is taken as title.hashCode(). Returning null until that
            // notification carries the expected title keeps Host.await polling.
            Notification x = shadowOf(nm).getNotification(title.hashCode());
            return x != null && note.equals(x.extras.getString(Notification.EXTRA_TITLE)) ? x : null;
        });
        assertEquals("Klik,Untuk Bermain Bussid", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("100%", ((TextView) d.findViewById(R.id.progress_percentage)).getText().toString());
        assertArrayEquals(fetch(url), Files.readAllBytes(file.toPath()));
        // After a finished download, the row's button stays disabled.
        assertFalse(row.findViewById(R.id.btnDownload).isEnabled());
    }

    @Test
    public void audioMenuOpensEachScreen() {
        Activity home = ListsTest.home();
        int[] buttons = {R.id.laguBtn, R.id.teloletBtn, R.id.radioBtn};
        Class<?>[] screens = {LaguActivity.class, TeloletActivity.class, RadioActivity.class};
        for (int i = 0; i < 3; i++) {
            // The menu is reopened each round, because every button click dismisses it.
            home.findViewById(R.id.kategori_audio).performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            assertTrue(d instanceof DialogAudio && d.isShowing());
            d.findViewById(buttons[i]).performClick();
            assertFalse(d.isShowing());
            next(home, screens[i]);
        }
    }

    @Test
    public void songsPlayStopDownload() throws Exception {
        Activity a = Robolectric.buildActivity(LaguActivity.class).setup().get();
        List<View> rows = rows(a, "?lagu", 2);
        assertEquals(asList("Goyang Telolet Pantura", "Sopir Bus Setia", "Rindu di Terminal Pulogebang"),
                texts(rows, R.id.textMusic));
        View row = rows.get(0);
        String url = url("lagu_goyang_telolet_pantura.wav");
        // The third row is tapped but left preparing, to check that a player still preparing is
        // also stopped when another song starts.
        MediaPlayer preparing = tap(rows.get(2), url("lagu_rindu_di_terminal.wav"));
        MediaPlayer other = play(rows.get(1), url("lagu_sopir_bus_setia.wav"));
        MediaPlayer mp = play(row, url);
        // Only one song plays: starting another, even while the first prepares, stops and releases it.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(preparing).getState());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(other).getState());
        assertEquals(R.drawable.ic_play, icon(rows.get(1).findViewById(R.id.playImage)));
        row.findViewById(R.id.playImage).performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(mp).getState());
        assertEquals(R.drawable.ic_play, icon(row.findViewById(R.id.playImage)));

        File file = new File(FileUtil.folderSimpanLagu(), "lagu_goyang_telolet_pantura.wav");
        download(a, row, "Goyang Telolet Pantura", "Sukses Download Lagu Goyang Telolet Pantura", file, url);
        Activity again = Robolectric.buildActivity(LaguActivity.class).setup().get();
        List<View> shown = rows(again, "?lagu", 4);
        // On a fresh screen, the first song's button is disabled after its file was saved above,
        // while the second song's stays enabled.
        assertFalse(shown.get(0).findViewById(R.id.btnDownload).isEnabled());
        assertTrue(shown.get(1).findViewById(R.id.btnDownload).isEnabled());
        // The done row's holder, recycled for a song not downloaded, can download it.
        bind(shown.get(0), (RecyclerView.ViewHolder) holder(shown.get(0)), 1);
        assertTrue(shown.get(0).findViewById(R.id.btnDownload).isEnabled());
        assertEquals(R.drawable.ic_downloads, icon(shown.get(0).findViewById(R.id.btnDownload)));
    }

    /** A failed request, or a song lacking a key, shows a message instead of crashing or waiting. */
    @Test
    public void songListFailureShowsMessage() {
        String base = ApiUtils.urlApi;
        // A missing address, then the horn sounds list, whose entries have none of the song keys.
        for (String api : new String[]{base + "/tidak-ada", base + "?telolet&lain="}) {
            ShadowToast.reset();
            // The static API root is changed before each build, so the new activity loads from it.
            ApiUtils.urlApi = api;
            Robolectric.buildActivity(LaguActivity.class).setup();
            // The api string is the failure message, naming which case broke.
            assertEquals(api, "Failed to load data. Please check your internet connection and try again later.",
                    Host.await(ShadowToast::getTextOfLatestToast));
        }
    }

    @Test
    public void hornSoundsPlayAndDownload() throws Exception {
        Activity a = Robolectric.buildActivity(TeloletActivity.class).setup().get();
        List<View> rows = rows(a, "?telolet", 1);
        assertEquals(asList("Telolet Basuri Klasik", "Telolet Om Panjang", "Klakson Bus Mania Tiga Nada"),
                texts(rows, R.id.textMusic));
        // The adapter the response builds and notifies is the one the list shows.
        assertSame(field(a, "teloletAdapter"), ((RecyclerView) a.findViewById(R.id.recyclerViewMore)).getAdapter());
        // A second tap while the sound still prepares stops and releases it.
        MediaPlayer first = tap(rows.get(0), url("telolet_basuri_klasik.wav"));
        rows.get(0).findViewById(R.id.playImage).performClick();
        // Runs pending main-looper tasks before the player's state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        String url = url("telolet_om_panjang.wav");
        play(rows.get(1), url);
        download(a, rows.get(1), "Telolet Om Panjang", "Sukses Download Telolet Telolet Om Panjang",
                new File(FileUtil.folderSimpanTelolet(), "telolet_om_panjang.wav"), url);
        // Its holder, recycled for a sound not downloaded, can download it.
        bind(rows.get(1), (RecyclerView.ViewHolder) holder(rows.get(1)), 0);
        assertTrue(rows.get(1).findViewById(R.id.btnDownload).isEnabled());
        assertEquals(R.drawable.ic_downloads, icon(rows.get(1).findViewById(R.id.btnDownload)));
    }

    @Test
    public void radioPlayStopCopy() throws Exception {
        Activity a = Robolectric.buildActivity(RadioActivity.class).setup().get();
        List<View> rows = rows(a, "?radio", 2);
        assertEquals(asList("Radio Dangdut Pantura FM", "Bus Mania 98.7 FM", "Suara Terminal FM"),
                texts(rows, R.id.textRadio));
        // A tap on the row itself, not on the play image, starts a station.
        rows.get(0).performClick();
        ExoPlayer first = (ExoPlayer) field(holder(rows.get(0)), "exoPlayer");
        rows.get(1).performClick();
        // Only one station plays: picking another releases the first.
        assertNull(field(holder(rows.get(0)), "exoPlayer"));
        assertEquals(Player.STATE_IDLE, first.getPlaybackState());
        // The row is looked up again from the list rather than reused from rows.
        View row = ListsTest.lay(a.findViewById(R.id.recyclerViewMore)).get(1);
        String url = url("radio_bus_mania.wav");
        Object h = holder(row);
        ExoPlayer p = (ExoPlayer) field(h, "exoPlayer");
        assertEquals(Uri.parse(url), p.getCurrentMediaItem().localConfiguration.uri);
        assertTrue(p.getPlayWhenReady());
        // Not idle means the player was prepared and is set to play.
        assertNotEquals(Player.STATE_IDLE, p.getPlaybackState());
        // While a station plays, the animation takes the place of the play icon.
        assertEquals(View.VISIBLE, row.findViewById(R.id.animation_view).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.playImage).getVisibility());
        // A second tap on the playing station stops it and clears the holder's player.
        row.performClick();
        assertNull(field(h, "exoPlayer"));
        assertEquals(Player.STATE_IDLE, p.getPlaybackState());
        assertEquals(R.drawable.ic_play, icon(row.findViewById(R.id.playImage)));

        row.findViewById(R.id.btnCopy).performClick();
        ClipboardManager cm = a.getSystemService(ClipboardManager.class);
        assertEquals(url, cm.getPrimaryClip().getItemAt(0).getText().toString());
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        // The dialog message starts with the copied URL followed by a line break.
        assertTrue(shadowOf(d).getMessage().toString().startsWith(url + "\n"));
        // A tap on the playing station from a row bound anew, as after scrolling, stops it.
        row.performClick();
        // p is the player started by the tap above. The new holder bound to position 1 never saw
        // that tap, yet its click has to stop p.
        p = (ExoPlayer) field(h, "exoPlayer");
        bind(row, null, 1).itemView.performClick();
        assertEquals(Player.STATE_IDLE, p.getPlaybackState());
    }
}
