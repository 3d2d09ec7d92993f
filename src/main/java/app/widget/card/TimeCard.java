/*
 * Base for clock settings cards: adds two grey texts to the shared card, a help text placed
 * between the top row and a caption, and leaves the caption itself for subclasses to place.
 * showTime is the hook subclasses override to react to a chosen city.
 */
package app.widget.card;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;

import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextM;
import ios.laucherforandroid.ioslauncherforandroid.widget.W_clock.item.ItemTimeShow;

public class TimeCard extends AppCard {
    /**
     * primaryText is created but not added here; each subclass adds it above its own bottom view.
     */
    public final ios_TextM primaryText, secondaryText;

    public TimeCard(Context context) {
        super(context);
        int widthScreen = getResources().getDisplayMetrics().widthPixels;
        int margin = (int) (3.7f * widthScreen / 100);
        primaryText = new ios_TextM(context);
        primaryText.setTextColor(Color.parseColor("#98989e"));
        primaryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 2.8f * widthScreen / 100);
        primaryText.setId(123);

        secondaryText = new ios_TextM(context);
        secondaryText.setGravity(Gravity.CENTER_VERTICAL);

        secondaryText.setId(122);
        secondaryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 2.8f * widthScreen / 100);
        secondaryText.setTextColor(Color.parseColor("#8e8e8f"));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -1);
        params.addRule(RelativeLayout.BELOW, 121);

        // The help text spans from below the top row, id 121, to above the caption by id, which
        // resolves once a subclass adds the caption.
        params.addRule(RelativeLayout.ABOVE, primaryText.getId());
        params.setMargins(margin, 0, margin, 0);
        container.addView(secondaryText, params);

    }

    public void showTime(ItemTimeShow timeCity) {

    }

}
