/*
 * Shows a horizontally centred row of passcode dots. setSize must run before setNumber because it
 * creates the dots array. setNumber then shows the first given number of dots as filled and the
 * rest as empty. The dark flag picks dark or light drawables in both methods.
 */
package app.lockscreen2;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import app.prefs.LauncherUtils;
import ios.laucherforandroid.ioslauncherforandroid.R;

public class PasscodeDots extends LinearLayout {

    /**
     * Read only when dots are created and whenever setNumber repaints them; changing it alone does
     * not repaint existing dots.
     */
    public boolean dark;
    public View[] dots;

    public PasscodeDots(Context context) {
        super(context);

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public void setDark(boolean dark) {
        this.dark = dark;
    }

    /**
     * Dots with an index below number get the filled drawable; for example, number 2 with 4 dots
     * fills indices 0 and 1. A number of 0 or less empties every dot, and a number at or above the
     * length fills them all.
     */
    public void setNumber(int number) {
        for (int i = 0; i < dots.length; i++) {
            if (dark) {
                if (i < number) {
                    dots[i].setBackgroundResource(R.drawable.ios_bg_pass_dark_ok);
                } else {
                    dots[i].setBackgroundResource(R.drawable.ios_bg_pass_dark_not);
                }
            } else {
                if (i < number) {
                    dots[i].setBackgroundResource(R.drawable.ios_bg_pass_ok);
                } else {
                    dots[i].setBackgroundResource(R.drawable.ios_bg_pass_not);
                }
            }
        }
    }

    /**
     * Removes the old dots first, so calling it again replaces the row instead of adding to it.
     * Each dot is 3.2% of the smaller screen dimension with 3% margins on both sides, which is 34
     * px and 32 px at 1080 px.
     */
    public void setSize(int gameSize) {
        removeAllViews();

        int size = LauncherUtils.getMinScreenDimension(getContext());
        int sizeDot = (int) (size * 3.2f / 100);
        int padding = (int) (size * 3f / 100);

        dots = new View[gameSize];
        for (int i = 0; i < gameSize; i++) {
            View dot = new View(getContext());
            if (dark) {
                dot.setBackgroundResource(R.drawable.ios_bg_pass_dark_not);
            } else {
                dot.setBackgroundResource(R.drawable.ios_bg_pass_not);
            }

            LayoutParams param = new LayoutParams(sizeDot, sizeDot);
            param.setMargins(padding, 0, padding, 0);
            addView(dot, param);

            dots[i] = dot;
        }
    }

}
