package app.ios.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * A bottom sheet shown inside a screen's own layout rather than in a window: show adds it over
 * the given RelativeLayout, dimming what is behind, and slides the white container up; a tap on
 * the dimmed part or dismiss slides it away and removes it. Subclasses put their views in
 * container. Taps on the container are swallowed through handleClick.
 */
public class BaseDialogView extends RelativeLayout {
    public final RelativeLayout container;

    public BaseDialogView(Context context) {
        super(context);
        int width = getResources().getDisplayMetrics().widthPixels;
        setBackgroundColor(Color.parseColor("#66000000"));
        setOnClickListener(v -> dismiss());
        container = new RelativeLayout(context);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        float radius = width / 25f;
        background.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        container.setBackground(background);
        container.setPadding(0, 0, 0, width / 15);
        container.setOnClickListener(ViewClickForwarder.instance);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(container, params);
    }

    /**
     * Draws a hairline under a view already placed in container (the view needs an id).
     */
    public void addRow(View row) {
        View divider = new View(getContext());
        divider.setBackgroundColor(Color.parseColor("#30000000"));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, 1);
        params.addRule(RelativeLayout.BELOW, row.getId());
        container.addView(divider, params);
    }

    public void dismiss() {
        container.animate().translationY(container.getHeight()).setDuration(250).start();
        animate().alpha(0.0f).setDuration(250).withEndAction(() -> {
            ViewGroup parent = (ViewGroup) getParent();
            if (parent != null) {
                parent.removeView(this);
            }
        }).start();
    }

    /**
     * Taps on the sheet itself land here and do nothing, so they do not dismiss it.
     */
    public static void handleClick(View view) {
    }

    public void show(RelativeLayout parent) {
        if (parent.indexOfChild(this) == -1) {
            parent.addView(this, -1, -1);
        }
        setAlpha(0.0f);
        animate().alpha(1.0f).setDuration(250).withEndAction(null).start();
        int height = getResources().getDisplayMetrics().heightPixels;
        container.setTranslationY(height / 2f);
        container.animate().translationY(0).setDuration(250).start();
    }
}
