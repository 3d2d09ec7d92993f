/*
 * Stand-in for Meta Audience Network's com.facebook.ads.MediaView (audience-network-sdk, not served
 * by any registry): an empty FrameLayout, inflated from the app's native-ad layouts.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
