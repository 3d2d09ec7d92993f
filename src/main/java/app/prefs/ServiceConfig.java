/*
 * Holds fixed network settings: a file-sharing base URL and path, retry and timeout limits, HTTP
 * status bounds, and a builder for weather query URLs.
 */
package app.prefs;

import util.UrlBuilder;

public class ServiceConfig {

    public static final String TYPE_TAG = "t";

    public static final String DROPBOX_BASE_URL = "https://dl.dropboxusercontent.com/s/";

    public static final String CONFIG_FILE_PATH = "SHARE_ID_PLACEHOLDER/LauncherIOS15.txt?dl=0";

    public static final int RETRY_COUNT = 2;

    /**
     * 200000 ms is 200 seconds.
     */
    public static final long TIMEOUT_MS = 200000;

    /**
     * A status up to 299 is success, and 300, 301 and 302 are redirect codes.
     */
    public static final int HTTP_SUCCESS_MAX = 299;
    public static final int HTTP_MULTIPLE_CHOICES = 300;
    public static final int HTTP_MOVED_PERMANENTLY = 301;
    public static final int HTTP_FOUND = 302;

    public static String buildWeatherUrl(String lat, String lon, String appId) {
        // The query asks for lat and lon with minutely data excluded and metric units, and the
        // appId is appended last.
        return UrlBuilder.concat("https://api.openweathermap.org/data/2.5/onecall?lat=", lat, "&lon=", lon,
                "&exclude=minutely&units=metric&appid=").append(appId).toString();
    }
}
