/*
 * Daily temperature breakdown parsed from the object under Daily's temp key: day, eve, morn and
 * night values plus min and max. It has only getters, and absent keys read as 0.
 */
package ios.laucherforandroid.ioslauncherforandroid.widget.W_weather.item;

import com.google.gson.annotations.SerializedName;

public class Temp {
    @SerializedName("day")
    private float day;
    @SerializedName("eve")
    private float eve;
    @SerializedName("max")
    private float max;
    @SerializedName("min")
    private float min;
    @SerializedName("morn")
    private float morn;
    @SerializedName("night")
    private float night;

    public float getDay() {
        return day;
    }

    public float getEve() {
        return eve;
    }

    public float getMax() {
        return max;
    }

    public float getMin() {
        return min;
    }

    public float getMorn() {
        return morn;
    }

    public float getNight() {
        return night;
    }
}
