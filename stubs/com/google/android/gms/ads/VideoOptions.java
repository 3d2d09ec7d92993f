/*
 * Stand-in for Google Mobile Ads' com.google.android.gms.ads.VideoOptions (play-services-ads, not
 * served by any registry). No video ever plays, so the options change nothing.
 */
package com.google.android.gms.ads;

public class VideoOptions {

    public static class Builder {
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
