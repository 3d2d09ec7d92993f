/*
 * Stacks three views upward from the bottom of the container: a single-line orange location pill,
 * a grey caption directly above it, and explanatory text stretching from the view with id 121 down
 * to the caption. The pill and caption get ids so these ABOVE rules can reference them. Tapping
 * the pill passes the card to the controller. setViewWidget shows the weather icon and the
 * widget's label, then fills the pill from the weather stored in preferences.
 */
package app.widget.card;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import app.launcher.icon.ItemCardView;
import app.prefs.LauncherUtils;
import app.prefs.SettingsPrefs;
import weather.WeatherDrawer;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextM;
import ios.laucherforandroid.ioslauncherforandroid.widget.W_weather.item.ItemWeather;

/**
 * Card for the weather widget: the place of the stored weather with its temperature, as a button
 * that hands the card to the owner (onDataBound) to fetch the weather for the current location.
 * showWeather then shows what was fetched.
 */
public class WeatherCard extends AppCard {
    public final ios_TextM locationView;
    public final ios_TextM captionView;

    public WeatherCard(Context context) {
        super(context);
        int widthScreen = getResources().getDisplayMetrics().widthPixels;
        locationView = new ios_TextM(context);
        locationView.setId(5444);
        locationView.setTextColor(Color.parseColor("#e6a651"));
        locationView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4f * widthScreen / 100);
        locationView.setGravity(Gravity.CENTER_VERTICAL);
        locationView.setSingleLine();
        int padding = (int) (4.4f * widthScreen / 100);
        locationView.setPadding(padding, 0, padding, 0);
        // rd is both the pill's height and the corner radius passed to roundedDrawable. On a 1080
        // px screen it is 133.92, so the pill is 133 px tall.
        float rd = 12.4f * widthScreen / 100;
        locationView.setBackground(LauncherUtils.roundedDrawable(Color.parseColor("#2c2c2e"), rd));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, (int) rd);
        int margin = (int) (3.8f * widthScreen / 100);
        // The pill sits 41.6% of the width above the bottom, which is 449 px on a 1080 px screen.
        params.setMargins(margin, 0, margin, (int) (41.6f * widthScreen / 100));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        container.addView(locationView, params);
        locationView.setOnClickListener(this::onLocationClicked);

        captionView = new ios_TextM(context);
        captionView.setId(5445);
        captionView.setText(R.string.location);
        captionView.setTextColor(Color.parseColor("#98989e"));
        captionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 2.8f * widthScreen / 100);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(-2, -2);
        params1.addRule(RelativeLayout.ABOVE, locationView.getId());
        // 8.2% equals the pill's 3.8% margin plus its 4.4% padding, so on 1080 px both come to 88
        // px. The caption therefore starts in line with the pill's text.
        params1.setMargins((int) (8.2f * widthScreen / 100), 0, 0, (int) (2.2f * widthScreen / 100));
        container.addView(captionView, params1);

        ios_TextM textContent = new ios_TextM(context);
        textContent.setText(R.string.loc_content);
        textContent.setGravity(Gravity.CENTER_VERTICAL);
        textContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, 2.8f * widthScreen / 100);
        textContent.setTextColor(Color.parseColor("#8e8e8f"));
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(-1, -1);
        params2.setMargins(margin, 0, margin, 0);
        params2.addRule(RelativeLayout.BELOW, 121);
        params2.addRule(RelativeLayout.ABOVE, captionView.getId());
        container.addView(textContent, params2);
    }

    public void onLocationClicked(View view) {
        controller.onDataBound(this);
    }

    /**
     * Shows the place and current temperature of the weather, or "unknown" without one.
     */
    public void showWeather(ItemWeather weather) {
        // A missing current block is treated like missing weather, since the temperature is read
        // from it.
        if (weather == null || weather.getCurrent() == null) {
            locationView.setText(R.string.unknown);
        } else {
            // The text is the timezone field, two spaces, then the current temperature as
            // formatted by WeatherDrawer.
            locationView.setText(weather.getTimezone() + "  " + WeatherDrawer.formatTemperature(getContext(), weather.getCurrent().getTemp()));
        }
    }

    @Override
    public void setViewWidget(ItemCardView viewWidget) {
        super.setViewWidget(viewWidget);
        showIcon(R.drawable.ios_ic_weather_widget, viewWidget.getApps().getLabel(), R.string.weather);
        // The stored weather is read again on every bind, so a card opened later shows the latest
        // saved data.
        showWeather(SettingsPrefs.getWeather(getContext()));
    }
}
