/*
 * Reads device contacts into a list on a worker thread and hands that list back on the thread that
 * asked. loadContactsAsync builds the list and a Handler tied to the calling thread's Looper, then
 * starts a thread running loadContacts, which fills the same list, sorts it and sends a message;
 * the Handler's callback passes the list to ContactOrder.onContactsLoaded. getInitials and
 * queryPhones are standalone helpers.
 */
package app.prefs;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;

import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemContact;
import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemPhone;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Loads device contacts on a background thread, sorts them with ContactNameComparator, then
 * notifies the calling thread through a Handler.
 */
public class ContactLoader {
    public static void loadContactsAsync(Context context,ContactOrder order){
        final ArrayList<ios_ItemContact> contacts = new ArrayList<>();
        // new Handler(Callback) binds to the current thread's Looper and throws if that thread has
        // none, so loadContactsAsync must be called from a Looper thread such as the main thread.
        Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                return order.onContactsLoaded(contacts);
            }
        });
        new Thread(() -> loadContacts(context,contacts,handler)).start();
    }

    /**
     * Builds up to two uppercase initials from the first non-empty space-separated words: "mary
     * ann lee" gives "MA", "  bob" gives "B", and null, "" or "   " give "#".
     */
    public static String getInitials(String name) {
        if (name == null || name.isEmpty()) {
            return "#";
        }

        String[] parts = name.split(" ");
        // split drops trailing empty strings, so a name of only spaces yields an empty array and
        // lands here.
        if (parts.length == 0) {
            return "#";
        }

        StringBuilder initials = new StringBuilder();
        for (String part : parts) {
            if (part != null && !part.isEmpty()) {
                initials.append(part.charAt(0));
            }
            if (initials.length() == 2) {
                break;
            }
        }

        if (initials.length() == 0) {
            return "#";
        }

        return initials.toString().toUpperCase();
    }
    /**
     * Returns every non-null number stored for one contact id, paired with its raw Phone.TYPE
     * code; a null cursor gives an empty list.
     */
    public static ArrayList<ios_ItemPhone> queryPhones(ContentResolver contentResolver, String contactId) {
        ArrayList<ios_ItemPhone> phoneList = new ArrayList<>();
        Cursor cursor = contentResolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                new String[]{contactId},
                null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                int type = cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
                if (number != null) {
                    phoneList.add(new ios_ItemPhone(number, type));
                }
            }
            cursor.close();
        }
        return phoneList;
    }
    public static void loadContacts(Context context,ArrayList<ios_ItemContact> contacts,Handler handler) {
        try {
            ContentResolver contentResolver = context.getContentResolver();
            // A SecurityException, as when contacts permission is missing, is caught below; the
            // list keeps whatever was added before it.
            Cursor contactsCursor = contentResolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);

            int totalContacts = contactsCursor != null ? contactsCursor.getCount() : 0;
            if (totalContacts > 0) {
                while (contactsCursor.moveToNext()) {
                    String name = contactsCursor.getString(contactsCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    String id = contactsCursor.getString(contactsCursor.getColumnIndex(ContactsContract.Contacts._ID));
                    String photoUri=contactsCursor.getString(contactsCursor.getColumnIndex(ContactsContract.Contacts.PHOTO_URI));
                    if (name == null || name.isEmpty() ) continue;
                    ios_ItemContact contact = new ios_ItemContact(id, name,photoUri);

                    contacts.add(contact);
                }

            }

            if (contactsCursor != null) {
                contactsCursor.close();
            }
        } catch (SecurityException ignored) {
        }
        // With no contacts, whether none exist or reading was denied, no message is sent and
        // onContactsLoaded is never called.
        if(contacts.size()>0){
            Collections.sort(contacts,ContactNameComparator.INSTANCE);
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * The callback's boolean return becomes handleMessage's return value, telling the Handler
     * whether the message was handled.
     */
    public interface ContactOrder {
        boolean onContactsLoaded(ArrayList contacts);
    }
}
