/*
 * Sorts application items by label with String.compareTo. The order is case-sensitive, and
 * HiddenAppsView uses it to re-sort the visible list.
 */
package launcher.hideapps;

import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemApplicationIos;

import java.util.Comparator;

public final class AppLabelComparator implements Comparator {

    public static final AppLabelComparator INSTANCE = new AppLabelComparator();

    @Override
    public final int compare(Object o1, Object o2) {
        // A null label or a non-application element throws.
        return ((ios_ItemApplicationIos) o1).getLabel().compareTo(((ios_ItemApplicationIos) o2).getLabel());
    }
}
