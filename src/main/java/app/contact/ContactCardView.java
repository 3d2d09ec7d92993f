package app.contact;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Small (2x2) contacts widget: one large avatar with the name below it.
 */
public class ContactCardView extends ContactView {

    public ContactCardView(Context context) {
        super(context);
        int widthScreen = getResources().getDisplayMetrics().widthPixels;
        // On a 1080 px screen the avatar is 216 px across, on a 425 px card.
        LinearLayout slot = createSlot(widthScreen / 5, 3.5f * widthScreen / 100, true);
        LayoutParams params = new LayoutParams(-1, -2);
        params.addRule(CENTER_IN_PARENT);
        int margin = widthScreen * 3 / 100;
        params.setMargins(margin, 0, margin, 0);
        addView(slot, params);
    }
}
