/*
 * Builds a horizontal minus/plus control: two image buttons separated by a thin grey divider,
 * sized from the screen width. Each button forwards its click to the registered UpDownListener.
 */
package launcher.dock;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ios.laucherforandroid.ioslauncherforandroid.R;

public class UpDownBar extends LinearLayout {

    public UpDownListener listener;

    public UpDownBar(Context context) {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);
        int width = getResources().getDisplayMetrics().widthPixels;

        int padding = width / 45;
        // Each button is 13/110 of the screen width. On a 1080px screen that is 127px wide with
        // 24px padding.
        int w = width * 13 / 110;

        ImageView downBtn = new ImageView(context);
        downBtn.setPadding(padding, padding, padding, padding);
        downBtn.setImageResource(R.drawable.ios_ic_sub_assis);
        downBtn.setBackgroundResource(R.drawable.ios_sel_down_assis);
        downBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onMinusClicked(v);
            }
        });
        // A height of -1 is MATCH_PARENT, so the buttons fill the bar's height.
        addView(downBtn, w, -1);

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#777777"));
        // The divider is 4px wide and full height, inset top and bottom by the padding.
        LinearLayout.LayoutParams lineLP = new LinearLayout.LayoutParams(4, -1);
        lineLP.setMargins(0, padding, 0, padding);
        addView(line, lineLP);

        ImageView plusBtn = new ImageView(context);
        plusBtn.setPadding(padding, padding, padding, padding);
        plusBtn.setImageResource(R.drawable.ios_ic_add_assis);
        plusBtn.setBackgroundResource(R.drawable.ios_sel_up_assis);
        plusBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onPlusClicked(v);
            }
        });
        addView(plusBtn, w, -1);
    }

    /**
     * The listener is used without a null check, so setUpDownResult must be called before any
     * click.
     */
    public void onMinusClicked(View v) {
        listener.onDecrease();
    }

    public void onPlusClicked(View v) {
        listener.onIncrease();
    }

    public void setUpDownResult(UpDownListener uup) {
        this.listener = uup;
    }

    public interface UpDownListener {
        void onIncrease();

        void onDecrease();
    }
}
