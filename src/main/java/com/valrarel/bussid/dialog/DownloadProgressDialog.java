/*
 * Non-cancelable dialog that follows a download through its stages. setLayoutProses shows the
 * progress row and a random fact, and setProgress updates the bar and the percent text.
 * setLayoutSukses or setLayoutGagal then switches to a result view with buttons. On success, the
 * open button launches the target game package if it is installed; otherwise it opens the store
 * page through the market scheme, or the web store URL when no app handles that scheme. The close
 * button gets its listener only in the two result layouts.
 */
package com.valrarel.bussid.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.safedk.android.utils.Logger;
import com.valrarel.bussid.R;

import java.util.Random;

public class DownloadProgressDialog extends Dialog {

    private ProgressBar progressBar;
    private TextView textCounter;
    private TextView unduhText;
    private Button buttonOpen;
    private Button buttonTutup;
    private LottieAnimationView lottieAnimationView;
    private LinearLayout linearProgress;
    private LinearLayout linearButton;
    private TextView pesanSukses;
    private LinearLayout linearQuotes;
    private TextView randomText;

    public DownloadProgressDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.dialog_downloads);
        setCancelable(false);

        // One fact is chosen per dialog instance. nextInt gives an index from 0 up to length minus
        // one, so with 5 facts the index is 0 to 4; an empty array would make nextInt throw.
        String[] teks = getContext().getResources().getStringArray(R.array.fakta_bussid);
        Random generator = new Random();
        randomText = findViewById(R.id.textQuotes);
        randomText.setText(teks[generator.nextInt(teks.length)]);

        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        lottieAnimationView = findViewById(R.id.animation_view);
        lottieAnimationView.playAnimation();

        linearProgress = findViewById(R.id.linearProgress);
        linearButton = findViewById(R.id.linerButton);
        linearQuotes = findViewById(R.id.linearQuotes);

        progressBar = findViewById(R.id.progress_bar);
        textCounter = findViewById(R.id.progress_percentage);
        unduhText = findViewById(R.id.unduhText);

        buttonOpen = findViewById(R.id.buttonBuka);
        buttonTutup = findViewById(R.id.buttonClose);
        pesanSukses = findViewById(R.id.pesanSukses);
    }

    /**
     * The text is not clamped, so 120 shows "120%", while the bar itself stays within its max.
     */
    public void setProgress(int progress) {
        progressBar.setProgress(progress);
        textCounter.setText(progress + "%");
    }

    public void setLayoutSukses(String alamatUnduh) {
        linearProgress.setVisibility(View.GONE);
        unduhText.setText(R.string.download_sukses);
        lottieAnimationView.setAnimation(R.raw.sukses);
        lottieAnimationView.playAnimation();
        linearButton.setVisibility(View.VISIBLE);
        linearQuotes.setVisibility(View.GONE);
        buttonOpen.setVisibility(View.VISIBLE);
        buttonOpen.setText(R.string.buka_bussid);
        // pesanSukses shows the download location that the caller passes in.
        pesanSukses.setText(alamatUnduh);
        buttonOpen.setOnClickListener(v -> {
            buttonOpen.setText(R.string.buka_bussid);
            @SuppressLint("QueryPermissionsNeeded")
            Intent launchIntent = getContext().getPackageManager().getLaunchIntentForPackage("com.maleo.bussimulatorid");
            if (launchIntent != null) {
                // NEW_TASK lets startActivity work from the dialog's context even when that
                // context is not an Activity.
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                safedkStartActivity(getContext(), launchIntent);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse("market://details?id=com.maleo.bussimulatorid"));
                // Checks that something handles the market scheme; the web URL fallback below is
                // started without that check.
                if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                    safedkStartActivity(getContext(), intent);
                } else {
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.maleo.bussimulatorid"));
                    safedkStartActivity(getContext(), intent);
                }
            }

        });
        buttonTutup.setOnClickListener(v -> {
            dismiss();
        });
    }

    // Logs the call and skips a null intent before starting the activity.
    public static void safedkStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * Returns to the progress view after a result view. The progress value is not reset, so it
     * keeps its last number until setProgress is called.
     */
    public void setLayoutProses() {
        linearButton.setVisibility(View.GONE);
        linearQuotes.setVisibility(View.VISIBLE);
        linearProgress.setVisibility(View.VISIBLE);
        unduhText.setText(R.string.download_proses);
        // The bus animation is set here but not restarted.
        lottieAnimationView.setAnimation(R.raw.bus);
    }

    /**
     * Hides the open button so only close remains, until setLayoutSukses shows it again.
     */
    public void setLayoutGagal() {
        linearProgress.setVisibility(View.GONE);
        unduhText.setText(R.string.download_gagal);
        lottieAnimationView.setAnimation(R.raw.gagal);
        lottieAnimationView.playAnimation();
        linearButton.setVisibility(View.VISIBLE);
        linearQuotes.setVisibility(View.GONE);
        buttonOpen.setVisibility(View.GONE);
        pesanSukses.setText(R.string.download_gagal_bang);
        // Sets the same dismiss action as setLayoutSukses, so close works whichever result layout
        // is shown.
        buttonTutup.setOnClickListener(v -> {
            dismiss();
        });
    }

    public void setTextAtas(String text) {
        unduhText.setText(text);
    }
}
