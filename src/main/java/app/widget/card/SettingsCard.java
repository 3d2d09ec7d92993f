/*
 * Builds a rounded two-row panel pinned to the bottom of the card's container: a background switch
 * and a colour row, split by a one-pixel divider. Explanatory text fills the space between the
 * view with id 121 and that panel. setViewWidget must run before any handler, because every
 * handler reads the bound widget through getSystemWidget. It copies the widget's state into the
 * switch, dot and row, and only then attaches the switch listener. The toggle and colour handlers
 * write to the widget item and then ask the widget view to redraw its background, with all sizes
 * taken as percentages of the screen width.
 */
package app.widget.card;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import app.launcher.icon.AppWidgetItemView;
import app.launcher.icon.ItemCardView;
import app.prefs.LauncherUtils;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextM;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetSystemIos;

/**
 * Card for a system widget: whether a background is drawn behind it, and that background's colour
 * (picked in the colour wheel dialog). Changes go to the widget at once.
 */
public class SettingsCard extends AppCard {
    public final Switch backgroundSwitch;
    public final View colorDot;
    public final LinearLayout colorRow;

    public SettingsCard(Context context) {
        super(context);
        int widthScreen = getResources().getDisplayMetrics().widthPixels;
        // On a 1080 px wide screen, margin is (int) 41.04 = 41 and rowHeight is (int) 133.92 =
        // 133. The panel's corner radius is half a row, 66.5.
        int margin = (int) (3.8f * widthScreen / 100);
        int rowHeight = (int) (12.4f * widthScreen / 100);

        LinearLayout rows = new LinearLayout(context);
        // The id lets the explanatory text added at the end be placed ABOVE this panel.
        rows.setId(767);
        rows.setOrientation(LinearLayout.VERTICAL);
        rows.setBackground(LauncherUtils.roundedDrawable(Color.parseColor("#2c2c2e"), rowHeight / 2f));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
        params.setMargins(margin, 0, margin, (int) (4.4f * widthScreen / 100));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        container.addView(rows, params);

        int padding = (int) (4.4f * widthScreen / 100);
        backgroundSwitch = new Switch(context);
        backgroundSwitch.setText(R.string.bg);
        backgroundSwitch.setTextColor(Color.WHITE);
        backgroundSwitch.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4f * widthScreen / 100);
        backgroundSwitch.setPadding(padding, 0, padding, 0);
        // Both rows get the same fixed height, so the panel is two rows plus the one-pixel divider
        // tall.
        rows.addView(backgroundSwitch, -1, rowHeight);

        View divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#3d3d41"));
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(-1, 1);
        dividerParams.setMargins(padding, 0, 0, 0);
        rows.addView(divider, dividerParams);

        colorRow = new LinearLayout(context);
        colorRow.setOrientation(LinearLayout.HORIZONTAL);
        colorRow.setGravity(Gravity.CENTER_VERTICAL);
        colorRow.setPadding(padding, 0, padding, 0);
        colorRow.setOnClickListener(this::onColorClicked);
        rows.addView(colorRow, -1, rowHeight);

        ios_TextM colorLabel = new ios_TextM(context);
        colorLabel.setText(R.string.bg_color);
        colorLabel.setTextColor(Color.WHITE);
        colorLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4f * widthScreen / 100);
        // Zero width with weight 1 makes the label take all spare width, which pushes the dot to
        // the right edge of the row.
        colorRow.addView(colorLabel, new LinearLayout.LayoutParams(0, -2, 1f));

        colorDot = new View(context);
        // Integer arithmetic: 1080 * 6 / 100 gives a 64 px square dot.
        int dotSize = widthScreen * 6 / 100;
        colorRow.addView(colorDot, dotSize, dotSize);

        ios_TextM textContent = new ios_TextM(context);
        textContent.setText(R.string.content_system);
        textContent.setGravity(Gravity.CENTER_VERTICAL);
        textContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, 2.8f * widthScreen / 100);
        textContent.setTextColor(Color.parseColor("#8e8e8f"));
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(-1, -1);
        params2.setMargins(margin, 0, margin, 0);
        params2.addRule(RelativeLayout.BELOW, 121);
        params2.addRule(RelativeLayout.ABOVE, rows.getId());
        container.addView(textContent, params2);
    }

    public static void ignoreInt(int value) {
    }

    public static void ignoreDialog(DialogInterface dialog, int which) {
    }

    /**
     * The cast assumes the bound view's item is a system widget; any other item throws
     * ClassCastException here and in every handler that calls this.
     */
    public final ios_ios_ItemWidgetSystemIos getSystemWidget() {
        return (ios_ios_ItemWidgetSystemIos) viewWidget.getApps();
    }

    public void onBackgroundToggled(CompoundButton button, boolean checked) {
        getSystemWidget().setShowBackground(checked);
        // A disabled view does not run its click listener. So while the background is off, the row
        // is dimmed to 40% and the colour dialog cannot open.
        colorRow.setAlpha(checked ? 1f : 0.4f);
        colorRow.setEnabled(checked);
        ((AppWidgetItemView) viewWidget).updateBackground();
    }

    public void onColorClicked(View v) {
        // Only the positive button applies a colour, by handing the picked value to onColorPicked.
        // The selection listener and the negative button use shared listener instances.
        com.flask.colorpicker.builder.ColorPickerDialogBuilder.with(getContext())
                .setTitle(getContext().getString(R.string.choose_color))
                .wheelType(com.flask.colorpicker.ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setOnColorSelectedListener(TimeSlotClickListener.INSTANCE)
                .setPositiveButton(getContext().getString(R.string.ok_pre), new com.flask.colorpicker.builder.ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int color, Integer[] colors) {
                        onColorPicked(color);
                    }
                })
                .setNegativeButton(getContext().getString(R.string.cancel), DismissClickListener.INSTANCE)
                .build().show();
    }

    public void onColorPicked(int color) {
        // The item is updated before the widget view redraws, so the redraw reads the new colour.
        getSystemWidget().setBackgroundColor(color);
        colorDot.setBackground(LauncherUtils.circleDrawable(color));
        ((AppWidgetItemView) viewWidget).updateBackground();
    }

    @Override
    public void setViewWidget(ItemCardView viewWidget) {
        super.setViewWidget(viewWidget);
        ios_ios_ItemWidgetSystemIos systemWidget = getSystemWidget();
        showBitmap(item.getAppIcon(systemWidget.getPkg()), systemWidget.getLabel(), R.string.title_system);
        colorDot.setBackground(LauncherUtils.circleDrawable(systemWidget.getBackgroundColor()));
        // setChecked calls the change listener whenever the state changes. Without detaching it
        // here, binding would write the stored value back into the widget and trigger a needless
        // background redraw.
        backgroundSwitch.setOnCheckedChangeListener(null);
        backgroundSwitch.setChecked(systemWidget.isShowBackground());
        // Applies the same dimming and enabling rule as onBackgroundToggled, here to the loaded
        // state.
        colorRow.setAlpha(systemWidget.isShowBackground() ? 1f : 0.4f);
        colorRow.setEnabled(systemWidget.isShowBackground());
        backgroundSwitch.setOnCheckedChangeListener(this::onBackgroundToggled);
    }
}
