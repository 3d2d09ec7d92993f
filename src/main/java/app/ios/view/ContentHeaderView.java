/*
 * A vertical header with a small centred top note above a larger title. The top note shows only
 * while the title is the R.string.include text, which is also the starting title, so the note is
 * visible until setTitle picks another string.
 */
package app.ios.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextM;

public class ContentHeaderView extends LinearLayout {
    public final ios_TextM topText;
    public final ios_TextM contentText;

    public ContentHeaderView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int width = getResources().getDisplayMetrics().widthPixels;
        // The margin is 4% of width, e.g. 43 px at 1080, and it pads the note on all four sides.
        int viewMargin = width / 25;
        topText = new ios_TextM(context);
        topText.setTextColor(Color.BLACK);
        topText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3.1f * width / 100);
        topText.setGravity(Gravity.CENTER_HORIZONTAL);
        topText.setPadding(viewMargin, viewMargin, viewMargin, viewMargin);
        topText.setText(R.string.content_top);
        addView(topText, -2, -2);
        contentText = new ios_TextM(context);
        contentText.setText(R.string.include);
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3.8f * width / 100);
        // The title has no end padding and half the margin above and below it.
        contentText.setPadding(viewMargin, viewMargin / 2, 0, viewMargin / 2);
        contentText.setTextColor(Color.BLACK);
        addView(contentText, -2, -2);
    }

    public void setTitle(int idTitle) {
        contentText.setText(idTitle);
        // The resource id itself is compared, so any other title id hides the note and removes the
        // space it took.
        if (idTitle == R.string.include) {
            topText.setVisibility(VISIBLE);
        } else {
            topText.setVisibility(GONE);
        }
    }
}
