/*
 * When run, calls deleteUnusedWallpaperFiles on the given ViewSettingWallpaper. It runs on
 * whichever thread executes it and keeps no state of its own.
 */
package ios.laucherforandroid.ioslauncherforandroid.ios16_ui.theme_setting;

public final class WallpaperDeleteFilesRunnable implements Runnable {

    public final ios_ActivitySettingWallpaper.ViewSettingWallpaper wallpaper;

    public WallpaperDeleteFilesRunnable(ios_ActivitySettingWallpaper.ViewSettingWallpaper wallpaper2) {
        this.wallpaper = wallpaper2;
    }

    @Override
    public final void run() {
        this.wallpaper.deleteUnusedWallpaperFiles();
    }
}
