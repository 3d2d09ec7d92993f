/*
 * Stand-in for com.unity3d.scar.adapter.v1920.scarads.ScarRewardedAd of Unity Ads' SCAR adapter
 * (com.unity3d.ads:unity-ads, not served by any registry). Only zalrebex.ZalreBex, which nothing
 * calls, names it. b(loadListener) never loads: the listener wrapper hears onAdFailedToLoad on the
 * main looper.
 */
package com.unity3d.scar.adapter.v1920.scarads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.unity3d.scar.adapter.common.IAdsErrorHandler;
import com.unity3d.scar.adapter.common.IScarRewardedAdListenerWrapper;
import com.unity3d.scar.adapter.common.scarads.IScarAd;
import com.unity3d.scar.adapter.common.scarads.IScarLoadListener;
import com.unity3d.scar.adapter.common.scarads.ScarAdMetadata;

public class ScarRewardedAd implements IScarAd {
    private final IScarRewardedAdListenerWrapper listenerWrapper;

    public ScarRewardedAd(Context context, AdRequest adRequest, ScarAdMetadata scarAdMetadata,
                          IAdsErrorHandler adsErrorHandler, IScarRewardedAdListenerWrapper listenerWrapper) {
        this.listenerWrapper = listenerWrapper;
    }

    public void b(IScarLoadListener loadListener) {
        if (listenerWrapper != null) {
            new Handler(Looper.getMainLooper()).post(() -> listenerWrapper.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL, "No fill."));
        }
    }
}
