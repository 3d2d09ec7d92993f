/*
 * Lays out a horizontal, vertically centered row with a square icon followed by a dark text label,
 * all sized from the shorter screen side. setIconAndText fills both from resource ids.
 */
package app.picker2;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextB;

import app.prefs.LauncherUtils;

public class IconLabelRow extends LinearLayout {
    public final ImageView icon;
    public final ios_TextB label;

    public IconLabelRow(Context context) {
        super(context);
        setOrientation(0);
        setGravity(16);
        int minScreenDimension = LauncherUtils.getMinScreenDimension(context);
        // Side padding is 6% of the shorter side, the icon is 9% and the text is 4.2%. For 1080
        // that gives 64-pixel padding, a 97-pixel icon and 45.36-pixel text.
        int newRight = (minScreenDimension * 6) / 100;
        setPadding(newRight, 0, newRight, 0);
        int newLeft = (minScreenDimension * 9) / 100;
        this.icon = new ImageView(context);
        addView(this.icon, newLeft, newLeft);
        this.label = new ios_TextB(context);
        this.label.setTextColor(Color.parseColor("#121212"));
        // Unit 0 means the size is given in raw pixels.
        this.label.setTextSize(0, (((float) minScreenDimension) * 4.2f) / 100.0f);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        // The gap between the icon and the label is half the side padding.
        layoutParams.setMargins(newRight / 2, 0, 0, 0);
        addView(this.label, layoutParams);
    }

    public void setIconAndText(int drawableId, int stringId) {
        this.icon.setImageResource(drawableId);
        this.label.setText(stringId);
    }
}
