package ios.laucherforandroid.ioslauncherforandroid.ios16_item;

/**
 * One App Library category: the ApplicationInfo category value (-2 suggestions, -1 undefined) and
 * its shown name.
 */
public class ios_ItemCategory {
    private final int category;
    private final String name;

    public ios_ItemCategory(int category, String name) {
        this.category = category;
        this.name = name;
    }

    public int getCategory() {
        return this.category;
    }

    public String getName() {
        return this.name;
    }
}
