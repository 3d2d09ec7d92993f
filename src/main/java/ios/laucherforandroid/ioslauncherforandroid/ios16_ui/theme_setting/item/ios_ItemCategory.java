/*
 * Immutable holder of four int values (color, image, tv and type). They are set once in the
 * constructor and only read back through getters, so an instance never changes after it is built.
 */
package ios.laucherforandroid.ioslauncherforandroid.ios16_ui.theme_setting.item;

public class ios_ItemCategory {
    private final int color;
    private final int image;
    private final int tv;
    private final int type;

    public ios_ItemCategory(int color, int image, int tv, int type) {

        this.color = color;
        this.image = image;
        this.tv = tv;
        this.type = type;
    }

    public int getColor() {
        return this.color;
    }

    public int getImage() {
        return this.image;
    }

    public int getTv() {
        return this.tv;
    }

    public int getType() {
        return this.type;
    }
}
