/*
 * Gson-mapped time zone entry of an ItemCountry; offset is kept as a String, not a number.
 */
package ios.laucherforandroid.ioslauncherforandroid.widget.W_clock.item;

import com.google.gson.annotations.SerializedName;

public class ItemTimeZone {
    @SerializedName("name")
    public String name;
    @SerializedName("offset")
    public String offset;
    @SerializedName("shortname")
    public String shortname;
}
