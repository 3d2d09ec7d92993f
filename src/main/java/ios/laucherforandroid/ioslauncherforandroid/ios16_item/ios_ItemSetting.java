package ios.laucherforandroid.ioslauncherforandroid.ios16_item;

import android.graphics.Color;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One lock-screen theme, saved as JSON in the "arr_setting" list and handed between screens as
 * the "data_service" extra. Each key matches its field name. type is the background kind: 0
 * system wallpaper, 1 photo, 2 weather, 3 colour, 4 emoji, 5 photo shuffle. The built-in themes
 * get id -1, which marks a theme not saved yet. color and font are the clock text's, styleDate
 * the LauncherUtils.formatDate type of its date line, listWidget the widget types shown under the
 * clock. Every theme has a background, so getItemBackground is never null for a theme built here.
 */
public class ios_ItemSetting {
    @SerializedName("color")
    private int color = Color.WHITE;
    @SerializedName("font")
    private String font;
    @SerializedName("id")
    private int id;
    @SerializedName("itemBackground")
    private ios_ItemBackground itemBackground = new ios_ItemBackground();
    @SerializedName("itemSticker")
    private ios_ItemSticker itemSticker;
    @SerializedName("listWidget")
    private ArrayList<Integer> listWidget = new ArrayList<>();
    @SerializedName("styleDate")
    private int styleDate;
    @SerializedName("type")
    private int type;

    public ios_ItemSetting() {
    }

    public ios_ItemSetting(int type) {
        this.type = type;
    }

    /**
     * A weather theme.
     */
    public ios_ItemSetting(int id, int styleDate) {
        this.id = id;
        this.type = 2;
        this.styleDate = styleDate;
    }

    /**
     * A photo theme showing the image at path.
     */
    public ios_ItemSetting(int id, int styleDate, String path) {
        this.id = id;
        this.type = 1;
        this.styleDate = styleDate;
        this.itemBackground.addOnlyPath(path);
    }

    /**
     * A colour theme filled with the swatch's colours.
     */
    public ios_ItemSetting(int id, ios_ItemColorDefault colorDefault) {
        this.id = id;
        this.type = 3;
        this.itemBackground.addColor(colorDefault.getColors());
    }

    /**
     * An emoji theme: the emojis in layout style typeEmoji on a solid background colour.
     */
    public ios_ItemSetting(int id, int typeEmoji, ArrayList<String> emojis, int color) {
        this.id = id;
        this.type = 4;
        this.itemBackground.typeEmoji = typeEmoji;
        this.itemBackground.arrEmoji.addAll(emojis);
        this.itemBackground.addColor(color);
    }

    public void addWidget(int type) {
        this.listWidget.add(type);
    }

    public int getColor() {
        return this.color;
    }

    public String getFont() {
        return this.font;
    }

    public int getId() {
        return this.id;
    }

    public ios_ItemBackground getItemBackground() {
        return this.itemBackground;
    }

    public ios_ItemSticker getItemSticker() {
        return this.itemSticker;
    }

    public ArrayList<Integer> getListWidget() {
        return this.listWidget;
    }

    public int getStyleDate() {
        return this.styleDate;
    }

    public int getType() {
        return this.type;
    }

    /**
     * Removes one widget of this type (the first one), not the entry at that index.
     */
    public void removeWidget(int type) {
        this.listWidget.remove(Integer.valueOf(type));
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setFont(String font) {
        this.font = font;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStyleDate(int styleDate) {
        this.styleDate = styleDate;
    }
}
