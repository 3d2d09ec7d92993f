package app.monetization;

import android.content.Context;

import app.prefs.SettingsPrefs;

public class AdsManager {

    /**
     * The rate row of the settings shows until the user has rated the app.
     */
    public static boolean isRateEnabled(Context context) {
        return !SettingsPrefs.isRateAppDone(context);
    }
}
