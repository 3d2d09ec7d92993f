/*
 * Holds the settings of one analog widget item: four colours, a text colour, a font name, a
 * background image string, a style number and a circle flag, each stored under a fixed Gson key. A
 * new item takes its id from the current time in milliseconds and starts at style 6. The copy
 * constructor keeps the source's id, spans and label. copyFrom overwrites only the nine widget
 * fields and leaves the target's own id, spans and label alone. Both copy paths list the same nine
 * fields, so a field added here must be added to both.
 */
package ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget;

import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemWidgetIos;

import com.google.gson.annotations.SerializedName;

public class ios_ios_ItemWidgetAnalogIos extends ios_ItemWidgetIos {
    /**
     * Gson reads and writes this field under the key color1, not under the field name. Renaming
     * the field is harmless, but changing the key stops earlier serialized items from restoring
     * this colour.
     */
    @SerializedName("color1")
    private int primaryColor;

    @SerializedName("color2")
    private int secondaryColor;

    @SerializedName("color3")
    private int tertiaryColor;

    @SerializedName("colorOther")
    private int otherColor;

    @SerializedName("colorText")
    private int textColor;

    @SerializedName("font")
    private String fontName;

    @SerializedName("imBg")
    private String backgroundImage;

    @SerializedName("style")
    private int style;

    @SerializedName("circle")
    private boolean circle;

    public void setCircle(boolean circle) {
        this.circle = circle;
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
    public void setOtherColor(int otherColor) {
        this.otherColor = otherColor;
    }
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
    public void setFontName(String fontName) {
        this.fontName = fontName;
    }
    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    /**
     * Two items built within the same millisecond get the same id, because it comes straight from
     * System.currentTimeMillis().
     */
    public ios_ios_ItemWidgetAnalogIos(int widthView, int heightView, String str) {
        super(System.currentTimeMillis(), widthView, heightView, str);
        // Only style gets a starting value here, so the colours stay 0, circle stays false and the
        // font and background stay null until a setter or a copy fills them.
        style = 6;
    }

    public void copyFrom(ios_ios_ItemWidgetAnalogIos other) {
        this.style = other.style;
        this.backgroundImage = other.backgroundImage;
        this.primaryColor = other.primaryColor;
        this.secondaryColor = other.secondaryColor;
        this.tertiaryColor = other.tertiaryColor;
        this.textColor = other.textColor;
        this.fontName = other.fontName;
        this.otherColor = other.otherColor;
        this.circle = other.circle;
    }
    /**
     * Every copied field is a primitive or an immutable String, so later setter calls on either
     * item never affect the other.
     */
    public ios_ios_ItemWidgetAnalogIos(ios_ios_ItemWidgetAnalogIos item) {
        super(item.getId(), item.spanX, item.spanY, item.label);
        this.style = item.style;
        this.backgroundImage = item.backgroundImage;
        this.primaryColor = item.primaryColor;
        this.secondaryColor = item.secondaryColor;
        this.tertiaryColor = item.tertiaryColor;
        this.textColor = item.textColor;
        this.fontName = item.fontName;
        this.otherColor = item.otherColor;
        this.circle = item.circle;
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

    public int getTextColor() {
        return textColor;
    }

    public String getFontName() {
        return fontName;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public int getStyle() {
        return style;
    }

    public boolean isCircle() {
        return circle;
    }
}
