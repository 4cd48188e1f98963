// Stand-in for com.applovin.mediation.MaxAdViewAdListener of AppLovin MAX, not rebuilt here.
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {

    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
