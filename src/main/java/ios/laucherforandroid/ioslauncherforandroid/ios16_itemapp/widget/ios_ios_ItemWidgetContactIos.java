/*
 * Keeps the contacts shown by one contact widget item in a single final list, serialized under the
 * key arrContact. Callers add to, replace or read that live list, and trimContacts cuts it down to
 * the count that the item's getSizeView value allows.
 */
package ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget;

import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemContact;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemWidgetIos;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class ios_ios_ItemWidgetContactIos extends ios_ItemWidgetIos {
    @SerializedName("arrContact")
    private final ArrayList<ios_ItemContact> contacts = new ArrayList<>();

    public ios_ios_ItemWidgetContactIos(int widthView, int heightView, String str) {
        super(System.currentTimeMillis(), widthView, heightView, str);
    }

    public void addContact(ios_ItemContact contact) {
        contacts.add(contact);
    }

    public ArrayList<ios_ItemContact> getContacts() {
        return contacts;
    }

    /**
     * Returns null rather than throwing when the list is empty.
     */
    public ios_ItemContact getFirstContact() {
        if (contacts.size() == 0) {
            return null;
        }
        return contacts.get(0);
    }

    // Keeps only as many contacts as the widget size can show
    public void trimContacts() {
        // Size 4 keeps only the first contact and size 8 keeps the first four. For example, six
        // contacts become four and two stay two. Any other size leaves the list untouched.
        if (this.getSizeView() == 4) {
            if (contacts.size() > 0) {
                ios_ItemContact first = contacts.get(0);
                contacts.clear();
                contacts.add(first);
            }
        } else if (this.getSizeView() == 8){
            ArrayList<ios_ItemContact> list = new ArrayList<>();
            for (int i = 0; i < 4; i++) {
                if (i < contacts.size()) {
                    list.add(contacts.get(i));
                }
            }
            contacts.clear();
            contacts.addAll(list);

        }
    }

    /**
     * The argument must not be the list returned by getContacts(), because clear runs first and
     * would leave nothing to add back.
     */
    public void setContacts(ArrayList<ios_ItemContact> contacts) {
        this.contacts.clear();
        this.contacts.addAll(contacts);
    }
}
