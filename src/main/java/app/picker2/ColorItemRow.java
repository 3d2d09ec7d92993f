/*
 * Shows a horizontal, centred row of widget previews drawn in a given colour. addColorItem maps a
 * category number from 0 to 9 to one widget view, colours it and sizes it from the widget size.
 * The cell is square when AppConstants reports layout type 1 for that category and wider at the
 * same height otherwise. Each call appends one more widget, and unknown categories add nothing.
 */
package app.picker2;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.prefs.AppConstants;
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

public class ColorItemRow extends LinearLayout {

    public ColorItemRow(Context context) {
        super(context);

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Sizes are integer percentages of widgetSize; with widgetSize 500 the short side is 95 px,
     * the wide side 210 px and each margin 10 px.
     */
    public void addColorItem(int category, int color, int widgetSize) {
        int smallSize = widgetSize * 19 / 100;
        int middleSize = widgetSize * 42 / 100;
        int padding = widgetSize / 50;

        // Stays null for any category outside 0 to 9, which skips the whole add below.
        BaseWidgetView widget = null;
        switch (category) {
            case 0:
                widget = new BatteryWidgetView(getContext());
                break;

            case 1:
                widget = new EventListWidgetView(getContext());
                break;

            case 2:
                widget = new WeatherIconView(getContext());
                break;

            case 3:
                widget = new UviView(getContext());
                break;

            case 4:
                widget = new TempRangeView(getContext());
                break;

            case 5:
                widget = new SunTimeView(getContext());
                break;

            case 6:
                widget = new WindWidget(getContext());
                break;

            case 7:
                widget = new NextEventWidgetView(getContext());
                break;

            case 8:
                widget = new HumidityView(getContext());
                break;

            case 9:
                widget = new AlarmWidgetView(getContext());
                break;
        }

        if (widget != null) {
            widget.setColor(color);

            ViewGroup.LayoutParams param;
            // The layout type is looked up by category number, not by the widget class chosen
            // above.
            int layout = AppConstants.getLayoutType(category);

            if (layout == 1) {
                param = new LinearLayout.LayoutParams(smallSize, smallSize);
            } else {
                param = new LinearLayout.LayoutParams(middleSize, smallSize);
            }
            // The cast holds because both branches build LinearLayout.LayoutParams; it is needed
            // only to call setMargins.
            LinearLayout.LayoutParams paramWidget = (LinearLayout.LayoutParams) param;
            paramWidget.setMargins(padding, padding, padding, padding);
            addView(widget, param);
        }
    }

}
