/*
 * Holds an entry's id, image and text as ints under fixed JSON keys for Gson; the no-argument
 * constructor leaves all three at 0.
 */
package ios.laucherforandroid.ioslauncherforandroid.ios16_ui.assistivetouch.item;

import com.google.gson.annotations.SerializedName;

public class ItemMode {
    @SerializedName("id")
    private int id;
    @SerializedName("image")
    private int image;
    @SerializedName("text")
    private int text;

    public ItemMode() {
    }

    public ItemMode(int id, int text, int drawableId) {
        // Arguments come as id, text, image, which differs from the field order, and the third is
        // stored as image.
        this.id = id;
        this.text = text;
        this.image = drawableId;
    }

    public int getId() {
        return this.id;
    }

    public int getText() {
        return this.text;
    }

    public int getImage() {
        return this.image;
    }
}
