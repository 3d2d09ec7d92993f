/*
 * Builds a vertical cell with an app icon above a single-line label, sizing both from the screen
 * width so the proportions hold on any screen. The constructor creates the two child views once,
 * and setApp only fills them, so one cell can be rebound to another app.
 */
package launcher.dock;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextM;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemApplicationIos;

import app.prefs.SettingsPrefs;
import app.prefs.LauncherUtils;

public class AppIconLabelView extends LinearLayout {

    public final ios_TextM name;
    public final ImageView imHolder;
    public final int iconSize;

    public AppIconLabelView(Context con) {
        super(con);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int width = getResources().getDisplayMetrics().widthPixels;
        // The icon is 15% of the screen width and the vertical margins are 2%. On a 1080px-wide
        // screen, iconSize is 162 and margin is 21.
        iconSize = width * 30 / 200;
        int margin = width / 50;
        imHolder = new ImageView(con);
        LinearLayout.LayoutParams layoutParams = new LayoutParams(iconSize, iconSize);
        layoutParams.setMargins(0, margin, 0, margin);
        addView(imHolder, layoutParams);

        name = new ios_TextM(con);
        name.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 2.9f / 100);
        name.setSingleLine();
        name.setPadding(margin / 2, 0, margin / 2, margin * 3 / 2);
        addView(name, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Labels are dark when the launcher theme setting is on and light otherwise. The colour is
        // chosen once, at construction.
        if (SettingsPrefs.isLauncherThemeEnabled(con)) {
            name.setTextColor(Color.parseColor("#222222"));
        } else {
            name.setTextColor(Color.parseColor("#eeeeee"));
        }
    }

    public void setApp(ios_ItemApplicationIos app) {
        LauncherUtils.loadAppIcon(imHolder, app, iconSize);
        name.setText(app.getLabel());
    }
}
