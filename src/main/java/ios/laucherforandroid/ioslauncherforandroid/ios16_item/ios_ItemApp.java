package ios.laucherforandroid.ioslauncherforandroid.ios16_item;

import com.google.gson.annotations.SerializedName;

/**
 * A launcher app as the app keeps it between screens: component, shown and user-given labels,
 * custom icon file, built-in icon resource (0 = none), live-icon kind and App Library category.
 * Each key matches its field name, as in ios_ItemApplicationIos.
 */
public class ios_ItemApp {
    @SerializedName("appIconChange")
    private int appIconChange;
    @SerializedName("category")
    private int category;
    @SerializedName("className")
    private String className;
    @SerializedName("image")
    private int image;
    @SerializedName("label")
    private String label;
    @SerializedName("labelChange")
    private String labelChange;
    @SerializedName("pathIcon")
    private String pathIcon;
    @SerializedName("pkg")
    private String pkg;

    public int getAppIconChange() {
        return this.appIconChange;
    }

    public int getCategory() {
        return this.category;
    }

    public String getClassName() {
        return this.className;
    }

    public int getImage() {
        return this.image;
    }

    public String getLabel() {
        return this.label;
    }

    public String getLabelChange() {
        return this.labelChange;
    }

    public String getPathIcon() {
        return this.pathIcon;
    }

    public String getPkg() {
        return this.pkg;
    }
}
