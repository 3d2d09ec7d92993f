/*
 * Read-only Gson model of the current-conditions block of a weather response: each private field
 * is filled from the snake_case key in its annotation and exposed only through a getter. Keys
 * missing from the JSON leave numbers at zero and the weather list null.
 */
package ios.laucherforandroid.ioslauncherforandroid.widget.W_weather.item;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Current {
    @SerializedName("clouds")
    private int clouds;
    @SerializedName("dew_point")
    private float dewPoint;
    @SerializedName("dt")
    private long dt;
    @SerializedName("feels_like")
    private float feelsLike;
    @SerializedName("humidity")
    private int humidity;
    @SerializedName("pressure")
    private int pressure;
    @SerializedName("sunrise")
    private long sunrise;
    @SerializedName("sunset")
    private long sunset;
    @SerializedName("temp")
    private float temp;
    @SerializedName("uvi")
    private float uvi;
    @SerializedName("visibility")
    private int visibility;
    @SerializedName("wind_deg")
    private int windDeg;
    @SerializedName("wind_speed")
    private float windSpeed;
    /**
     * The explicit null means getWeather returns null, not an empty list, when the key is absent,
     * so callers must check before indexing.
     */
    @SerializedName("weather")
    private List<Weather> weather = null;


    public int getClouds() {
        return clouds;
    }

    public float getDewPoint() {
        return dewPoint;
    }

    public long getDt() {
        return dt;
    }

    public float getFeelsLike() {
        return feelsLike;
    }

    public int getHumidity() {
        return humidity;
    }

    public int getPressure() {
        return pressure;
    }

    public long getSunrise() {
        return sunrise;
    }

    public long getSunset() {
        return sunset;
    }

    public float getTemp() {
        return temp;
    }

    public float getUvi() {
        return uvi;
    }

    public int getVisibility() {
        return visibility;
    }

    /**
     * Returns the list itself, not a copy, so a caller that changes it changes this object.
     */
    public List<Weather> getWeather() {
        return weather;
    }

    public int getWindDeg() {
        return windDeg;
    }

    public float getWindSpeed() {
        return windSpeed;
    }

}
