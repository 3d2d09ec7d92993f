/*
 * Draws a round direction indicator: a shaft with an arrowhead, rotated in 45-degree steps by
 * angle, inside a circle outline. When selected it also draws a translucent green disc and uses
 * green strokes; otherwise everything is grey. updateState and setChoose only store state and call
 * invalidate. onDraw builds the arrow path on the first draw from the view width and reuses it
 * after that.
 */
package app.picker2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

public class SelectionIndicatorView extends View {
    /**
     * Flag 1 turns on anti-aliasing.
     */
    public final Paint paint = new Paint(1);
    /**
     * The path is built once, from the width at the first draw. Later size changes keep the old
     * geometry.
     */
    public Path arrowPath;
    /**
     * The step index runs from 1 to 7, each step adding 45 degrees. Zero or any other value draws
     * the arrow unrotated.
     */
    public int angle;
    public boolean selected;

    public SelectionIndicatorView(Context context) {
        super(context);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        this.paint.setStrokeJoin(Paint.Join.ROUND);
        this.paint.setStyle(Paint.Style.STROKE);
    }

    public void updateState(int angle, boolean selected) {
        this.angle = angle;
        this.selected = selected;
        invalidate();
    }

    public int getAngle() {
        return angle;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Worked example for width 200: the shaft runs from (100,50) down to (100,150), the head
        // tips are at (90,140) and (110,140), and the stroke width is 5.
        if (this.arrowPath == null) {
            int width = getWidth();
            this.arrowPath = new Path();
            float newLeft = ((float) width) / 2f;
            float newBottom = ((float) width) / 4f;
            this.arrowPath.moveTo(newLeft, newBottom);
            float newRight = ((float) width) - newBottom;
            this.arrowPath.lineTo(newLeft, newRight);
            float newTop = ((float) width) / 20f;
            float newTop2 = newRight - newTop;
            this.arrowPath.lineTo(newLeft - newTop, newTop2);
            this.arrowPath.lineTo(newLeft, newRight);
            this.arrowPath.lineTo(newLeft + newTop, newTop2);
            this.arrowPath.lineTo(newLeft, newRight);
            float newLeft2 = ((float) width) / 40f;
            // The stroke never goes below 3 pixels, which happens for views narrower than 120
            // pixels.
            if (newLeft2 < 3.0f) {
                newLeft2 = 3.0f;
            }
            this.paint.setStrokeWidth(newLeft2);
        }
        // save and restore keep the rotation to the arrow only. The ring is drawn after restore.
        canvas.save();
        // Each angle step turns the arrow by another 45 degrees.
        switch (this.angle) {
            case 1:
                canvas.rotate(45.0f, ((float) getWidth()) / 2f, ((float) getHeight()) / 2f);
                break;
            case 2:
                canvas.rotate(90.0f, ((float) getWidth()) / 2f, ((float) getHeight()) / 2f);
                break;
            case 3:
                canvas.rotate(135.0f, ((float) getWidth()) / 2f, ((float) getHeight()) / 2f);
                break;
            case 4:
                canvas.rotate(180.0f, ((float) getWidth()) / 2f, ((float) getHeight()) / 2f);
                break;
            case 5:
                canvas.rotate(225.0f, ((float) getWidth()) / 2f, ((float) getHeight()) / 2f);
                break;
            case 6:
                canvas.rotate(270.0f, ((float) getWidth()) / 2f, ((float) getHeight()) / 2f);
                break;
            case 7:
                canvas.rotate(315.0f, ((float) getWidth()) / 2f, ((float) getHeight()) / 2f);
                break;
        }
        // The disc is filled at alpha 100. The paint then goes back to stroke style at full alpha,
        // so the arrow and ring draw as solid green outlines.
        if (this.selected) {
            this.paint.setColor(Color.parseColor("#0C9059"));
            this.paint.setAlpha(100);
            this.paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(((float) getWidth()) / 2f, ((float) getHeight()) / 2f, (((float) getWidth()) * 7.2f) / 20f, this.paint);
            this.paint.setStyle(Paint.Style.STROKE);
            this.paint.setAlpha(255);
        } else {
            // Alpha is 255 here, because the selected branch always restores it.
            this.paint.setColor(Color.parseColor("#B0B0B0"));
        }
        canvas.drawPath(this.arrowPath, this.paint);
        canvas.restore();
        // The ring radius is 36% of the width, for example 72 for width 200. It uses the color
        // last set above.
        canvas.drawCircle(((float) getWidth()) / 2f, ((float) getHeight()) / 2f, (((float) getWidth()) * 7.2f) / 20f, this.paint);
    }

    public void setChoose(boolean selected) {
        this.selected = selected;
        invalidate();
    }
}
