/*
 * Gson-mapped wallpaper entry holding a thumbnail and a link, which the wallpaper activity treats
 * as either an https URL or a local file path.
 */
package ios.laucherforandroid.ioslauncherforandroid.ios16_ui.wallpaper.item;

import com.google.gson.annotations.SerializedName;

public class ios_ItemWallpaper {
    @SerializedName("thumb")
    public String thumb;
    @SerializedName("link")
    public String link;

    public ios_ItemWallpaper(String thumb, String link) {
        this.thumb = thumb;
        this.link = link;
    }

    /**
     * The no-argument constructor leaves both fields null for Gson to fill.
     */
    public ios_ItemWallpaper() {
    }
}
