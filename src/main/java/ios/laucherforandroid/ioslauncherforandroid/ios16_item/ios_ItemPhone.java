package ios.laucherforandroid.ioslauncherforandroid.ios16_item;

/**
 * One phone number of a contact with its ContactsContract Phone.TYPE value.
 */
public class ios_ItemPhone {
    private final String phone;
    private final int type;

    public ios_ItemPhone(String phone, int type) {
        this.phone = phone;
        this.type = type;
    }

    public String getPhone() {
        return this.phone;
    }

    public int getType() {
        return this.type;
    }
}
