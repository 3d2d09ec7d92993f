/*
 * Adapts the ItemsCallback interface to the home screen. Each list passed to showItems is
 * forwarded unchanged to HomeActivity.onDownloadListLoaded on the stored activity.
 */
package app.main;

import app.prefs.ItemsCallback;

import ios.laucherforandroid.ioslauncherforandroid.HomeActivity;

import java.util.ArrayList;

public final class HomeItemsCallback implements ItemsCallback {
    public final HomeActivity homeActivity;

    public HomeItemsCallback(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override // app.prefs.ItemsCallback
    public final void showItems(ArrayList arrayList) {
        this.homeActivity.onDownloadListLoaded(arrayList);
    }
}
