/*
 * Stand-in for com.unity3d.scar.adapter.common.IScarAdapter of Unity Ads' SCAR adapter
 * (com.unity3d.ads:unity-ads, not served by any registry). Only zalrebex.ZalreBex, which nothing
 * calls, names it. Its members keep the short names the minified SDK ships with.
 */
package com.unity3d.scar.adapter.common;

import android.content.Context;

import com.unity3d.scar.adapter.common.scarads.ScarAdMetadata;

public interface IScarAdapter {
    void d(Context context, ScarAdMetadata scarAdMetadata, IScarInterstitialAdListenerWrapper listenerWrapper);

    void b(Context context, ScarAdMetadata scarAdMetadata, IScarRewardedAdListenerWrapper listenerWrapper);
}
