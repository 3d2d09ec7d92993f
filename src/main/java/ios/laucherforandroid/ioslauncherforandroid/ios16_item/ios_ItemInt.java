package ios.laucherforandroid.ioslauncherforandroid.ios16_item;

/**
 * One choice of a video option list: the text shown and the value stored.
 */
public class ios_ItemInt {
    private final String name;
    private final int value;

    public ios_ItemInt(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return this.name;
    }

    public int getValue() {
        return this.value;
    }
}
