/*
 * Stand-in for com.unity3d.scar.adapter.common.scarads.IScarLoadListener of Unity Ads' SCAR adapter
 * (com.unity3d.ads:unity-ads, not served by any registry). Only zalrebex.ZalreBex, which nothing
 * calls, names it.
 */
package com.unity3d.scar.adapter.common.scarads;

public interface IScarLoadListener {
    void onAdLoaded();
}
