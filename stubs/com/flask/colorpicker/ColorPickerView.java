// Small working replacement for com.flask.colorpicker.ColorPickerView of the QuadFlask colour
// picker (served only outside the registries this build reaches). It draws a disc of colour dots
// in `density` rings, hue by angle and saturation by distance from the centre, at the value set by
// the lightness slider; a touch picks the nearest dot and computes its colour in HSV.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.flask.colorpicker.slider.ValueSlider;

import java.util.ArrayList;
import java.util.List;

public class ColorPickerView extends View {

    /** FLOWER dots grow towards the rim; CIRCLE dots are all one size. */
    public enum WHEEL_TYPE {
        FLOWER, CIRCLE
    }

    private WHEEL_TYPE wheelType = WHEEL_TYPE.FLOWER;
    private int density = 8;
    private float hue;
    private float saturation;
    private float lightness = 1f;
    private float alpha = 1f;

    private final List<OnColorSelectedListener> listeners = new ArrayList<>();
    private final List<ValueSlider> sliders = new ArrayList<>();
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] hsv = new float[3];

    /**
     * This stub has only the Context constructor, so it cannot be inflated from an XML layout,
     * unlike QuadFlask's view, which also takes an AttributeSet and reads its settings from layout
     * attributes.
     */
    public ColorPickerView(Context context) {
        super(context);
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setWheelType(WHEEL_TYPE wheelType) {
        this.wheelType = wheelType;
        invalidate();
    }

    /** Number of rings of dots from the centre to the rim (at least 2). */
    public void setDensity(int density) {
        this.density = Math.max(2, density);
        invalidate();
    }

    public void addOnColorSelectedListener(OnColorSelectedListener listener) {
        listeners.add(listener);
    }

    public void addSlider(ValueSlider slider) {
        sliders.add(slider);
    }

    public int getSelectedColor() {
        return colorAt(hue, saturation, Math.round(alpha * 255));
    }

    /** The colour of the current pick at full value and opacity, which the sliders shade. */
    public int getPickedHueColor() {
        return colorAt(hue, saturation, 255, 1f);
    }

    public float getLightness() {
        return lightness;
    }

    public float getAlphaValue() {
        return alpha;
    }

    public void setLightness(float lightness) {
        this.lightness = lightness;
        changed();
    }

    public void setAlphaValue(float alpha) {
        this.alpha = alpha;
        changed();
    }

    private void changed() {
        invalidate();
        for (ValueSlider slider : sliders) {
            slider.invalidate();
        }
    }

    private int colorAt(float h, float s, int a) {
        return colorAt(h, s, a, lightness);
    }

    private int colorAt(float h, float s, int a, float v) {
        hsv[0] = h;
        hsv[1] = s;
        hsv[2] = v;
        return Color.HSVToColor(a, hsv);
    }

    private int dotsInRing(int ring) {
        return ring == 0 ? 1 : Math.round((float) (2 * Math.PI * ring));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Math.round(300 * getResources().getDisplayMetrics().density)
                : MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            size = Math.min(size, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(size, size);
    }

    private float ringStep() {
        return Math.min(getWidth(), getHeight()) / 2f / density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float step = ringStep();
        int rings = density - 1;
        for (int ring = 0; ring <= rings; ring++) {
            int count = dotsInRing(ring);
            float s = (float) ring / rings;
            float dotRadius = wheelType == WHEEL_TYPE.FLOWER ? step * (0.25f + 0.25f * s) : step * 0.4f;
            for (int i = 0; i < count; i++) {
                double angle = 2 * Math.PI * i / count;
                dotPaint.setColor(colorAt((float) Math.toDegrees(angle), s, 255));
                canvas.drawCircle(cx + (float) Math.cos(angle) * ring * step,
                        cy + (float) Math.sin(angle) * ring * step, dotRadius, dotPaint);
            }
        }
        double angle = Math.toRadians(hue);
        float r = saturation * rings * step;
        markPaint.setColor(lightness > 0.5f ? Color.BLACK : Color.WHITE);
        canvas.drawCircle(cx + (float) Math.cos(angle) * r, cy + (float) Math.sin(angle) * r, step * 0.6f, markPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        }
        float dx = event.getX() - getWidth() / 2f;
        float dy = event.getY() - getHeight() / 2f;
        int rings = density - 1;
        int ring = Math.min(rings, Math.round((float) Math.hypot(dx, dy) / ringStep()));
        int count = dotsInRing(ring);
        double angle = Math.atan2(dy, dx);
        int dot = (int) (Math.round(angle / (2 * Math.PI) * count) % count + count) % count;
        hue = ring == 0 ? 0f : 360f * dot / count;
        saturation = (float) ring / rings;
        changed();
        if (action == MotionEvent.ACTION_UP) {
            int color = getSelectedColor();
            for (OnColorSelectedListener listener : listeners) {
                listener.onColorSelected(color);
            }
        }
        return true;
    }
}
