/*
 * Stand-in for Meta Audience Network's com.facebook.ads.NativeBannerAd (audience-network-sdk, not
 * served by any registry). It never loads.
 */
package com.facebook.ads;

import android.content.Context;

public class NativeBannerAd extends NativeAdBase {

    public NativeBannerAd(Context context, String placementId) {
        super(context, placementId);
    }
}
