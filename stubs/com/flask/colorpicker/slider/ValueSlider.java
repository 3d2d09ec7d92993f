// Part of the small working replacement for the QuadFlask colour picker (com.flask.colorpicker,
// served only outside the registries this build reaches): the lightness or alpha bar under the
// wheel. A touch sets the value from its x position on the picker it is bound to.
package com.flask.colorpicker.slider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import com.flask.colorpicker.ColorPickerView;

public class ValueSlider extends View {

    private final ColorPickerView picker;
    private final boolean alphaSlider;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** Binds a lightness bar, or an alpha bar when alphaSlider is true, to the picker. */
    public ValueSlider(Context context, ColorPickerView picker, boolean alphaSlider) {
        super(context);
        this.picker = picker;
        this.alphaSlider = alphaSlider;
        handlePaint.setStyle(Paint.Style.STROKE);
        handlePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        picker.addSlider(this);
    }

    private float value() {
        return alphaSlider ? picker.getAlphaValue() : picker.getLightness();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = getHeight() / 2f;
        float left = half;
        float right = getWidth() - half;
        // Lightness runs from black to the picked hue; alpha from clear to the picked colour.
        int end = alphaSlider ? picker.getSelectedColor() | 0xff000000 : picker.getPickedHueColor();
        int start = alphaSlider ? end & 0x00ffffff : Color.BLACK;
        if (alphaSlider) {
            barPaint.setShader(null);
            barPaint.setColor(Color.LTGRAY);
            canvas.drawRect(left, half / 2, right, half * 3 / 2, barPaint);
        }
        barPaint.setShader(new LinearGradient(left, 0, right, 0, start, end, Shader.TileMode.CLAMP));
        canvas.drawRect(left, half / 2, right, half * 3 / 2, barPaint);
        float x = left + value() * (right - left);
        handlePaint.setColor(Color.DKGRAY);
        canvas.drawCircle(x, half, half * 0.8f, handlePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        }
        float half = getHeight() / 2f;
        float width = getWidth() - 2 * half;
        float value = width <= 0 ? 1f : Math.max(0f, Math.min(1f, (event.getX() - half) / width));
        if (alphaSlider) {
            picker.setAlphaValue(value);
        } else {
            picker.setLightness(value);
        }
        return true;
    }
}
