/*
 * Holds the look of one battery widget item: a background image, an avatar string, three colours,
 * a text colour and a font name, all serialized by Gson under short fixed keys. A new item gets
 * its id from the current time in milliseconds. The copy constructor reuses the source's id, spans
 * and label. copyFrom copies only the seven widget fields into an existing item and keeps that
 * item's own id and size.
 */
package ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget;

import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemWidgetIos;

import com.google.gson.annotations.SerializedName;

public class ios_ios_ItemWidgetBatteryIos extends ios_ItemWidgetIos {
    /**
     * Gson stores this field under the key imBg, so keep the key unchanged for items serialized
     * earlier to still load their background.
     */
    @SerializedName("imBg")
    private String backgroundImage;
    @SerializedName("avatar")
    private String avatar;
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

    public void setAvatar(String avatar) {
        this.avatar = avatar;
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

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    /**
     * No colour or font is set here, so the colours start at 0 and the strings at null until a
     * setter or copyFrom fills them.
     */
    public ios_ios_ItemWidgetBatteryIos(int widthView, int heightView, String str) {
        super(System.currentTimeMillis(), widthView, heightView, str);
    }

    public void copyFrom(ios_ios_ItemWidgetBatteryIos other) {
        this.backgroundImage = other.backgroundImage;
        this.avatar = other.avatar;
        this.primaryColor = other.primaryColor;
        this.secondaryColor = other.secondaryColor;
        this.tertiaryColor = other.tertiaryColor;
        this.textColor = other.textColor;
        this.fontName = other.fontName;
    }
    /**
     * Every copied field is a primitive or an immutable String, so later setter calls on either
     * item never affect the other.
     */
    public ios_ios_ItemWidgetBatteryIos(ios_ios_ItemWidgetBatteryIos item) {
        super(item.getId(), item.spanX, item.spanY, item.label);
        this.backgroundImage = item.backgroundImage;
        this.avatar = item.avatar;
        this.primaryColor = item.primaryColor;
        this.secondaryColor = item.secondaryColor;
        this.tertiaryColor = item.tertiaryColor;
        this.textColor = item.textColor;
        this.fontName = item.fontName;
    }

    public String getAvatar() {
        return avatar;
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

    public String getBackgroundImage() {
        return backgroundImage;
    }

}
