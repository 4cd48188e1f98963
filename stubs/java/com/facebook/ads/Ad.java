// Stand-in for com.facebook.ads.Ad of Meta Audience Network, not rebuilt here.
package com.facebook.ads;

/**
 * An Audience Network ad: a banner view or a native ad.
 */
public interface Ad {

    String getPlacementId();

    void destroy();
}
