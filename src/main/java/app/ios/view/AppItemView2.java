/*
 * A settings row for one app with its icon, its label and a single rename button, with a thin
 * divider below. The constructor sizes every child as a percentage of screen width and anchors the
 * label and divider to the button by view id. setApp fills the row from an app item, and button
 * taps go to the AppClickListener stored by setLayoutClick.
 */
package app.ios.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.prefs.LauncherUtils;
import app.prefs.SettingsPrefs;
import clock.render.ClockBitmaps;
import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextM;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemApplicationIos;

public class AppItemView2 extends RelativeLayout {
    public final ImageView iconView;
    public final ios_TextM labelView;
    public AppClickListener clickListener;

    public AppItemView2(Context context) {
        super(context);
        int width = getResources().getDisplayMetrics().widthPixels;
        // At 1080 px screen width, padding is 43 and both the icon and the button are 162 px
        // square.
        int padding = 4 * width / 100;
        int imageSize = 15 * width / 100;

        iconView = new ImageView(context);
        // The ids 123 and 124 must stay distinct, because the label and divider rules find the
        // icon and the button by these ids.
        iconView.setId(124);
        iconView.setPadding(padding / 2, padding / 2, padding / 2, padding / 2);
        LayoutParams paramIV = new LayoutParams(imageSize, imageSize);
        paramIV.setMargins(padding / 2,0,padding / 2,0);
        addView(iconView, paramIV);


        ImageView imageRename = new ImageView(context);
        imageRename.setId(123);
        imageRename.setImageResource(R.drawable.ios_ic_rename);
        // The large even padding (53 px at 1080) shrinks the rename glyph inside its 162 px touch
        // area.
        imageRename.setPadding(5 * padding / 4, 5 * padding / 4, 5 * padding / 4, 5 * padding / 4);
        LayoutParams layoutParams = new LayoutParams(imageSize, imageSize);
        layoutParams.addRule(21);
        addView(imageRename, layoutParams);
        imageRename.setOnClickListener(v -> onRenameClick(v));
        labelView = new ios_TextM(context);
        labelView.setPadding(0, 0, padding, 0);
        labelView.setGravity(Gravity.CENTER_VERTICAL);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 3.5f / 100.0f);

        // With the theme on, only the label is darkened; otherwise both the label and the rename
        // glyph are tinted light.
        if (SettingsPrefs.isLauncherThemeEnabled(getContext())) {
            labelView.setTextColor(Color.parseColor("#17222a"));
        } else {
            labelView.setTextColor(Color.parseColor("#fafafa"));
            imageRename.setColorFilter(Color.parseColor("#fafafa"));
        }
        labelView.setSingleLine();
        labelView.setEllipsize(TextUtils.TruncateAt.END);

        // The label fills the width between the icon and the button, and the ALIGN_TOP and
        // ALIGN_BOTTOM rules give it the button's height.
        LayoutParams paramTV = new LayoutParams(-1,-1);
        paramTV.addRule(ALIGN_TOP, imageRename.getId());
        paramTV.addRule(ALIGN_BOTTOM, imageRename.getId());
        paramTV.addRule(START_OF, imageRename.getId());
        paramTV.addRule(END_OF, iconView.getId());
        addView(labelView, paramTV);

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#40555555"));
        LayoutParams lineLayout = new LayoutParams(-1,1);
        lineLayout.addRule(BELOW, imageRename.getId());
        lineLayout.setMargins(padding, 0, padding, 0);
        addView(line, lineLayout);
    }


    /**
     * Forwards the tap to the listener set by setLayoutClick, which must be set before the button
     * is tapped.
     */
    public void onRenameClick(View v) {
        clickListener.onClick();
    }

    public void setApp(ios_ItemApplicationIos item) {
        int width = getResources().getDisplayMetrics().widthPixels;
        // The bitmap is built at 10% of width (108 px at 1080) and shown in the 15% view.
        int imageSize = 10 * width / 100;
        // An icon-change value of 1 draws a clock, 2 draws a day icon, and any other value loads
        // the app's own icon.
        if (item.getAppIconChange() == 1) {
            iconView.setImageBitmap(ClockBitmaps.createClockBitmap(getContext(), imageSize, 42.f * imageSize / 180.0f));
        } else if (item.getAppIconChange() == 2) {
            iconView.setImageBitmap(LauncherUtils.makeDayIcon(getContext(), imageSize));
        } else {
            LauncherUtils.loadAppIcon(iconView, item, imageSize);
        }
        // An empty or null custom label falls back to the app's own label.
        if (item.getLabelChange() != null && !item.getLabelChange().isEmpty()) {
            labelView.setText(item.getLabelChange());
        } else {
            labelView.setText(item.getLabel());
        }
    }

    public void setLayoutClick(AppClickListener listener) {
        clickListener = listener;
    }
}
