/*
 * Bold text whose letters and rounded outline share one moving horizontal gradient. The owner
 * calls start and stop. Each animator update moves the gradient's offset, builds a new shader for
 * both paints and redraws. Until the first update, borderPaint has no shader.
 */
package app.widget4;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextB;

public class ShimmerText extends ios_TextB {
    public final int[] colors = {Color.parseColor("#FF8108"), Color.parseColor("#FFB43B"),
            Color.parseColor("#8B44EF"), Color.parseColor("#AF5AE3"), Color.parseColor("#FF8108")};
    public final ValueAnimator animator;
    public final float strokeWidth;
    public final Paint borderPaint;
    public int offset = 0;

    public ShimmerText(Context context) {
        super(context);
        // The stroke width is 1% of the screen width. onDraw insets the outline by this amount on
        // every side.
        strokeWidth = getResources().getDisplayMetrics().widthPixels * 1f / 100;
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStrokeWidth(strokeWidth);
        borderPaint.setStyle(Paint.Style.STROKE);
        // Only the update ticks matter. updateShimmer ignores the animated value, so the gradient
        // moves the same way during both the forward and the reverse halves of the repeat.
        animator = ValueAnimator.ofFloat(0, 100);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addUpdateListener(this::updateShimmer);
    }

    public void updateShimmer(ValueAnimator animation) {
        offset += 5;
        // The gradient spans exactly one view width and repeats, so a shift by a full width looks
        // the same as no shift. For a 300 px wide view, the offset goes 295, 300, then 0 with no
        // visible jump.
        if (offset >= getWidth()) offset = 0;

        LinearGradient shader = new LinearGradient(
                offset, 0,
                offset + getWidth(), 0,
                colors, null,
                Shader.TileMode.REPEAT
        );
        borderPaint.setShader(shader);
        // The same shader goes on the text paint and the border paint so the letters and the
        // outline move in step.
        getPaint().setShader(shader);
        invalidate();
    }

    public void stop() {
        animator.cancel();
    }

    public void start() {
        animator.start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int widthPx = this.getResources().getDisplayMetrics().widthPixels;
        // The radius is 4% of the screen width, 43.2 px at 1080, independent of the view's own
        // size.
        float radius = 4 * (float) widthPx / 100;
        canvas.drawRoundRect(strokeWidth, strokeWidth, getWidth() - strokeWidth, getHeight() - strokeWidth, radius, radius, borderPaint);
    }
}
