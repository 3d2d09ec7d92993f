/*
 * Stand-in for com.unity3d.scar.adapter.common.IScarRewardedAdListenerWrapper of Unity Ads' SCAR
 * adapter (com.unity3d.ads:unity-ads, not served by any registry). Only zalrebex.ZalreBex, which
 * nothing calls, names it.
 */
package com.unity3d.scar.adapter.common;

public interface IScarRewardedAdListenerWrapper {
    void onAdFailedToLoad(int errorCode, String errorMessage);
}
