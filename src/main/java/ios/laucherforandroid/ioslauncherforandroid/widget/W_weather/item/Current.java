package ios.laucherforandroid.ioslauncherforandroid.widget.W_weather.item;

import java.util.List;

import jh.c_2;

/**
 * There are no setters or constructor, so numeric fields stay 0 and weather stays null unless
 * written from outside these methods.
 */
public class Current {
    @c_2("clouds")
    private int clouds;
    @c_2("dew_point")
    private float dewPoint;
    @c_2("dt")
    private long dt;
    @c_2("feels_like")
    private float feelsLike;
    @c_2("humidity")
    private int humidity;
    @c_2("pressure")
    private int pressure;
    @c_2("sunrise")
    private long sunrise;
    @c_2("sunset")
    private long sunset;
    @c_2("temp")
    private float temp;
    @c_2("uvi")
    private float uvi;
    @c_2("visibility")
    private int visibility;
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
     * Returns the stored list itself, not a copy, and may be null; check before indexing.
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
