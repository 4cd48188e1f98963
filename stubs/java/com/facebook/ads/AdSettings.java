// Stand-in for com.facebook.ads.AdSettings of Meta Audience Network, not rebuilt here.
package com.facebook.ads;

import java.util.HashSet;
import java.util.Set;

/**
 * Global settings: the devices registered for test ads.
 */
public class AdSettings {
    private static final Set<String> testDevices = new HashSet<>();

    private AdSettings() {
    }

    public static void addTestDevice(String deviceIdHash) {
        testDevices.add(deviceIdHash);
    }
}
