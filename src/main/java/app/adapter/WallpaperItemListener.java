/*
 * Callback pair for setting items: one method deletes a wallpaper item, the other handles a tap.
 */
package app.adapter;

import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemSetting;

public interface WallpaperItemListener {
    void onDeleteWallpaper(ios_ItemSetting item);

    void onItemClick(ios_ItemSetting item);
}
