/*
 * Holds a level and a charging flag that update stores and onDraw turns into an outlined battery
 * shape. Every size is derived from the view's height, and the body takes the width left after the
 * cap.
 */
package app.launcher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * Status-bar battery icon: an outlined body with a small cap on the right, filled in proportion to
 * the level. The fill is green while charging, red at 20% or less, white otherwise.
 */
public class BatteryView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int level;
    private boolean charging;

    public BatteryView(Context context) {
        super(context);
    }

    /**
     * Nothing is clamped here. onDraw clamps the level to 0..100 only for the fill width, while
     * the red test reads the raw value.
     */
    public void update(int level, boolean charging) {
        this.level = level;
        this.charging = charging;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = getHeight();
        // Sizes scale with height: at h = 36 the cap is 6 px wide, the stroke 3 px and the corner
        // radius 9 px.
        float capWidth = h / 6f;
        float bodyWidth = getWidth() - capWidth;
        float stroke = Math.max(1f, h / 12f);
        float radius = h / 4f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.parseColor("#99ffffff"));
        // Insetting by half the stroke keeps the whole outline inside the view's bounds.
        rect.set(stroke / 2, stroke / 2, bodyWidth - stroke / 2, h - stroke / 2);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setStyle(Paint.Style.FILL);
        // The cap is filled with the outline's translucent colour, which is still set on the
        // shared paint.
        rect.set(bodyWidth + stroke / 2, h / 3f, getWidth(), h * 2 / 3f);
        canvas.drawRoundRect(rect, capWidth / 2, capWidth / 2, paint);
        int fillColor = this.charging ? Color.parseColor("#34c759") : this.level <= 20 ? Color.parseColor("#ff3b30") : Color.WHITE;
        paint.setColor(fillColor);
        float inset = stroke * 2;
        // With width 66 and h 36, bodyWidth is 60 and inset is 6, so level 50 gives (60 - 12) *
        // 0.5 = 24 px of fill.
        float fillWidth = (bodyWidth - 2 * inset) * Math.max(0, Math.min(100, this.level)) / 100f;
        rect.set(inset, inset, inset + fillWidth, h - inset);
        canvas.drawRoundRect(rect, radius / 2, radius / 2, paint);
    }
}
