/*
 * Holds a favorite entry with an id and, optionally, an app's package and class name, stored under
 * fixed JSON keys for Gson.
 */
package ios.laucherforandroid.ioslauncherforandroid.ios16_ui.assistivetouch.item;

import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemApplicationIos;

import com.google.gson.annotations.SerializedName;

public class ItemFav {
    @SerializedName("className")
    private String className;
    @SerializedName("id")
    private int id;
    @SerializedName("pkg")
    private String pkg;

    public ItemFav(int id) {
        this.id = id;
    }

    public ItemFav() {
    }

    public ItemFav(int id, ios_ItemApplicationIos app) {
        this.id = id;
        // With a null app, pkg and className stay null and only the id is set.
        if (app != null) {
            this.pkg = app.getPkg();
            this.className = app.getClassName();
        }
    }

    public int getId() {
        return this.id;
    }

    public String getPkg() {
        return this.pkg;
    }

    public String getClassName() {
        return this.className;
    }
}
