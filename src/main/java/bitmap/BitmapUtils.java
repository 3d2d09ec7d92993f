package bitmap;

import android.graphics.BitmapFactory;

/**
 * Bitmap decoding helper.
 */
public class BitmapUtils {

    /**
     * The largest power of two that keeps both decoded sides at least the requested size, read
     * from bounds decoded with inJustDecodeBounds. For example 4000x3000 asked for 1000x1000 gives
     * 2 (2000x1500), since 4 would make the height 750.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }
}
