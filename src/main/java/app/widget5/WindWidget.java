/*
 * Shows the current wind speed in a small widget. refresh() reads the chosen unit and the saved
 * weather from SettingsPrefs, turns the speed into a rounded string and invalidates. onDraw() then
 * paints a faint circle, the wind icon and the two strings. speed and unitName are the only state
 * passed between the two, and the constructor fills them before the first draw.
 */
package app.widget5;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import svg.SvgPathParser;

import ios.laucherforandroid.ioslauncherforandroid.widget.W_weather.item.ItemWeather;

import app.prefs.LauncherUtils;
import app.prefs.PathDrawer;
import app.prefs.SettingsPrefs;

public class WindWidget extends BaseWidgetView {

    /**
     * Parsed once from SVG path data; onDraw scales it to the widget size on every draw.
     */
    public final Path windIcon = SvgPathParser.parsePath("M12.5 1c-0.66 0-1.3 0.26-1.77 0.73S10 2.83 10 3.5c0 0.13-0.05 0.26-0.15 0.35C9.76 3.95 9.63 4 9.5 4 9.37 4 9.24 3.95 9.15 3.85 9.05 3.76 9 3.63 9 3.5c0-0.7 0.2-1.37 0.59-1.94 0.38-0.58 0.93-1.03 1.57-1.3 0.64-0.26 1.34-0.33 2.02-0.2 0.68 0.14 1.3 0.48 1.8 0.97 0.48 0.48 0.82 1.1 0.95 1.79 0.14 0.68 0.07 1.38-0.2 2.02-0.26 0.64-0.71 1.19-1.29 1.57C13.87 6.79 13.2 7 12.5 7h-12C0.37 7 0.24 6.95 0.15 6.85 0.05 6.76 0 6.63 0 6.5c0-0.13 0.05-0.26 0.15-0.35C0.24 6.05 0.37 6 0.5 6h12c0.66 0 1.3-0.26 1.77-0.73S15 4.17 15 3.5c0-0.66-0.26-1.3-0.73-1.77S13.17 1 12.5 1Zm-7 1C5.23 2 4.98 2.1 4.8 2.3 4.6 2.47 4.5 2.72 4.5 3c0 0.13-0.05 0.26-0.15 0.35C4.26 3.45 4.13 3.5 4 3.5c-0.13 0-0.26-0.05-0.35-0.15C3.55 3.26 3.5 3.13 3.5 3c0-0.4 0.12-0.78 0.34-1.11 0.22-0.33 0.53-0.59 0.9-0.74C5.1 1 5.5 0.96 5.88 1.04 6.28 1.12 6.63 1.3 6.91 1.59S7.38 2.22 7.46 2.6C7.54 3 7.5 3.4 7.35 3.77 7.2 4.13 6.94 4.44 6.6 4.67 6.28 4.87 5.9 5 5.5 5h-5C0.37 5 0.24 4.95 0.15 4.85 0.05 4.76 0 4.63 0 4.5c0-0.13 0.05-0.26 0.15-0.35C0.24 4.05 0.37 4 0.5 4h5c0.27 0 0.52-0.1 0.7-0.3C6.4 3.53 6.5 3.28 6.5 3c0-0.27-0.1-0.52-0.3-0.7C6.03 2.1 5.78 2 5.5 2ZM0 8.5c0-0.13 0.05-0.26 0.15-0.35C0.24 8.05 0.37 8 0.5 8h10.04c0.6 0 1.18 0.18 1.67 0.5 0.5 0.34 0.88 0.8 1.1 1.35 0.23 0.55 0.29 1.15 0.17 1.74-0.11 0.58-0.4 1.11-0.82 1.530.42 0.42-0.95 0.7-1.53 0.82-0.58 0.12-1.19 0.06-1.74-0.17-0.54-0.23-1.010.61-1.34-1.1-0.33-0.5-0.5-1.08-0.5-1.67 0-0.13 0.04-0.26 0.14-0.35 0.1-0.1 0.22-0.15 0.35-0.15 0.13 0 0.26 0.05 0.36 0.15 0.09 0.09 0.14 0.22 0.14 0.35 0 0.4 0.12 0.78 0.34 1.11 0.22 0.33 0.53 0.59 0.9 0.74 0.36 0.15 0.76 0.19 1.15 0.11 0.39-0.08 0.75-0.27 1.03-0.55s0.47-0.63 0.54-1.02c0.08-0.39 0.04-0.79-0.11-1.16-0.15-0.36-0.4-0.67-0.74-0.9C11.32 9.13 10.94 9 10.55 9H0.5C0.37 9 0.24 8.95 0.15 8.85 0.05 8.76 0 8.63 0 8.5Z");

    /**
     * Label from LauncherUtils.getSpeedUnit for the chosen unit; onDraw skips it while null.
     */
    public String unitName;
    /**
     * Rounded speed as text, or "--" when no current weather is saved.
     */
    public String speed;

    /**
     * Reused on every draw so onDraw allocates no rectangles; rb holds the unit box first, then
     * the speed box.
     */
    public final RectF rf = new RectF();
    public final Rect rb = new Rect();

    public WindWidget(Context context) {
        super(context);
        size = 1;
        type = 6;
        refresh();
    }

    @Override
    public void refresh() {

        int unit = SettingsPrefs.getWindSpeed(getContext());
        unitName = LauncherUtils.getSpeedUnit(unit);

        ItemWeather w = SettingsPrefs.getWeather(getContext());
        if (w != null && w.getCurrent() != null) {
            float windSpeed = w.getCurrent().getWindSpeed();
            // Unit 0 scales by 3.6, unit 1 shows the stored value, and any other code scales by
            // 2.2369363: a stored 5.0 gives "18", "5" or "11" (11.18 rounded).
            if (unit == 0) {
                speed = "" + Math.round(windSpeed * 3.6F);
            } else if (unit == 1) {
                speed = "" + Math.round(windSpeed);

            } else {
                speed = "" + Math.round(windSpeed * 2.2369363F);
            }
            invalidate();
        } else {
            speed = "--";
            invalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Circle at alpha 70 with radius 0.4 of the width; alpha is reset to 255 so the icon and
        // text are opaque.
        paint.setAlpha(70);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, getWidth() * 8 / 20f, paint);
        paint.setAlpha(255);

        // Every position here is a fraction of the width, vertical ones too: the icon is 18% wide,
        // centred, with its top at 15.7%.
        float iconSize = getWidth() * 18 / 100f;
        float x = (getWidth() - iconSize) / 2f;
        float y = getWidth() * 15.7f / 100f;
        PathDrawer.drawScaledPath(canvas, windIcon, paint, iconSize, x, y, rf);

        if (unitName != null) {
            // Integer division; width 200 gives left 52, top 136, right 148, bottom 164.
            rb.set(getWidth() * 26 / 100, getWidth() * 68 / 100, getWidth() - getWidth() * 26 / 100,
                    getWidth() * 82 / 100);
            LauncherUtils.drawTextInRect(canvas, paint, unitName, rb);
        }
        if (speed != null) {
            // Central band for the speed: width 200 gives left 40, top 80, right 160, bottom 120.
            rb.set(getWidth() / 5, getWidth() * 40 / 100, getWidth() * 4 / 5, getWidth() * 60 / 100);
            LauncherUtils.drawTextInRect(canvas, paint, speed, rb);
        }
    }
}
