/*
 * A single title line padded from the start, sized at 4% of screen width, with its colour chosen
 * by the launcher theme.
 */
package app.ios.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.LinearLayout;

import app.prefs.SettingsPrefs;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextM;

public class TitleTextView extends LinearLayout {
    public final ios_TextM titleView;

    public TitleTextView(Context context) {
        super(context);
        titleView = new ios_TextM(context);
        // The width is read through the child's resources, which give the same screen metrics as
        // this layout's.
        int width = titleView.getResources().getDisplayMetrics().widthPixels;
        if (SettingsPrefs.isLauncherThemeEnabled(getContext())) {
            titleView.setTextColor(Color.BLACK);
        } else {
            titleView.setTextColor(Color.WHITE);
        }
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, width / 25.0f);
        // Equal start and top padding of width/25 (43 px at 1080), and a smaller bottom gap of
        // width/80 (13 px).
        titleView.setPadding(width / 25, width / 25, 0, width / 80);
        addView(titleView, -2, -2);
    }

    public void setTitle(int resource) {
        titleView.setText(resource);
    }
}
