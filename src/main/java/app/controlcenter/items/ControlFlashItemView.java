/*
 * Control-center tile for the flashlight: setFlashOn swaps the inherited icon and animates the
 * rounded background between two colour layers. The background is a two-layer TransitionDrawable
 * built once in the constructor and kept in backgroundTransition.
 */
package app.controlcenter.items;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

import ios.laucherforandroid.ioslauncherforandroid.R;

import app.prefs.LauncherUtils;

public class ControlFlashItemView extends ControlItemView {
    public final TransitionDrawable backgroundTransition;

    public ControlFlashItemView(Context context) {
        super(context);

        // The corner radius of both layers is 22 percent of the screen width.
        float radius = 22 * LauncherUtils.getScreenWidth(getContext()) / 100;

        backgroundTransition = new TransitionDrawable(new Drawable[]{
                LauncherUtils.roundedDrawable(Color.parseColor("#70000000"), radius),
                LauncherUtils.roundedDrawable(Color.parseColor("#c3ffffff"), radius)
        });

        setBackground(backgroundTransition);
    }

    public void setFlashOn(boolean on) {
        if (on) {
            icon.setImageResource(R.drawable.ios_ic_flash_on);

            // startTransition fades from the first layer to the second over 300 ms, and
            // reverseTransition fades back to the first.
            backgroundTransition.startTransition(300);
        } else {
            icon.setImageResource(R.drawable.ios_ic_flash);

            backgroundTransition.reverseTransition(300);
        }
    }
}
