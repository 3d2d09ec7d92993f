/*
 * Stand-in for Google Mobile Ads' com.google.android.gms.ads.nativead.NativeAdOptions
 * (play-services-ads, not served by any registry). No native ad ever loads, so the options change
 * nothing.
 */
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.VideoOptions;

public class NativeAdOptions {

    public static class Builder {
        public Builder setVideoOptions(VideoOptions videoOptions) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
