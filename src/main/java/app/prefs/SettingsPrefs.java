/*
 * Keeps the launcher's user settings in one private SharedPreferences file, with a static getter
 * and setter pair for each key. Plain values are stored as ints, floats, longs, booleans and
 * strings. Lists and objects are stored as JSON strings written and read with Gson. Each getter
 * supplies a fallback when its key is missing, so callers do not seed defaults first. A few reads
 * also write: getSettings stores a fresh default list, and shouldShowAds records the first time it
 * is checked, so calling them changes stored state.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.Point;

import app.assistive.AssistiveModes;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemCategory;
import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemColorDefault;
import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemCountNotification;
import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemSetting;
import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemVideoConfig;
import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.assistivetouch.item.ItemFav;
import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.hideapp.item.ios_ItemHide;
import ios.laucherforandroid.ioslauncherforandroid.view.controlcenter.item.ios_ItemControl;
import ios.laucherforandroid.ioslauncherforandroid.widget.W_weather.item.ItemWeather;

import java.util.ArrayList;
import java.util.Calendar;

public class SettingsPrefs {

    /**
     * Stores the color as Gson JSON, so passing null writes the text "null", which
     * getAssistiveColor parses back to null and replaces with its fallback color.
     */
    public static void setAssistiveColor(Context mContext, ios_ItemColorDefault i) {
        SharedPreferences prefs = getPrefs(mContext);
        prefs.edit().putString("assistive_color", new Gson().toJson(i)).apply();
    }

    public static boolean isVibrationNotification(Context mContext) {
        SharedPreferences prefs = getPrefs(mContext);
        return prefs.getBoolean("vibration_notification", false);
    }

    public static boolean isNightShift(Context mContext) {
        SharedPreferences prefs = getPrefs(mContext);
        return prefs.getBoolean("night_shift", false);
    }

    public static void setAssistiveColorHome(Context context, ios_ItemColorDefault i) {
        SharedPreferences prefs = getPrefs(context);
        prefs.edit().putString("assistive_color_home", new Gson().toJson(i)).apply();
    }

    /**
     * Returns the stored float if present, else 15; setIconSize writes the same key.
     */
    public static float getIconSize(Context context) {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getFloat("icon_size", 15f);
    }

    public static void setColorLabel(Context mContext, int i) {
        SharedPreferences prefs = getPrefs(mContext);
        prefs.edit().putInt("color_label", i).apply();
    }

    /**
     * Returns -1 when no theme was ever chosen; getCurrentTheme compares this id against the ids
     * in the stored settings list.
     */
    public static int getThemeChoose(Context mContext) {
        SharedPreferences prefs = getPrefs(mContext);
        return prefs.getInt("theme_choose", -1);
    }

    public static void setColorNightShift(Context mContext, int i) {
        SharedPreferences prefs = getPrefs(mContext);
        prefs.edit().putInt("color_night_shift", i).apply();
    }

    /**
     * Returns 2.75 when nothing is stored; setLabelSize writes this key.
     */
    public static float getLabelSize(Context context) {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getFloat("label_size", 2.75f);
    }

    public static void setColorNotification(Context mContext, int i) {
        SharedPreferences prefs = getPrefs(mContext);
        prefs.edit().putInt("color_notification", i).apply();
    }

    /**
     * Latitude and longitude are kept as strings under two keys and written by two separate apply
     * calls rather than one edit.
     */
    public static void setLocation(Context context, String lat,String lon) {
        SharedPreferences prefs = getPrefs(context);
        prefs.edit().putString("location_lat", lat).apply();
        prefs.edit().putString( "location_lon", lon).apply();

    }

    /**
     * Returns a two-element array, latitude first, then longitude; either element is an empty
     * string when that key was never written.
     */
    public static String[] getLocation(Context context) {
        SharedPreferences prefs = getPrefs(context);
        return new String[]{prefs.getString("location_lat", ""),
                prefs.getString("location_lon", "")};
    }

    public static void setCustomAssistive(Context mContext, String value) {
        SharedPreferences prefs = getPrefs(mContext);
        prefs.edit().putString("custom_assistive", value).apply();
    }

    /**
     * Returns 100 for x and 50 for y when nothing is stored; stored values are always within 0 to
     * 100 because setAssistivePosition clamps them before writing.
     */
    public static Point getAssistivePosition(Context context) {
        SharedPreferences prefs = getPrefs(context);
        int x = prefs.getInt("x_assistive", 100);
        int y = prefs.getInt("y_assistive", 50);
        return new Point(x, y);
    }

    /**
     * Serializes the whole list as one JSON string; getCountNotifications rebuilds it and returns
     * null only while the key is empty or missing.
     */
    public static void setCountNotifications(Context mContext, ArrayList<ios_ItemCountNotification> list) {
        SharedPreferences prefs = getPrefs(mContext);
        prefs.edit().putString("count_noti", new Gson().toJson(list)).apply();
    }

    public static int getLongPress(Context mContext) {
        SharedPreferences prefs = getPrefs(mContext);
        return prefs.getInt("long_press", 0);
    }

    /**
     * The timestamp is written before the data, each with its own apply, so getWeatherTime
     * reflects when the last save happened rather than when the data was fetched.
     */
    public static void saveWeather(Context mContext, ItemWeather weather) {
        SharedPreferences prefs = getPrefs(mContext);
        prefs.edit().putLong("time_weather", System.currentTimeMillis()).apply();
        prefs.edit().putString("data_weather", new Gson().toJson(weather)).apply();
    }

    /**
     * Returns 0 when unset; setNavigationSize writes the same key.
     */
    public static int getNavigationSize(Context context) {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getInt("size_navi", 0);
    }

    public static int getDoubleTap(Context mContext) {
        SharedPreferences prefs = getPrefs(mContext);
        return prefs.getInt("double_tap", 0);
    }

    public static void setDoubleTap(Context mContext, int i) {
        SharedPreferences prefs = getPrefs(mContext);
        prefs.edit().putInt("double_tap", i).apply();
    }

    public static boolean isViewNotch(Context context) {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getBoolean("view_notch", false);
    }

    /**
     * Boolean setters delegate to PrefsHelper while the matching getters read through getPrefs, so
     * a pair agrees only while that helper writes to the same file.
     */
    public static void setNightShift(Context context, boolean b) {
        PrefsHelper.putBooleanPreference(context, "night_shift", b);
    }

    /**
     * Returns true when unset, so a fresh install reports the four-digit mode until
     * setFourDigitPass(false) is called.
     */
    public static boolean isFourDigitPass(Context context) {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getBoolean("pass_size", true);
    }

    public static void setAppAnimEnabled(Context context, boolean b) {
        PrefsHelper.putBooleanPreference(context, "ena_app_anim", b);
    }

    /**
     * Returns an empty string both when no password was set and after setLockEnabled(false)
     * cleared it, so callers cannot tell those cases apart.
     */
    public static String getPasswordLock(Context mContext) {
        SharedPreferences prefs = getPrefs(mContext);
        return prefs.getString("password_lock", "");
    }

    public static void setNotificationBadgesEnabled(Context context, boolean b) {
        PrefsHelper.putBooleanPreference(context, "ena_notification_badges", b);
    }

    /**
     * When the "record" key is empty or missing, a fixed default config is built from constructor
     * literals; otherwise the JSON saved by setVideoConfig is parsed back into the object.
     */
    public static ios_ItemVideoConfig getVideoConfig(Context context) {
        SharedPreferences prefs = getPrefs(context);
        String js = prefs.getString("record", "");
        if (js.isEmpty()) {
            return new ios_ItemVideoConfig(false, 1, true, 2500000, 30, 1, 16000, 160000);
        } else {
            return new Gson().fromJson(js, new TypeToken<ios_ItemVideoConfig>() {
            }.getType());
        }
    }

    public static void setControlCenterEnabled(Context context, boolean b) {
        PrefsHelper.putBooleanPreference(context, "ena_control_center", b);
    }

    public static boolean isScheduled(Context mContext) {
        SharedPreferences prefs = getPrefs(mContext);
        return prefs.getBoolean("scheduled", false);
    }

    /**
     * Turning the lock off also clears the stored password, so re-enabling it later starts with no
     * password.
     */
    public static void setLockEnabled(Context context, boolean b) {
        PrefsHelper.putBooleanPreference(context, "ena_lockscreen", b);
        if (!b) {
            setPasswordLock(context, "");
        }
    }

    /**
     * Every accessor in this class opens the same file name in private mode; changing the name
     * here makes all previously stored settings invisible to the app.
     */
    public static SharedPreferences getPrefs(Context c) {
        return c.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE);
    }

    public static void setNotificationEnabled(Context context, boolean b) {
        PrefsHelper.putBooleanPreference(context, "ena_notification", b);
    }

    /**
     * Returns 29 when no single-tap action was chosen; setSingleTap writes this key.
     */
    public static int getSingleTap(Context mContext) {
        SharedPreferences prefs = getPrefs(mContext);
        return prefs.getInt("single_tap", 29);
    }

    /**
     * One-way switch: only false is ever written here, and isGuildApp1Enabled reports true until
     * this runs.
     */
    public static void clearGuildApp1(Context context) {
        PrefsHelper.putBooleanPreference(context, "guild_app_1", false);
    }

    /**
     * The fallback is 15 percent of the value from LauncherUtils.getMinScreenDimension, multiplied
     * before dividing so the integer math keeps precision; for 1080 it is 15 * 1080 / 100 = 162.
     */
    public static int getAssistiveSize(Context context) {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getInt("assistive_size", 15 * LauncherUtils.getMinScreenDimension(context) / 100);
    }

    public static void setHeightNotification(Context mContext, int i) {
        SharedPreferences prefs = getPrefs(mContext);
        prefs.edit().putInt("height_notification", i).apply();
    }

    /**
     * Returns width, height and color in that order; unset width is a third and unset height a
     * twentieth of the smallest screen dimension, for example 360 and 54 for 1080.
     */
    public static int[] getNotificationSizes(Context context) {
        SharedPreferences p = getPrefs(context);
        int w = p.getInt("width_notification", LauncherUtils.getMinScreenDimension(context) / 3);
        int h = p.getInt("height_notification", LauncherUtils.getMinScreenDimension(context) / 20);
        int c = p.getInt("color_notification", Color.parseColor("#50000000"));
        return new int[]{w, h, c};
    }

    /**
     * Only false is ever written; isHiAppEnabled reports true until this runs.
     */
    public static void disableHiApp(Context context) {
        PrefsHelper.putBooleanPreference(context, "hi_app", false);
    }

    /**
     * Returns width, height and the third value in that order, each 0 if never stored.
     */
    public static int[] getSavedSizes(Context context) {
        SharedPreferences p = getPrefs(context);
        int w = p.getInt("width_s", 0);
        int h = p.getInt("height_s", 0);
        int n = p.getInt("noti_s", 0);
        return new int[]{w, h, n};
    }

    public static void setIconSize(Context context, float i) {
        SharedPreferences prefs = getPrefs(context);
        prefs.edit().putFloat("icon_size", i).apply();
    }

    public static boolean isStylePhone8(Context mContext) {
        SharedPreferences prefs = getPrefs(mContext);
        return prefs.getBoolean("style_phone_8", false);
    }

    public static void setLabelSize(Context context, float i) {
        SharedPreferences prefs = getPrefs(context);
        prefs.edit().putFloat("label_size", i).apply();
    }

    public static boolean isTempValueEnabled(Context mContext) {
        SharedPreferences prefs = getPrefs(mContext);
        return prefs.getBoolean("temp_value", true);
    }

    public static boolean isLauncherThemeEnabled(Context mContext) {
        SharedPreferences prefs = getPrefs(mContext);
        return prefs.getBoolean("theme_launcher", true);
    }

    /**
     * Clamps both coordinates to 0..100 before storing, so (150, -5) is saved as (100, 0); y and x
     * are written by separate apply calls.
     */
    public static void setAssistivePosition(Context mContext, int x, int y) {
        if (y > 100) {
            y = 100;
        } else if (y < 0) {
            y = 0;
        }
        if (x < 0) {
            x = 0;
        } else if (x > 100) {
            x = 100;
        }
        SharedPreferences prefs = getPrefs(mContext);
        prefs.edit().putInt("y_assistive", y).apply();
        prefs.edit().putInt("x_assistive", x).apply();
    }

    /**
     * Searches the list from getSettings for the entry whose id equals the stored theme id; with
     * no match, including the unset id -1 if no entry carries it, a new default ios_ItemSetting is
     * returned and is not saved.
     */
    public static ios_ItemSetting getCurrentTheme(Context mContext) {
        SharedPreferences prefs = getPrefs(mContext);
        int theme = prefs.getInt("theme_choose", -1);
        ArrayList<ios_ItemSetting> setting = getSettings(mContext);
        for (ios_ItemSetting b : setting) {
            if (b.getId() == theme) {
                return b;
            }
        }
        return new ios_ItemSetting();
    }

    public static void setLongPress(Context mContext, int i) {
        SharedPreferences prefs = getPrefs(mContext);
        prefs.edit().putInt("long_press", i).apply();
    }

    /**
     * Returns true when unset; set24HourFormat writes this key.
     */
    public static boolean is24HourFormat(Context context) {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getBoolean("time_format_24h", true);
    }

    public static void setNavigationSize(Context mContext, int i) {
        SharedPreferences prefs = getPrefs(mContext);
        prefs.edit().putInt("size_navi", i).apply();
    }

    /**
     * Returns the stored start time, or, when the key holds the -1 marker, a Calendar set to
     * 22:00; isInScheduledPeriod reads only the hour and minute, so the fixed day in the fallback
     * does not affect the result.
     */
    public static long getScheduleStart(Context mContext) {
        SharedPreferences prefs = getPrefs(mContext);
        long time = prefs.getLong("time_from", -1);
        if (time != -1) {
            return time;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.set(2021, 10, 10, 22, 0);
        return calendar.getTimeInMillis();
    }

    public static void setViewNotch(Context context, boolean b) {
        PrefsHelper.putBooleanPreference(context, "view_notch", b);
    }

    /**
     * Same sentinel rule as getScheduleStart, with a fallback of 07:00; a value explicitly stored
     * as -1 also gets the fallback.
     */
    public static long getScheduleEnd(Context mContext) {
        SharedPreferences prefs = getPrefs(mContext);
        long time = prefs.getLong("time_to", -1);
        if (time != -1) {
            return time;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.set(2021, 10, 10, 7, 0);
        return calendar.getTimeInMillis();
    }

    public static void setFourDigitPass(Context context, boolean b) {
        PrefsHelper.putBooleanPreference(context, "pass_size", b);
    }

    /**
     * One-way flag: only true is written, and isPolicyApplied stays false until this runs.
     */
    public static void setPolicyApplied(Context context) {
        PrefsHelper.putBooleanPreference(context, "apply_policy", true);
    }

    /**
     * Returns -1 until saveWeather has run at least once.
     */
    public static long getWeatherTime(Context mContext) {
        SharedPreferences prefs = getPrefs(mContext);
        return prefs.getLong("time_weather", -1);
    }

    public static void setPasswordLock(Context mContext, String p) {
        SharedPreferences prefs = getPrefs(mContext);
        prefs.edit().putString("password_lock", p).apply();
    }


    /**
     * Builds ten controls with ids 1 through 10 in ascending order; getControlList returns this
     * list when the key has never been written.
     */
    public static ArrayList<ios_ItemControl> createDefaultControls() {
        ArrayList<ios_ItemControl> list = new ArrayList<>();
        list.add(new ios_ItemControl(1));
        list.add(new ios_ItemControl(2));
        list.add(new ios_ItemControl(3));
        list.add(new ios_ItemControl(4));
        list.add(new ios_ItemControl(5));
        list.add(new ios_ItemControl(6));
        list.add(new ios_ItemControl(7));
        list.add(new ios_ItemControl(8));
        list.add(new ios_ItemControl(9));
        list.add(new ios_ItemControl(10));
        return list;
    }

    /**
     * Returns "wallpaper_default" when unset; setWallpaperControl writes the same key.
     */
    public static String getWallpaperControl(Context mContext) {
        SharedPreferences prefs = getPrefs(mContext);
        return prefs.getString("wallpaper_control", "wallpaper_default");
    }

    public static void setVideoConfig(Context mContext, ios_ItemVideoConfig config) {
        SharedPreferences prefs = getPrefs(mContext);
        prefs.edit().putString("record", new Gson().toJson(config)).apply();
    }

    /**
     * Returns false whenever the schedule is switched off, without reading the stored times.
     */
    public static boolean isInScheduledPeriod(Context context) {
        if (!isScheduled(context)) {
            return false;
        }
        // The stored start and end are reduced to hour and minute and applied to a Calendar for
        // the current moment, so both boundaries fall on today and keep today's seconds and
        // milliseconds.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getScheduleStart(context));
        Calendar calendar1 = Calendar.getInstance();
        calendar1.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY));
        calendar1.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE));
        long start = calendar1.getTimeInMillis();

        calendar.setTimeInMillis(getScheduleEnd(context));
        calendar1.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY));
        calendar1.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE));
        long end = calendar1.getTimeInMillis();

        // a period within the day is active between its times; one across midnight (start after
        // end) from today's start time onward, or before today's end time
        long now = System.currentTimeMillis();
        // With 09:00 to 17:00, 12:00 is inside and 18:00 is not; with 22:00 to 07:00, 23:00 passes
        // the first test and 06:00 the second, while 12:00 fails both.
        return start <= end ? start <= now && now < end : start <= now || end > now;
    }

    /**
     * Returns "wallpaper_default" when unset; setWallpaperLock writes this key.
     */
    public static String getWallpaperLock(Context mContext) {
        SharedPreferences prefs = getPrefs(mContext);
        return prefs.getString("wallpaper_lock", "wallpaper_default");
    }

    public static void setScheduled(Context mContext, boolean b) {
        PrefsHelper.putBooleanPreference(mContext, "scheduled", b);
    }

    public static boolean isAppAnimEnabled(Context context) {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getBoolean("ena_app_anim", false);
    }

    /**
     * Returns 0 when unset, which getSpeedUnit maps to "km/h".
     */
    public static int getWindSpeed(Context mContext) {
        SharedPreferences prefs = getPrefs(mContext);
        return prefs.getInt("wind_speed", 0);
    }

    public static void setNavigationBarShown(Context context, boolean b) {
        PrefsHelper.putBooleanPreference(context, "show_navigation_bar", b);
    }

    public static boolean isNotificationBadgesEnabled(Context mContext) {
        SharedPreferences prefs = getPrefs(mContext);
        return prefs.getBoolean("ena_notification_badges", false);
    }

    public static void setShowOnLock(Context mContext, boolean b) {
        PrefsHelper.putBooleanPreference(mContext, "show_on_lock", b);
    }

    public static boolean isControlCenterEnabled(Context mContext) {
        SharedPreferences prefs = getPrefs(mContext);
        return prefs.getBoolean("ena_control_center", false);
    }

    public static boolean isPolicyApplied(Context context) {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getBoolean("apply_policy", false);
    }

    public static void setSingleTap(Context mContext, int i) {
        SharedPreferences prefs = getPrefs(mContext);
        prefs.edit().putInt("single_tap", i).apply();
    }

    /**
     * Returns false when unset; setLockEnabled writes this key and clears the password when
     * disabling.
     */
    public static boolean isLockscreenEnabled(Context mContext) {
        SharedPreferences prefs = getPrefs(mContext);
        return prefs.getBoolean("ena_lockscreen", false);
    }

    public static boolean isAssistiveCircle(Context mContext) {
        SharedPreferences prefs = getPrefs(mContext);
        return prefs.getBoolean("assistive_circle", false);
    }

    /**
     * Each entry is written only when it is non-zero, so a 0 leaves the stored value unchanged;
     * {720, 0, 5} updates the first and third keys only. The array must hold at least three
     * elements.
     */
    public static void setSavedSizes(Context context, int[] ints) {
        if (ints[0] != 0) {
            getPrefs(context).edit().putInt("width_s", ints[0]).apply();
        }
        if (ints[1] != 0) {
            getPrefs(context).edit().putInt("height_s", ints[1]).apply();
        }
        if (ints[2] != 0) {
            getPrefs(context).edit().putInt("noti_s", ints[2]).apply();
        }
    }

    public static boolean isNotificationEnabled(Context context) {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getBoolean("ena_notification", false);
    }

    /**
     * Returns true until clearGuildApp1 has stored false.
     */
    public static boolean isGuildApp1Enabled(Context mContext) {
        SharedPreferences prefs = getPrefs(mContext);
        return prefs.getBoolean("guild_app_1", true);
    }

    public static void setAssistiveSize(Context mContext, int i) {
        SharedPreferences prefs = getPrefs(mContext);
        prefs.edit().putInt("assistive_size", i).apply();
    }

    /**
     * Returns 0.4 when unset; setAssistiveAlpha writes this key.
     */
    public static float getAssistiveAlpha(Context mContext) {
        SharedPreferences prefs = getPrefs(mContext);
        return prefs.getFloat("assistive_alpha", 0.4f);
    }

    /**
     * Returns true until disableHiApp has stored false.
     */
    public static boolean isHiAppEnabled(Context context) {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getBoolean("hi_app", true);
    }

    public static void setStylePhone8(Context context, boolean b) {
        PrefsHelper.putBooleanPreference(context, "style_phone_8", b);
    }

    public static boolean isWeatherAnimEnabled(Context context) {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getBoolean("anim_weather", false);
    }

    /**
     * Returns false until markRateAppDone has stored true.
     */
    public static boolean isRateAppDone(Context mContext) {
        SharedPreferences prefs = getPrefs(mContext);
        return prefs.getBoolean("is_rate_app", false);
    }

    public static void setTempValue(Context context, boolean b) {
        PrefsHelper.putBooleanPreference(context, "temp_value", b);
    }

    /**
     * The missing-key default is the text "null", the same text Gson writes for a null list, so
     * both a never-written key and setControlList(null) give the default controls, while an empty
     * string returns null.
     */
    public static ArrayList<ios_ItemControl> getControlList(Context mContext) {
        SharedPreferences prefs = getPrefs(mContext);
        String js = prefs.getString("arr_control", "null");

        if (js.isEmpty()) {
            return null;
        } else if (js.equals("null")) {
            return createDefaultControls();
        } else {
            // The parsed list is returned as stored, with no check against the default control
            // ids.
            return new Gson().fromJson(js, new TypeToken<ArrayList<ios_ItemControl>>() {
            }.getType());
        }
    }

    /**
     * On the first call the current time is stored and used, so the difference is near zero and
     * the result is false.
     */
    public static boolean shouldShowAds(Context mContext) {
        SharedPreferences prefs = getPrefs(mContext);
        long showAds = prefs.getLong("time_show_ads", -1);
        if (showAds == -1) {
            showAds = System.currentTimeMillis();
            setAdsShownTime(mContext, System.currentTimeMillis());
        }
        // Math.abs makes a stored time in the future, for example after the clock was moved back,
        // count the same as one in the past.
        long differ = Math.abs(System.currentTimeMillis() - showAds);
        // one week in milliseconds
        return differ >= 604800000L;
    }

    public static void setThemeChoose(Context mContext, int i) {
        SharedPreferences prefs = getPrefs(mContext);
        prefs.edit().putInt("theme_choose", i).apply();
    }

    /**
     * A missing key, an empty string, JSON that parses to null or an empty list all fall back to
     * AssistiveModes.defaultModeIds(), so an empty list can never be kept.
     */
    public static ArrayList<Integer> getDeviceAssistiveIds(Context mContext) {
        SharedPreferences prefs = getPrefs(mContext);
        String js = prefs.getString("arr_device_assistive", "");
        if (!js.isEmpty()) {
            ArrayList<Integer> ids = new Gson().fromJson(js, new TypeToken<ArrayList<Integer>>() {
            }.getType());
            if (ids != null && ids.size() > 0) {
                return ids;
            }
        }
        return AssistiveModes.defaultModeIds();
    }

    public static boolean isNavigationBarShown(Context context) {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getBoolean("show_navigation_bar", false);
    }

    public static void setLauncherThemeEnabled(Context context, boolean b) {
        PrefsHelper.putBooleanPreference(context, "theme_launcher", b);
    }

    /**
     * Follows the same rule as getDeviceAssistiveIds, with AssistiveModes.emptyFavItems() as the
     * fallback for a missing, null or empty list.
     */
    public static ArrayList<ItemFav> getFavoriteAssistive(Context mContext) {
        SharedPreferences prefs = getPrefs(mContext);
        String js = prefs.getString("arr_fav_assistive", "");
        if (!js.isEmpty()) {
            ArrayList<ItemFav> ids = new Gson().fromJson(js, new TypeToken<ArrayList<ItemFav>>() {
            }.getType());
            if (ids != null && ids.size() > 0) {
                return ids;
            }
        }
        return AssistiveModes.emptyFavItems();
    }

    public static boolean isShowOnLock(Context context) {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getBoolean("show_on_lock", false);
    }

    public static void set24HourFormat(Context context, boolean b) {
        PrefsHelper.putBooleanPreference(context, "time_format_24h", b);
    }

    /**
     * Returns null while the key is empty or missing; setHiddenApps(null) writes an empty string,
     * so a null list round-trips as null.
     */
    public static ArrayList<ios_ItemHide> getHiddenApps(Context mContext) {
        SharedPreferences prefs = getPrefs(mContext);
        String data = prefs.getString("hide_apps", "");
        if (data.isEmpty()) {
            return null;
        } else {
            return new Gson().fromJson(data, new TypeToken<ArrayList<ios_ItemHide>>() {
            }.getType());
        }
    }

    public static boolean isTimeFormatEnabled(Context context) {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getBoolean("time_format", true);
    }

    public static void setTimeFormatEnabled(Context context, boolean b) {
        PrefsHelper.putBooleanPreference(context, "time_format", b);
    }

    /**
     * Follows the same rule as getDeviceAssistiveIds, but the fallback is
     * AssistiveModes.hiddenModeIds().
     */
    public static ArrayList<Integer> getHomeAssistiveIds(Context mContext) {
        SharedPreferences prefs = getPrefs(mContext);
        String js = prefs.getString("arr_home_assistive", "");
        if (!js.isEmpty()) {
            ArrayList<Integer> ids = new Gson().fromJson(js, new TypeToken<ArrayList<Integer>>() {
            }.getType());
            if (ids != null && ids.size() > 0) {
                return ids;
            }
        }
        return AssistiveModes.hiddenModeIds();
    }

    /**
     * Returns true when unset; setVolumeEffect writes this key.
     */
    public static boolean isVolumeEffect(Context mContext) {
        SharedPreferences prefs = getPrefs(mContext);
        return prefs.getBoolean("volume_effect", true);
    }

    public static void setScheduleStart(Context mContext, long time) {
        SharedPreferences prefs = getPrefs(mContext);
        prefs.edit().putLong("time_from", time).apply();
    }

    /**
     * Returns the raw ArrayList type, so callers such as getCurrentTheme rely on it holding
     * ios_ItemSetting elements.
     */
    public static ArrayList getSettings(Context mContext) {
        SharedPreferences prefs = getPrefs(mContext);
        String d = prefs.getString("arr_setting", "");
        ArrayList<ios_ItemSetting> setting = null;
        if (!d.isEmpty()) {
            // A parse error is caught and leaves the list null, which sends the code into the
            // default branch below.
            try {
                setting = new Gson().fromJson(d, new TypeToken<ArrayList<ios_ItemSetting>>() {
                }.getType());
            } catch (Exception e) {
            }
        }
        // When nothing usable was stored, a one-element default list is created and immediately
        // saved, so the next read parses it instead of building it again.
        if (setting == null) {
            setting = new ArrayList<>();
            setting.add(new ios_ItemSetting());
            setSettings(mContext, setting);
        }
        return setting;
    }

    public static void setAssistiveAlpha(Context mContext, float i) {
        SharedPreferences prefs = getPrefs(mContext);
        prefs.edit().putFloat("assistive_alpha", i).apply();
    }

    /**
     * shouldShowAds compares against this value, and it is the method that writes it the first
     * time it is checked.
     */
    public static void setAdsShownTime(Context mContext, long i) {
        SharedPreferences prefs = getPrefs(mContext);
        prefs.edit().putLong("time_show_ads", i).apply();
    }

    public static boolean isAssistiveTouch(Context context) {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getBoolean("assistive_touch", false);
    }

    public static void setWeatherAnim(Context context, boolean b) {
        PrefsHelper.putBooleanPreference(context, "anim_weather", b);
    }

    public static void setScheduleEnd(Context mContext, long time) {
        SharedPreferences prefs = getPrefs(mContext);
        prefs.edit().putLong("time_to", time).apply();
    }

    /**
     * Returns false when unset; setAutoTheme writes this key.
     */
    public static boolean isAutoTheme(Context context) {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getBoolean("auto_theme", false);
    }

    /**
     * Gson writes null as the text "null", which getControlList treats the same as a missing key.
     */
    public static void setControlList(Context mContext, ArrayList<ios_ItemControl> list) {
        SharedPreferences prefs = getPrefs(mContext);
        prefs.edit().putString("arr_control", new Gson().toJson(list)).apply();
    }

    public static void setVibrationControl(Context context, boolean b) {
        PrefsHelper.putBooleanPreference(context, "vibration_control", b);
    }

    /**
     * Builds the list in fixed order with localized names from resources; the first entry uses -2,
     * an id different from every ApplicationInfo category constant listed after it, including
     * CATEGORY_UNDEFINED.
     */
    public static ArrayList<ios_ItemCategory> getCategories(Context c) {
        ArrayList<ios_ItemCategory> categories = new ArrayList<>();
        categories.add(new ios_ItemCategory(-2, c.getString(R.string.suggest)));
        categories.add(new ios_ItemCategory(ApplicationInfo.CATEGORY_GAME, c.getString(R.string.game)));
        categories.add(new ios_ItemCategory(ApplicationInfo.CATEGORY_AUDIO, c.getString(R.string.audio)));
        categories.add(new ios_ItemCategory(ApplicationInfo.CATEGORY_VIDEO, c.getString(R.string.video)));
        categories.add(new ios_ItemCategory(ApplicationInfo.CATEGORY_IMAGE, c.getString(R.string.image)));
        categories.add(new ios_ItemCategory(ApplicationInfo.CATEGORY_SOCIAL, c.getString(R.string.social)));
        categories.add(new ios_ItemCategory(ApplicationInfo.CATEGORY_NEWS, c.getString(R.string.news)));
        categories.add(new ios_ItemCategory(ApplicationInfo.CATEGORY_MAPS, c.getString(R.string.maps)));
        categories.add(new ios_ItemCategory(ApplicationInfo.CATEGORY_PRODUCTIVITY, c.getString(R.string.productivity)));
        categories.add(new ios_ItemCategory(ApplicationInfo.CATEGORY_UNDEFINED, c.getString(R.string.undefined)));

        return categories;
    }

    public static void setDeviceAssistiveIds(Context mContext, ArrayList<Integer> ids) {
        SharedPreferences prefs = getPrefs(mContext);
        prefs.edit().putString("arr_device_assistive", new Gson().toJson(ids)).apply();
    }

    public static void setVibrationNotification(Context context, boolean b) {
        PrefsHelper.putBooleanPreference(context, "vibration_notification", b);
    }

    /**
     * Both a missing key and stored JSON "null" leave the color null, and either case returns a
     * new default color object; this fallback is not written back.
     */
    public static ios_ItemColorDefault getAssistiveColor(Context context) {
        SharedPreferences prefs = getPrefs(context);
        String js = prefs.getString("assistive_color", "");
        ios_ItemColorDefault color = null;
        if (!js.isEmpty()) {
            color = new Gson().fromJson(js, new TypeToken<ios_ItemColorDefault>() {
            }.getType());
        }
        if (color == null) {
            return new ios_ItemColorDefault(Color.parseColor("#272727"));
        } else {
            return color;
        }
    }

    public static void setFavoriteAssistive(Context mContext, ArrayList<ItemFav> list) {
        SharedPreferences prefs = getPrefs(mContext);
        prefs.edit().putString("arr_fav_assistive", new Gson().toJson(list)).apply();
    }

    public static void setVolumeEffect(Context mContext, boolean b) {
        PrefsHelper.putBooleanPreference(mContext, "volume_effect", b);
    }

    /**
     * Same rule as getAssistiveColor, reading the separate "assistive_color_home" key.
     */
    public static ios_ItemColorDefault getAssistiveColorHome(Context context) {
        SharedPreferences prefs = getPrefs(context);
        String js = prefs.getString("assistive_color_home", "");
        ios_ItemColorDefault color = null;
        if (!js.isEmpty()) {
            color = new Gson().fromJson(js, new TypeToken<ios_ItemColorDefault>() {
            }.getType());
        }
        if (color == null) {
            return new ios_ItemColorDefault(Color.parseColor("#272727"));
        } else {
            return color;
        }
    }

    /**
     * A null list is stored as an empty string rather than Gson's "null", so getHiddenApps returns
     * null for it without parsing.
     */
    public static void setHiddenApps(Context mContext, ArrayList<ios_ItemHide> list) {
        if (list == null) {
            SharedPreferences prefs = getPrefs(mContext);
            prefs.edit().putString("hide_apps", "").apply();
        } else {
            SharedPreferences prefs = getPrefs(mContext);
            prefs.edit().putString("hide_apps", new Gson().toJson(list)).apply();
        }

    }

    public static void setWallpaperControl(Context mContext, String k) {
        SharedPreferences prefs = getPrefs(mContext);
        prefs.edit().putString("wallpaper_control", k).apply();
    }

    /**
     * Returns -1 when unset; setColorLabel writes this key.
     */
    public static int getColorLabel(Context mContext) {
        SharedPreferences prefs = getPrefs(mContext);
        return prefs.getInt("color_label", -1);
    }

    public static void setHomeAssistiveIds(Context mContext, ArrayList<Integer> ids) {
        SharedPreferences prefs = getPrefs(mContext);
        prefs.edit().putString("arr_home_assistive", new Gson().toJson(ids)).apply();
    }

    public static void setWallpaperLock(Context mContext, String k) {
        SharedPreferences prefs = getPrefs(mContext);
        prefs.edit().putString("wallpaper_lock", k).apply();
    }

    /**
     * Returns the color parsed from a constant string when nothing was stored; setColorNightShift
     * writes this key.
     */
    public static int getColorNightShift(Context mContext) {
        SharedPreferences prefs = getPrefs(mContext);
        return prefs.getInt("color_night_shift", Color.parseColor("#40ffd925"));
    }

    /**
     * Overwrites the whole list under "arr_setting"; getSettings and getCurrentTheme read it back.
     */
    public static void setSettings(Context mContext, ArrayList<ios_ItemSetting> l) {
        SharedPreferences prefs = getPrefs(mContext);
        prefs.edit().putString("arr_setting", new Gson().toJson(l)).apply();
    }

    public static void setWidthNotification(Context mContext, int i) {
        SharedPreferences prefs = getPrefs(mContext);
        prefs.edit().putInt("width_notification", i).apply();
    }

    /**
     * Returns an empty string when no custom value was stored; setCustomAssistive writes this key.
     */
    public static String getCustomAssistive(Context mContext) {
        SharedPreferences prefs = getPrefs(mContext);
        String data = prefs.getString("custom_assistive", "");
        return data;
    }

    public static void setAssistiveTouch(Context mContext, boolean b) {
        PrefsHelper.putBooleanPreference(mContext, "assistive_touch", b);
    }

    public static void setWindSpeed(Context mContext, int i) {
        SharedPreferences prefs = getPrefs(mContext);
        prefs.edit().putInt("wind_speed", i).apply();
    }

    /**
     * Returns null while the key is empty or missing, otherwise the list parsed from the JSON
     * saved by setCountNotifications.
     */
    public static ArrayList<ios_ItemCountNotification> getCountNotifications(Context mContext) {
        SharedPreferences prefs = getPrefs(mContext);
        String data = prefs.getString("count_noti", "");
        if (data.isEmpty()) {
            return null;
        } else {
            return new Gson().fromJson(data, new TypeToken<ArrayList<ios_ItemCountNotification>>() {
            }.getType());
        }
    }

    public static void setAutoTheme(Context mContext, boolean b) {
        PrefsHelper.putBooleanPreference(mContext, "auto_theme", b);
    }

    public static void markRateAppDone(Context context) {
        PrefsHelper.putBooleanPreference(context, "is_rate_app", true);
    }

    /**
     * Returns null until saveWeather has stored data; getWeatherTime gives the time of that save.
     */
    public static ItemWeather getWeather(Context mContext) {
        SharedPreferences prefs = getPrefs(mContext);
        String data = prefs.getString("data_weather", "");
        if (data.isEmpty()) {
            return null;
        } else {
            return new Gson().fromJson(data, new TypeToken<ItemWeather>() {
            }.getType());
        }
    }

    public static void setAssistiveCircle(Context mContext, boolean b) {
        PrefsHelper.putBooleanPreference(mContext, "assistive_circle", b);
    }

    public static boolean isVibrationControl(Context context) {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getBoolean("vibration_control", false);
    }

    /**
     * Maps 0 to "km/h" and 1 to "m/s"; every other value, negative numbers included, gives "mph".
     */
    public static String getSpeedUnit(int u) {
        switch (u) {
            case 0:
                return "km/h";
            case 1:
                return "m/s";
            default:
                return "mph";
        }
    }
}
