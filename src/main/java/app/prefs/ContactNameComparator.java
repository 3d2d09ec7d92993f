/*
 * Orders contact items alphabetically by name using String.compareTo, so the order is
 * case-sensitive by character code; callers share the single INSTANCE.
 */
package app.prefs;

import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemContact;

import java.util.Comparator;

public final class ContactNameComparator implements Comparator {

    public static final ContactNameComparator INSTANCE = new ContactNameComparator();

    @Override
    public final int compare(Object o1, Object o2) {
        // Raw Object arguments are cast directly, so any element that is not an ios_ItemContact
        // throws ClassCastException.
        return ((ios_ItemContact) o1).getName().compareTo(((ios_ItemContact) o2).getName());
    }
}
