package ios.laucherforandroid.ioslauncherforandroid.widget.W_weather.item;

import java.util.List;

import jh.c_2;

/**
 * Current, hourly and daily may each be null. Only name and timezone can be changed after
 * creation.
 */
public class ItemWeather {
    @c_2("current")
    private Current current;
    @c_2("lat")
    private double lat;
    @c_2("lon")
    private double lon;
    @c_2("name")
    private String name;
    @c_2("timezone")
    private String timezone;
    @c_2("timezone_offset")
    private int timezoneOffset;
    @c_2("hourly")
    private List<Hourly> hourly = null;
    @c_2("daily")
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

    /**
     * This does not touch timezoneOffset, so the two can disagree after a call.
     */
    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }
}
