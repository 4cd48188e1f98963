/*
 * Shows a full-width menu dialog with a transparent window background and three buttons. Each
 * button starts one audio screen through the given activity, then closes the menu. setContentView
 * has to come before the findViewById calls, because those calls search the inflated layout.
 */
package com.valrarel.bussid.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.valrarel.bussid.R;
import com.valrarel.bussid.activity.LaguActivity;
import com.valrarel.bussid.activity.RadioActivity;
import com.valrarel.bussid.activity.TeloletActivity;

/**
 * Audio menu: songs, telolet horns or radio. Each button starts its screen from the activity and
 * closes the menu.
 */
public class DialogAudio extends Dialog {

    private Button laguBtn, teloletBtn, radioBtn;
    /**
     * Builds the Intent and launches the screen; it is kept apart from the context handed to
     * Dialog.
     */
    private Activity activity;

    public DialogAudio(@NonNull Context context, Activity activity) {
        super(context);
        this.activity = activity;
        setContentView(R.layout.dialog_audio);

        Window window = getWindow();
        // MATCH_PARENT width with WRAP_CONTENT height spans the screen width while staying only as
        // tall as the buttons. The transparent drawable replaces the window's default background,
        // so the layout's own background is what shows.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        laguBtn = findViewById(R.id.laguBtn);
        teloletBtn = findViewById(R.id.teloletBtn);
        radioBtn = findViewById(R.id.radioBtn);

        laguBtn.setOnClickListener(v -> bukaAudio(LaguActivity.class));
        teloletBtn.setOnClickListener(v -> bukaAudio(TeloletActivity.class));
        radioBtn.setOnClickListener(v -> bukaAudio(RadioActivity.class));
    }

    /**
     * The screen is started first and the menu dismissed after, so each pick leaves the menu
     * closed.
     */
    private void bukaAudio(Class<?> tujuan) {
        activity.startActivity(new Intent(activity, tujuan));
        dismiss();
    }
}
