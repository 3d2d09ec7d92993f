package com.applovin.impl.adview;

import android.widget.RelativeLayout;

/**
 * The app's own layout helper, split out of the app's code by the build tool (no ad SDK code):
 * RelativeLayout params of the given size with one rule (verb) added.
 */
public final class RelativeParams {
    public static RelativeLayout.LayoutParams withRule(int width, int height, int verb) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(verb);
        return params;
    }
}
