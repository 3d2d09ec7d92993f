/*
 * A horizontal row with a title on the left and an on/off switch at the end. Both are sized from
 * screen width, and the title colour follows the launcher theme. The three public methods pass the
 * text, the status and a change listener on to the child views.
 */
package app.ios.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import app.prefs.SettingsPrefs;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextM;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_ViewSwitch;

public class SwitchRowView extends LinearLayout {
    public final ios_TextM titleView;
    public final ios_ViewSwitch switchView;

    public SwitchRowView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int width = getResources().getDisplayMetrics().widthPixels;
        titleView = new ios_TextM(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3.f * width / 100.0f);
        titleView.setPadding(width / 25, width / 80, width / 25, 0);
        // Weight 1 lets the title take all the width the fixed-size switch leaves.
        addView(titleView, new LinearLayout.LayoutParams(-1, -2, 1.0f));

        int switchHeight = (int) (6.3f * width / 100.0f);
        // The switch keeps a 13.6 : 8.3 width-to-height ratio: at 1080 px the height is 68 and the
        // width is 111.
        int switchWidth = (int) (13.6f * switchHeight / 8.3f);
        switchView = new ios_ViewSwitch(context);
        LayoutParams switchParams = new LayoutParams(switchWidth, switchHeight);
        switchParams.setMargins(0, 0, width / 25, 0);
        addView(switchView, switchParams);
        // This is the reverse of the other rows' checks: with the theme off the text is white,
        // with it on the text is black.
        if (!SettingsPrefs.isLauncherThemeEnabled(getContext())) {
            titleView.setTextColor(Color.WHITE);

        } else {
            titleView.setTextColor(Color.BLACK);
        }

    }

    /**
     * Sets the title and the switch state together, for filling the row in one call.
     */
    public void setTitleAndStatus(int resource, boolean status) {
        titleView.setText(resource);
        switchView.setStatus(status);
    }

    public void setStatus(boolean status) {
        switchView.setStatus(status);
    }

    public void setStatusResult(ios_ViewSwitch.OnStatusChangeListener onStatusChangeListener) {
        switchView.setStatusResult(onStatusChangeListener);
    }

}
