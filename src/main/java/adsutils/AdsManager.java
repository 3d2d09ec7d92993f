package adsutils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import app.ads.AdConfig;

import ios.laucherforandroid.ioslauncherforandroid.ios16_rm.nativenew.AdsNativeItem;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * State of the house native ad (nativeads.NativeAdView), kept in the ad settings store
 * (AdConfig's "ad_config" preferences): the config as JSON under "native_config", and the
 * packages already clicked, which are not offered again.
 */
public class AdsManager {

    private static SharedPreferences prefs(Context context) {
        return new AdConfig(context).prefs;
    }

    /**
     * Null while no config is stored, or when it does not parse.
     */
    public static AdsNativeItem getNativeConfig(Context context) {
        String json = prefs(context).getString("native_config", null);
        if (json == null) {
            return null;
        }
        try {
            return new Gson().fromJson(json, AdsNativeItem.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static void recordClick(Context context, String pkg) {
        HashSet<String> clicked = new HashSet<>(prefs(context).getStringSet("native_clicks", new HashSet<>()));
        clicked.add(pkg);
        prefs(context).edit().putStringSet("native_clicks", clicked).apply();
    }

    public static ArrayList<String> getExcludedPackages(Context context) {
        return new ArrayList<>(prefs(context).getStringSet("native_clicks", new HashSet<>()));
    }
}
