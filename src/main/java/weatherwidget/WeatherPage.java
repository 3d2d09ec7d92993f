package weatherwidget;

import android.content.Context;
import android.widget.ImageView;

import app.prefs.SettingsPrefs;
import app.widget.container.WidgetContainer;
import weather.WeatherDrawer;
import widget.AppWidgetItem;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.widget.W_weather.item.ItemWeather;

/**
 * Weather preview from the stored weather: page 0 today (2x2), page 1 today with the coming hours
 * (4x2), page 2 the forecast (4x4). Each image gets the condition's gradient behind it.
 */
public class WeatherPage extends WidgetContainer {
    public final ImageView leftImage;
    public final ImageView middleImage;
    public final ImageView rightImage;

    public WeatherPage(Context context) {
        super(context);
        setTitle(getResources().getString(R.string.weather), R.drawable.ios_sel_add_widget_blue);
        appIcon.setImageResource(R.drawable.ios_ic_weather_widget);
        setTextIds(new int[]{R.string.weather}, new int[]{R.string.weather_content});

        widgetItem = new AppWidgetItem(2, 2, context.getString(R.string.weather));

        leftImage = new ImageView(context);
        getCard(0).addView(leftImage, -1, -1);
        middleImage = new ImageView(context);
        getCard(1).addView(middleImage, -1, -1);
        rightImage = new ImageView(context);
        getCard(2).addView(rightImage, -1, -1);
        refreshWidgets();
        // The weather widget is edited on the placed widget, through its card, so there is no gear
        // here.
        settingsButton.setVisibility(GONE);
    }

    @Override
    public void refreshWidgets() {
        ItemWeather weather = SettingsPrefs.getWeather(getContext());
        leftImage.setImageBitmap(WeatherDrawer.createTodayBitmap(getContext(), weather, leftImage, null));
        middleImage.setImageBitmap(WeatherDrawer.createHourlyBitmap(getContext(), weather, middleImage, null));
        rightImage.setImageBitmap(WeatherDrawer.createForecastBitmap(getContext(), weather, rightImage, null));
    }
}
