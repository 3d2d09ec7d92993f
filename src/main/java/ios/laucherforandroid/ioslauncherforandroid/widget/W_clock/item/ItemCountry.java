package ios.laucherforandroid.ioslauncherforandroid.widget.W_clock.item;

import java.util.ArrayList;

import jh.c_2;

/**
 * Public fields with no constructor; any of them, including timezones, stays null until assigned.
 */
public class ItemCountry {
    @c_2("alpha2")
    public String alpha2;
    @c_2("alpha3")
    public String alpha3;
    @c_2("name")
    public String name;
    @c_2("timezones")
    public ArrayList<ItemTimeZone> timezones;
}
