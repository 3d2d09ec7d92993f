package ios.laucherforandroid.ioslauncherforandroid.ios16_database.item;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A home-screen folder as saved: its name and its apps in order. Each key matches its field name.
 */
public class ios_ItemDataFolder {
    @SerializedName("arrApp")
    public ArrayList<ios_ItemDataApp> arrApp;
    @SerializedName("label")
    public String label;
}
