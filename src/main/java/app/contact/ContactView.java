package app.contact;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.prefs.ContactLoader;
import app.prefs.SettingsPrefs;

import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextM;
import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemContact;
import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemPhone;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetContactIos;

import java.util.ArrayList;

/**
 * Base of the contacts widget views: a fixed number of slots, each a round avatar with the name
 * under or beside it. Touching a filled slot keeps that contact's first phone number for
 * getPhoneClick and tells the listener; reset forgets it again.
 */
public class ContactView extends RelativeLayout {

    public interface TouchResultListener {
        void onTouchReset();
    }

    public final ArrayList<LinearLayout> slots = new ArrayList<>();
    public final ArrayList<app.launcher.widget.ContactView> avatars = new ArrayList<>();
    public final ArrayList<ios_TextM> names = new ArrayList<>();
    public final ArrayList<ios_ItemContact> contacts = new ArrayList<>();
    public TouchResultListener touchResult;
    public String phoneClick;

    public ContactView(Context context) {
        super(context);
    }

    /**
     * Builds one slot: the avatar of the given side and the name, stacked (vertical) or in a row.
     * The caller places the returned layout.
     */
    public final LinearLayout createSlot(int avatarSize, float textSize, boolean vertical) {
        int widthScreen = getResources().getDisplayMetrics().widthPixels;
        LinearLayout slot = new LinearLayout(getContext());
        slot.setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        slot.setGravity(Gravity.CENTER);

        app.launcher.widget.ContactView avatar = new app.launcher.widget.ContactView(getContext());
        // Initials scale with the avatar, 40% of its side.
        avatar.setTextSize(avatarSize * 0.4f);
        slot.addView(avatar, avatarSize, avatarSize);

        ios_TextM name = new ios_TextM(getContext());
        name.setSingleLine();
        name.setEllipsize(TextUtils.TruncateAt.END);
        name.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // Until setTheme is called the names follow the launcher theme, like the card behind them.
        name.setTextColor(SettingsPrefs.isLauncherThemeEnabled(getContext()) ? Color.BLACK : Color.WHITE);
        name.setGravity(vertical ? Gravity.CENTER : Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams params;
        if (vertical) {
            params = new LinearLayout.LayoutParams(-1, -2);
            params.setMargins(0, widthScreen / 100, 0, 0);
        } else {
            params = new LinearLayout.LayoutParams(0, -2, 1f);
            params.setMargins(widthScreen * 3 / 100, 0, 0, 0);
        }
        slot.addView(name, params);

        final int index = slots.size();
        // The touch is only noted, not taken, so the home screen still sees the tap (which dials)
        // and the long press (its menu) on the widget.
        slot.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) onSlotClicked(index);
            return false;
        });
        slots.add(slot);
        avatars.add(avatar);
        names.add(name);
        return slot;
    }

    /**
     * Fills the slots in order from the widget's contacts. Slots past the end of the list show the
     * default icon and no name.
     */
    public void setData(ios_ios_ItemWidgetContactIos item) {
        contacts.clear();
        contacts.addAll(item.getContacts());
        for (int i = 0; i < slots.size(); i++) {
            if (i < contacts.size()) {
                ios_ItemContact contact = contacts.get(i);
                avatars.get(i).bindContact(contact.getPhoto(), contact.getName());
                names.get(i).setText(contact.getName());
            } else {
                avatars.get(i).showDefaultIcon();
                names.get(i).setText("");
            }
        }
    }

    public void onSlotClicked(int index) {
        if (index >= contacts.size()) {
            return;
        }
        // The first number of the contact is the one dialled; a contact without one leaves it null.
        ArrayList<ios_ItemPhone> phones = ContactLoader.queryPhones(getContext().getContentResolver(), contacts.get(index).getId());
        phoneClick = phones.isEmpty() ? null : phones.get(0).getPhone();
        if (touchResult != null) {
            touchResult.onTouchReset();
        }
    }

    public String getPhoneClick() {
        return phoneClick;
    }

    public void reset() {
        phoneClick = null;
    }

    /**
     * Light theme gives black names, dark theme white ones.
     */
    public void setTheme(boolean light) {
        for (ios_TextM name : names) {
            name.setTextColor(light ? Color.BLACK : Color.WHITE);
        }
    }

    public void setItemTouchResult(TouchResultListener listener) {
        this.touchResult = listener;
    }
}
