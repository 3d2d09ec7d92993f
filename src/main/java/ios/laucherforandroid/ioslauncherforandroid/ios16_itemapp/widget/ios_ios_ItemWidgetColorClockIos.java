/*
 * Holds the look of one colour clock widget item: a single ItemTimeShow, three colours, a text
 * colour, two font names, a background image and a style number, all tied to fixed Gson keys. A
 * new item uses the current time in milliseconds as its id and starts at style 7. The copy
 * constructor keeps the source's id, spans and label. copyFrom overwrites only the nine look
 * fields of an existing item. Both take the ItemTimeShow by reference rather than building a new
 * one.
 */
package ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget;

import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemWidgetIos;
import ios.laucherforandroid.ioslauncherforandroid.widget.W_clock.item.ItemTimeShow;

import com.google.gson.annotations.SerializedName;

public class ios_ios_ItemWidgetColorClockIos extends ios_ItemWidgetIos {
    /**
     * Nothing in this class creates this object. It stays null until setTimeShow, copyFrom, the
     * copy constructor or Gson supplies one.
     */
    @SerializedName("itemTimeShow")
    private ItemTimeShow timeShow;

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

    /**
     * Kept apart from font under its own key font1, so each of the two font names can be set and
     * stored independently.
     */
    @SerializedName("font1")
    private String secondaryFontName;

    @SerializedName("imBg")
    private String backgroundImage;

    @SerializedName("style")
    private int style;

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
    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public void setSecondaryFontName(String secondaryFontName) {
        this.secondaryFontName = secondaryFontName;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public void setTimeShow(ItemTimeShow timeShow) {
        this.timeShow = timeShow;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    /**
     * Only style gets a starting value here, so the colours stay 0 and the fonts, background and
     * time show stay null.
     */
    public ios_ios_ItemWidgetColorClockIos(int widthView, int heightView, String str) {
        super(System.currentTimeMillis(), widthView, heightView, str);
        style = 7;
    }

    /**
     * After this call both items point at the same ItemTimeShow, so a change made through
     * getTimeShow() on one shows on the other. Call setTimeShow with a different object to
     * separate them.
     */
    public void copyFrom(ios_ios_ItemWidgetColorClockIos other) {
        this.style = other.style;
        this.timeShow = other.timeShow;
        this.backgroundImage = other.backgroundImage;
        this.primaryColor = other.primaryColor;
        this.secondaryColor = other.secondaryColor;
        this.tertiaryColor = other.tertiaryColor;
        this.textColor = other.textColor;
        this.fontName = other.fontName;
        this.secondaryFontName = other.secondaryFontName;

    }
    /**
     * This shares one ItemTimeShow object between the new item and item, in the same way copyFrom
     * does.
     */
    public ios_ios_ItemWidgetColorClockIos(ios_ios_ItemWidgetColorClockIos item) {
        super(item.getId(), item.spanX, item.spanY, item.label);
        this.style = item.style;
        this.timeShow = item.timeShow;
        this.backgroundImage = item.backgroundImage;
        this.primaryColor = item.primaryColor;
        this.secondaryColor = item.secondaryColor;
        this.tertiaryColor = item.tertiaryColor;
        this.textColor = item.textColor;
        this.fontName = item.fontName;
        this.secondaryFontName = item.secondaryFontName;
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

    public String getFontName() {
        return fontName;
    }

    public String getSecondaryFontName() {
        return secondaryFontName;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public ItemTimeShow getTimeShow() {
        return timeShow;
    }

    public int getStyle() {
        return style;
    }

    /**
     * Called by HomeLayout.updateWidgetColors for each colour clock. The colours are the user's
     * own choices, kept in this item, and every render reads them afresh, so there is nothing
     * here to recompute.
     */
    public void updateColor() {
    }


}
