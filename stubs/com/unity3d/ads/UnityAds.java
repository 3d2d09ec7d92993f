/*
 * Stand-in for Unity Ads' com.unity3d.ads.UnityAds (com.unity3d.ads:unity-ads), which no registry
 * serves. It never initialises, so every load reports INITIALIZE_FAILED and every show reports
 * NOT_INITIALIZED to its listener on the main looper, as the SDK does before initialisation.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UnityAds {

    public static void initialize(Context context, String gameId, boolean testMode) {
    }

    public static boolean isInitialized() {
        return false;
    }

    public static void load(String placementId, IUnityAdsLoadListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onUnityAdsFailedToLoad(placementId,
                    UnityAdsLoadError.INITIALIZE_FAILED, "Unity Ads is not initialized"));
        }
    }

    public static void show(Activity activity, String placementId) {
        show(activity, placementId, null);
    }

    public static void show(Activity activity, String placementId, IUnityAdsShowListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onUnityAdsShowFailure(placementId,
                    UnityAdsShowError.NOT_INITIALIZED, "Unity Ads is not initialized"));
        }
    }

    public enum UnityAdsLoadError {
        INITIALIZE_FAILED
    }

    public enum UnityAdsShowError {
        NOT_INITIALIZED
    }

    public enum UnityAdsShowCompletionState {
        SKIPPED,
        COMPLETED
    }
}
