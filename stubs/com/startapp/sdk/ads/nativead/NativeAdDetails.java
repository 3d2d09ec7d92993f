/*
 * Stand-in for Start.io's com.startapp.sdk.ads.nativead.NativeAdDetails (inapp-sdk, not served by any
 * registry). The stand-in never hands one out.
 */
package com.startapp.sdk.ads.nativead;

import android.graphics.Bitmap;

public interface NativeAdDetails {
    Bitmap getImageBitmap();

    Bitmap getSecondaryImageBitmap();

    String getTitle();

    String getDescription();

    String getCallToAction();
}
