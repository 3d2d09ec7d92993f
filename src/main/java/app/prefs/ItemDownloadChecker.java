/*
 * Static helper that checks a list of download items; it holds no state.
 */
package app.prefs;

import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemDownload;

import java.util.ArrayList;

public final class ItemDownloadChecker {

    public static boolean hasPendingDownloads(ArrayList<ios_ItemDownload> downloads) {
        return false;
    }
}
