/*
 * Stand-in for Start.io's com.startapp.sdk.ads.nativead.NativeAdPreferences (inapp-sdk, not served by
 * any registry). No native ad ever loads, so the preferences change nothing.
 */
package com.startapp.sdk.ads.nativead;

public class NativeAdPreferences {

    public NativeAdPreferences setAdsNumber(int adsNumber) {
        return this;
    }

    public NativeAdPreferences setAutoBitmapDownload(boolean autoBitmapDownload) {
        return this;
    }

    public NativeAdPreferences setPrimaryImageSize(int primaryImageSize) {
        return this;
    }
}
