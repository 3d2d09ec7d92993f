/*
 * Orders ios_ItemApplicationIos items by calling compareTo on their labels, so a null label
 * throws. The shared INSTANCE sorts the icon page's app list.
 */
package launcher.icons;

import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemApplicationIos;

import java.util.Comparator;

public final class AppLabelComparator implements Comparator {
    public static final AppLabelComparator INSTANCE = new AppLabelComparator();

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return ((ios_ItemApplicationIos) obj).getLabel().compareTo(((ios_ItemApplicationIos) obj2).getLabel());
    }
}
