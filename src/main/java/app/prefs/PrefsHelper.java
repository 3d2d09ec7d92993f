/*
 * Stores one boolean under the given key in the preferences from SettingsPrefs.getPrefs; apply
 * writes to disk asynchronously.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsHelper {
    public static void putBooleanPreference(Context context, String key, boolean value) {
        SharedPreferences sharedPreferences = SettingsPrefs.getPrefs(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }
}
