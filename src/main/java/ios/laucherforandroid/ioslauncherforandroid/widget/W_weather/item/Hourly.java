package ios.laucherforandroid.ioslauncherforandroid.widget.W_weather.item;

import java.util.ArrayList;
import java.util.List;

import jh.c_2;

public class Hourly {
    @c_2("clouds")
    private int clouds;
    @c_2("dew_point")
    private float dewPoint;
    @c_2("feels_like")
    private float feelsLike;
    @c_2("humidity")
    private int humidity;
    @c_2("pop")
    private float pop;
    @c_2("pressure")
    private int pressure;
    /**
     * Rain is an object, not a float as in Daily. It stays null when never set, and it is always
     * null on the three-argument constructor path.
     */
    @c_2("rain")
    private Rain rain;
    @c_2("uvi")
    private float uvi;
    @c_2("visibility")
    private int visibility;
    @c_2("wind_deg")
    private int windDeg;
    @c_2("wind_gust")
    private float windGust;
    @c_2("wind_speed")
    private float windSpeed;
    @c_2("weather")
    private List<Weather> weather = null;
    @c_2("dt")
    private long dt;
    @c_2("temp")
    private float temp;

    /**
     * Leaves every field at 0 or null. It is separate from the three-argument constructor below.
     */
    public Hourly() {

    }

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

    public float getPop() {
        return pop;
    }

    public int getPressure() {
        return pressure;
    }

    public Rain getRain() {
        return rain;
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

    public List<Weather> getWeather() {
        return weather;
    }

    public int getWindDeg() {
        return windDeg;
    }

    public float getWindGust() {
        return windGust;
    }

    public float getWindSpeed() {
        return windSpeed;
    }


    /**
     * Fills only dt, temp and a one-element weather list; every other field stays 0 or null. dti
     * is an int widened to the long dt. A null weather1 still gives a list of size one that holds
     * null.
     */
    public Hourly(int dti, Weather weather1, float temp1) {
        dt = dti;
        weather = new ArrayList<>();
        weather.add(weather1);
        temp = temp1;
    }
}
