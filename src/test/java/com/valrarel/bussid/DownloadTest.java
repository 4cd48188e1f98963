/*
 * Drives downloads end to end through DetailsActivity and DialogPopUpLivery against the server
 * behind Host.server, then checks the files on disk, the posted notifications, the progress
 * dialog's text and the download counters the server reports. setUp makes the BUSSID/Mods folder
 * and stores a folder grant in the MyPrefsFile preferences, so the screens start as if the folder
 * had already been picked. tearDown turns ads back off because one test switches them on.
 * DetailsTest's helpers open the screen, read items and wait for requests. tapDownload waits for a
 * click listener before clicking, and awaitDone polls until the button shows the done label and is
 * disabled.
 */
package com.valrarel.bussid;

import static com.valrarel.bussid.DetailsTest.awaitRequest;
import static com.valrarel.bussid.DetailsTest.item;
import static com.valrarel.bussid.DetailsTest.listener;
import static com.valrarel.bussid.DetailsTest.open;
import static com.valrarel.bussid.DetailsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.valrarel.bussid.activity.DetailsActivity;
import com.valrarel.bussid.ads.AdsUtils;
import com.valrarel.bussid.dialog.DialogPopUpLivery;
import com.valrarel.bussid.dialog.DialogSiapDownload;
import com.valrarel.bussid.dialog.DownloadProgressDialog;
import com.valrarel.bussid.utils.FileUtil;
import com.valrarel.bussid.utils.NotificationUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;

import stub.start.Host;

/** Download from the details screen, and the companion download from DialogPopUpLivery. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    @Before
    public void setUp() throws Exception {
        Host.start();
        // Static fields keep their value across tests that share a class loader, so the cached
        // notificationManager is set back to null before each test. setAccessible lets the test
        // write the field whatever its visibility.
        Field manager = NotificationUtils.class.getDeclaredField("notificationManager");
        manager.setAccessible(true);
        manager.set(null, null);
        // The grant DialogIjin stores after the user picked BUSSID/Mods in the folder picker.
        assertTrue(mods().mkdirs());
        // mkdirs above returns true only when the folder did not exist yet, so each test must
        // start from fresh external storage. The grant is written with commit, which writes
        // synchronously, so it is stored before any activity reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).edit()
                .putBoolean("permission_granted", true)
                .putString("treeUri", "content://com.android.externalstorage.documents/tree/primary%3ABUSSID%2FMods")
                .commit();
    }

    @After
    public void tearDown() {
        // MODE_ADS is static and adsOnEndsInReadyDialogThatDownloads sets it to true, so it is
        // reset here to keep later tests on the no-ads path.
        AdsUtils.MODE_ADS = false;
    }

    private static File mods() {
        // BUSSID/Mods under the external storage root, the folder where mods and maps are expected
        // to be unpacked.
        return new File(Environment.getExternalStorageDirectory(), "BUSSID/Mods");
    }

    /**
     * Scans every notification the shadow manager has recorded for a title extra that equals the
     * given title exactly. The titles the tests pass cut the item name to ten characters, e.g.
     * Jetbus 3 S in "Sukses Download Mods Jetbus 3 S".
     */
    private static boolean posted(String title) {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            if (title.equals(n.extras.getString(Notification.EXTRA_TITLE))) {
                return true;
            }
        }
        return false;
    }

    /** The archive and its unpacked game files, which the server makes from the file's stem. */
    private static void assertUnpacked(String stem, String gameFile) {
        // The downloaded archive is expected to stay in the FileUtil.dirPathThemp folder after it
        // has been unpacked.
        assertTrue(new File(FileUtil.dirPathThemp(), stem + ".zip").isFile());
        for (String ext : new String[]{gameFile, ".obj", ".txt"}) {
            // length() returns 0 for a missing file, so this single check requires each of the
            // three files to exist and to have content.
            assertTrue(stem + ext, new File(mods(), stem + ext).length() > 0);
        }
    }

    private static void awaitDone(DetailsActivity a) {
        // Host.await hands back the supplier's value once it is non-null, so the lambda maps the
        // wanted label to itself and anything else to null to keep waiting.
        assertEquals("Sudah DiUnduh", Host.await(() -> text(a, R.id.modButton).equals("Sudah DiUnduh") ? "Sudah DiUnduh" : null));
        assertFalse(a.findViewById(R.id.modButton).isEnabled());
    }

    private static void tapDownload(DetailsActivity a) {
        View button = a.findViewById(R.id.modButton);
        // A click made before the listener is attached would do nothing, so the test first waits
        // until DetailsTest.listener reports one.
        assertTrue(Host.await(() -> listener(button) != null));
        button.performClick();
    }

    /** A mod is saved, unpacked into the granted folder, notified, counted and stays done. */
    @Test
    public void modDownloadUnpacksIntoGrantedFolder() throws Exception {
        // The counter is read before the download so the end can expect exactly one more, e.g. 120
        // before means 121 after.
        long before = item("mod", "1").getLong("diunduh_mod");
        DetailsActivity a = open("mod", "1");
        tapDownload(a);
        // The dialog is captured right after the click, while the download is still running, so
        // its text can be read once the download is done.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof DownloadProgressDialog && progress.isShowing());
        awaitDone(a);
        assertUnpacked("jetbus3_shd_voyager", ".bussidvehicle");
        assertTrue(posted("Sukses Download Mods Jetbus 3 S"));
        assertEquals(a.getString(R.string.download_sukses), ((TextView) progress.findViewById(R.id.unduhText)).getText().toString());
        // Waiting for the updatedl request first keeps the counter from being read before the
        // server has counted.
        awaitRequest("/api?mod&id=1&updatedl");
        assertEquals(before + 1, item("mod", "1").getLong("diunduh_mod"));

        // A second screen for the same item shows the done state without any tap, so the
        // downloaded state is kept beyond the first activity.
        DetailsActivity again = open("mod", "1");
        awaitDone(again);
    }

    /** A livery image goes to the Livery folder, a map is unpacked like a mod. */
    @Test
    public void liveryAndMapDownloads() throws Exception {
        DetailsActivity livery = open("livery", "4");
        tapDownload(livery);
        awaitDone(livery);
        // A livery is a single image and is saved as it is into folderSimpanLivery, with nothing
        // unpacked.
        assertTrue(new File(FileUtil.folderSimpanLivery(), "livery_sugeng_rahayu_sr2.png").length() > 0);
        assertTrue(posted("Sukses Download Livery Sugeng Rah"));
        awaitRequest("/api?livery&id=4&updatedl");

        // Maps keep their count under didownload_maps, while mods use diunduh_mod.
        long before = item("maps", "3").getLong("didownload_maps");
        DetailsActivity map = open("maps", "3");
        tapDownload(map);
        awaitDone(map);
        assertUnpacked("map_cipali_sitinjau", ".bussidmap");
        assertTrue(posted("Sukses Download Maps Map Tol Ci"));
        awaitRequest("/api?maps&id=3&updatedl");
        assertEquals(before + 1, item("maps", "3").getLong("didownload_maps"));
    }

    /** A download that fails shows the failure layout and the error notification. */
    @Test
    public void failedDownloadShowsFailure() {
        DetailsActivity a = open("mod", "2");
        // Calls downloadBang directly with a URL the server has no file for, passing the URL,
        // name, id and type, without using the button.
        DetailsActivity.downloadBang(a, Host.server.base() + "/files/missing.zip", "Rusak Sekali", "2", "Mods");
        Dialog progress = ShadowDialog.getLatestDialog();
        TextView status = progress.findViewById(R.id.unduhText);
        String failed = a.getString(R.string.download_gagal);
        // Waits until the dialog's status text equals the failure string.
        assertEquals(failed, Host.await(() -> status.getText().toString().equals(failed) ? failed : null));
        assertTrue(progress.isShowing());
        assertTrue(posted("Gagal Download Mods Rusak Seka"));
        // No archive is left in the temp folder for the failed file.
        assertFalse(new File(FileUtil.dirPathThemp(), "missing.zip").exists());
        // The button stays enabled, so the download can be started again.
        assertTrue(a.findViewById(R.id.modButton).isEnabled());
        // Used again, as a song row's dialog is, the dialog offers to open the game on success.
        ((DownloadProgressDialog) progress).setLayoutProses();
        ((DownloadProgressDialog) progress).setLayoutSukses("Mods");
        // After setLayoutSukses with Mods, the buttonBuka button is visible.
        assertEquals(View.VISIBLE, progress.findViewById(R.id.buttonBuka).getVisibility());
    }

    /** With ads on: no rewarded ad fills, so DialogSiapDownload comes up and its button downloads. */
    @Test
    public void adsOnEndsInReadyDialogThatDownloads() {
        AdsUtils.MODE_ADS = true;
        DetailsActivity a = open("mod", "4");
        tapDownload(a);
        // getLatestDialog is read again on each poll, because the latest dialog can change while
        // the test waits. The wait ends only when it is a DialogSiapDownload that is showing.
        Dialog ready = Host.await(() -> ShadowDialog.getLatestDialog() instanceof DialogSiapDownload
                && ShadowDialog.getLatestDialog().isShowing() ? ShadowDialog.getLatestDialog() : null);
        assertTrue(ready != null);
        // buttonDl closes the ready dialog and starts the same download, which is then awaited
        // like a direct tap.
        ready.findViewById(R.id.buttonDl).performClick();
        assertFalse(ready.isShowing());
        awaitDone(a);
        assertUnpacked("hino_rk8_legacy_sr2", ".bussidvehicle");
    }

    /** DialogPopUpLivery downloads the companion file, and hides its button once it exists. */
    @Test
    public void companionDownloadFromPopUp() {
        DetailsActivity a = open("livery", "6");
        String base = Host.server.base() + "/files/";
        DialogPopUpLivery popUp = new DialogPopUpLivery(a, a);
        // The last argument is the kind of the other file in the pair. Here a png passed with Mods
        // still lands in the livery folder. Below, a zip passed with Livery is unpacked into Mods
        // and counted as mod 1.
        popUp.setUnduhButton(a, base + "livery_pahala_kencana_jb3.png", "Pahala Kencana", "6", "Mods");
        popUp.show();
        popUp.findViewById(R.id.buttonDownloadLivery).performClick();
        // The pop-up closes as soon as it is tapped, before the file is written.
        assertFalse(popUp.isShowing());
        File image = new File(FileUtil.folderSimpanLivery(), "livery_pahala_kencana_jb3.png");
        // The pop-up shows no done state, so the test waits on the saved image's size instead.
        assertTrue(Host.await(() -> image.length() > 0));

        popUp = new DialogPopUpLivery(a, a);
        popUp.setUnduhButton(a, base + "jetbus3_shd_voyager.zip", "Jetbus 3 SHD", "1", "Livery");
        // This pop-up is never shown, yet performClick still runs the button's listener.
        popUp.findViewById(R.id.buttonDownloadLivery).performClick();
        awaitRequest("/api?mod&id=1&updatedl");
        assertUnpacked("jetbus3_shd_voyager", ".bussidvehicle");

        // Once each file exists, setUnduhButton hides the button for that URL and type, whatever
        // name and id are passed, here "x" and "1".
        for (String[] done : new String[][]{{"livery_pahala_kencana_jb3.png", "Mods"}, {"jetbus3_shd_voyager.zip", "Livery"}}) {
            popUp = new DialogPopUpLivery(a, a);
            popUp.setUnduhButton(a, base + done[0], "x", "1", done[1]);
            assertEquals(View.GONE, popUp.findViewById(R.id.buttonDownloadLivery).getVisibility());
        }
    }
}
