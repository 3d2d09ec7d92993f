package ios.laucherforandroid.ioslauncherforandroid.widget.W_clock.item;

import jh.c_2;

/**
 * Holds the same name, offset and shortname fields as ItemTimeShow, without the country fields.
 */
public class ItemTimeZone {
    @c_2("name")
    public String name;
    @c_2("offset")
    public String offset;
    @c_2("shortname")
    public String shortname;
}
