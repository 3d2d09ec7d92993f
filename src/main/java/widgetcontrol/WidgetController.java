package widgetcontrol;

import android.appwidget.AppWidgetProviderInfo;

import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemWidgetIos;

/**
 * Receives the widget chosen in a preview sheet: a built-in widget item to place, or a system
 * widget item together with the provider that still has to be bound.
 */
public interface WidgetController {

    void addWidget(ios_ItemWidgetIos widget);

    void attachWidget(ios_ItemWidgetIos widget, AppWidgetProviderInfo info);
}
