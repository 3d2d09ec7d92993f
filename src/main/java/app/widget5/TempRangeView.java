/*
 * Shows today's low-to-high temperature range as an open ring. A knob is placed along it by the
 * current temperature, with the current value in the centre and the low and high below. refresh
 * reads the weather and the unit flag from SettingsPrefs, converts and rounds the three numbers,
 * and drops the cached bitmap. onDraw renders everything, text included, into that bitmap only
 * when it is null, and otherwise just copies it. setColor also drops the cache, so any change to
 * the numbers or the colour must clear bitmap to show.
 */
package app.widget5;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import ios.laucherforandroid.ioslauncherforandroid.widget.W_weather.item.Daily;
import ios.laucherforandroid.ioslauncherforandroid.widget.W_weather.item.ItemWeather;

import app.prefs.LauncherUtils;
import app.prefs.SettingsPrefs;

public class TempRangeView extends BaseWidgetView {

    /**
     * Whole degrees in the unit chosen at the last refresh; each keeps its old value when its
     * source is missing, and all start at 0.
     */
    public int min, max, temp;

    public final Rect textBounds = new Rect();

    public Bitmap bitmap;

    public TempRangeView(Context context) {
        super(context);
        size = 1;
        type = 4;

        refresh();
    }

    @Override
    public void refresh() {
        ItemWeather weather = SettingsPrefs.getWeather(getContext());
        // With no weather, both the cached bitmap and the numbers are kept and nothing is
        // invalidated.
        if (weather == null)
            return;

        // True keeps the source values as given; false converts each with t × 1.8 + 32 before
        // rounding, so 21.5 becomes 70.7 and then 71.
        boolean celsius = SettingsPrefs.isTempValueEnabled(getContext());

        if (weather.getCurrent() != null)
            if (celsius)
                temp = Math.round(weather.getCurrent().getTemp());
            else
                temp = Math.round((weather.getCurrent().getTemp() * 1.8f + 32));

        if (null != weather.getDaily() && !weather.getDaily().isEmpty()) {
            Daily daily = weather.getDaily().get(0);

            if (celsius) {
                min = Math.round(daily.getTemp().getMin());
                max = Math.round(daily.getTemp().getMax());
            } else {
                min = Math.round((daily.getTemp().getMin() * 1.8f + 32));
                max = Math.round((daily.getTemp().getMax() * 1.8f + 32));
            }
        }

        if (bitmap != null)
            bitmap.recycle();
        bitmap = null;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (bitmap == null) {
            float width = getWidth();
            int margin = (int) (22.0f * width / 100);
            float strokeMargin = width / 10;

            bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);

            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(8.0f * width / 100);

            Canvas cachedCanvas = new Canvas(bitmap);
            // The arc starts at -215° and sweeps 250° clockwise, so top centre (-90°) lies 125°
            // along it and the 110° gap is at the bottom.
            cachedCanvas.drawArc(strokeMargin, strokeMargin, getWidth() - strokeMargin, getHeight() - strokeMargin, -215, 250, false, paint);

            paint.setStyle(Paint.Style.FILL);

            cachedCanvas.save();
            // Degrees of arc matching how far temp sits between min and max: min 10, max 20 and
            // temp 15 give 125, which after subtracting 125 below puts the knob at top centre. A
            // temp above max gives more than 250 and is held at the arc's end. A zero span with
            // temp different from min gives an infinity, which is clamped the same way.
            float rotation = 250f * (temp - min) / (max - min);
            if (rotation < 0)
                rotation = 0f;
            else if (!(rotation <= 250f)) // also catches NaN when max == min
                rotation = 250f;
            rotation -= 0.032714844f;
            cachedCanvas.rotate(rotation - 125f, getWidth() / 2.0f, getHeight() / 2.0f);

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            // DST_OUT clears a hole of radius 6.5% of the width in the arc; the smaller knob below
            // sits inside it with a clear ring around it.
            cachedCanvas.drawCircle(getWidth() / 2.0f, strokeMargin, 13 * width / 200, paint);

            // Reset draw mode
            paint.setXfermode(null);
            cachedCanvas.drawCircle(getWidth() / 2.0f, strokeMargin, paint.getStrokeWidth() / 2.0f, paint);
            cachedCanvas.restore();

            // The centre value spans 22% to 78% across and 36.4% to 62.2% down. It is drawn into
            // the bitmap, so it stays frozen until the cache is dropped.
            textBounds.set(margin, (int) (36.4f * width / 100), (int) (width - margin), (int) (62.2f * width / 100));
            LauncherUtils.drawTextInRect(cachedCanvas, paint, temp + "", textBounds);

            // Low and high share one row, 73% to 86.4% down, with the low in 24.8%–48% and the
            // high in 52%–75.2%. Width 200 gives (49, 146, 96, 172) and (104, 146, 150, 172).
            float sideMargin = 24.8f * width / 100;
            int textTop = (int) (73.0f * width / 100);
            int textBottom = (int) (86.4f * width / 100);
            textBounds.set((int) sideMargin, textTop, (int) (48.0f * width / 100), textBottom);
            LauncherUtils.drawTextInRect(cachedCanvas, paint, min + "", textBounds);

            textBounds.set((int) (52.0f * width / 100), textTop, (int) (width - sideMargin), textBottom);
            LauncherUtils.drawTextInRect(cachedCanvas, paint, max + "", textBounds);
        }

        // Draw the cached bitmap
        canvas.drawBitmap(bitmap, 0, 0, null);
    }

    @Override
    public void setColor(int color) {

        // Ring, knob and text were all rendered with the old paint, so the cache is discarded and
        // rebuilt on the next onDraw.
        if (bitmap != null)
            bitmap.recycle();
        bitmap = null;
        super.setColor(color);
    }
}
