/*
 * Settings card for a contacts widget: a RecyclerView of the widget's contacts sits at the bottom
 * under a caption, with help text between it and the top row. setViewWidget picks a display type
 * from the widget's inner view class and builds the adapter on the widget's contact list. Tapping
 * a slot stores its index and asks the host for a contact picker, whose result comes back through
 * selectContact for that slot. reset copies the adapter's contacts back into the widget and
 * rebinds the widget view.
 */
package app.widget.card;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.launcher.icon.ContactItemView;
import app.launcher.icon.ItemCardView;
import app.prefs.LauncherUtils;
import contact.picker.ContactAdapter;
import contact.picker.ReorderTouchCallback;
import app.contact.ContactCardView;
import app.contact.ContactListView;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextM;
import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemContact;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetContactIos;

public class ContactsCard extends AppCard {
    public final RecyclerView contactList;
    public final ios_TextM contactsTitle;
    public ContactAdapter adapter;
    public int slot;

    public ContactsCard(Context context) {
        super(context);
        
        int widthScreen = getResources().getDisplayMetrics().widthPixels;
        int textMargin = (int) (3.7f * widthScreen / 100);
        contactList = new RecyclerView(context);
        contactList.setId(155);
        contactList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // List height is 49.5% of the screen width, pinned to the card bottom; the caption is
        // placed above it by id, so the list goes in first.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, (int) (49.5f * widthScreen / 100));
        int listMargin = (int) (3.8f * widthScreen / 100);
        params.setMargins(listMargin, 0, listMargin, (int) (4.4f * widthScreen / 100));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        container.addView(contactList, params);

        contactsTitle = new ios_TextM(context);
        contactsTitle.setId(134);
        // The caption is upper-cased with the default locale.
        contactsTitle.setText(context.getString(R.string.contacts).toUpperCase());
        contactsTitle.setTextColor(Color.parseColor("#98989e"));
        contactsTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, 2.8f * widthScreen / 100);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(-2, -2);
        params1.addRule(RelativeLayout.ABOVE, contactList.getId());
        params1.setMargins((int) (8.2f * widthScreen / 100), 0, 0, (int) (2.2f * widthScreen / 100));
        container.addView(contactsTitle, params1);
        ios_TextM textContent = new ios_TextM(context);
        textContent.setText(R.string.contact_content);
        textContent.setGravity(Gravity.CENTER_VERTICAL);
        textContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, 2.8f * widthScreen / 100);
        textContent.setTextColor(Color.parseColor("#8e8e8f"));
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(-1, -1);
        params2.setMargins(textMargin, 0, textMargin, 0);
        // Fills the space between the top row, id 121 from AppCard, and the caption.
        params2.addRule(RelativeLayout.BELOW, 121);
        params2.addRule(RelativeLayout.ABOVE, contactsTitle.getId());
        container.addView(textContent, params2);
    }

    private void setData(int type) {
        int widthScreen = getResources().getDisplayMetrics().widthPixels;
        // Type 1 leaves the list without the rounded backing; every other type gets it.
        if (type != 1) {
            contactList.setBackground(LauncherUtils.roundedDrawable(Color.parseColor("#2c2c2e"),
                    (12.4f * widthScreen / 100)));
        }
        // The adapter gets the widget's contact list and this card's slot callback; reset later
        // reads the contacts from the adapter, not the widget.
        adapter = new ContactAdapter(
                ((ios_ios_ItemWidgetContactIos) viewWidget.getApps()).getContacts(),
                type,
                this::onSlotSelected);
        contactList.setAdapter(adapter);
        contactList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // Attaches touch handling through ReorderTouchCallback on the same adapter and list.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ReorderTouchCallback(
                adapter, contactList));
        itemTouchHelper.attachToRecyclerView(contactList);

    }

    @Override
    public void reset() {
        // Both viewWidget and adapter are dereferenced, so setViewWidget must have run first.
        super.reset();
        ((ios_ios_ItemWidgetContactIos) viewWidget.getApps())
                .setContacts(adapter.getContacts());
        ((ContactItemView) viewWidget).bindContact();
    }

    public void onSlotSelected(int slot) {
        // The slot is kept in a field because the picker answers later through selectContact,
        // which writes into this index.
        this.slot = slot;
        controller.openContactPicker(this);
    }

    public void selectContact(ios_ItemContact contact) {
        // Uses the last slot from onSlotSelected; slot is 0 if none was chosen yet.
        adapter.setContactAt(slot, contact);
    }

    @Override
    public void setViewWidget(ItemCardView viewWidget) {
        super.setViewWidget(viewWidget);
        showIcon(R.drawable.ios_contact_icon, viewWidget.getApps().getLabel(), R.string.contacts);
        // The bound view must be a ContactItemView; the class of its inner contact view selects
        // the adapter type.
        ContactItemView contactItemView = (ContactItemView) viewWidget;
        int type;
        // Card-style contacts hide the caption and use type 1; list-style use type 6; anything
        // else uses type 4, both with the caption shown.
        if(contactItemView.getBaseViewContact() instanceof ContactCardView) {
            contactsTitle.setVisibility(GONE);
            type = 1;
        }else if(contactItemView.getBaseViewContact() instanceof ContactListView) {
            type = 6;
            contactsTitle.setVisibility(VISIBLE);

        }else {
            type = 4;
            contactsTitle.setVisibility(VISIBLE);

        }
        // Builds a new adapter and touch helper each time a widget is attached.
        setData(type);
    }
}
