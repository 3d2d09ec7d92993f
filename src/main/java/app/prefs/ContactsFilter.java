/*
 * Provides a contact-list check whose accept returns true for any list, even null.
 */
package app.prefs;

import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemContact;

import java.util.ArrayList;

public final class ContactsFilter {

    public static boolean accept(ArrayList<ios_ItemContact> contacts) {
        return true;
    }
}
