package app.controlcenter.items;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * A round control-center tile: a dark translucent circle with its glyph or app icon in the
 * middle, filling the tile less a small inset.
 */
public class BaseItemView extends RelativeLayout {
    protected final ImageView icon;

    public BaseItemView(Context context) {
        super(context);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(Color.parseColor("#70000000"));
        setBackground(background);
        icon = new ImageView(context);
        int padding = getResources().getDisplayMetrics().widthPixels * 4 / 100;
        icon.setPadding(padding, padding, padding, padding);
        addView(icon, -1, -1);
    }
}
