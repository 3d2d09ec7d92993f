/*
 * Receives WallpaperChooserView's close request and each wallpaper setting chosen in it.
 */
package app.picker2;

import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemSetting;

public interface WallpaperChooseListener {
    void onClose();

    void onNewWallpaper(ios_ItemSetting setting);
}
