/*
 * Lays four equal-weight contact slots in one horizontal row, centred in the widget. createSlot
 * registers each slot, so setData fills them left to right.
 */
package app.contact;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Medium (4x2) contacts widget: four avatars side by side, each with its name below.
 */
public class ContactGridView extends ContactView {

    public ContactGridView(Context context) {
        super(context);
        int widthScreen = getResources().getDisplayMetrics().widthPixels;
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        int margin = widthScreen * 2 / 100;
        row.setPadding(margin, 0, margin, 0);
        for (int i = 0; i < 4; i++) {
            // On a 1080 px screen each avatar is 162 px across with names 30.24 px tall; zero
            // width with weight 1 splits the row evenly.
            LinearLayout slot = createSlot(widthScreen * 15 / 100, 2.8f * widthScreen / 100, true);
            row.addView(slot, new LinearLayout.LayoutParams(0, -2, 1f));
        }
        LayoutParams params = new LayoutParams(-1, -2);
        params.addRule(CENTER_IN_PARENT);
        addView(row, params);
    }
}
