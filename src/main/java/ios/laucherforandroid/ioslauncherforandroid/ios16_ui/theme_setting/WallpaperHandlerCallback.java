/*
 * Delegates handler messages to the activity's handleWeatherMessage and returns its result. A true
 * result stops the Handler's own handleMessage from running afterward.
 */
package ios.laucherforandroid.ioslauncherforandroid.ios16_ui.theme_setting;

import android.os.Handler;
import android.os.Message;

public final class WallpaperHandlerCallback implements Handler.Callback {

    public final ios_ActivitySettingWallpaper wallpaper;

    public WallpaperHandlerCallback(ios_ActivitySettingWallpaper wallpaper2) {
        this.wallpaper = wallpaper2;
    }

    @Override
    public final boolean handleMessage( Message message) {
        return this.wallpaper.handleWeatherMessage(message);
    }
}
