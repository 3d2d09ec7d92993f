/*
 * Draws a large "15" as a preview of a digit style: a faint filled pass first, then a more opaque
 * outline over it. Every constructor calls initPaint, so the paint is always ready before the
 * first draw.
 */
package app.ios.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

public class DigitPreviewView extends View {
    public Paint paint;

    public DigitPreviewView(Context context) {
        super(context);
        initPaint();
    }

    public final void initPaint() {
        int width = getResources().getDisplayMetrics().widthPixels;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        // The text size is 55% of screen width, so the digits are sized to the screen rather than
        // to this view.
        paint.setTextSize(55 * width / 100.0f);
        // The font file is read from the app assets on each call, so every new view loads it
        // again.
        Typeface typace = Typeface.createFromAsset(getContext().getAssets(), "fonts/IOS_2.ttf");
        paint.setTypeface(typace);
        paint.setStrokeWidth(1.3f * width / 100.0f);
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The style and alpha are set again on every pass because one paint serves both: fill at
        // alpha 60, then stroke at alpha 190.
        paint.setStyle(Paint.Style.FILL);
        paint.setAlpha(60);
        // The baseline sits at 11/20 of the height, which places the glyphs near the vertical
        // middle.
        canvas.drawText("15", getWidth() / 2, getHeight() * 11 / 20, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAlpha(190);
        canvas.drawText("15", getWidth() / 2, getHeight() * 11 / 20, paint);
    }

    public DigitPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public DigitPreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }
}
