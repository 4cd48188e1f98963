// Stand-in for com.google.android.gms.ads.LoadAdError of Google Mobile Ads (AdMob), not rebuilt here.
package com.google.android.gms.ads;

/**
 * Why a load failed. This stand-in only ever reports "no fill".
 */
public class LoadAdError {
    private final int code;
    private final String message;
    private final String domain;

    public LoadAdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "{ Code: " + code + ", Message: " + message + ", Domain: " + domain + " }";
    }
}
