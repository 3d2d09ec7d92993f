/*
 * Same label ordering as AppLabelComparator, with its own singleton. HiddenAppsView uses it for
 * the first sort of the displayed apps.
 */
package launcher.hideapps;

import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemApplicationIos;

import java.util.Comparator;

public final class AppLabelComparatorAlt implements Comparator {

    public static final AppLabelComparatorAlt INSTANCE = new AppLabelComparatorAlt();

    @Override
    public final int compare(Object o1, Object o2) {
        return ((ios_ItemApplicationIos) o1).getLabel().compareTo(((ios_ItemApplicationIos) o2).getLabel());
    }
}
