// Stand-in for com.applovin.mediation.MaxAd of AppLovin MAX, not rebuilt here.
package com.applovin.mediation;

/**
 * A loaded MAX ad. The stand-in loaders never load one.
 */
public interface MaxAd {
}
