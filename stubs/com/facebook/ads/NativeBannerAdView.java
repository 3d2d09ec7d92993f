/*
 * Stand-in for Meta Audience Network's com.facebook.ads.NativeBannerAdView (audience-network-sdk, not
 * served by any registry). render gives an empty view: the stand-in never has a loaded ad to draw.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class NativeBannerAdView {

    public static View render(Context context, NativeBannerAd nativeBannerAd, Type type, NativeAdViewAttributes attributes) {
        return new FrameLayout(context);
    }

    public enum Type {
        HEIGHT_50
    }
}
