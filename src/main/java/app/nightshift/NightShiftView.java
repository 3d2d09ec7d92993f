/*
 * A full view tinted with the night-shift colour from settings, faded in or out over one second.
 * When a fade-out finishes the view becomes GONE and calls the listener set through
 * setNightShiftResult.
 */
package app.nightshift;

import android.content.Context;
import android.view.View;

import app.prefs.SettingsPrefs;

public class NightShiftView extends View {

    public interface FadeListener {
        void onFadeOutEnd();
    }

    public FadeListener listener;

    public NightShiftView(Context context) {
        super(context);
        applyThemeBackground();
    }

    public void fadeOut() {
        this.animate().alpha(0f).setDuration(1000).withEndAction(new Runnable() {
            @Override
            public void run() {
                NightShiftView.this.finishFadeOut();
            }
        }).start();
    }

    /**
     * Expects a listener to have been set first. listener is read without a null check.
     */
    public void finishFadeOut() {
        this.setVisibility(View.GONE);
        listener.onFadeOutEnd();
    }

    public void fadeIn() {
        this.setVisibility(View.VISIBLE);
        // Alpha is reset to 0 so each fade-in starts from invisible, even if the view was left
        // partly faded.
        this.setAlpha(0f);
        this.animate().alpha(1f).setDuration(1000).withEndAction(null).start();
    }

    /** Applies the configured night shift background color. */
    public void applyThemeBackground() {
        setBackgroundColor(SettingsPrefs.getColorNightShift(getContext()));
    }

    public void setNightShiftResult(FadeListener listener) {
        this.listener = listener;
    }
}
