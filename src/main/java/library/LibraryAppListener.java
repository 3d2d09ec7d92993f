package library;

import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemApplicationIos;

/**
 * Told which app was tapped in the App Library's alphabetical list.
 */
public interface LibraryAppListener {
    void onAppSelected(ios_ItemApplicationIos app);
}
