/*
 * Moves one decoded, optionally tinted bitmap leftward across the screen at a pace tied to the
 * current wind, wrapping it past the right edge once it leaves. Its row, width and starting offset
 * are random per instance. After refresh() recycles the bitmap, draw() paints nothing.
 */
package weather.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;

import ios.laucherforandroid.ioslauncherforandroid.widget.W_weather.item.ItemWeather;

import java.util.Random;

public class BitmapDriftEffect extends WeatherEffect {

    public Bitmap bitmap;

    /**
     * Pixels moved per advance(): the given factor times the current wind speed.
     */
    public final float windSpeed;

    public final float bitmapWidth;

    public final int screenWidth;

    // 当前左偏移
    public float offsetX;

    // 目标矩形
    public final RectF destRect;

    public final Paint paint;

    public BitmapDriftEffect(Context context, float windSpeedFactor, int resId, int alpha, int tintColor, ItemWeather weather) {
        super(weather);
        windSpeed = windSpeedFactor * weather.getCurrent().getWindSpeed();
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAlpha(alpha);
        // -1 means no tint; any other colour is multiplied into the bitmap.
        if (tintColor != -1) {
            paint.setColorFilter(new PorterDuffColorFilter(tintColor, PorterDuff.Mode.MULTIPLY));
        }
        Random random = new Random();
        // For a 1080-pixel screen the top lands in [10.8, 490.8), the width in [385.7, 865.7), and
        // the offset ranges from minus the width up to the screen width, so it may start on screen
        // or just off its left edge.
        float y = random.nextInt(screenWidth * 4 / 9) + screenWidth / 100f;
        bitmapWidth = screenWidth / 2.8f + random.nextInt(screenWidth * 4 / 9);
        offsetX = random.nextInt((int) (screenWidth + bitmapWidth)) - bitmapWidth;
        // Height keeps the bitmap's aspect ratio at the chosen width.
        destRect = new RectF(0, y, bitmapWidth, y + bitmap.getHeight() * bitmapWidth / bitmap.getWidth());
    }

    @Override
    public void refresh() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (bitmap != null) {
            canvas.save();
            canvas.translate(offsetX, 0);
            canvas.drawBitmap(bitmap, null, destRect, paint);
            canvas.restore();
        }
    }

    @Override
    public void advance() {
        if (windSpeed != 0) {
            offsetX -= windSpeed;
            // Once wholly past the left edge, it jumps to one width beyond the right edge.
            if (offsetX < -bitmapWidth) {
                offsetX = screenWidth + bitmapWidth;
            }
        }
    }
}
