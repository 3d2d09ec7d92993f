/*
 * Read-only Gson model of one day in a weather response. It differs from Current in shape:
 * feels_like and temp are nested objects (FeelsLike, Temp), rain and snow are plain floats, and
 * moon and pop values are added. Missing keys leave numbers at zero and objects null.
 */
package ios.laucherforandroid.ioslauncherforandroid.widget.W_weather.item;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Daily {
    @SerializedName("clouds")
    private int clouds;
    @SerializedName("dew_point")
    private float dewPoint;
    @SerializedName("dt")
    private long dt;
    /**
     * Parsed as a nested object, unlike the float in Current and Hourly, so the JSON must hold an
     * object here or Gson fails to parse it.
     */
    @SerializedName("feels_like")
    private FeelsLike feelsLike;
    @SerializedName("humidity")
    private int humidity;
    @SerializedName("moon_phase")
    private float moon_phase;
    @SerializedName("moonrise")
    private long moonrise;
    @SerializedName("moonset")
    private long moonset;
    @SerializedName("pop")
    private float pop;
    @SerializedName("pressure")
    private int pressure;
    /**
     * A float here but a Rain object in Hourly; a day without the key reads as 0, the same as zero
     * rainfall.
     */
    @SerializedName("rain")
    private float rain;
    @SerializedName("snow")
    private float snow;
    @SerializedName("sunrise")
    private long sunrise;
    @SerializedName("sunset")
    private long sunset;
    /**
     * Null when the key is absent, so check getTemp before reading min or max.
     */
    @SerializedName("temp")
    private Temp temp;
    @SerializedName("uvi")
    private float uvi;
    @SerializedName("wind_deg")
    private int windDeg;
    @SerializedName("wind_speed")
    private float windSpeed;
    /**
     * Stays null when the key is absent; check before indexing.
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

    public FeelsLike getFeelsLike() {
        return feelsLike;
    }

    public int getHumidity() {
        return humidity;
    }

    public float getMoon_phase() {
        return moon_phase;
    }

    public long getMoonrise() {
        return moonrise;
    }

    public long getMoonset() {
        return moonset;
    }

    public float getPop() {
        return pop;
    }

    public int getPressure() {
        return pressure;
    }

    public float getRain() {
        return rain;
    }

    public float getSnow() {
        return snow;
    }

    public long getSunrise() {
        return sunrise;
    }

    public long getSunset() {
        return sunset;
    }

    public Temp getTemp() {
        return temp;
    }

    public float getUvi() {
        return uvi;
    }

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
