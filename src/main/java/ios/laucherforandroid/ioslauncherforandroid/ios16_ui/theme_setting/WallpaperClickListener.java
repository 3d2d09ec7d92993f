package ios.laucherforandroid.ioslauncherforandroid.ios16_ui.theme_setting;

import android.view.View;

public final class WallpaperClickListener implements View.OnClickListener {

    public final ios_ActivitySettingWallpaper.ViewSettingWallpaper wallpaper;

    public WallpaperClickListener(ios_ActivitySettingWallpaper.ViewSettingWallpaper wallpaper2) {
        this.wallpaper = wallpaper2;
    }

    @Override
    public void onClick(View view) {
        // The static handler takes the settings view explicitly, alongside the clicked view.
        ios_ActivitySettingWallpaper.onWallpaperClick(this.wallpaper, view);
    }
}
