package app.dialog;

import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemApplicationIos;

/**
 * Receives the app the user tapped in ActionDialog's app grid.
 */
public interface OnAppPickedListener {
    void onItemSelected(ios_ItemApplicationIos app);
}
