/*
 * Orders apps alphabetically by label, ignoring case by lowercasing both labels before comparing;
 * BY_LABEL is a shared instance because the comparator holds no state.
 */
package app.search2;

import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemApplicationIos;

import java.util.Comparator;

public final class AppLabelComparator implements Comparator<ios_ItemApplicationIos> {
    public static final AppLabelComparator BY_LABEL = new AppLabelComparator();

    @Override // java.util.Comparator
    public final int compare(ios_ItemApplicationIos app1, ios_ItemApplicationIos app2) {
        return app1.getLabel().toLowerCase().compareTo(app2.getLabel().toLowerCase());
    }
}
