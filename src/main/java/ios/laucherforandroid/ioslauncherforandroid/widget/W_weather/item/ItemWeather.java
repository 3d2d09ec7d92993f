/*
 * Root Gson model of a weather response: coordinates, timezone, offset, and the Current, Hourly
 * and Daily blocks. Only name and timezone have setters, so code can overwrite them after parsing
 * while everything else stays as parsed.
 */
package ios.laucherforandroid.ioslauncherforandroid.widget.W_weather.item;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ItemWeather {
    @SerializedName("current")
    private Current current;
    @SerializedName("lat")
    private double lat;
    @SerializedName("lon")
    private double lon;
    @SerializedName("name")
    private String name;
    @SerializedName("timezone")
    private String timezone;
    @SerializedName("timezone_offset")
    private int timezoneOffset;
    /**
     * Both lists stay null when their keys are absent, so callers must check before iterating.
     */
    @SerializedName("hourly")
    private List<Hourly> hourly = null;
    @SerializedName("daily")
    private List<Daily> daily = null;

    public Current getCurrent() {
        return current;
    }

    public List<Daily> getDaily() {
        return daily;
    }

    public List<Hourly> getHourly() {
        return hourly;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getName() {
        return name;
    }

    public String getTimezone() {
        return timezone;
    }

    public int getTimezoneOffset() {
        return timezoneOffset;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }
}
