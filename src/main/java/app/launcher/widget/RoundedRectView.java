/*
 * Paints one rounded rectangle in the paint's colour, sized on the first draw from the view and
 * the screen width. Its top is pushed above the view, so only the lower corners show as rounded.
 */
package app.launcher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

public class RoundedRectView extends View {
    public final Paint paint = new Paint( 1);
    public RectF rect;
    public float radius;

    public RoundedRectView(Context context) {
        super(context);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Bounds are computed once and then cached. For a 1000-pixel-wide screen the top sits at
        // -300 and the radius is 42, so the upper curves fall outside the view.
        if (this.rect == null) {
            int w = getResources().getDisplayMetrics().widthPixels;
            this.rect = new RectF(0.0f,(float) ((-(w * 3)) / 10), (float) getWidth(), (float) getHeight());
            this.radius = (((float) w) * 4.2f) / 100.0f;
        }
        canvas.drawRoundRect(this.rect, this.radius, this.radius, this.paint);
    }

    public void setColor(int color) {
        this.paint.setColor(color);
        invalidate();
    }
}
