/*
 * Shows the current UV index as a rounded number inside an open ring gauge with a knob, with an
 * icon drawn below it. refresh reads the weather stored by SettingsPrefs, keeps the index and
 * drops the cached bitmap. onDraw draws the icon and the number straight onto the canvas on every
 * frame, while the ring and knob come from a bitmap that is rendered only when none is cached.
 * setColor also drops that cache, so a new value or colour only shows in the ring once bitmap has
 * been cleared.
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

public class UviView extends BaseWidgetView {

    /**
     * Last index read; it stays unchanged when there is no weather or no current entry, and it is
     * 0 before any reading.
     */
    public float uvi;
    public final Path iconPath = SvgPathParser.parsePath("M8 12c1.06 0 2.08-0.42 2.83-1.17S12 9.06 12 8s-0.42-2.08-1.17-2.83S9.06 4 8 4 5.92 4.42 5.17 5.17 4 6.94 4 8s0.42 2.08 1.17 2.83S6.94 12 8 12ZM8 0c0.13 0 0.26 0.05 0.35 0.15C8.45 0.24 8.5 0.37 8.5 0.5v2c0 0.13-0.05 0.26-0.15 0.35C8.26 2.95 8.13 3 8 3 7.87 3 7.74 2.95 7.65 2.85 7.55 2.76 7.5 2.63 7.5 2.5v-2c0-0.13 0.05-0.26 0.15-0.35C7.74 0.05 7.87 0 8 0Zm0 13c0.13 0 0.26 0.05 0.35 0.15 0.1 0.09 0.15 0.22 0.15 0.35v2c0 0.13-0.05 0.26-0.15 0.35C8.26 15.95 8.13 16 8 16c-0.13 0-0.26-0.05-0.35-0.15-0.1-0.09-0.15-0.22-0.15-0.35v-2c0-0.13 0.05-0.26 0.15-0.35C7.74 13.05 7.87 13 8 13Zm8-5c0 0.13-0.05 0.26-0.15 0.35-0.09 0.1-0.22 0.15-0.35 0.15h-2c-0.13 0-0.26-0.05-0.35-0.15C13.05 8.26 13 8.13 13 8c0-0.13 0.05-0.26 0.15-0.35 0.09-0.1 0.22-0.15 0.35-0.15h2c0.13 0 0.26 0.05 0.35 0.15C15.95 7.74 16 7.87 16 8ZM3 8c0 0.13-0.05 0.26-0.15 0.35C2.76 8.45 2.63 8.5 2.5 8.5h-2c-0.13 0-0.26-0.05-0.35-0.15C0.05 8.26 0 8.13 0 8c0-0.13 0.05-0.26 0.15-0.35C0.24 7.55 0.37 7.5 0.5 7.5h2c0.13 0 0.26 0.05 0.35 0.15C2.95 7.74 3 7.87 3 8Zm10.66-5.66c0.1 0.1 0.14 0.22 0.14 0.36 0 0.13-0.05 0.26-0.14 0.35l-1.42 1.42c-0.04 0.04-0.1 0.08-0.16 0.1-0.06 0.03-0.13 0.04-0.2 0.04-0.12 0-0.25-0.05-0.34-0.15-0.05-0.04-0.09-0.1-0.11-0.16-0.03-0.06-0.04-0.12-0.04-0.19 0-0.13 0.05-0.26 0.15-0.35l1.41-1.42c0.1-0.1 0.22-0.14 0.35-0.14 0.14 0 0.26 0.05 0.36 0.14Zm-9.2 9.2c0.1 0.09 0.15 0.22 0.15 0.35 0 0.13-0.05 0.26-0.15 0.35l-1.41 1.42c-0.1 0.09-0.22 0.14-0.35 0.14-0.13 0-0.26-0.06-0.35-0.15-0.1-0.1-0.15-0.22-0.15-0.35 0-0.13 0.05-0.26 0.14-0.35l1.42-1.41c0.1-0.1 0.22-0.15 0.35-0.15 0.13 0 0.26 0.05 0.35 0.15Zm9.2 2.12c-0.1 0.1-0.22 0.14-0.36 0.14-0.13 0-0.26-0.05-0.35-0.14l-1.41-1.42c-0.1-0.1-0.15-0.22-0.14-0.35 0-0.13 0.05-0.26 0.14-0.35 0.1-0.1 0.22-0.14 0.35-0.14 0.13 0 0.26 0.04 0.35 0.14l1.42 1.41c0.1 0.1 0.14 0.22 0.14 0.35 0 0.14-0.05 0.26-0.14 0.36Zm-9.2-9.2c-0.09 0.1-0.22 0.15-0.35 0.15-0.13 0-0.26-0.05-0.35-0.15L2.34 3.05C2.3 3 2.26 2.95 2.24 2.89 2.2 2.83 2.18 2.76 2.18 2.69c0-0.06 0.01-0.13 0.04-0.19 0.02-0.06 0.06-0.12 0.1-0.16 0.05-0.05 0.11-0.09 0.17-0.11 0.06-0.03 0.13-0.04 0.2-0.04 0.06 0 0.13 0.01 0.19 0.04l0.16 0.11 1.41 1.42c0.05 0.04 0.09 0.1 0.11 0.16 0.03 0.06 0.04 0.13 0.04 0.2 0 0.06-0.01 0.12-0.04 0.18-0.02 0.06-0.06 0.12-0.1 0.17Z");

    /**
     * Number box, created on the first onDraw from the width at that time and reused on every
     * later frame.
     */
    public Rect rect;

    public final RectF oval = new RectF();

    /**
     * Cached ring and knob; null tells onDraw to render them again.
     */
    public Bitmap bitmap;

    public UviView(Context context) {
        super(context);
        size = 1;
        type = 3;
        refresh();
    }

    @Override
    public void refresh() {
        ItemWeather weather = SettingsPrefs.getWeather(getContext());
        if (weather != null)
            if (weather.getCurrent() != null)
                uvi = weather.getCurrent().getUvi();

        if (bitmap != null)
            bitmap.recycle();
        // The recycled bitmap must not be drawn again, so the field is nulled and onDraw builds a
        // new one that reflects the new index.
        bitmap = null;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float width = getWidth();
        // The icon is 20% of the width, centred across and 67.5% down; width 200 gives scale 40,
        // offsetX 80, offsetY 135.
        float scale = (width * 2) / 10;
        float offsetX = (width - scale) / 2;
        float offsetY = 67.5f * width / 100;
        PathDrawer.drawScaledPath(canvas, iconPath, paint, scale, offsetX, offsetY, oval);

        int margin = (int) (22.0f * width / 100);

        if (rect == null)
            rect = new Rect(margin, (int) (33.0f * width / 100), (int) (width - margin), (int) (59.0f * width / 100));

        // Rounded to a whole number, so 2.4 shows as 2 and 2.5 as 3.
        LauncherUtils.drawTextInRect(canvas, paint, Math.round(uvi) + "", rect);

        float strokeMargin = width / 10;

        if (bitmap == null) {
            // The stroke style and 8% width stay on the shared paint until the switch back to FILL
            // below, which also applies to text on later frames.
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(8.0f * width / 100);

            bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas cachedCanvas = new Canvas(bitmap);
            // A 270° arc from -225° (lower left) clockwise to 45° (lower right), open at the
            // bottom and inset by strokeMargin so the stroke stays inside the view.
            cachedCanvas.drawArc(strokeMargin, strokeMargin, getWidth() - strokeMargin, getHeight() - strokeMargin, -225, 270, false, paint);

            paint.setStyle(Paint.Style.FILL);
            // save and restore keep the rotation to the knob circles only. For example, an index
            // of 3 turns 67.5° − 135° = −67.5°, putting the knob 67.5° left of top centre.
            cachedCanvas.save();
            // Knob starts at the arc's start, 135° left of top centre, and turns clockwise by 22.5°
            // per index point, so 12 gives the full 270° and 6 sits at top centre.
            cachedCanvas.rotate(270f * uvi / 12 - 135f - 0.030395508f, getWidth() / 2.0f, getHeight() / 2.0f);

            // DST_OUT erases the bitmap under this circle, opening a hole of radius 6.5% of the
            // width (13 px at width 200) in the arc around the knob.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            cachedCanvas.drawCircle(getWidth() / 2.0f, strokeMargin, 13 * width / 200, paint);

            // Reset draw mode
            paint.setXfermode(null);
            // The knob radius is half the stroke width, 8 px at width 200, so a 5 px clear ring
            // surrounds it inside the hole.
            cachedCanvas.drawCircle(getWidth() / 2.0f, strokeMargin, paint.getStrokeWidth() / 2.0f, paint);
            cachedCanvas.restore();
        }
        // Drawn after the number, so the ring lies on top of anything it overlaps.
        canvas.drawBitmap(bitmap, 0, 0, null);
    }

    @Override
    public void setColor(int color) {

        // The cached ring carries the old paint, so it is thrown away and rendered again on the
        // next onDraw, after super.setColor has run.
        if (bitmap != null)
            bitmap.recycle();
        bitmap = null;
        super.setColor(color);
    }
}
