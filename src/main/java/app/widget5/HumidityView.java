/*
 * Shows the current humidity as a rounded number inside an open ring gauge with a knob, with an
 * icon drawn below it. refresh reads the weather stored by SettingsPrefs, keeps the value and
 * drops the cached bitmap. onDraw draws the icon and the number straight onto the canvas every
 * frame, but it renders the ring and knob into a bitmap only when none is cached. setColor also
 * drops that cache, so any change to the value or the colour has to clear bitmap before it shows.
 */
package app.widget5;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import svg.SvgPathParser;

import ios.laucherforandroid.ioslauncherforandroid.widget.W_weather.item.ItemWeather;

import app.prefs.LauncherUtils;
import app.prefs.PathDrawer;
import app.prefs.SettingsPrefs;

public class HumidityView extends BaseWidgetView {

    /**
     * Last reading kept; it stays unchanged when there is no weather or no current entry, and it
     * is 0 before any reading.
     */
    public float humidity;
    public final Path iconPath = SvgPathParser.parsePath("M8 0c0.13 0 0.26 0.05 0.35 0.15C8.45 0.24 8.5 0.37 8.5 0.5v0.51C12.63 1.24 16 4.22 16 8c0 0 0 0.5-0.5 0.5-0.15 0-0.35-0.14-0.35-0.14l-0.03-0.03c-0.17-0.15-0.36-0.28-0.56-0.4C14.1 7.66 13.55 7.51 13 7.5c-0.64 0-1.18 0.21-1.56 0.43-0.2 0.12-0.39 0.25-0.56 0.4l-0.02 0.02S10.64 8.5 10.5 8.5s-0.35-0.14-0.35-0.14l-0.03-0.03c-0.17-0.15-0.36-0.28-0.56-0.4C9.23 7.74 8.87 7.61 8.5 7.54v5.96H8h0.5v0.04 0.08c-0.03 0.39-0.13 0.76-0.3 1.1-0.18 0.36-0.44 0.66-0.77 0.88C7.06 15.85 6.6 16 6 16s-1.06-0.15-1.43-0.4c-0.33-0.22-0.6-0.52-0.77-0.88-0.18-0.37-0.28-0.77-0.3-1.18V13.5L4 13.5H3.5V13c0-0.13 0.05-0.26 0.15-0.35 0.09-0.1 0.22-0.15 0.35-0.15 0.13 0 0.26 0.05 0.35 0.15 0.1 0.09 0.15 0.22 0.15 0.35v0.5 0.05c0.02 0.25 0.09 0.5 0.2 0.73 0.1 0.19 0.23 0.36 0.42 0.5C5.32 14.9 5.6 15 6 15c0.41 0 0.69-0.1 0.88-0.23 0.2-0.13 0.33-0.3 0.42-0.5 0.12-0.23 0.19-0.5 0.2-0.76V7.54c-0.37 0.07-0.73 0.2-1.06 0.4-0.21 0.11-0.4 0.25-0.58 0.41 0 0-0.21 0.15-0.36 0.15S5.15 8.36 5.15 8.36c-0.18-0.17-0.38-0.3-0.59-0.43C4.1 7.66 3.55 7.51 3 7.5c-0.64 0-1.18 0.21-1.56 0.43-0.21 0.12-0.4 0.26-0.58 0.42 0 0-0.21 0.15-0.36 0.15C0 8.5 0 8 0 8c0-3.78 3.38-6.76 7.5-6.99V0.5c0-0.13 0.05-0.26 0.15-0.35C7.74 0.05 7.87 0 8 0Z");

    /**
     * Text box for the number, built on the first onDraw from the width at that moment and reused
     * afterwards.
     */
    public Rect rect;

    public final RectF oval = new RectF();

    /**
     * Cached ring and knob; null means the next onDraw renders them again.
     */
    public Bitmap bitmap;

    public HumidityView(Context context) {
        super(context);
        size = 1;
        type = 8;
        refresh();
    }

    @Override
    public void refresh() {
        ItemWeather weather = SettingsPrefs.getWeather(getContext());
        if (weather != null)
            if (weather.getCurrent() != null)
                humidity = weather.getCurrent().getHumidity();

        // The bitmap is recycled to free its pixels, then nulled so onDraw never draws a recycled
        // bitmap and instead builds a new one from the new value.
        if (bitmap != null)
            bitmap.recycle();
        bitmap = null;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Draw the icon path
        float width = getWidth();
        // The icon is 20% of the width, centred across and placed 68.5% down; a 200 px view gives
        // scale 40, offsetX 80, offsetY 137.
        float scale = (width * 2) / 10;
        float offsetX = (width - scale) / 2;
        float offsetY = 68.5f * width / 100;
        PathDrawer.drawScaledPath(canvas, iconPath, paint, scale, offsetX, offsetY, oval);

        int margin = (int) (22.0f * width / 100);

        // For width 200 the box is (44, 66, 156, 118): 22% side margins, from 33% to 59% down.
        if (rect == null)
            rect = new Rect(margin, (int) (33.0f * width / 100), (int) (width - margin), (int) (59.0f * width / 100));

        // Rounded to a whole number, so 64.6 shows as 65.
        LauncherUtils.drawTextInRect(canvas, paint, Math.round(humidity) + "", rect);

        float strokeMargin = width / 10;

        if (bitmap == null) {
            // This style and width stay on the shared paint; the switch to FILL below leaves the
            // paint filled for text on later frames.
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(8.0f * width / 100);

            bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas cachedCanvas = new Canvas(bitmap);
            // The arc starts at -225° (lower left) and sweeps 270° clockwise to 45° (lower right),
            // leaving a 90° gap at the bottom. It is inset by strokeMargin so the stroke stays
            // inside the view.
            cachedCanvas.drawArc(strokeMargin, strokeMargin, getWidth() - strokeMargin, getHeight() - strokeMargin, -225, 270, false, paint);

            paint.setStyle(Paint.Style.FILL);
            cachedCanvas.save();
            // Knob is drawn at top centre, turned back 135° to the arc start, then clockwise by
            // humidity × 2.7°, so 0 gives the arc start and 100 gives its end.
            cachedCanvas.rotate(humidity * 2.7f - 135.0f, getWidth() / 2.0f, getHeight() / 2.0f);

            // DST_OUT clears the bitmap under this circle, cutting a hole of radius 6.5% of the
            // width (13 px at width 200) into the arc where the knob sits.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            cachedCanvas.drawCircle(getWidth() / 2.0f, strokeMargin, 13 * width / 200, paint);

            // Reset draw mode
            paint.setXfermode(null);
            // The knob radius is half the 8% stroke (8 px at width 200), leaving a clear ring of
            // 2.5% of the width inside the cut-out.
            cachedCanvas.drawCircle(getWidth() / 2.0f, strokeMargin, paint.getStrokeWidth() / 2.0f, paint);
            cachedCanvas.restore();
        }
        canvas.drawBitmap(bitmap, 0, 0, null);
    }

    @Override
    public void setColor(int color) {

        // The ring was rendered with the old paint, so it is discarded here and rendered again on
        // the next onDraw, after super.setColor has run.
        if (bitmap != null)
            bitmap.recycle();
        bitmap = null;
        super.setColor(color);
    }
}
