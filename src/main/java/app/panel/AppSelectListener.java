/*
 * Receives what the app library panel produces: the app that was picked, or a request to close.
 */
package app.panel;

import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemApplicationIos;

public interface AppSelectListener {
    void onAppSelected(ios_ItemApplicationIos app);

    void onClose();
}
