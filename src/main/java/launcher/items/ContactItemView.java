/*
 * Builds one list row for a contact: an avatar at the start, SMS and call buttons at the end, the
 * name between them, and a divider along the bottom. `setContact` binds the contact and shows or
 * hides the row. Both buttons route through `callContact` and `sendSms`, which do nothing unless a
 * contact with an id is bound. `sendSms` queries the contact's phone numbers on every tap. A
 * single number goes straight to messaging, while several are handed, with the SMS button's window
 * position, to the listener set through `setContactResult`.
 */
package launcher.items;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextM;
import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemContact;
import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemPhone;

import java.util.ArrayList;

import app.prefs.AppActions;
import app.prefs.ContactLoader;
import app.search2.ContactsSectionView;
import app.launcher.widget.ContactView;

public class ContactItemView extends RelativeLayout {
    public final ContactView avatarView;
    public final ImageView smsButton;
    public final ios_TextM nameView;
    public ios_ItemContact contact;
    public ContactsSectionView.ContactPickListener listener;
    public final View divider;

    public ContactItemView(Context context) {
        super(context);

        int screenWidth = getResources().getDisplayMetrics().widthPixels;

        // For example, on a 1080 px screen the avatar is 162 px, the outer padding 45 px and the
        // button padding (int) 30.24 = 30 px.
        int avatarSize = (screenWidth * 15) / 100;
        int padding = screenWidth / 24;
        int dynamicPadding = (int) (screenWidth * 2.8f / 100);

        // Avatar
        avatarView = new ContactView(context);
        avatarView.setId(R.id.iv_contact);
        RelativeLayout.LayoutParams avatarParams = new RelativeLayout.LayoutParams(avatarSize, avatarSize);
        avatarParams.setMargins(padding, padding, padding, padding);
        addView(avatarView, avatarParams);

        // Call (phone) icon
        ImageView callButton = new ImageView(context);
        // The SMS button's `START_OF` rule refers to this id.
        callButton.setId(R.id.iv_call);
        callButton.setOnClickListener(this::onCallClick);
        callButton.setBackgroundResource(R.drawable.ios_sel_item_contact);
        callButton.setImageResource(R.drawable.ios_ic_call);
        callButton.setPadding(dynamicPadding, dynamicPadding, dynamicPadding, dynamicPadding);

        // On a 1080 px screen the buttons are 108 px square, and 30 px of padding per side leaves
        // 48 px for the image.
        int btnSize = screenWidth / 10;
        int sidePadding = screenWidth / 25;

        RelativeLayout.LayoutParams callParams = new RelativeLayout.LayoutParams(btnSize, btnSize);
        callParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        callParams.setMargins(sidePadding, 0, sidePadding, 0);
        callParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(callButton, callParams);

        // SMS icon
        smsButton = new ImageView(context);
        // The name's `START_OF` rule refers to this id.
        smsButton.setId(R.id.iv_sms);
        smsButton.setOnClickListener(this::onSmsClick);
        smsButton.setBackgroundResource(R.drawable.ios_sel_item_contact);
        smsButton.setImageResource(R.drawable.ios_ic_sms);
        smsButton.setPadding(dynamicPadding, dynamicPadding, dynamicPadding, dynamicPadding);

        RelativeLayout.LayoutParams smsParams = new RelativeLayout.LayoutParams(btnSize, btnSize);
        // The SMS button sits on the start side of the call button, and both are centred
        // vertically in the row.
        smsParams.addRule(RelativeLayout.START_OF, callButton.getId());
        smsParams.setMargins(sidePadding, 0, 0, 0);
        smsParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(smsButton, smsParams);

        // Name Text
        nameView = new ios_TextM(context);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 3.5f / 100);
        nameView.setTextColor(Color.WHITE);
        nameView.setPadding(0, 0, sidePadding, 0);
        // Unlike the app label, a name may wrap onto two lines before it is ellipsized.
        nameView.setMaxLines(2);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        nameView.setGravity(Gravity.CENTER_VERTICAL);

        LayoutParams nameParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        nameParams.addRule(RelativeLayout.START_OF, smsButton.getId());
        nameParams.addRule(RelativeLayout.ALIGN_TOP, avatarView.getId());
        nameParams.addRule(RelativeLayout.ALIGN_BOTTOM, avatarView.getId());
        nameParams.addRule(RelativeLayout.END_OF, avatarView.getId());
        addView(nameView, nameParams);

        // Divider
        divider = new View(getContext());
        divider.setBackgroundColor(getResources().getColor(R.color.divider));
        LayoutParams dividerParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        // The divider is inset 23% from the start, which is 248 px on a 1080 px screen.
        int dividerMargin = (int) (screenWidth * 23f / 100);
        dividerParams.setMargins(dividerMargin, 0, sidePadding, 0);
        dividerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(divider, dividerParams);
    }

    public void onCallClick(View view) {
        callContact();
    }

    public void onSmsClick(View view) {
        sendSms();
    }

    public final void callContact() {
        if (contact == null) return;
        // A contact without an id cannot be dialled, so the tap is ignored.
        if (contact.getId() == null) return;

        AppActions.callContact(getContext(), contact.getId());
    }

    public final void sendSms() {
        if (contact == null) return;
        if (contact.getId() == null) return;

        ContentResolver resolver = getContext().getContentResolver();
        // The numbers are looked up again on every tap; nothing is cached.
        ArrayList<ios_ItemPhone> numbers = ContactLoader.queryPhones(resolver, contact.getId());

        // With no numbers the tap has no effect.
        if (numbers.size() == 0) {
            // No numbers
        } else if (numbers.size() == 1) {
            AppActions.sendMessage(getContext(), numbers.get(0).getPhone());
        } else {
            int[] coords = new int[2];
            // This takes the button's top-left corner in window coordinates, which the listener
            // receives to place its number picker. The listener must already have been set through
            // `setContactResult`.
            smsButton.getLocationInWindow(coords);
            listener.onContactPicked(coords[0], coords[1], numbers);
        }
    }

    public void setContact(ios_ItemContact contact) {
        // The contact is stored even when it is null, so the call and SMS actions see the cleared
        // state.
        this.contact = contact;

        if (contact == null) {
            setVisibility(View.GONE);
            return;
        }

        // Only `GONE` is switched back to visible; an `INVISIBLE` row stays as it is.
        if (getVisibility() == GONE) {
            setVisibility(View.VISIBLE);
        }

        nameView.setText(contact.getName());
        avatarView.bindContact(contact.getPhoto(), contact.getName());
    }

    public void setContactResult(ContactsSectionView.ContactPickListener listener) {
        this.listener = listener;
    }

    public void hideDivider() {
        // No method here makes the divider visible again once it is hidden.
        divider.setVisibility(GONE);
    }
}
