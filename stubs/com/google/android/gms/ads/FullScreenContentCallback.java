/*
 * Stand-in for Google Mobile Ads' com.google.android.gms.ads.FullScreenContentCallback
 * (play-services-ads, not served by any registry). Never called: no full-screen ad is ever shown.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdImpression() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
