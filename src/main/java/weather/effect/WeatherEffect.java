/*
 * Base for the weather animations, each built from weather data, stepped by advance() and painted
 * by draw().
 */
package weather.effect;

import android.graphics.Canvas;

import ios.laucherforandroid.ioslauncherforandroid.widget.W_weather.item.ItemWeather;

public abstract class WeatherEffect {

    public ItemWeather weather;

    public WeatherEffect(ItemWeather weather) {
        this.weather = weather;
    }

    public abstract void refresh();

    public abstract void draw(Canvas canvas);

    public abstract void advance();
}
