/*
 * Builds a horizontal search-suggestion row with a leading icon, a text label and a trailing
 * arrow. The constructor only creates and styles the label. `setData` creates and adds all three
 * children, so it must be called once before the row is shown, and each further call appends
 * another set. `setTextSearch` changes the text at any time.
 */
package launcher.items;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextM;

public class SearchRowView extends LinearLayout {
    public final ios_TextM searchLabel;

    public SearchRowView(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);

        int screenWidth = getResources().getDisplayMetrics().widthPixels;

        // Create and configure text
        searchLabel = new ios_TextM(context);
        searchLabel.setTextColor(Color.WHITE);
        searchLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 3.5f / 100);
        searchLabel.setSingleLine();
        // Ellipsizing at the start keeps the end of a long query visible.
        searchLabel.setEllipsize(TextUtils.TruncateAt.START);
    }

    public void setData(int iconResId) {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;

        // Create icon
        ImageView icon = new ImageView(getContext());
        // On a 1080 px screen the icon is 75 px, with 30 px margins.
        int iconSize = (screenWidth * 7) / 100;
        int iconPadding = (int) (screenWidth * 2.8f / 100);

        icon.setImageResource(iconResId);
        LayoutParams iconParams = new LayoutParams(iconSize, iconSize);
        iconParams.setMargins(iconPadding, iconPadding, iconPadding, iconPadding);
        addView(icon, iconParams);

        // Add text label
        LayoutParams textParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        addView(searchLabel, textParams);

        // Create trailing arrow icon
        int logoSize = (screenWidth * 6) / 100;
        // On a 1080 px screen the arrow view is 117 px by 64 px. With 48 px of padding per side,
        // 21 px remain for the image.
        int logoWidth = (int) (screenWidth * 10.9f / 100);
        int logoPadding = (int) (screenWidth * 4.5f / 100);

        ImageView logo = new ImageView(getContext());
        logo.setPadding(logoPadding, 0, logoPadding, 0);
        logo.setImageResource(R.drawable.ios_ic_next);
        LayoutParams logoParams = new LayoutParams(logoWidth, logoSize);
        addView(logo, logoParams);
    }

    public void setTextSearch(String text) {
        searchLabel.setText(text);
    }
}
