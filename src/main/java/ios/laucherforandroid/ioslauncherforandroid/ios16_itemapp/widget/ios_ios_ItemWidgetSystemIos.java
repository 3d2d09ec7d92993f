/*
 * Holds one system widget item: whether its background shows, the background colour and a package
 * name, each under a fixed Gson key.
 */
package ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget;

import android.graphics.Color;

import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemWidgetIos;

import com.google.gson.annotations.SerializedName;

public class ios_ios_ItemWidgetSystemIos extends ios_ItemWidgetIos {

    @SerializedName("showBg")
    private boolean showBackground = true;

    /**
     * Color.parseColor turns the string into this colour for each item built through the
     * constructor. The item keeps that colour until setBackgroundColor replaces it.
     */
    @SerializedName("colorBg")
    private int backgroundColor = Color.parseColor("#30111111");

    @SerializedName("pkg")
    private String packageName;

    public ios_ios_ItemWidgetSystemIos(int widthView, int heightView, String str) {
        // Every item of this type gets the id -1 rather than a timestamp, so all of them share one
        // id.
        super(-1L, widthView, heightView, str);
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public boolean isShowBackground() {
        return showBackground;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setShowBackground(boolean showBackground) {
        this.showBackground = showBackground;
    }

    public String getPkg() {
        return packageName;
    }
}
