package weather;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import androidx.pub.loader.live.loading.JsonData;

import com.google.gson.Gson;

import ios.laucherforandroid.ioslauncherforandroid.widget.W_weather.item.ItemWeather;

import java.lang.reflect.Type;
import java.util.ArrayList;

import app.prefs.LauncherUtils;
import app.prefs.ServiceConfig;
import app.prefs.SettingsPrefs;

public class WeatherLoader {
    public static JsonData jsonLoader = new JsonData();
    public static String keyText = null;

    /**
     * Downloads and parses weather data for the given coordinates.
     *
     * @param lat   Latitude as a string
     * @param lon   Longitude as a string
     * @param key   Key string; its last character is moved to the front before use
     * @return      Parsed weather object or null if failure
     */
    public static ItemWeather fetchWeather(String lat, String lon, String key) {
        // Alter key by moving the last character to the front
        String altered = key.substring(key.length() - 1) + key.substring(0, key.length() - 1);

        // Build URL using config module
        String endpoint = ServiceConfig.buildWeatherUrl(lat, lon, altered);

        // The key was rotated before building the URL, e.g. "abcd" becomes "dabc"; an empty key
        // throws there instead.
        String rawResponse = WeatherDrawer.downloadText(endpoint);

        // An empty response counts as failure, so the caller moves on to its next key.
        if (rawResponse.isEmpty()) {
            return null;
        }

        ItemWeather weatherData = null;

        // Any parse error also yields null, handled the same as a failed download.
        try {
            Gson jsonHelper = new Gson();
            Type weatherType = new com.google.gson.reflect.TypeToken<ItemWeather>() {
            }.getType();
            weatherData = (ItemWeather) jsonHelper.fromJson(rawResponse, weatherType);
        } catch (Exception ignored) {
        }

        return weatherData;
    }

    public static void loadWeatherAsync(
            Context context,
            String lat,
            String lon,
            String tz,
            Handler uiHandler
    ) {
        // Network work runs on this thread; results reach the UI only through handler messages.
        new Thread(() -> {
            try {
                // Decode the source string of the key list
                byte[] encoded = jsonLoader.decode(
                        "6D43D916F7222B8B8142D401AD2C19B9C584C7C7035D4C2E3982A5943A2AE74A25E749A0BCE0DC9DA2E6D57AB0EA6E2557F97D5FC6EBB2C6A3A623EF7A6B128F9E068C61964B64365A03888B6A42B68B"
                );
                // keyText is shared and static. If decoding throws, it keeps its earlier value,
                // which is null on the first run; deliverWeather then reports a failed download.
                keyText = new String(encoded);
            } catch (Exception e) {
                e.printStackTrace();
            }

            deliverWeather(uiHandler, lat, lon, tz, context, keyText);
        }).start();
    }

    public static void deliverWeather(
            Handler uiHandler,
            String lat,
            String lon,
            String tz,
            Context context,
            String rawKeyList
    ) {
        // The trimmed rawKeyList is itself the address the key list is downloaded from; without
        // one, nothing is downloaded.
        String listJson = rawKeyList == null ? "" : WeatherDrawer.downloadText(rawKeyList.trim());

        if (listJson.isEmpty()) {
            // Download failed, queue error message
            if (uiHandler != null) {
                // what = 3 means the key list could not be downloaded.
                uiHandler.sendEmptyMessage(3);
            }
            return;
        }

        // Parse key list from JSON
        ArrayList<String> keys = null;

        try {
            Gson jsonHelper = new Gson();
            // Skip the first character before decoding
            String decoded = LauncherUtils.decodeBase64(listJson.substring(1));
            Type listType = new com.google.gson.reflect.TypeToken<ArrayList<String>>() {
            }.getType();
            keys = (ArrayList<String>) jsonHelper.fromJson(decoded, listType);
        } catch (Exception ignored) {
        }

        // An empty or unparsable key list ends silently, with no message to the handler.
        if (keys == null || keys.size() == 0) {
            return;
        }

        // Iterate over keys until success
        for (String key : keys) {
            ItemWeather result = fetchWeather(lat, lon, key);

            if (result != null) {
                // Optionally override timezone
                if (tz != null && !tz.isEmpty()) {
                    // A non-empty tz replaces the timezone from the response before it is saved.
                    result.setTimezone(tz);
                }

                // Save the result
                SettingsPrefs.saveWeather(context, result);

                // Send result to UI handler
                if (uiHandler != null) {
                    Message msg = new Message();
                    // what = 1 carries the ItemWeather in obj.
                    msg.what = 1;
                    msg.obj = result;
                    uiHandler.sendMessage(msg);
                }

                // Stop after first successful result
                return;
            }
        }

        if (uiHandler != null) {
            // what = 5 means every key failed.
            uiHandler.sendEmptyMessage(5);
        }
    }
}
