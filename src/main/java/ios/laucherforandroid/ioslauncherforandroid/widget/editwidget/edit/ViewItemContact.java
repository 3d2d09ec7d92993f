/*
 * Horizontal row that shows a contact name in blue, single-line and cut with an ellipsis, followed
 * by a fixed-width menu icon. Every constructor calls initViews, so both children exist before
 * setItemContact or hideMenu is used. All sizes scale with the screen width in pixels rather than
 * dp.
 */
package ios.laucherforandroid.ioslauncherforandroid.widget.editwidget.edit;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextM;
import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemContact;

public class ViewItemContact extends LinearLayout {
    public ios_TextM nameText;
    public View menuView;


    public ViewItemContact(Context context) {
        super(context);
        initViews();
    }

    /**
     * GONE, not INVISIBLE, releases the icon's space, so the weighted name widens to fill the row.
     */
    public void hideMenu(){
        menuView.setVisibility(View.GONE);
    }

    public final void initViews() {
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setGravity(Gravity.CENTER_VERTICAL);

        // Every size below is a share of this width; on a 1080 px screen the text is 43.2 px, the
        // left margin 47 px, the icon 133 px wide and the right margin 10 px (integer division).
        int width = this.getResources().getDisplayMetrics().widthPixels;

        nameText = new ios_TextM(getContext());
        nameText.setTextColor(Color.parseColor("#3478f6"));
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 4f / 100);
        nameText.setGravity(Gravity.CENTER_VERTICAL);
        nameText.setSingleLine();
        nameText.setEllipsize(TextUtils.TruncateAt.END);
        // Zero width with weight 1 gives the name all space left after the icon, so a long name is
        // truncated instead of pushing the icon out.
        LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        lp.weight = 1;
        lp.setMargins((int) (width * 4.4f / 100), 0, 0, 0);
        this.addView(nameText, lp);

        menuView = new View(getContext());
        menuView.setBackgroundResource(R.drawable.ios_ic_menu);
        lp = new LayoutParams((int) (width * 12.4f / 100), LayoutParams.MATCH_PARENT);
        lp.setMargins(0, 0, width / 100, 0);
        this.addView(menuView, lp);


    }

    public void setItemContact(ios_ItemContact item) {
        // A null item or null name shows the unknown string at 40% opacity; the other branch
        // resets alpha to 1 because this view may have shown the faded placeholder before.
        if (item == null || item.getName() == null) {
            nameText.setAlpha(0.4f);
            nameText.setText(R.string.unknown);
        } else {
            nameText.setAlpha(1f);
            nameText.setText(item.getName());
        }
    }

    public ViewItemContact(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ViewItemContact(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

}
