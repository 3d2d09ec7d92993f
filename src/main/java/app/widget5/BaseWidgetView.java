/*
 * Common base for the widget views: it owns one anti-aliased Paint with round caps and joins and
 * an asset typeface, which subclasses reuse for all drawing. It also holds size and type codes
 * that subclass constructors set.
 */
package app.widget5;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;

public abstract class BaseWidgetView extends View {
    public int size;
    public int type;
    public int color = Color.WHITE;

    public final Paint paint;

    public BaseWidgetView(Context context) {
        super(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(color);
        paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/IOS_1.otf"));
    }

    /**
     * Subclasses reload their data here and end with invalidate so the new state is drawn.
     */
    public abstract void refresh();

    public int getSize() {
        return size;
    }

    public int getType() {
        return type;
    }

    /**
     * Keeps the field and the paint in step, then invalidate schedules a redraw in the new colour.
     */
    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);
        invalidate();
    }
}
