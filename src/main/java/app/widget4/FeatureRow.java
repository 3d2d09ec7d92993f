/*
 * Builds one horizontal row with a weight sum of 6. An icon and label share a block with weight 4,
 * and a fixed support image and a status image take weight 1 each. All sizes scale with the screen
 * width. The constructor only lays the row out; update fills in text, colour and images afterward.
 */
package app.widget4;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextB;

public class FeatureRow extends LinearLayout {
    public final ios_TextB label;
    public final ImageView statusIcon, icon;

    public FeatureRow(Context context) {
        super(context);

        setOrientation(HORIZONTAL);
        setWeightSum(6);
        setGravity(Gravity.CENTER_VERTICAL);

        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        // The base spacing is 3% of the screen width, so a 1080 px screen gives 32 px.
        int padding = 3 * widthPixels / 100;

        LinearLayout item = new LinearLayout(context);
        item.setOrientation(HORIZONTAL);
        item.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 4);
        addView(item, lp);

        icon = new ImageView(context);
        // The inner padding is 10/12 of the base spacing, computed in integers: with 32 px it
        // gives 26 px on each side.
        icon.setPadding(10 * padding / 12,10 * padding / 12,10 * padding / 12,10 * padding / 12);
        // The icon is a square one tenth of the screen width, for example 108 px at 1080.
        int iconSize = widthPixels / 10;
        lp = new LayoutParams(iconSize, iconSize);
        lp.setMargins(padding / 2, 0, padding / 2, 0);
        item.addView(icon, lp);

        label = new ios_TextB(context);
        // The size is in raw pixels, 3.3% of the width, so about 35.6 px at 1080 instead of a
        // scaled sp value.
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3.3F * widthPixels / 100);
        item.addView(label, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        ImageView support = new ImageView(context);
        support.setImageResource(R.drawable.ios_ic_support);
        // Width comes from weight 1 and the height is fixed at width/30, which is 36 px at 1080.
        addView(support, new LayoutParams(0, widthPixels / 30, 1));

        statusIcon = new ImageView(context);
        lp = new LayoutParams(0, widthPixels / 30, 1);
        addView(statusIcon, lp);
    }

    public void update(boolean theme, boolean support, int labelRes, int iconRes) {
        label.setText(labelRes);
        // A true theme gives black label text, and any other value gives white.
        if(theme) label.setTextColor(Color.BLACK);
        else label.setTextColor(Color.WHITE);

        // Only the status image changes with support; the middle support image keeps the same
        // drawable.
        if(support) statusIcon.setImageResource(R.drawable.ios_ic_support);
        else statusIcon.setImageResource(R.drawable.ios_ic_not_support);

        icon.setImageResource(iconRes);
    }
}
