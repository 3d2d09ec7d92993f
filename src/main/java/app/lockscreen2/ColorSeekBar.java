/*
 * Keeps a progress value in 0..max and maps it to a thumb position that onDraw and onTouchEvent
 * compute the same way. The thumb's centre runs from one thumb radius to the width minus one
 * radius. Touches turn x into progress, redraw, and report to the listener. The optional scroll
 * view is locked on touch down and unlocked on release or cancel.
 */
package app.lockscreen2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import app.launcher.widget.LockableScrollView;

/**
 * iOS-style slider: a thin rounded track filled up to the progress, with a white round thumb.
 * Dragging reports every change through onProgressChanged and the release through
 * onStopTrackingTouch. In gradient mode the whole track fades from transparent to the colour
 * (an alpha picker); in plain mode the part left of the thumb is filled with the colour. While
 * the thumb is dragged the page's scroll view, if one was given, stops intercepting the touch.
 */
public class ColorSeekBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * setMax neither clamps the current progress nor redraws, so call it before setProgress.
     */
    private long max = 100;
    private long progress;
    private int color = Color.parseColor("#3478f6");
    private int trackColor = Color.parseColor("#e5e5ea");
    private boolean gradient;
    private LockableScrollView scrollView;
    private SeekBarChangeListener listener;

    public interface SeekBarChangeListener {
        void onProgressChanged(View view, long progress);

        void onStopTrackingTouch(ColorSeekBar seekBar);
    }

    public ColorSeekBar(Context context) {
        super(context);
    }

    /**
     * Track colour for dark pages.
     */
    public void applyDarkStyle() {
        this.trackColor = Color.parseColor("#48484a");
        invalidate();
    }

    public long getProgress() {
        return this.progress;
    }

    public void setColorSeekbar(int color) {
        this.color = color;
        invalidate();
    }

    public void setGradientMode() {
        this.gradient = true;
        invalidate();
    }

    public void setMax(long max) {
        this.max = max;
    }

    public void setMyScrollView(LockableScrollView scrollView) {
        this.scrollView = scrollView;
    }

    public void setOnSeekBarChange(SeekBarChangeListener listener) {
        this.listener = listener;
    }

    public void setPlainMode() {
        this.gradient = false;
        invalidate();
    }

    /**
     * Stores the progress, kept within 0..max; updateProgress redraws it.
     */
    public void setProgress(long progress) {
        // The value is clamped against the current max, so with max 100 both 150 and -5 become 100
        // and 0.
        this.progress = Math.max(0, Math.min(this.max, progress));
        invalidate();
    }

    public void updateProgress() {
        invalidate();
    }

    private float thumbRadius() {
        // The radius is half the view height or a thirtieth of the screen width, whichever is
        // smaller: a 1080 px screen and a 60 px tall view give 30.
        return Math.min(getHeight() / 2f, getResources().getDisplayMetrics().widthPixels / 30f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float radius = thumbRadius();
        // The usable length leaves one radius free at each end, matching the left and right ends
        // used in onDraw.
        float usable = getWidth() - 2 * radius;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (this.scrollView != null) {
                    this.scrollView.setTouchDis(true);
                }
                // fall through: the thumb jumps to the touch
            case MotionEvent.ACTION_MOVE:
                // Before layout, or on a view narrower than the thumb, the touch is still consumed
                // but the progress stays as it is.
                if (usable > 0) {
                    // With width 600 and radius 30 the usable length is 540, so a touch at x = 300
                    // gives (270 / 540) * 100 = 50.
                    long value = (long) (((event.getX() - radius) / usable) * this.max);
                    value = Math.max(0, Math.min(this.max, value));
                    // The listener only hears real changes, so moves that round to the same value
                    // send nothing.
                    if (value != this.progress) {
                        this.progress = value;
                        invalidate();
                        if (this.listener != null) {
                            this.listener.onProgressChanged(this, value);
                        }
                    }
                }
                // Returning true for the down event keeps the moves and the release of the gesture
                // coming to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (this.scrollView != null) {
                    this.scrollView.setTouchDis(false);
                }
                // The release is reported even when the progress did not change.
                if (this.listener != null) {
                    this.listener.onStopTrackingTouch(this);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = thumbRadius();
        float cy = getHeight() / 2f;
        // The track's half-thickness is a fifth of the thumb radius, but at least 2 px.
        float trackHalf = Math.max(2f, radius / 5f);
        float left = radius;
        float right = getWidth() - radius;
        // When max is 0 the thumb stays at the left end, which also avoids dividing by zero.
        float x = this.max > 0 ? left + (right - left) * this.progress / this.max : left;
        // The paint is shared between draws, and a shader left on it would cover the plain colours
        // set below.
        paint.setShader(null);
        rect.set(left, cy - trackHalf, right, cy + trackHalf);
        if (this.gradient) {
            // The gradient runs from the same RGB at alpha 0 to the full colour, so trackColor is
            // not used in this mode.
            paint.setShader(new LinearGradient(left, 0, right, 0, Color.argb(0, Color.red(color), Color.green(color), Color.blue(color)), this.color, Shader.TileMode.CLAMP));
            canvas.drawRoundRect(rect, trackHalf, trackHalf, paint);
            paint.setShader(null);
        } else {
            paint.setColor(this.trackColor);
            canvas.drawRoundRect(rect, trackHalf, trackHalf, paint);
            paint.setColor(this.color);
            rect.set(left, cy - trackHalf, x, cy + trackHalf);
            canvas.drawRoundRect(rect, trackHalf, trackHalf, paint);
        }
        // A translucent dark circle, a little larger and set slightly lower, draws a shadow under
        // the white thumb.
        paint.setColor(Color.parseColor("#33000000"));
        canvas.drawCircle(x, cy + radius / 12f, radius * 0.92f, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(x, cy, radius * 0.9f, paint);
    }
}
