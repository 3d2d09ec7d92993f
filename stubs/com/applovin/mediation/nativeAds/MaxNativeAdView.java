/*
 * Stand-in for AppLovin MAX's com.applovin.mediation.nativeAds.MaxNativeAdView (applovin-sdk, not
 * served by any registry): an empty FrameLayout, since no native ad is ever rendered into it.
 */
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.widget.FrameLayout;

public class MaxNativeAdView extends FrameLayout {

    public MaxNativeAdView(MaxNativeAdViewBinder binder, Context context) {
        super(context);
    }
}
