/*
 * Keeps progress as an int clamped to 0..100 and redraws on each change. Touches are relative, so
 * a drag adds to the progress held at touch-down instead of jumping to the finger. onDraw clips to
 * a rounded rectangle, paints the background colour and then the fill, and restores the clip
 * before the icon child draws above it.
 */
package app.gesture2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Control-center style vertical slider: a rounded bar filled from the bottom up to the progress
 * (0..100), with an icon near its foot. Dragging up or down moves the fill; the listener hears
 * onPress when a touch starts, onItemClick(this, progress) on each change and onRelease when it
 * ends.
 */
public class ProgressSlider extends RelativeLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final Path clip = new Path();
    private int progress;
    private int fillColor = Color.WHITE;
    private int backgroundColor = Color.parseColor("#70000000");
    private float downY;
    private int downProgress;
    private ItemCallback listener;

    public ProgressSlider(Context context) {
        super(context);
        // RelativeLayout skips onDraw by default; clearing this flag is what makes the bar paint
        // at all.
        setWillNotDraw(false);
    }

    public void setColors(int fillColor, int backgroundColor) {
        this.fillColor = fillColor;
        this.backgroundColor = backgroundColor;
        invalidate();
    }

    /**
     * Puts the icon, size pixels square, centred near the bottom of the bar.
     */
    public void setIcon(SliderIcon icon, int size) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // For a 90 px icon this leaves a 30 px gap below it and 18 px of padding, so the glyph is
        // 54 px.
        params.setMargins(0, 0, 0, size / 3);
        int padding = size / 5;
        icon.setPadding(padding, padding, padding, padding);
        addView(icon, params);
    }

    public void setOnProgressChange(ItemCallback listener) {
        this.listener = listener;
    }

    public void setProgress(int progress) {
        // Set from code, the value is clamped (130 shows as 100), and the listener is not told.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                // Remembered so that each move is measured from where the touch began, not from
                // the previous move.
                downProgress = progress;
                if (listener != null) {
                    listener.onPress();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Before layout the height is zero, and moves are ignored instead of dividing by
                // it.
                if (getHeight() > 0) {
                    // On a 400 px bar, starting from 40, a finger 100 px higher gives 40 + 25 =
                    // 65. Dragging 300 px down gives 40 - 75, clamped to 0. The int cast truncates
                    // toward zero.
                    int value = Math.max(0, Math.min(100, downProgress + (int) ((downY - event.getY()) * 100 / getHeight())));
                    // Only real changes are drawn and reported, so moves smaller than one percent
                    // make no calls.
                    if (value != progress) {
                        progress = value;
                        invalidate();
                        if (listener != null) {
                            listener.onItemClick(this, value);
                        }
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onRelease();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // The corner radius follows the width: a 140 px wide bar has 40 px corners.
        float radius = w / 3.5f;
        clip.reset();
        rect.set(0, 0, w, h);
        clip.addRoundRect(rect, radius, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        canvas.drawColor(backgroundColor);
        paint.setColor(fillColor);
        // The fill's top edge sits at the progress percentage of the height, measured up from the
        // bottom; at 25 on a 400 px bar it starts at y 300.
        canvas.drawRect(0, h - h * progress / 100f, w, h, paint);
        // Restoring here drops the clip before super.onDraw runs.
        canvas.restore();
        super.onDraw(canvas);
    }
}
