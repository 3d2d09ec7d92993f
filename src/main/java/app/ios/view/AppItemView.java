/*
 * Builds one horizontal list row with an action button on the left, then an app icon, then a
 * one-line app label, all sized from the screen width. setApp fills the icon and label from an
 * ios_ItemApplicationIos, and setImAction switches the action image between add and remove. A tap
 * on the action button goes through onIconClick to the AppClickListener stored by setLayoutClick,
 * so that setter must run before the row can be tapped.
 */
package app.ios.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.prefs.LauncherUtils;
import app.prefs.SettingsPrefs;

import clock.render.ClockBitmaps;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextM;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemApplicationIos;

public class AppItemView extends LinearLayout {

    public final ImageView appIcon;
    public final ImageView actionIcon;
    public final ios_TextM label;
    public AppClickListener layoutListener;

    public AppItemView(Context context) {
        super(context);

        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);


        DisplayMetrics dm = getResources().getDisplayMetrics();
        int w = dm.widthPixels;
        // With widthPixels = 1080, p is 43 px of padding, the action button is 162 px square, the
        // app icon is 108 px square, and the label text is 37.8 px.
        int p = w * 4 / 100;
        int z = w * 15 / 100;
        actionIcon = new ImageView(context);
        actionIcon.setPadding(p, p, p, p);
        addView(actionIcon, z, z);
        z = w * 10 / 100;
        appIcon = new ImageView(context);
        addView(appIcon, z, z);
        label = new ios_TextM(context);
        label.setPadding(p, 0, p, 0);
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, w * 3.5f / 100);

        // Dark text on the launcher theme and near-white text otherwise; the colour is fixed here
        // and setApp does not change it.
        if (SettingsPrefs.isLauncherThemeEnabled(context)) {
            label.setTextColor(Color.parseColor("#17222a"));
        } else {
            label.setTextColor(Color.parseColor("#fafafa"));
        }

        label.setSingleLine();
        label.setEllipsize(TextUtils.TruncateAt.END);
        addView(label, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        actionIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onIconClick(view);
            }
        });
    }

    public void onIconClick(View view) {
        // Throws NullPointerException if setLayoutClick has not been called yet.
        this.layoutListener.onClick();
    }

    public void setApp(ios_ItemApplicationIos app) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int w = dm.widthPixels;
        // Same 10% size as the appIcon view built in the constructor, so the bitmaps are made at
        // the displayed size, 108 px at 1080 width.
        int z = w * 10 / 100;

        // An icon-change value of 1 draws a clock bitmap and 2 draws a day icon; any other value
        // loads the app's own icon.
        if (app.getAppIconChange() == 1) {
            appIcon.setImageBitmap(ClockBitmaps.createClockBitmap(getContext(), z, 42.0f * z / 180));
        } else if (app.getAppIconChange() == 2) {
            appIcon.setImageBitmap(LauncherUtils.makeDayIcon(getContext(), z));
        } else {
            LauncherUtils.loadAppIcon(appIcon, app, z);
        }

        // A custom label wins unless it is null or empty, in which case the app's own label is
        // shown.
        if (app.getLabelChange() == null || app.getLabelChange().isEmpty()) {
            label.setText(app.getLabel());
        } else {
            label.setText(app.getLabelChange());
        }
    }

    public void setImAction(boolean isAdd) {
        if (isAdd) {
            actionIcon.setImageResource(R.drawable.ios_ic_add_round);
        } else {
            actionIcon.setImageResource(R.drawable.ios_ic_remove_app_hide);
        }
    }

    public void setLayoutClick(AppClickListener listener) {
        this.layoutListener = listener;
    }
}
