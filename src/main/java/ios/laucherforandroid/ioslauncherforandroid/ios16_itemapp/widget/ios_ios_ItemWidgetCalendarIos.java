/*
 * Holds the look of one calendar widget item: three colours, an extra colour, the todayColor
 * value, a font name and a background image, each mapped to a fixed Gson key. A new item takes its
 * id from the clock in milliseconds. The copy constructor keeps the source's id, spans and label,
 * reading the spans through getSpanX and getSpanY. copyFrom moves only the seven look fields into
 * an existing item and leaves its id and size unchanged.
 */
package ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget;

import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemWidgetIos;

import com.google.gson.annotations.SerializedName;

public class ios_ios_ItemWidgetCalendarIos extends ios_ItemWidgetIos {
    @SerializedName("color1")
    private int primaryColor;

    @SerializedName("color2")
    private int secondaryColor;

    @SerializedName("color3")
    private int tertiaryColor;

    @SerializedName("colorOther")
    private int otherColor;

    /**
     * Serialized under the key colorToday. Like the other keys here, it must stay fixed for stored
     * items to keep this colour.
     */
    @SerializedName("colorToday")
    private int todayColor;

    @SerializedName("font")
    private String fontName;

    @SerializedName("imBg")
    private String backgroundImage;

    public void setPrimaryColor(int primaryColor) {
        this.primaryColor = primaryColor;
    }
    public void setSecondaryColor(int secondaryColor) {
        this.secondaryColor = secondaryColor;
    }
    public void setTertiaryColor(int tertiaryColor) {
        this.tertiaryColor = tertiaryColor;
    }
    public void setOtherColor(int otherColor) {
        this.otherColor = otherColor;
    }
    public void setTodayColor(int todayColor) {
        this.todayColor = todayColor;
    }
    public void setFontName(String fontName) {
        this.fontName = fontName;
    }
    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    /**
     * Leaves all colours at 0 and the font and background at null, because nothing here picks
     * defaults.
     */
    public ios_ios_ItemWidgetCalendarIos(int widthView, int heightView, String str) {
        super(System.currentTimeMillis(), widthView, heightView, str);
    }

    public void copyFrom(ios_ios_ItemWidgetCalendarIos other) {
        this.backgroundImage = other.backgroundImage;
        this.primaryColor = other.primaryColor;
        this.secondaryColor = other.secondaryColor;
        this.tertiaryColor = other.tertiaryColor;
        this.todayColor = other.todayColor;
        this.otherColor = other.otherColor;
        this.fontName = other.fontName;
    }

    /**
     * The result carries the same id as the source, so the two items cannot be told apart by id.
     */
    public ios_ios_ItemWidgetCalendarIos(ios_ios_ItemWidgetCalendarIos item) {
        super(item.getId(), item.getSpanX(), item.getSpanY(), item.label);
        this.backgroundImage = item.backgroundImage;
        this.primaryColor = item.primaryColor;
        this.secondaryColor = item.secondaryColor;
        this.tertiaryColor = item.tertiaryColor;
        this.todayColor = item.todayColor;
        this.otherColor = item.otherColor;
        this.fontName = item.fontName;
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

    public int getOtherColor() {
        return otherColor;
    }

    public int getTodayColor() {
        return todayColor;
    }

    public String getFontName() {
        return fontName;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

}
