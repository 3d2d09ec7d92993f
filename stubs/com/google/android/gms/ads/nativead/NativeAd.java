/*
 * Stand-in for Google Mobile Ads' com.google.android.gms.ads.nativead.NativeAd (play-services-ads,
 * not served by any registry). The stand-ins never load one.
 */
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.MediaContent;

public abstract class NativeAd {

    public abstract MediaContent getMediaContent();

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
