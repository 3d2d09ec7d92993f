/*
 * Gson-mapped control center entry holding an int type and an optional package and class name;
 * each constructor leaves the fields it does not take at 0 or null.
 */
package ios.laucherforandroid.ioslauncherforandroid.view.controlcenter.item;

import com.google.gson.annotations.SerializedName;

public class ios_ItemControl {
    @SerializedName("type")
    public int type;
    @SerializedName("pkg")
    public String pkg;
    @SerializedName("className")
    public String className;

    public ios_ItemControl() {

    }

    public ios_ItemControl(int type) {
        this.type = type;
    }

    public ios_ItemControl(int type, String pkg, String className) {
        this.type = type;
        this.pkg = pkg;
        this.className = className;
    }

}
