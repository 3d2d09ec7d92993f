/*
 * Settings card for a single-city clock widget: a rounded, tappable row shows the widget's first
 * time zone as short name and country, and tapping it asks the host for the clock editor.
 * setViewWidget fills the row from the bound widget, and showTime, called with the city picked in
 * the editor, updates the row, stores the city as the widget's first zone and saves.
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

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextM;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetClockIos;
import ios.laucherforandroid.ioslauncherforandroid.widget.W_clock.item.ItemTimeShow;

public class CityClockCard extends TimeCard {
    public final ios_TextM cityName;

    public CityClockCard(Context context) {
        super(context);
        primaryText.setText(R.string.city);
        secondaryText.setText(R.string.content_setting_clock);
        int widthScreen = getResources().getDisplayMetrics().widthPixels;
        cityName = new ios_TextM(context);
        cityName.setId(665);
        cityName.setTextColor(Color.parseColor("#e6a651"));
        cityName.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4f * widthScreen / 100);
        cityName.setGravity(Gravity.CENTER_VERTICAL);
        cityName.setSingleLine();
        int padding = (int) (4.4f * widthScreen/100);
        cityName.setPadding(padding,0,padding,0);
        // One value serves as row height and corner radius: 12.4% of the width, 133.92 at 1080 px,
        // so the row is 133 px tall after truncation.
        float rd = (12.4f * widthScreen / 100);
        cityName.setBackground(LauncherUtils.roundedDrawable(Color.parseColor("#2c2c2e"), rd));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, (int) rd);
        int margin = (int) (3.8f * widthScreen / 100);
        // The row sits 41.6% of the width above the card bottom, and primaryText is then placed
        // above it by id.
        params.setMargins(margin, 0, margin, (int) (41.6f * widthScreen / 100));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        container.addView(cityName, params);
        cityName.setOnClickListener(this::onCardClicked);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(-2, -2);
        params1.addRule(RelativeLayout.ABOVE, cityName.getId());
        params1.setMargins((int) (8.2f * widthScreen / 100), 0, 0, (int) (2.2f * widthScreen / 100));
        container.addView(primaryText, params1);
    }

    private void setNameCity(String name) {
        cityName.setText(name);
    }

    @Override
    public void showTime(ItemTimeShow timeCity) {
        super.showTime(timeCity);
        // Label format is short name, comma, country, matching what setViewWidget shows on load.
        setNameCity(timeCity.shortname + ", " + timeCity.nameCountry);
        ((ios_ios_ItemWidgetClockIos) this.viewWidget.getApps()).setFirstZone(timeCity);
        this.viewWidget.saveChanges();

    }
    public void onCardClicked(View view) {
        // Needs bind to have supplied the controller.
        controller.openClockEditor(this);
    }

    @Override
    public void setViewWidget(ItemCardView viewWidget) {
        super.setViewWidget(viewWidget);
        showIcon(R.drawable.ios_clock_icon,viewWidget.getApps().getLabel(),R.string.title_clock);
        // Reads the first zone twice; it must be non-null here for the label to build.
        setNameCity(((ios_ios_ItemWidgetClockIos) viewWidget.getApps()).getFirstZone().shortname
                +", "+((ios_ios_ItemWidgetClockIos) viewWidget.getApps()).getFirstZone().nameCountry);
    }
}
