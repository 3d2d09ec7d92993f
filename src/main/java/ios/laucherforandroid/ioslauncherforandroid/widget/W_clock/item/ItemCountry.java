/*
 * Gson-mapped country record with its alpha2 and alpha3 codes, a name and its ItemTimeZone
 * entries; absent keys leave fields null.
 */
package ios.laucherforandroid.ioslauncherforandroid.widget.W_clock.item;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class ItemCountry {
    @SerializedName("alpha2")
    public String alpha2;
    @SerializedName("alpha3")
    public String alpha3;
    @SerializedName("name")
    public String name;
    @SerializedName("timezones")
    public ArrayList<ItemTimeZone> timezones;
}
