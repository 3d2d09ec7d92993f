/*
 * Shows the time of the next sunrise or sunset as hours and minutes under an icon, over a faint
 * filled disc. refresh reads the stored weather from SettingsPrefs and checks the current time
 * against today's and tomorrow's sunrise and sunset to pick the next event. It then formats that
 * time and rebuilds the icon path; onDraw only paints the stored time and path. When data is
 * missing, the time becomes "--" and the path keeps what it held, which is empty until one refresh
 * has succeeded.
 */
package app.widget5;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import svg.SvgPathParser;

import ios.laucherforandroid.ioslauncherforandroid.widget.W_weather.item.Daily;
import ios.laucherforandroid.ioslauncherforandroid.widget.W_weather.item.ItemWeather;

import java.util.Calendar;

import app.prefs.LauncherUtils;
import app.prefs.PathDrawer;
import app.prefs.SettingsPrefs;

public class SunTimeView extends BaseWidgetView {

    /**
     * Formatted text to draw; refresh sets it on every call, either to a time or to "--".
     */
    public String time;
    /**
     * Filled by refresh, and empty until weather with at least two daily entries has been read.
     */
    public final Path iconPath = new Path();
    public final RectF oval = new RectF();
    public final Rect rect = new Rect();

    public SunTimeView(Context context) {
        super(context);
        size = 1;
        type = 5;
        refresh();
    }

    @Override
    public void refresh() {
        ItemWeather weather = SettingsPrefs.getWeather(getContext());
        // Two daily entries are needed because, once today's sunset has passed, the next event
        // comes from tomorrow's entry.
        if (weather == null || weather.getDaily() == null || weather.getDaily().size() < 2) {
            time = "--";
            return;
        }

        Daily today = weather.getDaily().get(0);
        // Calendar.getInstance uses the device's default time zone, so the hours shown are local
        // time.
        Calendar cal = Calendar.getInstance();

        // Sunrise and sunset are in seconds
        if (System.currentTimeMillis() < today.getSunrise() * 1000L) {
            cal.setTimeInMillis(today.getSunrise() * 1000L);
        } else {
            // Example: at 19:00 with sunrise at 06:10 and sunset at 20:30, the first test fails
            // and this one picks 20:30.
            if (System.currentTimeMillis() < today.getSunset() * 1000L) {
                cal.setTimeInMillis(today.getSunset() * 1000L);
            } else {
                // After today's sunset, tomorrow's sunrise is next; if that has passed too, the
                // else branch shows tomorrow's sunset without checking it against now.
                Daily tomorrow = weather.getDaily().get(1);
                if (System.currentTimeMillis() < tomorrow.getSunrise() * 1000L)
                    cal.setTimeInMillis(tomorrow.getSunrise() * 1000L);
                else
                    cal.setTimeInMillis(tomorrow.getSunset() * 1000L);
            }
        }
            // Uses the 24-hour HOUR_OF_DAY field; each part goes through padTwoDigits before being
            // joined with a colon.
            time = LauncherUtils.padTwoDigits(cal.get(Calendar.HOUR_OF_DAY)) + ":" + LauncherUtils.padTwoDigits(cal.get(Calendar.MINUTE));

            // The path is reset first so that repeated refreshes do not stack copies of the icon
            // into the same path.
            iconPath.reset();
            iconPath.addPath(SvgPathParser.parsePath("M7.65 0.15C7.69 0.1 7.75 0.06 7.8 0.04 7.87 0 7.93 0 8 0S8.13 0 8.2 0.04c0.05 0.02 0.1 0.06 0.15 0.1l1.5 1.5C9.9 1.7 9.94 1.75 9.96 1.82 10 1.87 10 1.93 10 2S10 2.13 9.96 2.2C9.94 2.24 9.9 2.3 9.86 2.34 9.8 2.4 9.75 2.44 9.68 2.46 9.63 2.5 9.57 2.5 9.5 2.5S9.37 2.5 9.3 2.46C9.26 2.44 9.2 2.4 9.16 2.36L8.5 1.7V3.5c0 0.13-0.05 0.26-0.15 0.35C8.26 3.95 8.13 4 8 4 7.87 4 7.74 3.95 7.65 3.85 7.55 3.76 7.5 3.63 7.5 3.5V1.7L6.85 2.36C6.81 2.4 6.75 2.44 6.7 2.46 6.63 2.5 6.57 2.5 6.5 2.5S6.37 2.5 6.3 2.46C6.26 2.44 6.2 2.4 6.16 2.36 6.1 2.3 6.06 2.25 6.04 2.18 6 2.13 6 2.07 6 2S6 1.87 6.04 1.8c0.02-0.05 0.06-0.1 0.1-0.15l1.5-1.5Zm-5.3 3.2C2.43 3.24 2.55 3.2 2.7 3.2c0.13 0 0.26 0.05 0.35 0.14l1.41 1.42c0.1 0.1 0.15 0.22 0.14 0.35 0 0.13-0.05 0.26-0.14 0.35C4.36 5.56 4.24 5.6 4.1 5.6c-0.13 0-0.26-0.04-0.35-0.14L2.34 4.05C2.24 3.95 2.2 3.83 2.2 3.7c0-0.14 0.05-0.26 0.14-0.36Zm11.3 0c0.1 0.09 0.15 0.21 0.15 0.35 0 0.13-0.05 0.26-0.14 0.35l-1.42 1.41c-0.04 0.05-0.1 0.09-0.16 0.12-0.06 0.02-0.13 0.04-0.2 0.04-0.06 0-0.12-0.02-0.19-0.04-0.06-0.03-0.11-0.06-0.16-0.11s-0.08-0.1-0.1-0.16c-0.03-0.07-0.05-0.13-0.05-0.2 0-0.06 0.02-0.13 0.04-0.2l0.12-0.15 1.41-1.42c0.1-0.1 0.22-0.14 0.35-0.14 0.14 0 0.26 0.05 0.36 0.14Zm-1.94 7.15c0.24-0.6 0.34-1.27 0.27-1.92-0.07-0.65-0.3-1.27-0.66-1.81-0.37-0.55-0.86-1-1.44-1.3C9.3 5.17 8.65 5 8 5 7.35 5 6.7 5.16 6.12 5.47c-0.58 0.3-1.07 0.75-1.44 1.3C4.32 7.3 4.1 7.93 4.02 8.58 3.95 9.23 4.05 9.9 4.3 10.5H0.5c-0.13 0-0.26 0.05-0.35 0.15C0.05 10.74 0 10.87 0 11c0 0.13 0.05 0.26 0.15 0.35 0.09 0.1 0.22 0.15 0.35 0.15h15c0.13 0 0.26-0.05 0.35-0.15C15.95 11.26 16 11.13 16 11c0-0.13-0.05-0.26-0.15-0.35-0.09-0.1-0.22-0.15-0.35-0.15h-3.79ZM0 9c0-0.13 0.05-0.26 0.15-0.35C0.24 8.55 0.37 8.5 0.5 8.5h2c0.13 0 0.26 0.05 0.35 0.15C2.95 8.74 3 8.87 3 9c0 0.13-0.05 0.26-0.15 0.35C2.76 9.45 2.63 9.5 2.5 9.5h-2c-0.13 0-0.26-0.05-0.35-0.15C0.05 9.26 0 9.13 0 9Zm13 0c0-0.13 0.05-0.26 0.15-0.35 0.09-0.1 0.22-0.15 0.35-0.15h2c0.13 0 0.26 0.05 0.35 0.15C15.95 8.74 16 8.87 16 9c0 0.13-0.05 0.26-0.15 0.35-0.09 0.1-0.22 0.15-0.35 0.15h-2c-0.13 0-0.26-0.05-0.35-0.15C13.05 9.26 13 9.13 13 9Z"));
            invalidate();
        time = LauncherUtils.padTwoDigits(cal.get(Calendar.HOUR_OF_DAY)) + ":" + LauncherUtils.padTwoDigits(cal.get(Calendar.MINUTE));

        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Alpha 70 of 255 makes the disc faint while keeping the paint's colour; its radius is 40%
        // of the width, 80 px for a 200 px view.
        paint.setAlpha(70);
        canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, 8f * getWidth() / 20, paint);

        // Alpha is restored before the icon and text so that only the disc is faint.
        paint.setAlpha(255);
        // The icon is 23% of the width, centred across and 26.2% down; width 200 gives scale 46,
        // offsetX 77, offsetY 52.4.
        float scale = getWidth() * 23 / 100.0f;
        float offsetX = (getWidth() - scale) / 2;
        float offsetY = 26.2f * getWidth() / 100;
        PathDrawer.drawScaledPath(canvas, iconPath, paint, scale, offsetX, offsetY, oval);

        if (time != null) {
            // Integer arithmetic on getWidth(): width 200 gives (40, 106, 160, 132). The box is
            // rebuilt each frame, so it follows size changes.
            rect.set(getWidth() / 5, getWidth() * 53 / 100, getWidth() * 4 / 5, getWidth() * 66 / 100);

            LauncherUtils.drawTextInRect(canvas, paint, time, rect);
        }

    }
}
