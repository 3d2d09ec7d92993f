/*
 * Callback through which weather data is handed back to the caller once loaded.
 */
package weather;

import ios.laucherforandroid.ioslauncherforandroid.widget.W_weather.item.ItemWeather;

public interface WeatherListener {
    void onWeatherLoaded(ItemWeather weather);
}
