/*
 * Builds the add-widget card of the theme editor: ten sample widget views in three rows around an
 * invisible centre pivot, each with a small badge icon at its lower corner. Every widget gets a
 * fixed id because the RelativeLayout rules of later widgets and of each badge refer to earlier
 * ids, so the widgets must be added in the order shown. Tapping a sample reads its type from the
 * view, which must be a BaseWidgetView, and passes it to activity.addWidget. All sizes derive from
 * the short screen side, so the grid scales with the device.
 */
package app.theme.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemSetting;
import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.theme_setting.ios_ActivityEditTheme;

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

import app.prefs.LauncherUtils;

public class WidgetSettingPanel2 extends BlurCardPanel {

    public WidgetSettingPanel2(final ios_ActivityEditTheme activity, final ios_ItemSetting setting, RelativeLayout baseLayout, View bg) {
        super(activity, setting, baseLayout, bg, R.string.add_widget);

        int minWidth = LauncherUtils.getMinScreenDimension(activity);

        RelativeLayout fontSection = new RelativeLayout(activity);
        fontSection.setId(969694);
        fontSection.setPadding(0, 0, 0, minWidth * 16 / 100);

        RelativeLayout.LayoutParams sectionP = new RelativeLayout.LayoutParams(-1, -2);
        sectionP.addRule(RelativeLayout.BELOW, titleId);
        cardContent.addView(fontSection, sectionP);


        // Small cells are 19% of minWidth, wide cells 42% and gaps 4%; at minWidth 1000 that is
        // 190, 420 and 40, so two small cells plus one gap (190+40+190) exactly fill one wide
        // cell.
        int cellSize = 19 * minWidth / 100;
        int cellSize2 = 42 * minWidth / 100;
        int space = minWidth / 25;

        // An empty view, space wide and centred; left-column widgets sit START_OF it and
        // right-column ones END_OF it, so its width becomes the gap between the two halves.
        View pivot = new View(activity);
        pivot.setId(8888);
        RelativeLayout.LayoutParams pivotP = new RelativeLayout.LayoutParams(space, space);
        pivotP.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // It has only a horizontal rule, so only its x-position matters to the widgets around it.
        fontSection.addView(pivot, pivotP);

        // Battery
        View batteryW = new BatteryWidgetView(activity);
        batteryW.setBackgroundResource(R.drawable.ios_bg_widget);
        // Ids 20 to 29 must stay distinct within fontSection, because the rules and badges below
        // look widgets up by id.
        batteryW.setId(20);
        batteryW.setOnClickListener(v -> onBatteryWidgetClick(v));

        RelativeLayout.LayoutParams batteryP = new RelativeLayout.LayoutParams(cellSize, cellSize);
        batteryP.addRule(RelativeLayout.START_OF, pivot.getId());
        // The start margin is not a gap against the pivot: RelativeLayout adds it to the spacing
        // of views placed START_OF battery, which gives the space gap to eventList and tempMM. The
        // bottom margin likewise spaces the second row, placed BELOW battery, and the top margin
        // of minWidth/20 pads the first row from the title.
        batteryP.setMargins(space, minWidth / 20, 0, space);
        addWidgetWithBadge(fontSection, batteryW, batteryP, R.drawable.ios_ic_widget_battery);


        // List Calendar Event
        View eventList = new EventListWidgetView(activity);
        eventList.setBackgroundResource(R.drawable.ios_bg_widget);
        eventList.setId(21);
        eventList.setOnClickListener(v -> onCalendarWidgetClick(v));

        RelativeLayout.LayoutParams eventListP = new RelativeLayout.LayoutParams(cellSize, cellSize);
        // ALIGN_TOP copies battery's top edge, which already includes battery's top margin.
        eventListP.addRule(RelativeLayout.START_OF, batteryW.getId());
        eventListP.addRule(RelativeLayout.ALIGN_TOP, batteryW.getId());
        addWidgetWithBadge(fontSection, eventList, eventListP, R.drawable.ios_ic_widget_calendar);

        // Weather Forecast
        View forecastW = new WeatherIconView(activity);
        forecastW.setBackgroundResource(R.drawable.ios_bg_widget);
        forecastW.setId(22);
        forecastW.setOnClickListener(v -> onForecastWidgetClick(v));

        RelativeLayout.LayoutParams forecastP = new RelativeLayout.LayoutParams(cellSize2, cellSize);
        forecastP.addRule(RelativeLayout.END_OF, pivot.getId());
        // Its width, cellSize2, matches the left pair of battery, gap and eventList.
        forecastP.addRule(RelativeLayout.ALIGN_TOP, batteryW.getId());
        addWidgetWithBadge(fontSection, forecastW, forecastP, R.drawable.ios_ic_weather_widget);

        // UVI Index
        View uvW = new UviView(activity);
        uvW.setBackgroundResource(R.drawable.ios_bg_widget);
        uvW.setId(23);
        uvW.setOnClickListener(v -> onWeatherWidgetClick(v));

        RelativeLayout.LayoutParams uvP = new RelativeLayout.LayoutParams(cellSize, cellSize);
        uvP.addRule(RelativeLayout.START_OF, pivot.getId());
        // Row two: uvW sits directly below battery next to the pivot, with tempMM on its start
        // side.
        uvP.addRule(RelativeLayout.BELOW, batteryW.getId());
        addWidgetWithBadge(fontSection, uvW, uvP, R.drawable.ios_ic_weather_widget);

        // Min Max Temp
        View tempMM = new TempRangeView(activity);
        tempMM.setBackgroundResource(R.drawable.ios_bg_widget);
        tempMM.setId(24);
        tempMM.setOnClickListener(v -> onWeatherIconWidgetClick(v));

        RelativeLayout.LayoutParams tempMMP = new RelativeLayout.LayoutParams(cellSize, cellSize);
        tempMMP.addRule(RelativeLayout.START_OF, batteryW.getId());
        tempMMP.addRule(RelativeLayout.BELOW, batteryW.getId());
        addWidgetWithBadge(fontSection, tempMM, tempMMP, R.drawable.ios_ic_weather_widget);

        // Sunrise and sunset
        View sunriseSunsetW = new SunTimeView(activity);
        sunriseSunsetW.setBackgroundResource(R.drawable.ios_bg_widget);
        sunriseSunsetW.setId(25);
        sunriseSunsetW.setOnClickListener(v -> onWeatherTodayWidgetClick(v));

        RelativeLayout.LayoutParams sunriseSunsetP = new RelativeLayout.LayoutParams(cellSize, cellSize);
        sunriseSunsetP.addRule(RelativeLayout.END_OF, pivot.getId());
        sunriseSunsetP.addRule(RelativeLayout.BELOW, batteryW.getId());
        // The end margin separates it from windW, placed END_OF it, and the bottom margin spaces
        // the third row, which is placed BELOW this view rather than below battery.
        sunriseSunsetP.setMargins(0, 0, space, space);
        addWidgetWithBadge(fontSection, sunriseSunsetW, sunriseSunsetP, R.drawable.ios_ic_weather_widget);


        // Wind
        View windW = new WindWidget(activity);
        windW.setBackgroundResource(R.drawable.ios_bg_widget);
        windW.setId(26);
        windW.setOnClickListener(v -> onClockDigitalWidgetClick(v));

        RelativeLayout.LayoutParams windP = new RelativeLayout.LayoutParams(cellSize, cellSize);
        windP.addRule(RelativeLayout.END_OF, sunriseSunsetW.getId());
        windP.addRule(RelativeLayout.BELOW, batteryW.getId());
        addWidgetWithBadge(fontSection, windW, windP, R.drawable.ios_ic_weather_widget);


        // Next Calendar
        View calEvent = new NextEventWidgetView(activity);
        calEvent.setBackgroundResource(R.drawable.ios_bg_widget);
        calEvent.setId(27);
        calEvent.setOnClickListener(v -> onCalendarEventWidgetClick(v));

        RelativeLayout.LayoutParams calEventP = new RelativeLayout.LayoutParams(cellSize2, cellSize);
        calEventP.addRule(RelativeLayout.START_OF, pivot.getId());
        // The third row starts here; the wide cell fills the left half under uvW and tempMM.
        calEventP.addRule(RelativeLayout.BELOW, sunriseSunsetW.getId());
        addWidgetWithBadge(fontSection, calEvent, calEventP, R.drawable.ios_ic_widget_calendar);

        // Humidity
        View huminW = new HumidityView(activity);
        huminW.setBackgroundResource(R.drawable.ios_bg_widget);
        huminW.setId(28);
        huminW.setOnClickListener(v -> onWeatherDetailWidgetClick(v));

        RelativeLayout.LayoutParams huminP = new RelativeLayout.LayoutParams(cellSize, cellSize);
        huminP.addRule(RelativeLayout.END_OF, pivot.getId());
        huminP.addRule(RelativeLayout.BELOW, sunriseSunsetW.getId());
        addWidgetWithBadge(fontSection, huminW, huminP, R.drawable.ios_ic_weather_widget);

        // Clock
        View clockW = new AlarmWidgetView(activity);
        clockW.setBackgroundResource(R.drawable.ios_bg_widget);
        clockW.setId(29);
        clockW.setOnClickListener(v -> onClockWidgetClick(v));

        RelativeLayout.LayoutParams clockP = new RelativeLayout.LayoutParams(cellSize, cellSize);
        // ALIGN_START puts the clock in windW's column, the second small cell on the right.
        clockP.addRule(RelativeLayout.ALIGN_START, windW.getId());
        clockP.addRule(RelativeLayout.BELOW, sunriseSunsetW.getId());
        addWidgetWithBadge(fontSection, clockW, clockP, R.drawable.ios_ic_widget_clock);
    }

    /**
     * Adds the widget, then an icon minSize/22 wide, pinned to the widget's top-start corner; the
     * widget must already carry its id for the ALIGN rules to find it.
     */
    public final void addWidgetWithBadge(RelativeLayout layout, View widget, RelativeLayout.LayoutParams widgetParams, int badgeRes) {
        int minSize = LauncherUtils.getMinScreenDimension(activity);
        layout.addView(widget, widgetParams);

        ImageView badge = new ImageView(activity);
        badge.setImageResource(badgeRes);

        int iconSize = minSize / 22;
        RelativeLayout.LayoutParams badgeP = new RelativeLayout.LayoutParams(iconSize, iconSize);
        badgeP.addRule(RelativeLayout.ALIGN_TOP, widget.getId());
        badgeP.addRule(RelativeLayout.ALIGN_START, widget.getId());

        int space = minSize / 25;
        // Margins of width−space and height−space move the badge's corner to space px inside the
        // widget's bottom-end corner; at minWidth 1000 a 190 px cell puts a 45 px badge at
        // 150,150, overhanging the edge by 5 px. This needs widgetParams with explicit pixel width
        // and height.
        badgeP.setMargins(widgetParams.width - space, widgetParams.height - space, 0, 0);
        layout.addView(badge, badgeP);
    }

    /**
     * Every handler below has this same body, so the kind of widget added comes from the tapped
     * view's getType, not from which handler it is wired to; a view that is not a BaseWidgetView
     * would throw ClassCastException.
     */
    public void onBatteryWidgetClick(View v) {
        activity.addWidget(((BaseWidgetView) v).getType());
    }

    public void onCalendarWidgetClick(View v) {
        activity.addWidget(((BaseWidgetView) v).getType());
    }

    public void onForecastWidgetClick(View v) {
        activity.addWidget(((BaseWidgetView) v).getType());
    }

    public void onWeatherWidgetClick(View v) {
        activity.addWidget(((BaseWidgetView) v).getType());
    }

    public void onWeatherIconWidgetClick(View v) {
        activity.addWidget(((BaseWidgetView) v).getType());
    }

    public void onWeatherTodayWidgetClick(View v) {
        activity.addWidget(((BaseWidgetView) v).getType());
    }

    public void onClockDigitalWidgetClick(View v) {
        activity.addWidget(((BaseWidgetView) v).getType());
    }

    public void onCalendarEventWidgetClick(View v) {
        activity.addWidget(((BaseWidgetView) v).getType());
    }

    public void onWeatherDetailWidgetClick(View v) {
        activity.addWidget(((BaseWidgetView) v).getType());
    }

    /**
     * Wired to the clock sample in the third row; it does the same lookup as the others.
     */
    public void onClockWidgetClick(View v) {
        activity.addWidget(((BaseWidgetView) v).getType());
    }
}
