/*
 * Stand-in for AppLovin MAX's com.applovin.mediation.ads.MaxInterstitialAd (applovin-sdk, not served
 * by any registry). loadAd never fills: the listener hears onAdLoadFailed (NO_FILL) on the main
 * looper, and the ad is never ready, so showAd shows nothing.
 */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxErrorCode;

public class MaxInterstitialAd {

    private final String adUnitId;
    private MaxAdListener listener;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            MaxAdListener current = listener;
            new Handler(Looper.getMainLooper()).post(() -> current.onAdLoadFailed(adUnitId, new MaxError() {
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

    public boolean isReady() {
        return false;
    }

    public void showAd(String placement) {
    }
}
