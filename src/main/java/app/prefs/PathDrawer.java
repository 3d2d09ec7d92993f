/*
 * Draws a path scaled evenly to a target width at a given offset, and reports where the drawing
 * ends vertically.
 */
package app.prefs;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public class PathDrawer {

    public static float drawScaledPath(
            Canvas canvas,
            Path path,
            Paint paint,
            float scaledSize,
            float translationX,
            float translationY,
            RectF viewBounds
    ) {
        // viewBounds is overwritten with the path's bounds, so the caller's RectF is reused
        // scratch space.
        path.computeBounds(viewBounds, true);
        // For example, a path 50 wide and 25 tall with scaledSize 100 gives scale 2 and returns
        // translationY + 50.
        float scale = scaledSize / viewBounds.width();
        // save and restore keep the translate and scale from reaching later drawing on the same
        // canvas.
        canvas.save();
        canvas.translate(translationX, translationY);
        canvas.scale(scale, scale);
        canvas.drawPath(path, paint);
        canvas.restore();

        // Returns the y position just below the drawn path
        return translationY + (scaledSize * viewBounds.height()) / viewBounds.width();
    }
}
