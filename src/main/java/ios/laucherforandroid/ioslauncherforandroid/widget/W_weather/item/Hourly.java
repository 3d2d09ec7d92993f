/*
 * Read-only model of one hourly forecast entry, filled by Gson from snake_case keys or built by
 * hand through the three-argument constructor. Unlike Daily, rain is a nested Rain object and temp
 * and feels_like are single floats.
 */
package ios.laucherforandroid.ioslauncherforandroid.widget.W_weather.item;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Hourly {
    @SerializedName("clouds")
    private int clouds;
    @SerializedName("dew_point")
    private float dewPoint;
    @SerializedName("feels_like")
    private float feelsLike;
    @SerializedName("humidity")
    private int humidity;
    @SerializedName("pop")
    private float pop;
    @SerializedName("pressure")
    private int pressure;
    /**
     * Null when the hour has no rain key, so read getRain with a null check.
     */
    @SerializedName("rain")
    private Rain rain;
    @SerializedName("uvi")
    private float uvi;
    @SerializedName("visibility")
    private int visibility;
    @SerializedName("wind_deg")
    private int windDeg;
    @SerializedName("wind_gust")
    private float windGust;
    @SerializedName("wind_speed")
    private float windSpeed;
    @SerializedName("weather")
    private List<Weather> weather = null;
    @SerializedName("dt")
    private long dt;
    @SerializedName("temp")
    private float temp;

    /**
     * Gson uses this no-argument constructor when present, so field initializers run and weather
     * starts null.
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
     * Builds an entry in code: dti widens from int to the long dt, weather becomes a one-element
     * list holding weather1 even if it is null, and every other field keeps its default, so
     * getRain returns null and getPop returns 0.
     */
    public Hourly(int dti, Weather weather1, float temp1) {
        dt = dti;
        weather = new ArrayList<>();
        weather.add(weather1);
        temp = temp1;
    }
}
