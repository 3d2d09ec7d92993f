package ios.laucherforandroid.ioslauncherforandroid.widget.icon.item;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One vector icon of the widget icon picker: the paths it is drawn from.
 */
public class ItemIcon {
    @SerializedName("paths")
    public ArrayList<ItemPaths> paths;
}
