// Stand-in for com.applovin.mediation.MaxError of AppLovin MAX, not rebuilt here.
package com.applovin.mediation;

public interface MaxError {

    String getMessage();
}
