/*
 * Base record for a home-screen item: a type code, a label and a grid span, serialized by Gson
 * under the keys shown. Subclasses pass their type code to the constructor, which starts every
 * item at one cell by one cell; the widget subclass then overwrites the spans.
 */
package ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp;

import com.google.gson.annotations.SerializedName;

public class ios_BaseItem {
    /**
     * Codes held in itemType: the app class passes 0, the folder class 1, the widget class 2.
     */
    public static final int ITEM_TYPE_APPLICATION = 0;
    public static final int ITEM_TYPE_APPWIDGET = 2;
    public static final int ITEM_TYPE_SHORTCUT = 3;
    public static final int ITEM_TYPE_USER_FOLDER = 1;
    /**
     * Compared against getSizeView's cell count: a 2x2 span gives 4, matching SIZE_SMALL, and 4x2
     * gives 8, matching SIZE_MEDIUM.
     */
    public static final int SIZE_APP = 1;
    public static final int SIZE_BIG = 16;
    public static final int SIZE_MEDIUM = 8;
    public static final int SIZE_SMALL = 4;
    @SerializedName("itemType")
    public int itemType;
    @SerializedName("label")
    public String label;
    @SerializedName("spanX")
    public int spanX;
    @SerializedName("spanY")
    public int spanY;

    public ios_BaseItem(int itemType, String label) {
        this.spanX = 1;
        this.spanY = 1;
        this.label = label;
        this.itemType = itemType;
    }

    public int getItemType() {
        return this.itemType;
    }

    public String getLabel() {
        return this.label;
    }

    /**
     * Counts cells, not pixels: spans 4 and 4 give 16, equal to SIZE_BIG.
     */
    public int getSizeView() {
        return this.spanX * this.spanY;
    }

    public int getSpanX() {
        return this.spanX;
    }

    public int getSpanY() {
        return this.spanY;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSpanX(int spanX) {
        this.spanX = spanX;
    }

    public void setSpanY(int spanY) {
        this.spanY = spanY;
    }
}
