/*
 * Stand-in for Meta Audience Network's com.facebook.ads.AdSettings (audience-network-sdk, not served
 * by any registry). With no ad ever requested, the settings change nothing.
 */
package com.facebook.ads;

import android.content.Context;

public class AdSettings {

    public static void addTestDevice(String deviceIdHash) {
    }

    public static void turnOnSDKDebugger(Context context) {
    }
}
