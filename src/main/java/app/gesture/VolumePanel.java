/*
 * Shows a volume slider for the music stream that slides in from the left, tracks the system
 * volume and hides itself after 1.5 seconds without interaction. User changes on the slider set
 * the stream volume, while updateProgress mirrors outside changes except while the slider is
 * pressed. show and the slider's release both schedule the hide runnable; the hide animation ends
 * in DismissTask, which tells the host through dismiss. setup must run before any volume or
 * dismiss call, because those use the host and audio manager without checks.
 */
package app.gesture;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.applovin.impl.adview.RelativeParams;

import app.gesture2.ItemCallback;
import app.gesture2.ProgressSlider;
import app.gesture2.SliderIcon;

import app.prefs.LauncherUtils;

public class VolumePanel extends RelativeLayout implements ItemCallback {
    private final ProgressSlider slider;
    private boolean hidden;
    private boolean touched;
    private AudioManager audioManager;
    private VolumeListener host;
    private final Handler handler = new Handler();

    @Override
    public void onItemClick(View view, int progress) {
        int maxVol = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Maps percent to stream steps, truncating: progress 50 with a max of 15 gives 7.
        int result = (int) ((maxVol * progress) / 100);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, result, 0);
    }

    @Override
    public void onLongClick(View view) {

    }

    @Override
    public void onRelease() {
        touched = false;
        handler.postDelayed(hideRunnable, 1500);
    }

    @Override
    public void onPress() {
        // Pressing keeps the panel open until release restarts the 1.5 s timer.
        touched = true;
        handler.removeCallbacks(hideRunnable);
    }

    public void dismiss() {
        // Forwards only when the flag is false, which holds after the hide runnable ran and before
        // another show.
        if (!hidden) {
            host.onDismiss();
        }
    }

    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hidden = false;
            final int medium = LauncherUtils.getMinScreenDimension(getContext());
            // Same offset and 0.7 scale the constructor starts with, e.g. -270 px when the smaller
            // screen side is 1080 px.
            final float translation = -medium * 25f / 100;
            slider.animate().translationX(translation)
                    .scaleX(0.7f).scaleY(0.7f)
                    .setDuration(300).withEndAction(new DismissTask(VolumePanel.this)).start();
        }
    };


    public void setup(VolumeListener callback, AudioManager audioManager) {
        host = callback;
        this.audioManager = audioManager;
    }

    public void show() {
        if (!hidden) {
            // The null end action keeps this slide-in from carrying DismissTask from a hide
            // animation.
            slider.animate().translationX(0).scaleX(1f).scaleY(1f).setDuration(300).withEndAction(null).start();
        }
        hidden = true;
        // Removing first keeps only one pending hide, so repeated show calls extend the 1.5 s
        // delay.
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, 1500);
    }

    public void updateProgress(int volume) {
        if (!touched) {
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Converts to percent, truncating: volume 7 of 15 gives 46.
            int intVolume = (int) ((volume * 100) / maxVolume);
            slider.setProgress(intVolume);
        }
    }

    public VolumePanel(Context context) {
        super(context);
        final int medium = LauncherUtils.getMinScreenDimension(getContext());
        slider = new ProgressSlider(context);
        slider.setOnProgressChange(this);
        slider.setIcon(new SliderIcon(context), medium * 17 / 100);
        slider.setAlpha(1f);
        // Sizes are percentages of the smaller screen side; for 1080 px the slider is 151 by 426
        // px with a 43 px left margin.
        final int width = (int) (14f * medium / 100);
        final int height = (int) (39.5f * medium / 100);

        LayoutParams lp = RelativeParams.withRule(width, height, RelativeLayout.CENTER_VERTICAL);
        lp.setMargins(medium / 25, 0, 0, 0);
        addView(slider, lp);
        slider.setPivotX(width / 2f);
        slider.setPivotY(height / 2f);
        // Starts in the collapsed, shifted state that the hide animation ends in, so the first
        // show slides it in.
        slider.setScaleX(0.7f);
        slider.setScaleY(0.7f);
        slider.setTranslationX(-medium * 25f / 100);
        slider.setColors(Color.parseColor("#feffffff"), Color.parseColor("#70000000"));
    }
}
