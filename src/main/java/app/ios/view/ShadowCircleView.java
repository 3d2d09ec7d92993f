package app.ios.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import app.prefs.LauncherUtils;
import app.prefs.SettingsPrefs;

/**
 * Draws one filled circle in the saved label colour, with a soft grey glow around it, centred in
 * the view. setColor changes the fill and redraws.
 */
public class ShadowCircleView extends View {
    public final android.graphics.Paint paint;

    public ShadowCircleView(Context context) {
        super(context);
        int width = getResources().getDisplayMetrics().widthPixels;
        paint = new android.graphics.Paint(1);
        paint.setColor(SettingsPrefs.getColorLabel(context));
        // The glow blur is 1.4% of width (15 px at 1080) with no offset, so it spreads evenly
        // around the circle.
        float radius = 1.4f * width / 100.0f;
        paint.setShadowLayer(radius, 0.0f, 0.0f, Color.parseColor("#aaaaaa"));
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius is the smaller screen dimension divided by 25, so it ignores this view's
        // size; e.g. 1080 gives 43.2 px.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, LauncherUtils.getMinScreenDimension(getContext()) / 25.0f, paint);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }
}
