/*
 * Builds a vertical banner of two centered text lines on a cancel-colored background, with the
 * text sized from the screen width. The constructor sets an empty click listener, so taps stop at
 * the banner instead of reaching views beneath it.
 */
package app.mainui;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextB;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextM;

public class BrandHeaderView extends LinearLayout {
    public BrandHeaderView(Context context) {
        super(context);
        // swallow clicks
        setOnClickListener(view -> { });
        setBackgroundColor(getResources().getColor(R.color.tv_cancel));
        // 17 is Gravity.CENTER and orientation 1 is VERTICAL, so the two lines stack one above the
        // other, centered.
        setGravity(17);
        setOrientation(1);
        int width = getResources().getDisplayMetrics().widthPixels;

        TextView textLM = new ios_TextM(context);
        textLM.setTextColor(Color.parseColor("#aaffffff"));
        textLM.setText("iLauncher");
        // The text size is 9.1% of the screen width in pixels, so a 1080 px wide screen gives
        // 98.28 px. Both lines use it so they match.
        float sizeL = width * 9.1f / 100;
        textLM.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeL);
        // -2 is WRAP_CONTENT for both width and height.
        addView(textLM, -2, -2);

        TextView textR = new ios_TextB(context);
        textR.setTextColor(Color.parseColor("#aaffffff"));
        textR.setText("OS15");
        textR.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeL);
        addView(textR, -2, -2);
    }

    /**
     * Click handler that does nothing, so the banner swallows clicks.
     */
    public static void ignoreClick(View view) {
    }

}
