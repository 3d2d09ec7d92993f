/*
 * Forwards each click to onBackClicked on the ViewSettingWallpaper given at construction, and
 * passes the clicked view along. It holds no other state.
 */
package ios.laucherforandroid.ioslauncherforandroid.ios16_ui.theme_setting;

import android.view.View;

public final class WallpaperBackClickListener implements View.OnClickListener {

    public final ios_ActivitySettingWallpaper.ViewSettingWallpaper wallpaper;

    public WallpaperBackClickListener(ios_ActivitySettingWallpaper.ViewSettingWallpaper wallpaper2) {
        this.wallpaper = wallpaper2;
    }

    @Override
    public final void onClick(View view) {
        this.wallpaper.onBackClicked(view);
    }
}
