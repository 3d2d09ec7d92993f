package ios.laucherforandroid.ioslauncherforandroid.ios16_item;

/**
 * A widget background choice: a colour swatch, or an image path when the swatch is null.
 */
public class ios_ItemBg {
    private final String image;
    private final ios_ItemColorDefault itemColorDefault;

    public ios_ItemBg(ios_ItemColorDefault itemColorDefault, String image) {
        this.itemColorDefault = itemColorDefault;
        this.image = image;
    }

    public String getImage() {
        return this.image;
    }

    public ios_ItemColorDefault getItemColorDefault() {
        return this.itemColorDefault;
    }
}
