/*
 * Callbacks for voice search, closing the search panel and opening a chosen app.
 */
package app.search;

import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemApplicationIos;

public interface SearchListener {
    void onVoiceSearch();

    void onSearchClosed();

    void openApp(ios_ItemApplicationIos app);
}
