/*
 * Orders app items by comparing their labels with compareTo, and one shared instance is used to
 * sort the app library list.
 */
package applibrary;

import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemApplicationIos;

import java.util.Comparator;

public final class AppLabelComparator implements Comparator {
    public static final AppLabelComparator INSTANCE = new AppLabelComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        // Both arguments are cast to the app item type, so sorting a list that holds any other
        // object fails with ClassCastException.
        return ((ios_ItemApplicationIos) obj).getLabel().compareTo(((ios_ItemApplicationIos) obj2).getLabel());
    }
}
