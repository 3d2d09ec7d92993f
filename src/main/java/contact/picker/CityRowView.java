/*
 * A single-line white text row with a 1 px divider under it, used for each row in the contact
 * search list and the time zone list. The text's padding and the divider's left inset both come
 * from one value based on the screen width, so the divider starts where the text starts.
 */
package contact.picker;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextM;

public class CityRowView extends LinearLayout {
    public final ios_TextM textView;

    public CityRowView(Context context) {
        super(context);
        this.setOrientation(LinearLayout.VERTICAL);
        float displayWidth = (float) this.getResources().getDisplayMetrics().widthPixels;
        // This is 4.5% of the width, cut to a whole number: 48 px at 1080 px.
        final int padding = (int) ((4.5f * displayWidth) / 100.0f);
        this.textView = new ios_TextM(context);
        this.textView.setTextColor(-1);
        // The text size is 3.7% of the width, about 40 px at 1080 px.
        this.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayWidth * 3.7f / 100.0f);
        this.textView.setSingleLine();
        this.textView.setPadding(padding, padding, padding, padding);
        this.addView(this.textView, -1, -2);
        View divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#3d3d41"));
        // The divider is full width and 1 px tall. Its left margin matches the text padding.
        LinearLayout.LayoutParams divideParams = new LinearLayout.LayoutParams(-1, 1);
        divideParams.setMargins(padding, 0, 0, 0);
        this.addView(divider, divideParams);
    }

    public void setTextCity(String text) {
        this.textView.setText(text);
    }
}
