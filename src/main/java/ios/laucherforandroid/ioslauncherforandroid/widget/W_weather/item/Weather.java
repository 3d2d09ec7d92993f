package ios.laucherforandroid.ioslauncherforandroid.widget.W_weather.item;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the OpenWeatherMap "weather" array: condition id (2xx thunder ... 800 clear, 80x
 * clouds), group name, description text and icon code ("01d", "10n", ...).
 */
public class Weather {
    @SerializedName("description")
    private String description;
    @SerializedName("icon")
    private String icon;
    @SerializedName("id")
    private int id;
    @SerializedName("main")
    private String main;

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }
}
