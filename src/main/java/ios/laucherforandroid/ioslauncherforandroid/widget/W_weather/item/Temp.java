package ios.laucherforandroid.ioslauncherforandroid.widget.W_weather.item;

import jh.c_2;

/**
 * Min and max are stored apart from the four part-of-day values. Nothing here checks that min <=
 * max.
 */
public class Temp {
    @c_2("day")
    private float day;
    @c_2("eve")
    private float eve;
    @c_2("max")
    private float max;
    @c_2("min")
    private float min;
    @c_2("morn")
    private float morn;
    @c_2("night")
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
