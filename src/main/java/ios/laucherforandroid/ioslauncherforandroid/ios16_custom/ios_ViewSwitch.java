/*
 * Draws and drives an iOS-style switch. status holds the logical state and position holds where
 * the thumb is drawn, from 0 for off to 1 for on. A tap flips status, notifies the listener, and
 * animates position over 200 ms, redrawing each frame. onDraw derives both the track colour and
 * the thumb's place from position alone, so the picture follows the animation rather than status.
 */
package ios.laucherforandroid.ioslauncherforandroid.ios16_custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * iOS-style toggle: a rounded track, green when on and grey when off, with a white thumb that
 * slides to the side of the state. A tap flips the state and reports it to the listener;
 * setStatus changes it silently.
 */
public class ios_ViewSwitch extends View {
    /**
     * Reused on every draw instead of being allocated per frame.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean status;
    /**
     * Between 0 and 1 only while an animation runs.
     */
    private float position;
    private OnStatusChangeListener listener;

    public interface OnStatusChangeListener {
        void onStatusChanged(boolean status);
    }

    public ios_ViewSwitch(Context context) {
        super(context);
        init();
    }

    public ios_ViewSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOnClickListener(v -> onSwitchClick());
    }

    /**
     * status changes before the animation starts, so the listener sees the new state at once,
     * while the thumb is still moving.
     */
    public void onSwitchClick() {
        this.status = !this.status;
        animateThumb();
        if (this.listener != null) {
            this.listener.onStatusChanged(this.status);
        }
    }

    public final void animateThumb() {
        // The animation starts from the thumb's current place, so a tap mid-slide turns it back
        // from where it is.
        float from = this.position;
        float to = this.status ? 1.0f : 0.0f;
        android.animation.ValueAnimator animator = android.animation.ValueAnimator.ofFloat(from, to);
        animator.setDuration(200);
        animator.addUpdateListener(a -> {
            this.position = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void setStatus(boolean status) {
        this.status = status;
        // Snaps the thumb without animating and without calling the listener.
        this.position = status ? 1.0f : 0.0f;
        invalidate();
    }

    public void setStatusResult(OnStatusChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        // A radius of half the height makes both ends of the track semicircles.
        float radius = h / 2.0f;
        // The track fades from grey to green as the thumb moves across.
        paint.setColor(blend(Color.parseColor("#E9E9EA"), Color.parseColor("#34C759"), this.position));
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // For h = 56: radius 28, inset 4, thumb radius 24.
        float inset = h / 14.0f;
        float thumbRadius = radius - inset;
        // The centre runs from radius to w - radius. For w = 100 and h = 56 it is 28 at position
        // 0, 50 at 0.5 and 72 at 1.
        float cx = radius + (w - 2 * radius) * this.position;
        // A faint shadow circle, shifted down by half the inset and drawn before the white thumb
        // so it shows only below it.
        paint.setColor(Color.parseColor("#22000000"));
        canvas.drawCircle(cx, radius + inset / 2, thumbRadius, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, radius, thumbRadius, paint);
    }

    /**
     * Interpolates each channel linearly and truncates; the result is opaque. At t = 0.5 the red
     * channel goes 233 + (52 - 233) * 0.5 = 142.5, which becomes 142.
     */
    private static int blend(int from, int to, float t) {
        return Color.rgb((int) (Color.red(from) + (Color.red(to) - Color.red(from)) * t),
                (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * t),
                (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * t));
    }
}
