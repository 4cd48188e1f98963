// Stand-in for com.safedk.android.utils.Logger of the SafeDK SDK (not served): logs the message.
package com.safedk.android.utils;

import android.util.Log;

public class Logger {

    private Logger() {
    }

    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
