/*
 * Stand-in for Start.io's com.startapp.sdk.adsbase.StartAppAd (inapp-sdk, not served by any
 * registry). loadAd never fills: the listener hears onFailedToReceiveAd on the main looper. The ad is
 * never ready, so every show shows nothing (and tells a display listener adNotDisplayed).
 */
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

public class StartAppAd extends Ad {

    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
    }

    public static void showAd(Context context) {
    }

    public void loadAd(AdEventListener listener) {
        errorMessage = "No ads found";
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onFailedToReceiveAd(this));
        }
    }

    public boolean isReady() {
        return false;
    }

    public boolean showAd() {
        return false;
    }

    public boolean showAd(AdDisplayListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.adNotDisplayed(this));
        }
        return false;
    }
}
