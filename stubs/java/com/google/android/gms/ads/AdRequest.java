// Stand-in for com.google.android.gms.ads.AdRequest of Google Mobile Ads (AdMob), not rebuilt here.
package com.google.android.gms.ads;

/**
 * An ad request with no targeting.
 */
public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
