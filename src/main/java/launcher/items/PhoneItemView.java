/*
 * Builds a horizontal row for one phone number: a column holding the type label above the number,
 * followed by a bubble icon. The constructor builds the views and makes the whole row clickable.
 * `setPhone` stores the number and fills both labels. The click handler opens messaging for the
 * stored number through `AppActions.sendMessage`, and does nothing until `setPhone` has been
 * called.
 */
package launcher.items;

import android.content.Context;
import android.graphics.Color;
import android.provider.ContactsContract;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextM;
import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemPhone;

import app.prefs.AppActions;

public class PhoneItemView extends LinearLayout {
    public final ios_TextM numberLabel;
    public final ios_TextM typeLabel;
    public ios_ItemPhone phone;

    public PhoneItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        int screenWidth = getResources().getDisplayMetrics().widthPixels;

        // Left text container
        LinearLayout textContainer = new LinearLayout(context);
        textContainer.setOrientation(VERTICAL);

        // A zero width with weight 1 lets the text column take all the space the icon leaves free.
        LinearLayout.LayoutParams textParams =
                new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        textParams.setMargins(screenWidth / 25, 0, 0, 0);
        addView(textContainer, textParams);

        // Action message icon
        ImageView actionIcon = new ImageView(context);
        actionIcon.setImageResource(R.drawable.ios_ic_bubble_while);

        int horizontalPadding = screenWidth / 25;
        actionIcon.setPadding(horizontalPadding, 0, horizontalPadding, 0);

        // On a 1080 px screen the icon is 135 px by 48 px. With 43 px of padding per side, 49 px
        // remain for the image.
        int actionIconWidth = (int) (screenWidth * 12.5 / 100);
        int actionIconHeight = (int) (screenWidth * 4.5f / 100);
        addView(actionIcon, actionIconWidth, actionIconHeight);

        // Type label
        typeLabel = new ios_TextM(context);
        typeLabel.setSingleLine();
        typeLabel.setTextColor(Color.WHITE);
        typeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 3.3f / 100);
        textContainer.addView(typeLabel, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // Number label
        numberLabel = new ios_TextM(context);
        numberLabel.setSingleLine();
        numberLabel.setTextColor(Color.parseColor("#b8b8b8"));
        numberLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 2.8f / 100);
        textContainer.addView(numberLabel, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        setOnClickListener(this::dialPhone);
    }

    public void dialPhone(View view) {
        // Before `setPhone` has run there is no number, so the tap is ignored.
        if (phone == null) return;
        AppActions.sendMessage(getContext(), phone.getPhone());
    }

    public void setPhone(ios_ItemPhone phone) {
        // `phone` must be non-null, because its type and number are read right away.
        this.phone = phone;

        // Set labels
        typeLabel.setText(
                ContactsContract.CommonDataKinds.Phone.getTypeLabelResource(phone.getType())
        );

        numberLabel.setText(phone.getPhone());
    }
}
