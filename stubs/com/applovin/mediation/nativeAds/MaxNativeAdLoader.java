/*
 * Stand-in for AppLovin MAX's com.applovin.mediation.nativeAds.MaxNativeAdLoader (applovin-sdk, not
 * served by any registry). loadAd never fills: the listener hears onNativeAdLoadFailed (NO_FILL) on
 * the main looper.
 */
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxErrorCode;

public class MaxNativeAdLoader {

    private final String adUnitId;
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    /**
     * The listener is dropped here, unlike AppLovin's loader, which reports each paid impression
     * to it; no ad ever loads, so none is owed.
     */
    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loadAd(null);
    }

    public void loadAd(MaxNativeAdView nativeAdView) {
        if (listener != null) {
            MaxNativeAdListener current = listener;
            new Handler(Looper.getMainLooper()).post(() -> current.onNativeAdLoadFailed(adUnitId, new MaxError() {
                @Override
                public int getCode() {
                    return MaxErrorCode.NO_FILL;
                }

                @Override
                public String getMessage() {
                    return "No Fill";
                }
            }));
        }
    }

    public void destroy(MaxAd ad) {
    }
}
