package ios.laucherforandroid.ioslauncherforandroid.ios16_database.item;

import com.google.gson.annotations.SerializedName;

import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemApplicationIos;

/**
 * The App Library category saved for one app component. Each key matches its field name.
 */
public class ios_ItemLibrary {
    @SerializedName("category")
    public int category;
    @SerializedName("className")
    public String className;
    @SerializedName("pkg")
    public String pkg;

    public ios_ItemLibrary(ios_ItemApplicationIos app) {
        this.pkg = app.getPkg();
        this.className = app.getClassName();
        this.category = app.getCategory();
    }
}
