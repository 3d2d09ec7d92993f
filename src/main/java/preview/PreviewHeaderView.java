package preview;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.launcher.widget.AppItemView;
import app.widget.container.WidgetSelectListener;

import ios.laucherforandroid.ioslauncherforandroid.R;

import java.util.ArrayList;

/**
 * Header of the widget gallery: one row per built-in widget kind, styled like the app rows below
 * it. A tap reports the kind's name string id through onPageIndexChanged.
 */
public class PreviewHeaderView extends LinearLayout {
    public static final int[] NAMES = {R.string.weather, R.string.clock, R.string.calendar, R.string.color_clock,
            R.string.analog_clock, R.string.battery, R.string.photo, R.string.contacts, R.string.countdown, R.string.day_counter};
    public static final int[] ICONS = {R.drawable.ios_ic_weather_widget, R.drawable.ios_ic_widget_clock, R.drawable.ios_ic_widget_calendar,
            R.drawable.ios_im_title_color_clock, R.drawable.ios_clock_icon, R.drawable.ios_ic_widget_battery, R.drawable.ios_photos_icon,
            R.drawable.ios_contact_icon, R.drawable.ios_icon_app_launcher, R.drawable.ios_icon_app_launcher};

    public final ArrayList<AppItemView> rows = new ArrayList<>();
    public WidgetSelectListener listener;

    public PreviewHeaderView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Full width as a row of the gallery's list.
        setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        for (int i = 0; i < NAMES.length; i++) {
            AppItemView row = new AppItemView(context);
            row.icon.setImageResource(ICONS[i]);
            row.label.setText(NAMES[i]);
            final int name = NAMES[i];
            row.setOnClickListener(v -> onKindClicked(name));
            addView(row, -1, -2);
            rows.add(row);
        }
    }

    public void onKindClicked(int name) {
        if (listener != null) {
            listener.onPageIndexChanged(name);
        }
    }

    public void setPreviewClickResult(WidgetSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Same colours as the app rows: true (light panel) gives black labels, false white ones.
     */
    public void setTheme(boolean light) {
        for (AppItemView row : rows) {
            if (light) {
                row.setColors(Color.BLACK, Color.parseColor("#40333333"));
            } else {
                row.setColors(Color.WHITE, Color.parseColor("#40999999"));
            }
        }
    }
}
