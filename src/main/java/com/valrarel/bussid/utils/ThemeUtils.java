/*
 * Makes an activity's status bar transparent, with the content laid out underneath it.
 */
package com.valrarel.bussid.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class ThemeUtils {

    /**
     * Lets the content draw behind the status bar and makes the bar itself transparent.
     */
    public void statusBarTransparent(Activity activity) {
        Window window = activity.getWindow();
        // The translucent flag has to be cleared, or it overrides setStatusBarColor.
        // DRAWS_SYSTEM_BAR_BACKGROUNDS lets the window paint the bar colour itself.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // LAYOUT_STABLE with LAYOUT_FULLSCREEN extends the content under the bar without hiding
        // the bar.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
