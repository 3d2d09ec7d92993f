/*
 * Settings card for a four-city clock widget: it shows a FourCitiesView at the bottom of the card
 * and keeps the bound clock widget's four zones in step with it. setViewWidget loads the zones
 * into the view, a reorder in the view writes all four back and saves, and tapping a city asks the
 * host to open the clock editor.
 */
package app.widget.card;

import android.content.Context;
import android.widget.RelativeLayout;

import app.launcher.icon.ItemCardView;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetClockIos;
import ios.laucherforandroid.ioslauncherforandroid.widget.W_clock.item.ItemTimeShow;

public class CitiesClockCard extends TimeCard {
    public final FourCitiesView citiesView;

    public CitiesClockCard(Context context) {
        super(context);

        int widthScreen = getResources().getDisplayMetrics().widthPixels;
        primaryText.setText(R.string.cities);
        secondaryText.setText(R.string.content_setting_clock_1);
        citiesView = new FourCitiesView(context);
        citiesView.setId(666);
        // The cities view is pinned to the bottom, 49.5% of the width tall; the caption above it
        // anchors on its id, so the view goes in first.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, (int) (49.5f * widthScreen / 100));
        int margin = (int) (3.8f * widthScreen / 100);
        params.setMargins(margin, 0, margin, (int) (4.4f * widthScreen / 100));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        container.addView(citiesView, params);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(-2, -2);
        params1.addRule(RelativeLayout.ABOVE, citiesView.getId());
        params1.setMargins((int) (8.2f * widthScreen / 100), 0, 0, (int) (2.2f * widthScreen / 100));
        container.addView(primaryText, params1);
        // Both callbacks cast viewWidget.getApps() to the clock widget type and use controller, so
        // setViewWidget and bind must have run before the user touches the view.
        citiesView.setViewFourCitiesResult(new FourCitiesView.CitiesListener() {
            @Override
            public void onCitiesReordered(ItemTimeShow clocks, ItemTimeShow clocks1, ItemTimeShow clocks2, ItemTimeShow clocks3) {
                ((ios_ios_ItemWidgetClockIos) viewWidget.getApps()).setFirstZone(clocks);
                ((ios_ios_ItemWidgetClockIos) viewWidget.getApps()).setSecondZone(clocks1);
                ((ios_ios_ItemWidgetClockIos) viewWidget.getApps()).setThirdZone(clocks2);
                ((ios_ios_ItemWidgetClockIos) viewWidget.getApps()).setFourthZone(clocks3);
                // Persists the new order once, after all four zones are set.
                viewWidget.saveChanges();
            }

            @Override
            public void onCityTapped() {

                controller.openClockEditor(CitiesClockCard.this);
            }
        });
    }



    @Override
    public void showTime(ItemTimeShow timeCity) {
        super.showTime(timeCity);
        // Passes the chosen city to the view after the base hook, which does nothing in TimeCard.
        citiesView.applyCity(timeCity);
    }

    @Override
    public void setViewWidget(ItemCardView viewWidget) {
        super.setViewWidget(viewWidget);
        // The base call stores viewWidget first, which the listener and later calls depend on.
        showIcon(R.drawable.ios_clock_icon,viewWidget.getApps().getLabel(),R.string.title_clock_1);
        citiesView.setCities((ios_ios_ItemWidgetClockIos) viewWidget.getApps());
    }
}
