/*
 * Stand-in for the v1920 ad-request factory (com.unity3d.scar.adapter.v1920.signals) of Unity Ads'
 * SCAR adapter (com.unity3d.ads:unity-ads, not served by any registry). Only zalrebex.ZalreBex,
 * which nothing calls, names it. b(adString) builds the request under the short name the minified
 * SDK ships with.
 */
package com.unity3d.scar.adapter.v1920.signals;

import com.google.android.gms.ads.AdRequest;

public class AdRequestFactory {
    public AdRequest b(String adString) {
        return new AdRequest.Builder().build();
    }
}
