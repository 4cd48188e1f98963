package com.valrarel.bussid.ads;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Click counter shared by every screen. The count lives in SharedPreferences, so it carries over
 * between screens and launches; callers show an interstitial when the count read before
 * tambahKlik is a multiple of 5.
 */
public class SimpanKlik {
    private static final String PREF_NAME = "SimpanKlik";
    private static final String KEY_TOTAL = "total_klik";

    private SharedPreferences sharedPreferences;

    public SimpanKlik(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The stored count, 0 before the first click.
     */
    public int jukutTotalKlik() {
        return sharedPreferences.getInt(KEY_TOTAL, 0);
    }

    /**
     * Adds one to the stored count. apply updates the in-memory copy at once, so a new SimpanKlik
     * reads the new value right away.
     */
    public void tambahKlik() {
        sharedPreferences.edit().putInt(KEY_TOTAL, jukutTotalKlik() + 1).apply();
    }
}
