/*
 * Static helpers that pick, create and fill the app's storage folders. One is a legacy BUSSID tree
 * at the external storage root; the other is a "Bussid Premium" tree under the public Downloads
 * folder, where downloads land in a hidden .Downloads folder. hiddenFolderPath turns a download
 * URL into its local path there, and both extract methods read the archive from that same path. So
 * a file must be saved to hiddenFolderPath(url) before either is called with that url. Storage
 * permission is asked for in ijinStorage and finished in onRequestPermissionsResult, and both
 * create the BUSSID folder once access is held. The rest format sizes, copy files and move the
 * Mods folder between the two trees.
 */
package com.valrarel.bussid.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtil {
    /**
     * Read once when the class loads and used only by ijinStorage; the other methods read
     * Build.VERSION.SDK_INT directly.
     */
    private static final int currentSdkVersion = Build.VERSION.SDK_INT;

    /**
     * Gives the same .Downloads folder that hiddenFolderPath uses but does not create it, so the
     * path may not exist yet.
     */
    public static String dirPathThemp() {
        String dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/Bussid Premium/.Downloads/").getPath();
        return dirPath;
    }

    /**
     * Keeps everything after the last slash. With no slash, lastIndexOf gives -1 and the whole
     * string is returned, and a trailing slash yields an empty name. For "a/b/kota.zip?v=2" the
     * result is "kota.zip?v=2", query included.
     */
    public static String fileName(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }

    /**
     * Uses request code 1, the only code onRequestPermissionsResult handles; change both together.
     * Below Marshmallow, which grants storage at install, the folder is created without any check.
     */
    public static void ijinStorage(Activity activity) {
        if (currentSdkVersion >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                createBUSSIDDiretory();
            } else {
                // The grant is not handled here: the folder is created only when the activity
                // passes its result on to onRequestPermissionsResult below.
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        } else {
            createBUSSIDDiretory();
        }
    }


    /**
     * Creates the BUSSID folder at the external storage root together with any missing parents;
     * success or failure is only logged, so callers get no signal.
     */
    private static void createBUSSIDDiretory() {
        File dir = new File(Environment.getExternalStorageDirectory() + "/BUSSID");
        if (!dir.exists()) {
            boolean result = dir.mkdirs();
            if (result) {
                Log.d("dadi", "Direktori BUSSID berhasil dibuat di " + dir.getPath());
            } else {
                Log.d("dadi", "Gagal membuat direktori BUSSID");
            }
        } else {
            Log.d("dadi", "Direktori BUSSID sudah ada di " + dir.getPath());
        }
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            // Only the first result is read, matching the single permission ijinStorage asks for.
            // An empty array, as when the request is interrupted, counts as a denial and shows the
            // toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                createBUSSIDDiretory();
            } else {
                Toast.makeText(activity, "Ijin akses storage tidak diberikan", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * From Q the folder is Downloads/Bussid Premium/Mods, taken from File.getPath, which drops the
     * trailing slash; below Q it is the legacy root path ending in a slash. Callers that append a
     * file name must allow for both forms. A folder that cannot be created throws RuntimeException
     * instead of returning a path.
     */
    public static String folderSimpanMaps() {

        String dir;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/Bussid Premium/Mods/").getPath();

        } else {
            dir = Environment.getExternalStorageDirectory() + "/BUSSID/Mods/";
        }


        File file = new File(dir);
        if (!file.exists()) {
            if (!file.mkdirs()) {
                throw new RuntimeException("Gagal membuat folder " + dir);
            }
        }
        return dir;
    }

    /**
     * Always the legacy BUSSID/Mods path with a trailing slash, whatever the Android version; it
     * is the same destination copyModsFolder fills.
     */
    public static String folderCopyMods() {
        String dir = Environment.getExternalStorageDirectory() + "/BUSSID/Mods/";

        File file = new File(dir);
        if (!file.exists()) {
            if (!file.mkdirs()) {
                throw new RuntimeException("Gagal membuat folder " + dir);
            }
        }
        return dir;
    }

    /**
     * Builds the same path as folderSimpanMaps on every version, so maps and mods share one
     * folder.
     */
    public static String folderSimpanMods() {
        String dir;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/Bussid Premium/Mods/").getPath();

        } else {
            dir = Environment.getExternalStorageDirectory() + "/BUSSID/Mods/";
        }


        File file = new File(dir);
        if (!file.exists()) {
            if (!file.mkdirs()) {
                throw new RuntimeException("Gagal membuat folder " + dir);
            }
        }
        return dir;
    }

    /**
     * Creates Downloads/Bussid Premium and then its Livery child but ignores the mkdirs results,
     * so the returned path, which has no trailing slash, may not exist if creation failed.
     */
    public static String folderSimpanLivery() {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Bussid Premium");
        if (!file.exists()) {
            file.mkdirs();
        }

        File folderLivery = new File(file, "Livery");
        if (!folderLivery.exists()) {
            folderLivery.mkdirs();
        }
        return folderLivery.getPath();
    }

    /**
     * Same scheme as folderSimpanLivery, with a Telolet child.
     */
    public static String folderSimpanTelolet() {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Bussid Premium");
        if (!file.exists()) {
            file.mkdirs();
        }

        File folderTelolet = new File(file, "Telolet");
        if (!folderTelolet.exists()) {
            folderTelolet.mkdirs();
        }
        return folderTelolet.getPath();
    }

    /**
     * Same scheme as folderSimpanLivery, with a Lagu child.
     */
    public static String folderSimpanLagu() {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Bussid Premium");
        if (!file.exists()) {
            file.mkdirs();
        }

        File folderLagu = new File(file, "Lagu");
        if (!folderLagu.exists()) {
            folderLagu.mkdirs();
        }
        return folderLagu.getPath();
    }

    /**
     * Makes sure Downloads/Bussid Premium/.Downloads exists, then appends the URL's last segment.
     * For a URL ending in "/maps/kota.zip" it returns ".../Bussid Premium/.Downloads/kota.zip".
     * Both extract methods rebuild this path from the same URL to find the archive.
     */
    public static String hiddenFolderPath(String url) {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Bussid Premium");
        if (!file.exists()) {
            file.mkdirs();
        }

        File folderDownloads = new File(file, ".Downloads");
        if (!folderDownloads.exists()) {
            folderDownloads.mkdirs();
        }
        return folderDownloads.getPath() + "/" + fileName(url);
    }

    public static void copyFile(String inputPath, String outputPath) throws IOException {
        // The input opens first, so a missing source throws before the output file is created. An
        // existing output is truncated and overwritten, and both streams close even when an
        // exception escapes.
        try (FileInputStream in = new FileInputStream(inputPath);
             FileOutputStream out = new FileOutputStream(outputPath)) {
            byte[] buffer = new byte[1024];
            int read;
            // read returns -1 at end of file, which ends the loop.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        }
    }

    /**
     * Writes the archive's files into a folder granted through the Storage Access Framework, using
     * the tree URI stored under the "treeUri" preference; without that URI a toast is shown and
     * nothing is extracted.
     */
    public static void extractZipFileR(Context context, String urlYgDiextract) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        String treeUri = sharedPreferences.getString("treeUri", null);

        if (treeUri == null) {
            Toast.makeText(context, "Tidak dapat mengakses folder Mods", Toast.LENGTH_SHORT).show();
            return;
        }
        DocumentFile folder = DocumentFile.fromTreeUri(context, Uri.parse(treeUri));
        // The archive is opened as a plain file URI through the content resolver, at the path
        // hiddenFolderPath derives from the same URL.
        DocumentFile file = DocumentFile.fromFile(new File(FileUtil.hiddenFolderPath(urlYgDiextract)));
        try (InputStream inputStream = context.getContentResolver().openInputStream(file.getUri());
             ZipInputStream zipInputStream = new ZipInputStream(inputStream)) {
            ZipEntry zipEntry;
            byte[] buffer = new byte[1024];
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                // Directory entries are skipped, and each file is created directly in the chosen
                // folder under its full entry name.
                if (!zipEntry.isDirectory()) {
                    String entryName = zipEntry.getName();
                    DocumentFile outputFile = folder.createFile(context.getContentResolver().getType(folder.getUri().buildUpon().appendPath(entryName).build()), entryName);
                    try (OutputStream outputStream = context.getContentResolver().openOutputStream(outputFile.getUri())) {
                        int count;
                        // ZipInputStream.read returns -1 at the end of the current entry, so each
                        // pass of this loop copies one entry's bytes.
                        while ((count = zipInputStream.read(buffer)) > 0) {
                            outputStream.write(buffer, 0, count);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure is only printed, so the caller cannot tell whether or where extraction
            // stopped.
            e.printStackTrace();
        }
    }

    /**
     * Extracts the archive downloaded for the URL into urlMenjadi and rebuilds its folder layout;
     * any IOException is rethrown unchecked.
     */
    public static void extractZipFile(String urlYgDiextract, String urlMenjadi) {
        try (FileInputStream fis = new FileInputStream(FileUtil.hiddenFolderPath(urlYgDiextract));
             ZipInputStream zis = new ZipInputStream(fis)) {
            byte[] buffer = new byte[1024];
            ZipEntry zipEntry;
            int read;
            // The trailing separator keeps a sibling such as ".../Mods2" from passing the prefix
            // test meant for ".../Mods". An entry "../x.txt" resolves outside the target and is
            // skipped.
            String targetDir = new File(urlMenjadi).getCanonicalPath() + File.separator;

            while ((zipEntry = zis.getNextEntry()) != null) {
                String filename = zipEntry.getName();
                File newFile = new File(urlMenjadi, filename);
                // Skip entries whose path would end up outside the target folder
                if (!newFile.getCanonicalPath().startsWith(targetDir)) {
                    zis.closeEntry();
                    continue;
                }
                if (!zipEntry.isDirectory()) {
                    // Archives may list a file without an entry for its folder.
                    newFile.getParentFile().mkdirs();
                    try (OutputStream fos = new FileOutputStream(newFile)) {
                        while ((read = zis.read(buffer)) != -1) {
                            fos.write(buffer, 0, read);
                        }
                        fos.flush();
                    }
                } else {
                    newFile.mkdirs();
                }
                zis.closeEntry();
            }
            Log.i("FileExtract", "Extraction completed successfully!");
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Moves up one unit per division by 1024 and formats with two decimals in the default locale,
     * so the separator may be a comma. 512 gives "512Byte", 1536 gives "1.50 KB" and 5242880 gives
     * "5.00 MB"; zero or a negative size gives "0K".
     */
    public static String bacaFileSize(long size) {
        if (size <= 0) return "0K";
        double kb = (double) size / 1024;
        if (kb < 1 && kb > 0) return (size + "Byte");
        else {
            double mb = kb / 1024;
            if (mb < 1) {
                return String.format("%.2f", kb) + " KB";
            } else {
                double gb = mb / 1024;
                if (gb < 1) {
                    return String.format("%.2f", mb) + " MB";
                } else {
                    double tb = gb / 1024;
                    if (tb < 1) {
                        return String.format("%.2f", gb) + " GB";
                    } else {
                        return String.format("%.2f", tb) + " TB";
                    }
                }
            }
        }
    }

    /**
     * From R the whole source folder is renamed onto the destination. Below R, or where the rename
     * fails because the destination already holds files, only top-level files are copied, then
     * each original is deleted. The source must exist there, since listFiles returns null
     * otherwise.
     */
    public static void copyModsFolder() throws IOException {
        String sourceFolderPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + "/Bussid Premium/Mods/").getPath();
        String destFolderPath = Environment.getExternalStorageDirectory() + "/BUSSID/Mods/";
        File sourceFolder = new File(sourceFolderPath);
        File destFolder = new File(destFolderPath);
        if (!destFolder.exists()) {
            destFolder.mkdirs();
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R && sourceFolder.renameTo(destFolder)) {
            // The whole folder moved in one step.
        } else {
            for (File file : sourceFolder.listFiles()) {
                // destFolderPath ends in a slash, so plain concatenation gives a valid file path.
                copyFile(file.getPath(), destFolderPath + file.getName());
                // The delete runs only after copyFile returns, so a failed copy throws out of the
                // loop and keeps the original; the delete result is ignored.
                file.delete();
            }
        }
    }

    /**
     * Moves the given folder by rename into the BUSSID folder at the storage root and keeps its
     * name; a missing source is only logged.
     */
    private static void moveFolder(String folderPath) {
        File sourceFolder = new File(folderPath);
        Log.i("moveFolder", android.os.Build.VERSION.SDK_INT + folderPath);
        File destFolder = new File(Environment.getExternalStorageDirectory(), "BUSSID");
        Log.i("moveFolder", String.valueOf(destFolder));
        if (!destFolder.exists()) {
            destFolder.mkdirs();
        }

        File destinationPath = new File(destFolder, sourceFolder.getName());
        Log.i("folder", String.valueOf(destinationPath));
        Log.i("file", sourceFolder.getName());
        if (sourceFolder.exists()) {
            sourceFolder.renameTo(destinationPath);
            Log.i("folder", "Folder moved successfully to " + destinationPath.getAbsolutePath());
        } else {
            Log.e("folder", "Folder not found at " + folderPath);
        }
    }
}
