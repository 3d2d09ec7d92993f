/*
 * Stand-in for Start.io's com.startapp.sdk.ads.banner.Banner (inapp-sdk, not served by any
 * registry): an empty FrameLayout, since no banner ever loads.
 */
package com.startapp.sdk.ads.banner;

import android.content.Context;
import android.widget.FrameLayout;

public class Banner extends FrameLayout {

    public Banner(Context context) {
        super(context);
    }
}
