/*
 * Draws four white rounded bars of rising height for a signal level. The first level bars are
 * drawn opaque and the rest faint.
 */
package app.launcher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

public class SignalStrengthView extends View {
    public final RectF bounds = new RectF();
    /**
     * Number of bright bars, 2 by default; a value of 0 or less dims all four, and 4 or more
     * brightens all of them.
     */
    public int level = 2;
    public final Paint paint = new Paint( 1);

    public SignalStrengthView(Context context) {
        super(context);
        this.paint.setColor(-1);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Corner radius is a nineteenth of the width, so a 38-pixel view gets 2 pixels.
        float max = ((float) getWidth()) / 19.0f;
        for (int i = 0; i < 4; i++) {
            if (i < this.level) {
                this.paint.setAlpha(255);
            } else {
                // Alpha 65 out of 255 leaves unused bars faint.
                this.paint.setAlpha(65);
            }
            // Bar tops step from 61.5% of the height down to 0 across the four bars. The i != 2
            // branch handles the last bar, i == 3, which spans the full height.
            if (i == 0) {
                this.bounds.set(0.0f, (((float) getHeight()) * 61.5f) / 100.0f, (((float) getWidth()) * 17.7f) / 100.0f, (float) getHeight());
            } else if (i == 1) {
                this.bounds.set((((float) getWidth()) * 27.4f) / 100.0f, (((float) getHeight()) * 46.2f) / 100.0f, (((float) getWidth()) * 45.2f) / 100.0f, (float) getHeight());
            } else if (i != 2) {
                this.bounds.set((((float) getWidth()) * 82.3f) / 100.0f, 0.0f, (float) getWidth(), (float) getHeight());
            } else {
                this.bounds.set((((float) getWidth()) * 54.8f) / 100.0f, (((float) getHeight()) * 23.1f) / 100.0f, (((float) getWidth()) * 72.6f) / 100.0f, (float) getHeight());
            }
            canvas.drawRoundRect(this.bounds, max, max, this.paint);
        }
    }

    /**
     * invalidate redraws the bars with the new count.
     */
    public void setStatus(int level) {
        this.level = level;
        invalidate();
    }
}
