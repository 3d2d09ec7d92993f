package app.prefs;

import java.util.ArrayList;

/**
 * Receives a list loaded in the background (LauncherUtils.loadDownloadList), on the thread that
 * started the load.
 */
public interface ItemsCallback {
    void showItems(ArrayList list);
}
