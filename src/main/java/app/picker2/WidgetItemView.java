/*
 * Wraps one widget, picked by type code, together with a remove button. createWidget builds the
 * widget for codes 0 to 9, colors it, sizes it square or wide, then adds it and the button.
 * setBgWidget switches between the selected look (background shown, button visible) and the plain
 * look. Remove clicks are passed to the RemoveWidgetListener. getType and setColorWidget need a
 * widget already created by createWidget.
 */
package app.picker2;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import ios.laucherforandroid.ioslauncherforandroid.R;

import app.prefs.LauncherUtils;

import app.widget5.AlarmWidgetView;
import app.widget5.BaseWidgetView;
import app.widget5.BatteryWidgetView;
import app.widget5.EventListWidgetView;
import app.widget5.HumidityView;
import app.widget5.NextEventWidgetView;
import app.widget5.SunTimeView;
import app.widget5.TempRangeView;
import app.widget5.UviView;
import app.widget5.WeatherIconView;
import app.widget5.WindWidget;

public class WidgetItemView extends RelativeLayout {
    public final View removeButton;
    public RemoveWidgetListener listener;
    public BaseWidgetView widget;

    public WidgetItemView(Context context) {
        super(context);
        this.removeButton = new View(context);
        this.removeButton.setBackgroundResource(R.drawable.ios_ic_remove_widget);
        // The button is created here but only added once createWidget builds a widget.
        this.removeButton.setOnClickListener(this::onRemoveClicked);
    }

    public void createWidget(int type, int size, int color) {
        int minScreenDimension = LauncherUtils.getMinScreenDimension(getContext());
        // Size 1 gives a square 19% of the shorter side (205 pixels for 1080). Any other size
        // gives 42% wide (453) by 19% high. Margins are 1/50 (21).
        int newLeft = (minScreenDimension * 19) / 100;
        int wSmall = (minScreenDimension * 42) / 100;
        int newRight = minScreenDimension / 50;
        // A code outside 0 to 9 creates no widget, so nothing is added unless a widget already
        // exists.
        switch (type) {
            case 0:
                this.widget = new BatteryWidgetView(getContext());
                break;
            case 1:
                this.widget = new EventListWidgetView(getContext());
                break;
            case 2:
                this.widget = new WeatherIconView(getContext());
                break;
            case 3:
                this.widget = new UviView(getContext());
                break;
            case 4:
                this.widget = new TempRangeView(getContext());
                break;
            case 5:
                this.widget = new SunTimeView(getContext());
                break;
            case 6:
                this.widget = new WindWidget(getContext());
                break;
            case 7:
                this.widget = new NextEventWidgetView(getContext());
                break;
            case 8:
                this.widget = new HumidityView(getContext());
                break;
            case 9:
                this.widget = new AlarmWidgetView(getContext());
                break;
        }
        if (this.widget != null) {
            // The color is applied before the widget is added to the layout.
            setColorWidget(color);
            this.widget.setId(55);
            RelativeLayout.LayoutParams layoutParams = size == 1 ? new RelativeLayout.LayoutParams(newLeft, newLeft) : new RelativeLayout.LayoutParams(wSmall, newLeft);
            layoutParams.setMargins(newRight, newRight, newRight, newRight);
            addView(this.widget, layoutParams);
            int newButSize = minScreenDimension / 20;
            // The button is added after the widget, so it draws on top in the top-left corner, at
            // 1/20 of the shorter side square.
            addView(this.removeButton, newButSize, newButSize);
        }
    }

    public void onRemoveClicked(View view) {
        // With no listener set, the click is ignored.
        if (this.listener != null) {
            this.listener.onRemoveWidget(this);
        }
    }

    public int getType() {
        // This needs createWidget to have produced a widget.
        return this.widget.getType();
    }

    /**
     * Selected shows the widget background and the button. Otherwise the background is transparent
     * and the button is GONE.
     */
    public void setBgWidget(boolean isSelected) {
        if (this.widget != null) {
            if (isSelected) {
                this.widget.setBackgroundResource(R.drawable.ios_bg_widget);
                this.removeButton.setVisibility(0);
                return;
            }
            this.widget.setBackgroundColor(0);
            this.removeButton.setVisibility(8);
        }
    }

    public void setColorWidget(int color) {
        this.widget.setColor(color);
    }

    public void setRemoveWidgetResult(RemoveWidgetListener removeWidgetListener) {
        this.listener = removeWidgetListener;
    }

    /**
     * The callback passes the item view itself so the owner knows which one to remove.
     */
    public interface RemoveWidgetListener {
        void onRemoveWidget(WidgetItemView widgetItemView);
    }
}
