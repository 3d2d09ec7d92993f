package app.contact;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Large (4x4) contacts widget: a list of six rows, each an avatar with the name beside it.
 */
public class ContactListView extends ContactView {

    public ContactListView(Context context) {
        super(context);
        int widthScreen = getResources().getDisplayMetrics().widthPixels;
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        int margin = widthScreen * 4 / 100;
        list.setPadding(margin, margin / 2, margin, margin / 2);
        for (int i = 0; i < 6; i++) {
            LinearLayout slot = createSlot(widthScreen * 11 / 100, 3.8f * widthScreen / 100, false);
            list.addView(slot, new LinearLayout.LayoutParams(-1, 0, 1f));
        }
        addView(list, -1, -1);
    }
}
