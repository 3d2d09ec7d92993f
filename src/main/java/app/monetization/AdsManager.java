package app.monetization;

import android.content.Context;

import app.ads.AdManager;
import app.ads.InterstitialAds;
import app.prefs.SettingsPrefs;

public class AdsManager {

    /**
     * The rate row of the settings shows until the user has rated the app.
     */
    public static boolean isRateEnabled(Context context) {
        return !SettingsPrefs.isRateAppDone(context);
    }

    /**
     * Shows an interstitial or its fallback, as the ad config's count allows.
     */
    public static void showAd(Context context) {
        InterstitialAds.showFallbackAd(context);
    }

    /**
     * Starts loading the next interstitial of the configured sequence.
     */
    public static void refresh(Context context) {
        AdManager.startAdSequence(context, "Fail");
    }
}
