/*
 * Stand-in for Unity Ads' com.unity3d.ads.IUnityAdsLoadListener (unity-ads, not served by any
 * registry).
 */
package com.unity3d.ads;

public interface IUnityAdsLoadListener {
    void onUnityAdsAdLoaded(String placementId);

    void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message);
}
