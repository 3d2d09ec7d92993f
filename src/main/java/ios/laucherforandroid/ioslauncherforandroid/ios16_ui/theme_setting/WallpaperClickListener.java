package ios.laucherforandroid.ioslauncherforandroid.ios16_ui.theme_setting;

import android.view.View;

public final class WallpaperClickListener implements View.OnClickListener {

    public final ios_ActivitySettingWallpaper.ViewSettingWallpaper wallpaper;

    public WallpaperClickListener(ios_ActivitySettingWallpaper.ViewSettingWallpaper wallpaper2) {
        this.wallpaper = wallpaper2;
    }

    @Override
    public void onClick(View view) {
        // The "add new wallpaper" row's click: opens the chooser after the ad.
        this.wallpaper.addNewTheme(view);
    }
}
