/*
 * Stand-in for Start.io's com.startapp.sdk.adsbase.StartAppSDK (com.startapp:inapp-sdk), which no
 * registry serves. Initialising does nothing: no StartApp ad ever loads.
 */
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppSDK {

    public static void init(Context context, String appId, boolean returnAdsEnabled) {
    }

    public static void setTestAdsEnabled(boolean enabled) {
    }
}
