/*
 * Shows a non-cancelable dialog that asks for storage access. When the user agrees, it either
 * opens the system folder picker (API 30 and later) or requests the legacy read and write storage
 * permissions. setIjin must be called with the host activity first, because it attaches both
 * button listeners and stores the activity that requestPermissions starts the request through.
 * handlePermissionResult takes the picker result, saves a grant flag and the chosen tree URI in
 * one preferences file, and dismisses, or shows the dialog again if nothing usable came back. Once
 * the flag is saved, OK dismisses without asking again.
 */
package com.valrarel.bussid.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.safedk.android.utils.Logger;
import com.valrarel.bussid.R;

public class DialogIjin extends Dialog {

    /**
     * Request code sent with the folder-picker intent; handlePermissionResult only accepts results
     * that carry this code.
     */
    public static final int REQUEST_CODE_OPEN_DOCUMENT_TREE = 1234;
    /**
     * Request code for the legacy permission request; nothing in this class reads it back, since
     * that result goes to the activity's permission callback instead.
     */
    public static final int REQUEST_CODE_PERMISSIONS = 1001;
    /**
     * Preferences file that requestPermissions reads the grant flag from and
     * handlePermissionResult writes it to.
     */
    public static final String PREFS_NAME = "MyPrefsFile";
    public static final String PERMISSION_GRANTED = "permission_granted";
    private Button buttonTutup;
    private Button buttonOk;
    /**
     * Set in setIjin together with the click listeners, so it is present whenever OK can be
     * pressed.
     */
    private Activity activity;
    private LottieAnimationView lottieAnimationView;
    private TextView textQuotes;

    public DialogIjin(@NonNull Context context) {
        super(context);
        setContentView(R.layout.dialog_permissions);
        // Back and outside taps cannot close it; only the close button, a stored grant or a
        // successful pick dismiss it.
        setCancelable(false);

        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        lottieAnimationView = findViewById(R.id.animation_view);
        lottieAnimationView.playAnimation();

        buttonOk = findViewById(R.id.buttonBuka);
        buttonTutup = findViewById(R.id.buttonClose);
        textQuotes = findViewById(R.id.textQuotes);

    }

    public void setIjin(Activity activity) {
        this.activity = activity;
        // The text choice uses the same API 30 split as requestPermissions, so the wording matches
        // the request the user will see.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            textQuotes.setText(R.string.ijin_android_r);
        } else {
            textQuotes.setText(R.string.ijin_detail);
        }

        buttonOk.setOnClickListener(v -> {
            requestPermissions();
        });

        buttonTutup.setOnClickListener(v -> {
            dismiss();
            // Closing writes nothing to preferences, so the next time the dialog is used it asks
            // again.
            Toast.makeText(getContext(), "Ijin tidak diberikan, aplikasi tidak berjalan", Toast.LENGTH_SHORT).show();
        });
    }

    private void requestPermissions() {
        SharedPreferences preferences = getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        boolean permissionGranted = preferences.getBoolean(PERMISSION_GRANTED, false);
        if (!permissionGranted) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Tree URI on the primary external storage volume, used only as the picker's
                // starting folder; buildDocumentUriUsingTree turns it into the document URI form
                // that EXTRA_INITIAL_URI takes.
                Uri initialUri = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3ABUSSID%2FMods");
                Uri uri = DocumentsContract.buildDocumentUriUsingTree(initialUri, DocumentsContract.getTreeDocumentId(initialUri));
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, uri);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // Asks for read and write grants on the picked tree; handlePermissionResult later
                // persists the same two flags.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                safedkStartActivityForResult(activity, intent, REQUEST_CODE_OPEN_DOCUMENT_TREE);
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE_PERMISSIONS);
            }
        } else {
            // A stored flag means nothing is requested and the dialog simply closes.
            dismiss();
        }
    }

    public void handlePermissionResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, or a canceled picker, falls to the final else and shows the
        // dialog again so the user stays prompted.
        if (requestCode == REQUEST_CODE_OPEN_DOCUMENT_TREE && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            if (uri != null) {
                SharedPreferences preferences = getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean(PERMISSION_GRANTED, true);
                editor.apply();
                Log.i("uri", String.valueOf(uri));
                // The same editor collects both values; this second apply also saves the tree URI
                // string under "treeUri" next to the flag.
                editor.putString("treeUri", uri.toString());
                editor.apply();
                // Persisting the grant keeps access to the tree across app restarts; without it
                // the saved "treeUri" would stop working once the process ends.
                getContext().getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                dismiss();
            } else {
                Log.i("langkaaa", "treeUri");
                // The picker returned OK but gave no URI, so no flag is stored and the prompt
                // reappears.
                show();
            }
        } else {
            Log.i("langkaaa", "langkaaa");
            show();
        }
    }

    // Logs the call and skips a null intent before starting the activity for a result.
    public static void safedkStartActivityForResult(Activity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
