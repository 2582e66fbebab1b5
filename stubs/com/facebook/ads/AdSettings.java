// Stand-in for Meta Audience Network (com.facebook.android:audience-network-sdk), which no registry here serves.
package com.facebook.ads;

import java.util.ArrayList;
import java.util.List;

public class AdSettings {
    static final List<String> testDevices = new ArrayList<>();

    public static void addTestDevice(String deviceIdHash) {
        testDevices.add(deviceIdHash);
    }
}
