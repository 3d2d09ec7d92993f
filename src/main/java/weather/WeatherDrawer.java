/*
 * Renders weather data into fixed-size bitmaps for three widget layouts, a 512-pixel-square today
 * card, a 1107-by-512 hourly strip and a 1087-by-1140 forecast panel, and sets a host view's
 * gradient background to match the condition. Each create method first checks that the lists it
 * needs are present and draws the timezone text. It then picks the first hourly entry not yet
 * past, falling back to the current reading; that choice drives the background, the condition
 * callback, the icon, the description and the large temperature drawn last. Hourly tiles and daily
 * rows go through drawHourlyItem and drawDailyRow, which change one shared Paint in place, and
 * every temperature text passes through formatTemperature.
 */
package weather;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import ios.laucherforandroid.ioslauncherforandroid.widget.W_weather.item.Daily;
import ios.laucherforandroid.ioslauncherforandroid.widget.W_weather.item.Hourly;
import ios.laucherforandroid.ioslauncherforandroid.widget.W_weather.item.ItemWeather;
import ios.laucherforandroid.ioslauncherforandroid.widget.W_weather.item.Weather;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Calendar;

import app.prefs.LauncherUtils;
import app.prefs.SettingsPrefs;

public class WeatherDrawer {

    /**
     * Receives the condition name that applyBackground derives from the weather id, so the caller
     * can react to the same condition the background shows.
     */
    public interface ConditionCallback {
        void onCondition(String condition);
    }

    /**
     * Builds a two-color top-to-bottom gradient from the condition id and the day/night flag,
     * reports the condition name first, and installs the gradient only when the view is non-null.
     * The callback still fires with a null view.
     */
    public static void applyBackground(Context context, View view, Weather main, ConditionCallback callback) {
        // With no Weather given, the defaults make this behave like a clear day: id 800 and night
        // false.
        int id = 800;
        boolean night = false;

        if (main != null) {
            id = main.getId();
            // Any "n" anywhere in the icon code selects the night palette.
            night = main.getIcon().contains("n");
        }

        if (callback != null) {
            callback.onCondition(getConditionName(id));
        }

        int[] colors;

        // 800 is tested before the switch because 800 / 100 is also 8, and it needs its own pair
        // apart from the rest of the 8xx group.
        if (id == 800) {
            if (night) {
                colors = new int[]{Color.parseColor("#02061f"), Color.parseColor("#333b56")};
            } else {
                colors = new int[]{Color.parseColor("#458fda"), Color.parseColor("#7fb3e9")};
            }
        } else {
            // Groups by hundreds, as getConditionName does, e.g. 311 / 100 = 3. Groups without a
            // case here, including 5, fall to default, so rain uses the default palette even
            // though getConditionName names it.
            switch (id / 100) {
                case 8:
                    if (night) {
                        colors = new int[]{Color.parseColor("#1c2429"), Color.parseColor("#424452")};
                    } else {
                        colors = new int[]{Color.parseColor("#5083ad"), Color.parseColor("#83a5c1")};
                    }
                    break;

                case 2:
                    if (night) {
                        colors = new int[]{Color.parseColor("#050d20"), Color.parseColor("#313443")};
                    } else {
                        colors = new int[]{Color.parseColor("#6a7277"), Color.parseColor("#768590")};
                    }
                    break;

                case 3:
                    if (night) {
                        colors = new int[]{Color.parseColor("#373a3c"), Color.parseColor("#1a1d1f")};
                    } else {
                        colors = new int[]{Color.parseColor("#7e8d98"), Color.parseColor("#778692")};
                    }
                    break;

                case 6:
                    if (night) {
                        colors = new int[]{Color.parseColor("#1c2429"), Color.parseColor("#424452")};
                    } else {
                        colors = new int[]{Color.parseColor("#6d94b7"), Color.parseColor("#79aed5")};
                    }
                    break;

                default:
                    if (night) {
                        colors = new int[]{Color.parseColor("#373a3c"), Color.parseColor("#1a1d1f")};
                    } else {
                        colors = new int[]{Color.parseColor("#637481"), Color.parseColor("#505d6b")};
                    }
                    break;
            }
        }

        GradientDrawable gd = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                colors
        );

        gd.setShape(GradientDrawable.RECTANGLE);
        // widthPixels / 20 is integer division before the float conversion, e.g. a 1080-pixel-wide
        // screen gives a radius of 54.
        gd.setCornerRadius(context.getResources().getDisplayMetrics().widthPixels / 20);

        if (view != null) {
            view.setBackground(gd);
        }
    }

    /**
     * Draws one forecast row at vertical offset rowY: weekday, icon, optional humidity, and max
     * and min temperatures at fixed x positions on a text baseline at rowY + 70. It leaves the
     * paint light blue at size 35 when humidity is drawn, so later drawing must reset the color.
     */
    public static void drawDailyRow(Context context, Canvas canvas, Paint paint, int rowY, Daily daily) {
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.LEFT);

        Calendar calendar = Calendar.getInstance();
        // dt is in seconds; the 1000L literal promotes the multiply to long before conversion to
        // milliseconds.
        calendar.setTimeInMillis(daily.getDt() * 1000L);

        String day = LauncherUtils.getWeekdayFromResources(
                context,
                calendar.get(Calendar.DAY_OF_WEEK)
        );

        paint.setTextSize(42);
        paint.setAlpha(255);
        canvas.drawText(day, 55, rowY + 70, paint);

        canvas.drawText(formatTemperature(context, daily.getTemp().getMax()), 805, rowY + 70, paint);

        // Only the minimum is dimmed; the setAlpha(255) above restores full opacity for the next
        // row's weekday and maximum.
        paint.setAlpha(210);
        canvas.drawText(formatTemperature(context, daily.getTemp().getMin()), 962, rowY + 70, paint);

        // Only the first Weather entry of the day is used, for both the icon and the humidity test
        // below.
        Bitmap icon = loadIconBitmap(context, daily.getWeather().get(0));

        // A null source rect scales the whole icon into a 61-by-61 box right of the weekday.
        canvas.drawBitmap(
                icon,
                null,
                new Rect(513, rowY + 17, 574, rowY + 78),
                null
        );

        // Humidity is skipped for the 8xx group, e.g. id 803 gives 8 and no humidity, while 501
        // gives 5 and draws it.
        if (daily.getWeather().get(0).getId() / 100 != 8) {
            paint.setColor(Color.parseColor("#97dcfc"));
            paint.setTextSize(35);
            canvas.drawText(
                    LauncherUtils.padTwoDigits(daily.getHumidity()) + "%",
                    610,
                    rowY + 70 - 2,
                    paint
            );
        }
    }

    /**
     * Draws one column roughly 181 pixels wide whose content is centered at x + 90. textY pushes
     * the icon down by textY and the temperature by twice that, e.g. y 322 and textY 20 put the
     * time baseline at 384, the icon from 428 to 489 and the temperature baseline at 567.
     */
    public static void drawHourlyItem(Canvas canvas, Paint paint, int x, int y, int textY, String timeText, String tempText, Bitmap icon) {
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);

        paint.setTextSize(35);
        // The hour label is dimmed; the temperature below goes back to full alpha, and because of
        // the order the last alpha set stays on the paint.
        paint.setAlpha(210);
        canvas.drawText(timeText, x + 90, y + 62, paint);

        paint.setTextSize(42);
        paint.setAlpha(255);
        canvas.drawText(tempText, x + 90, y + 205 + (2 * textY), paint);

        canvas.drawBitmap(
                icon,
                null,
                new Rect(x + 60, y + 86 + textY, x + 121, y + 147 + textY),
                null
        );
    }

    /**
     * The view and callback receive the chosen condition only when the data checks pass; on an
     * early return neither is touched and the bitmap stays fully transparent.
     */
    public static Bitmap createTodayBitmap(Context context, ItemWeather weather, View backgroundView, ConditionCallback callback) {
        Bitmap bitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // All three lists are required even though only daily index 0 is read, and daily must be
        // non-empty for the H/L line.
        if (weather == null || weather.getCurrent() == null || weather.getHourly() == null
                || weather.getDaily() == null || weather.getDaily().size() <= 0) {
            return bitmap;
        }

        paint.setColor(Color.WHITE);
        paint.setTextSize(46);
        // The typeface is loaded from assets on every call; the large temperature later switches
        // to a second font file.
        paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/IOS_1.otf"));
        canvas.drawText(weather.getTimezone(), 55, 90, paint);

        // Compared in seconds against hourly dt. Entries equal to now count as current here,
        // unlike the strictly-future test in the hourly tile loops.
        long now = System.currentTimeMillis() / 1000L;
        boolean found = false;
        float currentForTodayBox = 0;

        // Only the first not-yet-past entry is used; the break ends the loop after drawing it.
        for (Hourly hourly : weather.getHourly()) {
            if (hourly.getDt() < now) {
                continue;
            }

            found = true;
            currentForTodayBox = hourly.getTemp();

            // The background and callback follow the upcoming hour rather than the current reading
            // while a future hourly entry exists.
            applyBackground(context, backgroundView, hourly.getWeather().get(0), callback);

            Bitmap icon = loadIconBitmap(context, hourly.getWeather().get(0));

            canvas.drawBitmap(icon, null, new Rect(55, 290, 110, 345), null);

            paint.setTextSize(43);
            canvas.drawText(hourly.getWeather().get(0).getDescription(), 55, 400, paint);

            // The high and low always come from daily index 0, whichever source supplied the icon
            // and description.
            Daily today = weather.getDaily().get(0);
            canvas.drawText(
                    "H:" + formatTemperature(context, today.getTemp().getMax())
                            + " L:" + formatTemperature(context, today.getTemp().getMin()),
                    55,
                    460,
                    paint
            );

            break;
        }

        // Fallback when every hourly entry is in the past. If current has no weather list either,
        // nothing is drawn here and the large temperature stays 0, shown as 0 or as 32 in
        // Fahrenheit.
        if (!found && weather.getCurrent().getWeather() != null && weather.getCurrent().getWeather().size() > 0) {
            applyBackground(context, backgroundView, weather.getCurrent().getWeather().get(0), callback);

            Bitmap icon = loadIconBitmap(context, weather.getCurrent().getWeather().get(0));

            canvas.drawBitmap(icon, null, new Rect(55, 290, 110, 345), null);

            paint.setTextSize(43);
            canvas.drawText(weather.getCurrent().getWeather().get(0).getDescription(), 55, 400, paint);

            Daily today = weather.getDaily().get(0);
            canvas.drawText(
                    "H:" + formatTemperature(context, today.getTemp().getMax())
                            + " L:" + formatTemperature(context, today.getTemp().getMin()),
                    55,
                    460,
                    paint
            );

            currentForTodayBox = weather.getCurrent().getTemp();
        }

        // Drawn last at baseline 235 in a larger font, so the earlier text setup has no effect on
        // it other than the color.
        paint.setTextSize(140);
        paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/IOS_0.ttf"));
        canvas.drawText(formatTemperature(context, currentForTodayBox), 55, 235, paint);

        return bitmap;
    }

    /**
     * Same header selection as createTodayBitmap, but the header is right-aligned at x 1052, and a
     * strip of hourly tiles starting at y 256 fills the lower half.
     */
    public static Bitmap createHourlyBitmap(Context context, ItemWeather weather, View backgroundView, ConditionCallback callback) {
        Bitmap bitmap = Bitmap.createBitmap(1107, 512, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        if (weather == null || weather.getCurrent() == null || weather.getHourly() == null
                || weather.getDaily() == null || weather.getDaily().size() <= 0) {
            return bitmap;
        }

        paint.setColor(Color.WHITE);
        paint.setTextSize(46);
        paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/IOS_1.otf"));
        canvas.drawText(weather.getTimezone(), 55, 90, paint);

        long now = System.currentTimeMillis() / 1000L;
        boolean found = false;
        float currentForTodayBox = 0;

        for (Hourly hourly : weather.getHourly()) {
            if (hourly.getDt() < now) {
                continue;
            }

            found = true;
            currentForTodayBox = hourly.getTemp();

            applyBackground(context, backgroundView, hourly.getWeather().get(0), callback);

            Bitmap icon = loadIconBitmap(context, hourly.getWeather().get(0));

            canvas.drawBitmap(icon, null, new Rect(970, 60, 1025, 115), null);

            paint.setTextSize(43);
            // Right alignment stays on the paint; drawHourlyItem sets CENTER itself, and LEFT is
            // restored before the large temperature.
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(hourly.getWeather().get(0).getDescription(), 1052, 172, paint);

            Daily today = weather.getDaily().get(0);
            canvas.drawText(
                    "H:" + formatTemperature(context, today.getTemp().getMax())
                            + " L:" + formatTemperature(context, today.getTemp().getMin()),
                    1052,
                    232,
                    paint
            );

            break;
        }

        if (!found && weather.getCurrent().getWeather() != null && weather.getCurrent().getWeather().size() > 0) {
            applyBackground(context, backgroundView, weather.getCurrent().getWeather().get(0), callback);

            Bitmap icon = loadIconBitmap(context, weather.getCurrent().getWeather().get(0));

            canvas.drawBitmap(icon, null, new Rect(970, 60, 1025, 115), null);

            paint.setTextSize(43);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(weather.getCurrent().getWeather().get(0).getDescription(), 1052, 172, paint);

            Daily today = weather.getDaily().get(0);
            canvas.drawText(
                    "H:" + formatTemperature(context, today.getTemp().getMax())
                            + " L:" + formatTemperature(context, today.getTemp().getMin()),
                    1052,
                    232,
                    paint
            );

            currentForTodayBox = weather.getCurrent().getTemp();
        }

        long nowMillis = System.currentTimeMillis();
        // Starts at -1 so the first tile's increment places it at column 0, x 0; tile n sits at x
        // n * 181.
        int count = -1;
        Calendar calendar = Calendar.getInstance();

        for (Hourly hourly : weather.getHourly()) {
            // Only strictly future entries become tiles, measured in milliseconds here instead of
            // the seconds used above.
            if (hourly.getDt() * 1000L <= nowMillis) {
                continue;
            }

            count++;

            calendar.setTimeInMillis(hourly.getDt() * 1000L);

            // Hour labels are zero-padded 24-hour values in the device time zone, e.g. 7 gives
            // "07".
            drawHourlyItem(
                    canvas,
                    paint,
                    count * 181,
                    256,
                    0,
                    LauncherUtils.padTwoDigits(calendar.get(Calendar.HOUR_OF_DAY)),
                    formatTemperature(context, hourly.getTemp()),
                    loadIconBitmap(context, hourly.getWeather().get(0))
            );

            // A sunrise or sunset within the hour before this entry gets its own tile
            long sunriseDifference = hourly.getDt() - weather.getCurrent().getSunrise();
            long sunsetDifference = hourly.getDt() - weather.getCurrent().getSunset();

            // Worked case: dt 1000 and sunrise 2800 give -1800, inside [-3600, 0], so a sunrise
            // tile is added after this hour. Dt 4000 gives +1200 and adds none. Sunrise is checked
            // first; a sunset tile is added only when no sunrise tile is.
            if (sunriseDifference <= 0 && sunriseDifference >= -3600) {
                count++;

                // The extra tile shows the event time as HH:MM but reuses the temperature of the
                // hourly entry it follows.
                calendar.setTimeInMillis(weather.getCurrent().getSunrise() * 1000L);

                drawHourlyItem(
                        canvas,
                        paint,
                        count * 181,
                        256,
                        0,
                        LauncherUtils.padTwoDigits(calendar.get(Calendar.HOUR_OF_DAY))
                                + ":" + LauncherUtils.padTwoDigits(calendar.get(Calendar.MINUTE)),
                        formatTemperature(context, hourly.getTemp()),
                        LauncherUtils.loadAssetBitmap(context, "weather/ic_sunrise.png")
                );
            } else if (sunsetDifference <= 0 && sunsetDifference >= -3600) {
                count++;

                calendar.setTimeInMillis(weather.getCurrent().getSunset() * 1000L);

                drawHourlyItem(
                        canvas,
                        paint,
                        count * 181,
                        256,
                        0,
                        LauncherUtils.padTwoDigits(calendar.get(Calendar.HOUR_OF_DAY))
                                + ":" + LauncherUtils.padTwoDigits(calendar.get(Calendar.MINUTE)),
                        formatTemperature(context, hourly.getTemp()),
                        LauncherUtils.loadAssetBitmap(context, "weather/ic_sunset.png")
                );
            }

            // The loop ends once a step finishes with count equal to 6.
            if (count == 6) {
                break;
            }
        }

        paint.setTextSize(140);
        // Resets the right alignment set in the header branch before the large temperature on the
        // left.
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/IOS_0.ttf"));
        canvas.drawText(formatTemperature(context, currentForTodayBox), 55, 235, paint);

        return bitmap;
    }

    /**
     * Combines the header, the hourly tile strip lowered by textY 20, and up to five daily rows
     * beneath two divider lines. The layout needs more daily entries than the other two modes.
     */
    public static Bitmap createForecastBitmap(Context context, ItemWeather weather, View backgroundView, ConditionCallback callback) {
        Bitmap bitmap = Bitmap.createBitmap(1087, 1140, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // Needs at least 7 daily entries, one for today's H/L and more for the rows below; with
        // fewer the blank bitmap is returned.
        if (weather == null || weather.getCurrent() == null || weather.getHourly() == null
                || weather.getDaily() == null || weather.getDaily().size() <= 6) {
            return bitmap;
        }

        paint.setColor(Color.WHITE);
        paint.setTextSize(46);
        paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/IOS_1.otf"));
        canvas.drawText(weather.getTimezone(), 55, 90, paint);

        long now = System.currentTimeMillis() / 1000L;
        boolean found = false;
        float currentForTodayBox = 0;

        for (Hourly hourly : weather.getHourly()) {
            if (hourly.getDt() < now) {
                continue;
            }

            found = true;
            currentForTodayBox = hourly.getTemp();

            applyBackground(context, backgroundView, hourly.getWeather().get(0), callback);

            Bitmap icon = loadIconBitmap(context, hourly.getWeather().get(0));

            canvas.drawBitmap(icon, null, new Rect(970, 60, 1025, 115), null);

            paint.setTextSize(43);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(hourly.getWeather().get(0).getDescription(), 1052, 172, paint);

            Daily today = weather.getDaily().get(0);
            canvas.drawText(
                    "H:" + formatTemperature(context, today.getTemp().getMax())
                            + " L:" + formatTemperature(context, today.getTemp().getMin()),
                    1052,
                    232,
                    paint
            );

            break;
        }

        if (!found && weather.getCurrent().getWeather() != null && weather.getCurrent().getWeather().size() > 0) {
            applyBackground(context, backgroundView, weather.getCurrent().getWeather().get(0), callback);

            Bitmap icon = loadIconBitmap(context, weather.getCurrent().getWeather().get(0));

            canvas.drawBitmap(icon, null, new Rect(970, 60, 1025, 115), null);

            paint.setTextSize(43);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(weather.getCurrent().getWeather().get(0).getDescription(), 1052, 172, paint);

            Daily today = weather.getDaily().get(0);
            canvas.drawText(
                    "H:" + formatTemperature(context, today.getTemp().getMax())
                            + " L:" + formatTemperature(context, today.getTemp().getMin()),
                    1052,
                    232,
                    paint
            );

            currentForTodayBox = weather.getCurrent().getTemp();
        }

        // A translucent white stroke draws dividers at y 317 and 620, above the tile strip and
        // above the daily rows.
        paint.setColor(Color.parseColor("#50ffffff"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(4);
        canvas.drawLine(55, 317, 1052, 317, paint);
        canvas.drawLine(55, 620, 1052, 620, paint);
        // Restores fill style so the text drawn afterwards is filled rather than outlined.
        paint.setStyle(Paint.Style.FILL);

        long nowMillis = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        // Columns are 181 px wide, as in createHourlyBitmap; a sunrise or sunset tile takes the
        // column after its hour.
        int count = -1;

        // Same tile and sunrise/sunset logic as createHourlyBitmap, only at y 322 with textY 20.
        for (Hourly hourly : weather.getHourly()) {
            if (hourly.getDt() * 1000L <= nowMillis) {
                continue;
            }

            count++;

            calendar.setTimeInMillis(hourly.getDt() * 1000L);

            drawHourlyItem(
                    canvas,
                    paint,
                    count * 181,
                    322,
                    20,
                    LauncherUtils.padTwoDigits(calendar.get(Calendar.HOUR_OF_DAY)),
                    formatTemperature(context, hourly.getTemp()),
                    loadIconBitmap(context, hourly.getWeather().get(0))
            );

            // A sunrise or sunset within the hour before this entry gets its own tile
            long sunriseDifference = hourly.getDt() - weather.getCurrent().getSunrise();
            long sunsetDifference = hourly.getDt() - weather.getCurrent().getSunset();

            if (sunriseDifference <= 0 && sunriseDifference >= -3600) {
                count++;

                calendar.setTimeInMillis(weather.getCurrent().getSunrise() * 1000L);

                drawHourlyItem(
                        canvas,
                        paint,
                        count * 181,
                        322,
                        20,
                        LauncherUtils.padTwoDigits(calendar.get(Calendar.HOUR_OF_DAY))
                                + ":" + LauncherUtils.padTwoDigits(calendar.get(Calendar.MINUTE)),
                        formatTemperature(context, hourly.getTemp()),
                        LauncherUtils.loadAssetBitmap(context, "weather/ic_sunrise.png")
                );
            } else if (sunsetDifference <= 0 && sunsetDifference >= -3600) {
                count++;

                calendar.setTimeInMillis(weather.getCurrent().getSunset() * 1000L);

                drawHourlyItem(
                        canvas,
                        paint,
                        count * 181,
                        322,
                        20,
                        LauncherUtils.padTwoDigits(calendar.get(Calendar.HOUR_OF_DAY))
                                + ":" + LauncherUtils.padTwoDigits(calendar.get(Calendar.MINUTE)),
                        formatTemperature(context, hourly.getTemp()),
                        LauncherUtils.loadAssetBitmap(context, "weather/ic_sunset.png")
                );
            }

            if (count == 6) {
                break;
            }
        }

        // Index 0 is today and appears in the header, so rows start at 1. Row i is placed at 632 +
        // (i - 1) * 95, giving 632, 727, 822, 917 and 1012 for i 1 to 5.
        for (int i = 1; i < weather.getDaily().size(); i++) {
            drawDailyRow(
                    context,
                    canvas,
                    paint,
                    632 + ((i - 1) * 95),
                    weather.getDaily().get(i)
            );

            // Caps the list at five rows even when more daily entries exist.
            if (i == 5) {
                break;
            }
        }

        // drawDailyRow may have left the paint light blue after a humidity label, so white is set
        // again before the large temperature.
        paint.setColor(Color.WHITE);
        paint.setTextSize(140);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/IOS_0.ttf"));
        canvas.drawText(formatTemperature(context, currentForTodayBox), 55, 235, paint);

        return bitmap;
    }

    /**
     * Maps the icon code straight to an asset path, e.g. an icon value "abc" loads
     * "weather/abc.png".
     */
    public static Bitmap loadIconBitmap(Context context, Weather weather) {
        return LauncherUtils.loadAssetBitmap(context, "weather/" + weather.getIcon() + ".png");
    }

    /**
     * The input is in Celsius; the stored setting decides whether it is shown as is or converted.
     * Either way the cast truncates toward zero.
     */
    public static String formatTemperature(Context context, float temperatureInCelsius) {
        // Celsius branch: 21.7 gives "21" followed by a degree sign, and -3.5 gives -3.
        if (SettingsPrefs.isTempValueEnabled(context)) {
            return (int) temperatureInCelsius + "\u00b0";
        }

        // Fahrenheit branch: 21.7 * 1.8 + 32 = 71.06 gives 71, and 0 gives 32.
        return (int) ((temperatureInCelsius * 1.8f) + 32f) + "\u00b0";
    }

    /**
     * Reads the whole response line by line into one string.
     */
    public static String downloadText(String url) {
        StringBuilder result = new StringBuilder();

        try {
            URL downloadUrl = new URL(url);

            // InputStreamReader without a charset decodes with the platform default.
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(downloadUrl.openStream())
            );

            try {
                String line;

                // readLine strips line terminators and none are appended, so multi-line bodies
                // come back joined.
                while ((line = reader.readLine()) != null) {
                    result.append(line);
                }
            } finally {
                reader.close();
            }
        } catch (Exception e) {
            // Any failure, including one partway through reading, discards the partial text and
            // yields an empty string.
            return "";
        }

        return result.toString();
    }

    /**
     * Buckets an id by its hundreds digit group, e.g. 521 gives 5 and "rain", and 741 gives 7,
     * which has no case and falls to "atmosphere".
     */
    public static String getConditionName(int id) {
        switch (id / 100) {
            case 8:
                // Only exactly 800 is "sun"; 801 to 899 are "cloud".
                return id == 800 ? "sun" : "cloud";

            case 2:
                return "thunderstorm";

            case 3:
                return "drizzle";

            case 5:
                return "rain";

            case 6:
                return "snow";

            default:
                return "atmosphere";
        }
    }
}
