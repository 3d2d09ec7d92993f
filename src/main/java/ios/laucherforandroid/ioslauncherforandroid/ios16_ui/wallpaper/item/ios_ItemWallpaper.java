package ios.laucherforandroid.ioslauncherforandroid.ios16_ui.wallpaper.item;

import json.JsonKey;

/**
 * link is either a remote https address or a local file path; thumb may be null.
 */
public class ios_ItemWallpaper {
    @JsonKey("thumb")
    public String thumb;
    @JsonKey("link")
    public String link;

    public ios_ItemWallpaper(String thumb, String link) {
        this.thumb = thumb;
        this.link = link;
    }

    public ios_ItemWallpaper() {
    }
}
