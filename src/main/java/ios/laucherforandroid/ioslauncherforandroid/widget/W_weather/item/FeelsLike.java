package ios.laucherforandroid.ioslauncherforandroid.widget.W_weather.item;

import com.google.gson.annotations.SerializedName;

/**
 * The daily "feels_like" object of OpenWeatherMap One Call: the four part-of-day values, like Temp
 * without min and max.
 */
public class FeelsLike {
    @SerializedName("day")
    private float day;
    @SerializedName("eve")
    private float eve;
    @SerializedName("morn")
    private float morn;
    @SerializedName("night")
    private float night;
}
