/*
 * Lays out a row of equal-width text tabs built by setTabs, one per string resource id, with the
 * chosen tab highlighted. Each tab's view id is its index plus one, which onClick turns back into
 * an index. A new selection restyles every tab and passes that tab's resource id, not its index,
 * to the listener. setTabs must run before selectTab or any click, since tabs starts out null.
 */
package app.launcher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ios.laucherforandroid.ioslauncherforandroid.R;

public class SegmentedTabLayout extends LinearLayout implements View.OnClickListener {
    public int[] values;
    /**
     * Stays -1 until setTabs selects tab 0.
     */
    public int selected = -1;
    public OnTabSelectedListener listener;
    public TextView[] tabs;

    public interface OnTabSelectedListener {
        void onTabSelected(int i);
    }

    public SegmentedTabLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public SegmentedTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(HORIZONTAL);
    }

    public SegmentedTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * An index out of range is still stored but leaves every tab styled as unselected.
     */
    public void selectTab(int index) {
        this.selected = index;
        for (int i = 0; i < this.tabs.length; i++) {
            int bg = 0;
            int color = getResources().getColor(R.color.c_gray);
            if (index == i) {
                bg = R.drawable.ios_bg_tv_sel;
                // The selected tab gets the highlight drawable and white text; the others get no
                // background and gray text.
                color = -1;
            }
            this.tabs[i].setBackgroundResource(bg);
            this.tabs[i].setTextColor(color);
        }
    }

    public void setTabs(int[] values, OnTabSelectedListener listener) {
        this.values = values;
        this.listener = listener;
        int width = getResources().getDisplayMetrics().widthPixels;
        int pad = width / 100;
        setPadding(pad, pad, pad, pad);
        this.tabs = new TextView[values.length];
        for (int i = 0; i < values.length; i++) {
            this.tabs[i] = new TextView(getContext());
            // Values go to setText(int), so they must be string resource ids.
            this.tabs[i].setText(values[i]);
            this.tabs[i].setTextSize(0, (float) ((width * 4) / 100));
            // Style 1 is bold, and gravity 17 centres the text.
            this.tabs[i].setTypeface(this.tabs[i].getTypeface(), 1);
            this.tabs[i].setGravity(17);
            this.tabs[i].setId(i + 1);
            this.tabs[i].setOnClickListener(this);
            // Zero width with weight 1 splits the row evenly.
            addView(this.tabs[i], new LinearLayout.LayoutParams(0, -1, 1.0f));
        }
        // This first selection does not notify the listener.
        selectTab(0);
    }

    @Override
    public void onClick(View v) {
        // Tapping the tab that is already selected does nothing.
        if (this.selected != v.getId() - 1) {
            selectTab(v.getId() - 1);
            if (this.listener != null) {
                this.listener.onTabSelected(this.values[this.selected]);
            }
        }
    }
}
