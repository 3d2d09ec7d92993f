package ios.laucherforandroid.ioslauncherforandroid.ios16_database.item;

import com.google.gson.annotations.SerializedName;

/**
 * A home-screen app as saved: its component, the label the user gave it, the custom icon file and
 * the live-icon kind (ios_ItemApplicationIos.APP_CLOCK / APP_CALENDAR). Each key matches its field
 * name.
 */
public class ios_ItemDataApp {
    @SerializedName("appIconChange")
    public int appIconChange;
    @SerializedName("className")
    public String className;
    @SerializedName("label")
    public String label;
    @SerializedName("pathIcon")
    public String pathIcon;
    @SerializedName("pkg")
    public String pkg;
}
