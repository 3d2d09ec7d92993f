/*
 * Stand-in for TemplateView of Google's native-ad templates (com.google.android.ads.nativetemplates,
 * shipped as source in the googleads nativetemplates project, not on any Maven repository). A plain
 * FrameLayout that shows nothing: the stand-in SDK never hands it a native ad.
 */
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;

public class TemplateView extends FrameLayout {

    public TemplateView(Context context) {
        super(context);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyles(NativeTemplateStyle styles) {
    }

    public void setNativeAd(NativeAd nativeAd) {
    }
}
