/*
 * A widget item with the given size and name, passing the current time in milliseconds as
 * ios_ItemWidgetIos's first argument.
 */
package widget;

import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemWidgetIos;

public class AppWidgetItem extends ios_ItemWidgetIos {

    public AppWidgetItem(int w, int h, String name) {
        super(System.currentTimeMillis(), w, h, name);
    }
}
