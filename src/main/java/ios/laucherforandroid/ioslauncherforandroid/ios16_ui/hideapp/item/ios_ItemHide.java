/*
 * Records one hidden app by package and activity class name, in a form Gson can map to and from
 * the keys "pkg" and "className".
 */
package ios.laucherforandroid.ioslauncherforandroid.ios16_ui.hideapp.item;

import com.google.gson.annotations.SerializedName;

public class ios_ItemHide {
    @SerializedName("pkg")
    public String pkg;
    @SerializedName("className")
    public String className;

    /**
     * Gives Gson a no-argument constructor to call when it reads a stored entry.
     */
    public ios_ItemHide() {
    }

    public ios_ItemHide(String pkg, String className) {
        this.pkg = pkg;
        this.className = className;
    }
}
