/*
 * Draws a horizontal slider whose track fades from white to a chosen colour, with a dot the user
 * drags to pick a shade. All sizes come from the smaller screen dimension, and the track runs from
 * 10% to 90% of it at mid height. setColor builds the gradient and puts the dot at the colour end.
 * Each touch clamps the dot to the track, turns its place into a fraction and reports the blended
 * colour to the listener, either on every event or only when the finger lifts.
 */
package app.picker2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import app.adapter.CategoryListener;
import app.prefs.LauncherUtils;

public class ColorSlider extends View {

    public final Paint dotPaint;
    public final Paint linePaint;
    public final int width;
    public int color;
    /**
     * Two stops, white then the chosen colour, built by setColor; onTouchEvent reads them, so
     * setColor must run before any touch.
     */
    public int[] gradientColors;
    public float dotX;
    public CategoryListener colorListener;
    public boolean resultWhenTouchUp;

    public ColorSlider(Context context) {
        super(context);
        width = LauncherUtils.getMinScreenDimension(context);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(width / 50f);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);

        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setStyle(Paint.Style.FILL);

        // Initial dot position
        dotX = width / 10f;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Draw gradient line
        canvas.drawLine(width / 10f, getHeight() / 2f, width * 9 / 10f, getHeight() / 2f, linePaint);

        // Draw dot
        dotPaint.setColor(Color.WHITE);
        // The white circle is drawn slightly larger behind the coloured one, leaving a ring 0.4%
        // of the size wide, about 4 px at 1080 px.
        canvas.drawCircle(dotX, getHeight() / 2f, width * 3 / 100f, dotPaint);

        // The dot is filled with the full chosen colour, not the blended shade it points at.
        dotPaint.setColor(color);
        canvas.drawCircle(dotX, getHeight() / 2f, width * 2.6f / 100f, dotPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch action, including the down, moves the dot, so tapping the track makes it
        // jump there.
        dotX = event.getX();

        // Ensure dotX stays within the range
        if (dotX < width / 10f) {
            dotX = width / 10f;
        } else if (dotX > width * 9 / 10f) {
            dotX = width * 9 / 10f;
        }

        // Relative position along the line (0 = white, 1 = color)
        float position = (dotX - width / 10f) / (width * 8 / 10f);
        // At 1080 px the track is 864 px long, so a touch at x = 540 gives (540 - 108) / 864 =
        // 0.5, halfway between white and the colour. This second clamp keeps the fraction inside
        // the 0 to 1 span of the two stops.
        if (position < 0) {
            position = 0;
        } else if (position > 1) {
            position = 1;
        }

        // With resultWhenTouchUp false, every down and move reports a colour; when true only the
        // lift does, though the dot still follows the finger. The listener is called without a
        // null check.
        if (!resultWhenTouchUp || event.getAction() == MotionEvent.ACTION_UP) {
            colorListener.onCategorySelected(LauncherUtils.interpolateColor(
                    gradientColors, new float[]{0f, 1f}, position));
        }
        invalidate();
        return true;
    }

    public void setColor(int color) {
        this.color = color;
        // The gradient's end points match the track's ends, so white sits at the start and the
        // full colour at the end.
        gradientColors = new int[]{Color.WHITE, color};
        linePaint.setShader(new LinearGradient(width / 10f, 0, width * 9 / 10f, 0,
                gradientColors, null, Shader.TileMode.MIRROR));
        // Moves the dot to the colour end, matching a position of 1.
        dotX = width * 9 / 10f;
        invalidate();
    }

    public void setColorResult(CategoryListener listener) {
        this.colorListener = listener;
    }

    public void setResultWhenTouchUp(boolean resultWhenTouchUp) {
        this.resultWhenTouchUp = resultWhenTouchUp;
    }

}
