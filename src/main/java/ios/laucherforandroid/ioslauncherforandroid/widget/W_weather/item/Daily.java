package ios.laucherforandroid.ioslauncherforandroid.widget.W_weather.item;

import java.util.List;

import jh.c_2;

/**
 * Unlike Current, feels_like and temp are nested FeelsLike and Temp objects here, so getFeelsLike
 * and getTemp can return null.
 */
public class Daily {
    @c_2("clouds")
    private int clouds;
    @c_2("dew_point")
    private float dewPoint;
    @c_2("dt")
    private long dt;
    @c_2("feels_like")
    private FeelsLike feelsLike;
    @c_2("humidity")
    private int humidity;
    @c_2("moon_phase")
    private float moon_phase;
    @c_2("moonrise")
    private long moonrise;
    @c_2("moonset")
    private long moonset;
    @c_2("pop")
    private float pop;
    @c_2("pressure")
    private int pressure;
    /**
     * Rain and snow are plain floats here, while Hourly uses a Rain object. A value that was never
     * set reads as 0f, the same as a real zero.
     */
    @c_2("rain")
    private float rain;
    @c_2("snow")
    private float snow;
    @c_2("sunrise")
    private long sunrise;
    @c_2("sunset")
    private long sunset;
    @c_2("temp")
    private Temp temp;
    @c_2("uvi")
    private float uvi;
    @c_2("wind_deg")
    private int windDeg;
    @c_2("wind_speed")
    private float windSpeed;
    @c_2("weather")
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

    /**
     * The getter keeps the field's underscore spelling.
     */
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

    /**
     * Returns the stored list itself and may be null.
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
