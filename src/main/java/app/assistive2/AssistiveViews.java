package app.assistive2;

import android.content.Context;
import android.widget.LinearLayout;

import app.ios.view.SettingItem;

public final class AssistiveViews {

    /* ================= ADD VIEW ITEM ================= */
    // Adds the finished item to the parent and returns a fresh item to configure next.
    public static SettingItem addItemView(
            LinearLayout parent,
            SettingItem prev,
            int width,
            int height,
            Context context
    ) {
        // prev is attached here, so configure it fully before this call; the returned item is not
        // attached yet.
        parent.addView(prev, width, height);
        return new SettingItem(context);
    }
}
