/*
 * Groups one app with the widget providers it offers. The constructor seeds the list with the
 * first provider, and addProvider appends more without checking for duplicates. getProviders
 * returns the live list.
 */
package app.widget.container;

import android.appwidget.AppWidgetProviderInfo;

import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemApplicationIos;

import java.util.ArrayList;

public class WidgetPage {
    public final ios_ItemApplicationIos app;
    public final ArrayList<AppWidgetProviderInfo> providers;

    public WidgetPage(ios_ItemApplicationIos app, AppWidgetProviderInfo info) {
        this.app = app;
        providers = new ArrayList<>();
        providers.add(info);
    }

    public ios_ItemApplicationIos getApp() {
        return app;
    }

    public ArrayList<AppWidgetProviderInfo> getProviders() {
        return providers;
    }

    public void addProvider(AppWidgetProviderInfo info) {
        providers.add(info);
    }
}
