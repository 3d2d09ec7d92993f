/*
 * Places a bitmap at a random offset and maps it into a rectangle.
 */
package weather2;

import android.graphics.Bitmap;
import android.graphics.RectF;

import java.util.Random;

public class BitmapPlacement {
    public final float top;
    public final float left;
    public final float width;
    public final Bitmap bitmap;

    public BitmapPlacement(int maxLeft, int maxTop, int width, Bitmap bitmap) {
        this.bitmap = bitmap;

        this.top = new Random().nextInt(maxTop);
        this.left = new Random().nextInt(maxLeft);
        this.width = width;
    }

    /**
     * Stored values are taken as hundredths of scale: left 30, width 20 and scale 500 give left
     * 150 and width 100, and a 200-by-100 bitmap then gets height 50, keeping its aspect ratio.
     */
    public void placeInRect(RectF part, float scale) {
        float bitmapWidth = (width * scale) / 100;
        float bitmapLeft = (left * scale) / 100;
        float bitmapTop = (scale * top) / 100;
        part.set(bitmapLeft, bitmapTop,
                bitmapLeft + bitmapWidth,
                bitmapTop + (bitmapWidth * bitmap.getHeight()) / bitmap.getWidth());
    }
}
