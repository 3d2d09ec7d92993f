/*
 * Stand-in for Google Mobile Ads' com.google.android.gms.ads.MediaContent (play-services-ads, not
 * served by any registry).
 */
package com.google.android.gms.ads;

public interface MediaContent {
    boolean hasVideoContent();

    VideoController getVideoController();
}
