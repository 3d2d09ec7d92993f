/*
 * Callback that gets the shown and hidden application lists together in one call.
 */
package app.prefs;

import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemApplicationIos;

import java.util.ArrayList;

public interface OnAppListsLoaded {
    void onAppsLoaded(
            ArrayList<ios_ItemApplicationIos> showing,
            ArrayList<ios_ItemApplicationIos> hidden);
}
