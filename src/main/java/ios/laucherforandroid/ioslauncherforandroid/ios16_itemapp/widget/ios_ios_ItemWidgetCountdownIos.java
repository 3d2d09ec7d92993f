/*
 * Holds the settings of one countdown widget item: three colours, a text colour, two font names, a
 * background image, a long time value, a style number, an ItemPaths icon list, a content string
 * and two avatar strings, each under its own Gson key. A new item gets the current time in
 * milliseconds as its id and starts at style 5. The copy constructor keeps the source's id, spans
 * and label. copyFrom copies the thirteen settings into an existing item and leaves its id and
 * size as they were. Both copy paths pass the icon list along by reference and never duplicate it.
 */
package ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget;

import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemWidgetIos;
import ios.laucherforandroid.ioslauncherforandroid.widget.icon.item.ItemPaths;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class ios_ios_ItemWidgetCountdownIos extends ios_ItemWidgetIos {
    @SerializedName("color1")
    private int primaryColor;

    @SerializedName("color2")
    private int secondaryColor;

    @SerializedName("color3")
    private int tertiaryColor;

    @SerializedName("colorText")
    private int textColor;

    @SerializedName("font")
    private String fontName;

    @SerializedName("font1")
    private String secondaryFontName;

    @SerializedName("imBg")
    private String backgroundImage;

    /**
     * Stored as a plain long under the key time. This class neither checks nor converts the value,
     * so its unit is whatever the caller passes to setTime.
     */
    @SerializedName("time")
    private long time;

    @SerializedName("style")
    private int style;

    /**
     * Null in a new item, so callers of getIcons must allow for null until setIcons, a copy or
     * Gson fills it.
     */
    @SerializedName("arrIcon")
    private ArrayList<ItemPaths> icons;

    @SerializedName("content")
    private String content;

    @SerializedName("ava1")
    private String avatar1;

    @SerializedName("ava2")
    private String avatar2;

    /**
     * Only style gets a starting value here, so time stays 0 and every string and the icon list
     * stay null.
     */
    public ios_ios_ItemWidgetCountdownIos(int widthView, int heightView, String str) {
        super(System.currentTimeMillis(), widthView, heightView, str);
        style = 5;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void copyFrom(ios_ios_ItemWidgetCountdownIos other) {
        this.style = other.style;
        this.backgroundImage = other.backgroundImage;
        this.primaryColor = other.primaryColor;
        this.secondaryColor = other.secondaryColor;
        this.tertiaryColor = other.tertiaryColor;
        this.textColor = other.textColor;
        this.fontName = other.fontName;
        this.secondaryFontName = other.secondaryFontName;
        this.time = other.time;
        // From this point both items hold the same ArrayList, so adding or removing an icon
        // through either item's getIcons() changes both. Pass a new list to setIcons to split
        // them.
        this.icons = other.icons;
        this.content = other.content;
        this.avatar1 = other.avatar1;
        this.avatar2 = other.avatar2;
    }

    public ios_ios_ItemWidgetCountdownIos(ios_ios_ItemWidgetCountdownIos item) {
        super(item.getId(), item.spanX, item.spanY, item.label);
        this.style = item.style;
        this.backgroundImage = item.backgroundImage;
        this.primaryColor = item.primaryColor;
        this.secondaryColor = item.secondaryColor;
        this.tertiaryColor = item.tertiaryColor;
        this.textColor = item.textColor;
        this.fontName = item.fontName;
        this.secondaryFontName = item.secondaryFontName;
        this.time = item.time;
        this.icons = item.icons;
        this.content = item.content;
        this.avatar1 = item.avatar1;
        this.avatar2 = item.avatar2;
    }

    public ArrayList<ItemPaths> getIcons() {
        return icons;
    }

    public String getAvatar1() {
        return avatar1;
    }

    public String getAvatar2() {
        return avatar2;
    }

    public int getPrimaryColor() {
        return primaryColor;
    }

    public int getSecondaryColor() {
        return secondaryColor;
    }

    public int getTertiaryColor() {
        return tertiaryColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public String getContent() {
        return content;
    }

    public String getFontName() {
        return fontName;
    }

    public String getSecondaryFontName() {
        return secondaryFontName;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public int getStyle() {
        return style;
    }

    public long getTime() {
        return time;
    }

    /**
     * Stores the caller's list object itself, so later changes the caller makes to that list also
     * change this item.
     */
    public void setIcons(ArrayList<ItemPaths> icons) {
        this.icons = icons;
    }

    public void setAvatar1(String avatar1) {
        this.avatar1 = avatar1;
    }

    public void setAvatar2(String avatar2) {
        this.avatar2 = avatar2;
    }

    public void setPrimaryColor(int primaryColor) {
        this.primaryColor = primaryColor;
    }

    public void setSecondaryColor(int secondaryColor) {
        this.secondaryColor = secondaryColor;
    }

    public void setTertiaryColor(int tertiaryColor) {
        this.tertiaryColor = tertiaryColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public void setSecondaryFontName(String secondaryFontName) {
        this.secondaryFontName = secondaryFontName;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public void setStyle(int style) {
        this.style = style;
    }
}
