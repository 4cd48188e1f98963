// Stand-in for com.facebook.ads.AdSize of Meta Audience Network, not rebuilt here.
package com.facebook.ads;

/**
 * A banner size in dp; a width of -1 fills the parent.
 */
public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(-1, 50);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
