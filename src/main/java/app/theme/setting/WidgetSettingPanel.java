/*
 * Builds a scrollable card for choosing the date widget style. It has a calendar group with
 * formats 0 to 5 and NEXT_EVENT, and a weather group with CURRENT through WIND. Each option is a
 * DateStyleItem whose title is formatted by LauncherUtils.formatDate and whose caption names its
 * kind. Tapping an option stores its type through setting.setStyleDate() and has the activity
 * refresh through updateDate(). The groups are stacked with RelativeLayout BELOW rules, so each
 * header and list needs the id of the view above it.
 */
package app.theme.setting;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextB;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextM;
import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemSetting;
import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.theme_setting.ios_ActivityEditTheme;

import app.picker2.IconLabelRow;
import app.prefs.LauncherUtils;

public class WidgetSettingPanel extends BlurCardPanel {
    public WidgetSettingPanel(ios_ActivityEditTheme launcherActivity, ios_ItemSetting settingItem, RelativeLayout parentView, View rootView) {
        super(launcherActivity, settingItem, parentView, rootView, R.string.choose_widget);
        int minDim = LauncherUtils.getMinScreenDimension(launcherActivity);

        ScrollView sv = new ScrollView(launcherActivity);
        // Same value as panelId, so the base blur backdrop reaches the bottom of the scroll view.
        // Its height is fixed at the smaller dimension, so longer content scrolls.
        sv.setId(969694);
        sv.setVerticalScrollBarEnabled(false);
        RelativeLayout.LayoutParams svParams = new RelativeLayout.LayoutParams(-1, minDim);
        svParams.addRule(RelativeLayout.BELOW, titleId);
        cardContent.addView(sv, svParams);

        RelativeLayout layout = new RelativeLayout(launcherActivity);
        layout.setPadding(0, 0, 0, minDim * 16 / 100);
        sv.addView(layout, -1, -1);

        IconLabelRow il = new IconLabelRow(launcherActivity);
        il.setId(660);
        il.setIconAndText(R.drawable.ios_im_calendar_widget, R.string.calendar);
        RelativeLayout.LayoutParams p1 = new RelativeLayout.LayoutParams(-1, minDim / 10);
        p1.setMargins(0, minDim / 40, 0, 0);
        layout.addView(il, p1);

        LinearLayout ll = new LinearLayout(launcherActivity);
        // The weather header is placed BELOW this id.
        ll.setId(661);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setBackgroundResource(R.drawable.ios_bg_calendar);

        RelativeLayout.LayoutParams p2 = new RelativeLayout.LayoutParams(-1, -2);
        p2.addRule(RelativeLayout.BELOW, il.getId());
        p2.setMargins(minDim / 20, minDim / 80, minDim / 20, 0);

        layout.addView(ll, p2);
        // Types 0 to 5 are plain date formats; NEXT_EVENT closes the calendar group.
        addWidgetOption(ll, 0);
        addWidgetOption(ll, 1);
        addWidgetOption(ll, 2);
        addWidgetOption(ll, 3);
        addWidgetOption(ll, 4);
        addWidgetOption(ll, 5);
        addWidgetOption(ll, DateStyleItem.NEXT_EVENT);

        il = new IconLabelRow(launcherActivity);
        il.setId(662);
        il.setIconAndText(R.drawable.ios_im_weather, R.string.weather);
        p1 = new RelativeLayout.LayoutParams(-1, minDim / 10);
        p1.setMargins(0, minDim / 20, 0, 0);
        p1.addRule(RelativeLayout.BELOW, ll.getId());
        layout.addView(il, p1);

        ll = new LinearLayout(launcherActivity);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setBackgroundResource(R.drawable.ios_bg_calendar);
        p2 = new RelativeLayout.LayoutParams(-1, -2);
        p2.addRule(RelativeLayout.BELOW, il.getId());
        p2.setMargins(minDim / 20, minDim / 80, minDim / 20, 0);
        layout.addView(ll, p2);

        addWidgetOption(ll, DateStyleItem.CURRENT);
        addWidgetOption(ll, DateStyleItem.WEATHER);
        addWidgetOption(ll, DateStyleItem.UV);
        addWidgetOption(ll, DateStyleItem.SUN_EVENT);
        addWidgetOption(ll, DateStyleItem.HUMIDITY);
        addWidgetOption(ll, DateStyleItem.WIND);
    }

    /**
     * Rows are added to ll in call order, so the constructor's calls set the order on screen. The
     * listener captures the row and reads its type only when tapped, so registering it before
     * setType() loses nothing.
     */
    public final void addWidgetOption(LinearLayout ll, int type) {
        DateStyleItem dateStyleItem = new DateStyleItem(ll.getContext());
        dateStyleItem.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onWidgetItemClicked(dateStyleItem, view);
            }
        });
        dateStyleItem.setType(type);
        ll.addView(dateStyleItem, -1, -2);

        // the last item of each group gets no divider
        if (type != DateStyleItem.NEXT_EVENT && type != DateStyleItem.WIND) {
            // A 1 px line inset from the left by one twentieth of the smaller dimension, 54 px
            // when it is 1080.
            View divider = new View(ll.getContext());
            divider.setBackgroundColor(Color.parseColor("#40000000"));
            LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(-1, 1);
            dividerParams.setMargins(LauncherUtils.getMinScreenDimension(ll.getContext()) / 20, 0, 0, 0);
            ll.addView(divider, dividerParams);
        }
    }

    public void onWidgetItemClicked(DateStyleItem item, View view) {
        applyDateStyle(item);
    }

    /**
     * Stores the tapped row's type, e.g. 9 for WEATHER, then lets the activity redraw the date
     * widget.
     */
    public final void applyDateStyle(DateStyleItem item) {
        setting.setStyleDate(DateStyleItem.typeOf(item));
        this.activity.updateDate();
    }

    /**
     * One selectable row: a bold single-line title over a smaller caption, both white. Codes 0 to
     * 5 are date formats, 6 is the next event and 7 to 12 are weather kinds.
     */
    public class DateStyleItem extends LinearLayout {
        static final int CURRENT = 7;
        static final int HUMIDITY = 11;
        static final int NEXT_EVENT = 6;
        static final int SUN_EVENT = 10;
        static final int UV = 8;
        static final int WEATHER = 9;
        static final int WIND = 12;
        public final ios_TextB titleText;
        public final ios_TextM subtitleText;
        public int type;

        public DateStyleItem(Context context) {
            super(context);
            int minDim = LauncherUtils.getMinScreenDimension(context);
            int margin = minDim / 20;
            // Horizontal padding is minDim/20 and vertical padding three quarters of it, e.g. 54
            // and 40 px for 1080.
            setPadding(margin, margin * 3 / 4, margin, margin * 3 / 4);
            // 1 is LinearLayout.VERTICAL, which stacks the caption under the title.
            setOrientation(1);
            titleText = new ios_TextB(context);
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) minDim * 4.0f / 100);
            // -1 is opaque white as an ARGB int.
            titleText.setTextColor(-1);
            titleText.setSingleLine();
            titleText.setEllipsize(TextUtils.TruncateAt.END);
            addView(titleText, -1, -2);
            subtitleText = new ios_TextM(context);
            subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) minDim * 3.0f / 100);
            subtitleText.setTextColor(-1);
            addView(subtitleText, -1, -2);
        }

        public static int typeOf(DateStyleItem dateStyleItem) {
            return dateStyleItem.type;
        }

        public int getType() {
            return this.type;
        }

        public void setType(int type) {
            this.type = type;
            // The title is whatever LauncherUtils.formatDate() returns for this type.
            titleText.setText(LauncherUtils.formatDate(getContext(), type));

            // Any type below 6 gets the date caption, and CURRENT (7) gets the location caption. A
            // type above 12 matches no branch and keeps its previous caption.
            if (type < NEXT_EVENT) {
                subtitleText.setText(R.string.date);
            } else if (type == NEXT_EVENT)
                subtitleText.setText(R.string.next_event);
            else if (type == CURRENT)
                subtitleText.setText(R.string.location);
            else if (type == UV)
                subtitleText.setText(R.string.uv_index);
            else if (type == WEATHER)
                subtitleText.setText(R.string.weather);
            else if (type == SUN_EVENT)
                subtitleText.setText(R.string.sun_event);
            else if (type == HUMIDITY)
                subtitleText.setText(R.string.humidity);
            else if (type == WIND)
                subtitleText.setText(R.string.wind);
        }
    }
}
