/*
 * Drives DialogIjin's folder-picker flow and its runtime-permission answers, reading the outcome
 * back from the MyPrefsFile preferences. Without a stored grant, the dialog is showing once
 * MainActivity or DetailsActivity has been set up. buttonBuka starts ACTION_OPEN_DOCUMENT_TREE for
 * a result, and the result fed back through the shadow activity either stores treeUri and
 * permission_granted or brings the dialog back. setUp stores no grant, so each test starts with
 * the dialog up.
 */
package com.valrarel.bussid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.valrarel.bussid.activity.DetailsActivity;
import com.valrarel.bussid.activity.MainActivity;
import com.valrarel.bussid.dialog.DialogIjin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.start.Host;

/** DialogIjin on Android 11+ (the folder picker), from MainActivity and DetailsActivity. */
@RunWith(RobolectricTestRunner.class)
public class PermissionTest {
    /**
     * Returned as the picker's data, and expected back unchanged in treeUri.
     */
    private static final String TREE = "content://com.android.externalstorage.documents/tree/primary%3ABUSSID%2FMods";

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
    }

    private static Dialog ijin() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogIjin && dialog.isShowing());
        return dialog;
    }

    /** Opens the picker with buttonBuka and returns its request. */
    private static ShadowActivity.IntentForResult pick(Activity a) {
        ijin().findViewById(R.id.buttonBuka).performClick();
        // The click must start the tree picker for a result with the dialog's own request code.
        // receiveResult later needs this same intent to route the answer.
        ShadowActivity.IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.getAction());
        assertEquals(DialogIjin.REQUEST_CODE_OPEN_DOCUMENT_TREE, picker.requestCode);
        return picker;
    }

    /** The picked folder is stored as the grant, the dialog closes and stays away next launch. */
    @Test
    public void pickedFolderIsStoredFromMain() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = ijin();
        ShadowActivity.IntentForResult picker = pick(main);
        // RESULT_OK with the tree URI as data goes to the activity's onActivityResult. That closes
        // the dialog and stores the grant.
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse(TREE)));
        assertFalse(dialog.isShowing());
        assertTrue(prefs().getBoolean("permission_granted", false));
        assertEquals(TREE, prefs().getString("treeUri", null));

        Robolectric.buildActivity(MainActivity.class).setup();
        // With the grant stored, a second MainActivity opens no new dialog, so the latest dialog
        // is still the old one.
        assertTrue(ShadowDialog.getLatestDialog() == dialog);
    }

    /** A cancelled picker shows the dialog again; close, and the runtime-permission answers. */
    @Test
    public void cancelCloseAndPermissionAnswersInDetails() {
        DetailsActivity a = Robolectric.buildActivity(DetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class).putExtra("id_mod", "3")).setup().get();
        Dialog dialog = ijin();
        ShadowActivity.IntentForResult picker = pick(a);
        // The dialog is dismissed before the cancel arrives, so isShowing afterwards proves that
        // the cancel showed it again.
        dialog.dismiss();
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        assertTrue(dialog.isShowing());
        // A cancelled pick stores no tree URI.
        assertFalse(prefs().contains("treeUri"));

        dialog.findViewById(R.id.buttonClose).performClick();
        assertFalse(dialog.isShowing());
        // Closing the dialog without a pick dismisses it and shows this toast.
        assertEquals("Ijin tidak diberikan, aplikasi tidak berjalan", ShadowToast.getTextOfLatestToast());

        String[] storage = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
        // One denial among the two storage permissions is enough for the failure toast, and
        // permission_granted stays false. Both granted, on the next line, set it to true.
        a.onRequestPermissionsResult(DialogIjin.REQUEST_CODE_PERMISSIONS, storage, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals("Permissions not granted. App cannot run.", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().getBoolean("permission_granted", false));
        a.onRequestPermissionsResult(DialogIjin.REQUEST_CODE_PERMISSIONS, storage, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(prefs().getBoolean("permission_granted", false));
    }
}
