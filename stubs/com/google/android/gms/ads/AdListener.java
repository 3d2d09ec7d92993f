/*
 * Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdListener (play-services-ads, not
 * served by any registry).
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdLoaded() {
    }
}
