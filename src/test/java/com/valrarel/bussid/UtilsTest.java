/*
 * Calls the utility classes directly and checks each result. It covers FileUtil's size wording,
 * file names, mods copy and zip extraction; NotificationUtils' titles and progress notification;
 * IjinUtils' permission requests; and ApiUtils' view and download counters. setUp reuses
 * AudioTest's setUp, so these tests start from what that prepares, including the folders written
 * to below. Results are read back from disk, the shadow managers or the server's JSON.
 */
package com.valrarel.bussid;

import static android.Manifest.permission.POST_NOTIFICATIONS;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.valrarel.bussid.activity.MoreActivity;
import com.valrarel.bussid.utils.ApiUtils;
import com.valrarel.bussid.utils.FileUtil;
import com.valrarel.bussid.utils.IjinUtils;
import com.valrarel.bussid.utils.NotificationUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stub.start.Host;

/** FileUtil, NotificationUtils, IjinUtils and ApiUtils' public calls. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Before
    public void setUp() throws Exception {
        // Files.write does not create parent folders, so the writes below into folderCopyMods and
        // folderSimpanMods need AudioTest's setUp to have left those folders in place.
        new AudioTest().setUp();
    }

    @Test
    public void fileSizeWordingAndFileNames() {
        // Zero and negative sizes both give "0K", and sizes below 1024 are written as whole bytes
        // with no space.
        assertEquals("0K", FileUtil.bacaFileSize(0));
        assertEquals("0K", FileUtil.bacaFileSize(-1));
        assertEquals("1023Byte", FileUtil.bacaFileSize(1023));
        assertEquals("1.00 KB", FileUtil.bacaFileSize(1024));
        // From 1024 upward the size gets two decimals and a unit. 1536/1024 gives 1.50 KB, 5<<20
        // is 5 MB, and 5<<29 is 2.5 GB.
        assertEquals("1.50 KB", FileUtil.bacaFileSize(1536));
        assertEquals("5.00 MB", FileUtil.bacaFileSize(5L << 20));
        assertEquals("2.50 GB", FileUtil.bacaFileSize(5L << 29));
        // Keeps the text after the last slash, spaces included. A name without a slash comes back
        // whole.
        assertEquals("a b.zip", FileUtil.fileName("http://127.0.0.1/files/x/a b.zip"));
        assertEquals("a.zip", FileUtil.fileName("a.zip"));
    }

    @Test
    public void extractSkipsEntriesOutsideTargetAndFoldersAreMade() throws Exception {
        // Mods are moved into a BUSSID/Mods folder that already holds files.
        File mods = new File(FileUtil.folderCopyMods());
        Files.write(new File(mods, "old.txt").toPath(), "old".getBytes());
        Files.write(new File(FileUtil.folderSimpanMods(), "bus.txt").toPath(), "bus".getBytes());
        // copyModsFolder copies bus.txt across and leaves old.txt, which was already in the
        // target, in place.
        FileUtil.copyModsFolder();
        assertEquals("bus", new String(Files.readAllBytes(new File(mods, "bus.txt").toPath())));
        assertTrue(new File(mods, "old.txt").exists());

        String url = "http://127.0.0.1/files/evil.zip";
        // The archive is written at hiddenFolderPath for the URL, which is where extractZipFile
        // looks it up by that same URL. Each entry's content is its own name.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(FileUtil.hiddenFolderPath(url)))) {
            // "../evil.txt" points outside the target, "d/" is a directory entry, and "e/in.txt"
            // has no directory entry, so its parent must be created during extraction.
            for (String name : new String[]{"../evil.txt", "ok.txt", "d/", "d/in.txt", "e/in.txt"}) {
                zip.putNextEntry(new ZipEntry(name));
                zip.write(name.getBytes());
                zip.closeEntry();
            }
        }
        File target = new File(FileUtil.folderSimpanMods());
        FileUtil.extractZipFile(url, target.getPath());
        assertEquals("ok.txt", new String(Files.readAllBytes(new File(target, "ok.txt").toPath())));
        assertEquals("d/in.txt", new String(Files.readAllBytes(new File(target, "d/in.txt").toPath())));
        assertEquals("e/in.txt", new String(Files.readAllBytes(new File(target, "e/in.txt").toPath())));
        // The ../ entry is skipped, and nothing is written next to the target folder.
        assertFalse(new File(target.getParentFile(), "evil.txt").exists());

        File premium = target.getParentFile();
        // The mods target sits in a Bussid Premium folder. Livery, Lagu and Telolet must be
        // directories beside it, and their getters must return those exact paths.
        assertEquals("Bussid Premium", premium.getName());
        for (String[] f : new String[][]{{FileUtil.folderSimpanLivery(), "Livery"},
                {FileUtil.folderSimpanLagu(), "Lagu"}, {FileUtil.folderSimpanTelolet(), "Telolet"}}) {
            assertTrue(new File(premium, f[1]).isDirectory());
            assertEquals(new File(premium, f[1]).getPath(), f[0]);
        }
    }

    @Test
    public void notificationTextsAndProgress() throws Exception {
        // Names are cut to their first ten characters, so "abcdefghijklm.zip" gives abcdefghij.
        // Names of ten characters or fewer, such as a.png, are kept whole with their extension.
        assertEquals("Downloading Mods abcdefghij", NotificationUtils.notifProgress("abcdefghijklm.zip", "Mods"));
        assertEquals("Sukses Download Maps 0123456789", NotificationUtils.notifSukses("0123456789", "Maps"));
        assertEquals("Gagal Download Livery a.png", NotificationUtils.notifError("a.png", "Livery"));
        String[][] kinds = {{"Progress", "Downloading "}, {"Sukses", "Sukses Download "}, {"Error", "Gagal Download "}};
        for (String type : new String[]{"Livery", "Mods", "Maps", "Telolet", "Lagu"}) {
            for (String[] k : kinds) {
                // Calls each notif<Kind><Type> method by reflection, 15 in all. Each must give its
                // prefix, then the type, then the name, e.g. "Sukses Download Telolet Bus X".
                Object text = NotificationUtils.class.getMethod("notif" + k[0] + type, String.class).invoke(null, "Bus X");
                assertEquals(k[1] + type + " Bus X", text);
            }
        }

        Context c = RuntimeEnvironment.getApplication();
        NotificationManager nm = c.getSystemService(NotificationManager.class);
        // 512 of 2048 bytes becomes progress 25 out of a maximum of 100, and "25%" is shown as
        // given.
        NotificationUtils.showNotification(c, "Downloading Mods Bus", "25%", 512, 2048, 7);
        Notification n = shadowOf(nm).getNotification(7);
        assertEquals("Downloading Mods Bus", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("25%", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(25, n.extras.getInt(Notification.EXTRA_PROGRESS));
        assertEquals(100, n.extras.getInt(Notification.EXTRA_PROGRESS_MAX));
        // Reusing id 7 replaces the notification, so the count stays at one. At completion the
        // text becomes the fixed play message and the progress maximum drops to 0.
        NotificationUtils.showNotification(c, "Sukses Download Mods Bus", "100%", 2048, 2048, 7);
        n = shadowOf(nm).getNotification(7);
        assertEquals(1, shadowOf(nm).size());
        assertEquals("Sukses Download Mods Bus", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Klik,Untuk Bermain Bussid", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(0, n.extras.getInt(Notification.EXTRA_PROGRESS_MAX));
        // A tap opens the game, or its store page where it is not installed.
        assertEquals("market://details?id=com.maleo.bussimulatorid",
                String.valueOf(shadowOf(n.contentIntent).getSavedIntent().getData()));
    }

    @Test
    public void permissionsRequestedAreTheMissingOnes() {
        Activity a = Robolectric.buildActivity(MoreActivity.class).setup().get();
        // The host's part: a storage volume and the all-files access setting.
        ShadowEnvironment.addExternalDir("emulated");
        // While all-files access is not allowed, the missing runtime permissions are requested,
        // all three in this order.
        allFiles(a, AppOpsManager.MODE_IGNORED);
        IjinUtils.checkAndRequestPermissions(a);
        ShadowActivity.PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
        assertEquals(asList(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, POST_NOTIFICATIONS), asList(r.requestedPermissions));
        // After two are granted, only WRITE_EXTERNAL_STORAGE is still requested, under request
        // code 100.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, POST_NOTIFICATIONS);
        IjinUtils.checkAndRequestPermissions(a);
        r = shadowOf(a).getLastRequestedPermission();
        assertEquals(asList(WRITE_EXTERNAL_STORAGE), asList(r.requestedPermissions));
        assertEquals(100, r.requestCode);
        allFiles(a, AppOpsManager.MODE_ALLOWED);
        IjinUtils.checkAndRequestPermissions(a);
        // With all-files access allowed, nothing new is requested, so the last request is still
        // the same object.
        assertSame(r, shadowOf(a).getLastRequestedPermission());
    }

    static void allFiles(Activity a, int mode) {
        shadowOf(a.getSystemService(AppOpsManager.class)).setMode("android:manage_external_storage",
                a.getApplicationInfo().uid, a.getPackageName(), mode);
    }

    static long count(String url, String key) {
        try {
            // Reads data.<key> from the JSON that AudioTest.fetch gets for the URL. Checked
            // exceptions are wrapped so the helper can be called inside a Host.await lambda.
            return new JSONObject(new String(AudioTest.fetch(url))).getJSONObject("data").getLong(key);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void viewsAndDownloadsAreCounted() {
        String map = ApiUtils.urlApi + ApiUtils.apiMaps + ApiUtils.apiID + "3";
        long views = count(map, "dilihat_maps");
        long downloads = count(map, "didownload_maps");
        // The test does not read the counters once but waits until both have risen by exactly one.
        ApiUtils.updateViews(map + ApiUtils.apiUpdateViews);
        ApiUtils.updateDownloads(map + ApiUtils.apiUpdateDownloads);
        assertTrue(Host.await(() -> count(map, "dilihat_maps") == views + 1
                && count(map, "didownload_maps") == downloads + 1));
    }
}
