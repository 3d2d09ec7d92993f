package ios.laucherforandroid.ioslauncherforandroid.widget.icon.item;

import com.google.gson.annotations.SerializedName;

/**
 * One path of a vector icon, as SVG path data; the icon is drawn by filling its paths in one
 * colour. Saved with the countdown and day-counter widgets, so the key matches the field name.
 */
public class ItemPaths {
    @SerializedName("path")
    public String path;
}
