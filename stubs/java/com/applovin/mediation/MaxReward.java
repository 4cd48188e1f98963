// Stand-in for com.applovin.mediation.MaxReward of AppLovin MAX, not rebuilt here.
package com.applovin.mediation;

/**
 * The reward granted for a watched rewarded ad. The stand-in never grants one.
 */
public interface MaxReward {
}
