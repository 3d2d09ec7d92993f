/*
 * Joins country fields (alpha3, nameCountry) with the zone fields of ItemTimeZone (name, offset,
 * shortname) in one Gson-mapped record.
 */
package ios.laucherforandroid.ioslauncherforandroid.widget.W_clock.item;

import com.google.gson.annotations.SerializedName;

public class ItemTimeShow {
    @SerializedName("alpha3")
    public String alpha3;
    @SerializedName("nameCountry")
    public String nameCountry;
    @SerializedName("name")
    public String name;
    @SerializedName("offset")
    public String offset;
    @SerializedName("shortname")
    public String shortname;

    public ItemTimeShow(String alpha3, String nameCountry, String name, String offset, String shortname) {
        this.alpha3 = alpha3;
        this.nameCountry = nameCountry;
        this.name = name;
        this.offset = offset;
        this.shortname = shortname;
    }

    /**
     * Copies each field from another instance; Strings are immutable, so reassigning a field on
     * the copy leaves the source unchanged.
     */
    public ItemTimeShow(ItemTimeShow itemTimeShow) {
        this.alpha3 = itemTimeShow.alpha3;
        this.nameCountry = itemTimeShow.nameCountry;
        this.name = itemTimeShow.name;
        this.offset = itemTimeShow.offset;
        this.shortname = itemTimeShow.shortname;
    }
}
