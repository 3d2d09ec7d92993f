/*
 * A stateless shared singleton that turns on looping once a MediaPlayer is prepared, so playback
 * restarts from the beginning each time it ends.
 */
package ios.laucherforandroid.ioslauncherforandroid.ios16_ui.theme_setting;

import android.media.MediaPlayer;

public final class WallpaperLoopingPreparedListener implements MediaPlayer.OnPreparedListener {

    public static final WallpaperLoopingPreparedListener INSTANCE = new WallpaperLoopingPreparedListener();

    private WallpaperLoopingPreparedListener() {
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.setLooping(true);
    }
}
