/*
 * Renders a launcher clock widget into a bitmap. renderWidget reads the current time, optionally
 * in a chosen zone, and makes an 800-wide canvas that is 800 tall, or 370 tall when smallSize is
 * 8. It fills the canvas with a background image or a three-colour gradient, lets one drawLayout
 * method draw the content for style 0 to 7, and then trims the corners with a DST_IN mask. A
 * single Paint created in renderWidget is passed through every drawing call, so each step inherits
 * the colour, text size, typeface, alignment, shader and xfermode left by the step before it.
 * getColorPalettes supplies preset gradient triples, and formatGmtOffset and loadWeatherIcon serve
 * the timezone and weather layouts.
 */
package zenvebex.render;

import text.HourLabels;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;

import weather.WeatherDrawer;

import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemColorDefault;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetColorClockIos;
import ios.laucherforandroid.ioslauncherforandroid.widget.W_clock.item.ItemTimeShow;
import ios.laucherforandroid.ioslauncherforandroid.widget.W_weather.item.Daily;
import ios.laucherforandroid.ioslauncherforandroid.widget.W_weather.item.Hourly;
import ios.laucherforandroid.ioslauncherforandroid.widget.W_weather.item.ItemWeather;
import ios.laucherforandroid.ioslauncherforandroid.widget.W_weather.item.Temp;
import ios.laucherforandroid.ioslauncherforandroid.widget.W_weather.item.Weather;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import app.prefs.SettingsPrefs;
import app.prefs.LauncherUtils;

public class WidgetPainter {
    /**
     * Builds a new list on every call: 30 triples with a white middle colour, then 17 triples of
     * three distinct colours, then 8 more with a white middle, 55 in all. Each triple is passed to
     * the ios_ItemColorDefault constructor in first, middle, last order. Positions follow
     * insertion order, so inserting or removing an entry shifts the index of every entry after it.
     */
    public static ArrayList<ios_ItemColorDefault> getColorPalettes() {
        ArrayList<ios_ItemColorDefault> palettes = new ArrayList<>();
        // One parsed white value is shared as the middle colour of every white-middle palette.
        int white = Color.parseColor("#ffffff");

        // Palettes with a white middle color
        palettes.add(new ios_ItemColorDefault(Color.parseColor("#6CC6F3"), white, Color.parseColor("#F29BF5")));
        palettes.add(new ios_ItemColorDefault(Color.parseColor("#80ff72"), white, Color.parseColor("#7ee8fa")));
        palettes.add(new ios_ItemColorDefault(Color.parseColor("#b279a7"), white, Color.parseColor("#d387ab")));
        palettes.add(new ios_ItemColorDefault(Color.parseColor("#d387ab"), white, Color.parseColor("#e899dc")));
        palettes.add(new ios_ItemColorDefault(Color.parseColor("#a7acd9"), white, Color.parseColor("#9e8fb2")));
        palettes.add(new ios_ItemColorDefault(Color.parseColor("#e7a977"), white, Color.parseColor("#ebbe9b")));
        palettes.add(new ios_ItemColorDefault(Color.parseColor("#ff928b"), white, Color.parseColor("#ffac81")));
        palettes.add(new ios_ItemColorDefault(Color.parseColor("#233329"), white, Color.parseColor("#63d471")));
        palettes.add(new ios_ItemColorDefault(Color.parseColor("#fc575e"), white, Color.parseColor("#90d5ec")));
        palettes.add(new ios_ItemColorDefault(Color.parseColor("#fb8085"), white, Color.parseColor("#f9c1b1")));
        palettes.add(new ios_ItemColorDefault(Color.parseColor("#3eadcf"), white, Color.parseColor("#abe9cd")));
        palettes.add(new ios_ItemColorDefault(Color.parseColor("#a88beb"), white, Color.parseColor("#f8ceec")));
        palettes.add(new ios_ItemColorDefault(Color.parseColor("#f1a7f1"), white, Color.parseColor("#fad0c4")));
        palettes.add(new ios_ItemColorDefault(Color.parseColor("#ff8489"), white, Color.parseColor("#d5adc8")));
        palettes.add(new ios_ItemColorDefault(Color.parseColor("#f9d976"), white, Color.parseColor("#f39f86")));
        palettes.add(new ios_ItemColorDefault(Color.parseColor("#fb7ba2"), white, Color.parseColor("#fce043")));
        palettes.add(new ios_ItemColorDefault(Color.parseColor("#b58ecc"), white, Color.parseColor("#5de6de")));
        palettes.add(new ios_ItemColorDefault(Color.parseColor("#d99ec9"), white, Color.parseColor("#f6f0c4")));
        palettes.add(new ios_ItemColorDefault(Color.parseColor("#0bab64"), white, Color.parseColor("#3bb78f")));
        palettes.add(new ios_ItemColorDefault(Color.parseColor("#6782b4"), white, Color.parseColor("#b1bfd8")));
        palettes.add(new ios_ItemColorDefault(Color.parseColor("#9795ef"), white, Color.parseColor("#f9c5d1")));
        palettes.add(new ios_ItemColorDefault(Color.parseColor("#f53803"), white, Color.parseColor("#f5d020")));
        palettes.add(new ios_ItemColorDefault(Color.parseColor("#dad2f3"), white, Color.parseColor("#fba8a4")));
        palettes.add(new ios_ItemColorDefault(Color.parseColor("#fe5f75"), white, Color.parseColor("#fc9842")));
        palettes.add(new ios_ItemColorDefault(Color.parseColor("#f5e3e6"), white, Color.parseColor("#d9e4f5")));
        palettes.add(new ios_ItemColorDefault(Color.parseColor("#f67062"), white, Color.parseColor("#fc5296")));
        palettes.add(new ios_ItemColorDefault(Color.parseColor("#d5d0e5"), white, Color.parseColor("#f3e6e8")));
        palettes.add(new ios_ItemColorDefault(Color.parseColor("#55d284"), white, Color.parseColor("#f2cf07")));
        palettes.add(new ios_ItemColorDefault(Color.parseColor("#eb6b9d"), white, Color.parseColor("#ee8c68")));
        palettes.add(new ios_ItemColorDefault(Color.parseColor("#e975a8"), white, Color.parseColor("#726cf8")));
        // Palettes with three distinct colors
        palettes.add(new ios_ItemColorDefault(Color.parseColor("#fcfa67"), Color.parseColor("#8cfc6b"), Color.parseColor("#54d169")));
        palettes.add(new ios_ItemColorDefault(Color.parseColor("#feb16d"), Color.parseColor("#e33981"), Color.parseColor("#ba3a69")));
        palettes.add(new ios_ItemColorDefault(Color.parseColor("#ffa3d5"), Color.parseColor("#d76aff"), Color.parseColor("#7d17a2")));
        palettes.add(new ios_ItemColorDefault(Color.parseColor("#5ff9ff"), Color.parseColor("#34e3af"), Color.parseColor("#29b58b")));
        palettes.add(new ios_ItemColorDefault(Color.parseColor("#b9c3ff"), Color.parseColor("#14c1e0"), Color.parseColor("#009fd5")));
        palettes.add(new ios_ItemColorDefault(Color.parseColor("#e1ff7e"), Color.parseColor("#ff9d00"), Color.parseColor("#e58f52")));
        palettes.add(new ios_ItemColorDefault(Color.parseColor("#74276c"), Color.parseColor("#c53364"), Color.parseColor("#fd8263")));
        palettes.add(new ios_ItemColorDefault(Color.parseColor("#274b74"), Color.parseColor("#8233c5"), Color.parseColor("#e863fd")));
        palettes.add(new ios_ItemColorDefault(Color.parseColor("#574bcd"), Color.parseColor("#2999ad"), Color.parseColor("#41e975")));
        palettes.add(new ios_ItemColorDefault(Color.parseColor("#363553"), Color.parseColor("#903775"), Color.parseColor("#e8458b")));
        palettes.add(new ios_ItemColorDefault(Color.parseColor("#5c2774"), Color.parseColor("#335cc5"), Color.parseColor("#637ffd")));
        palettes.add(new ios_ItemColorDefault(Color.parseColor("#ea5a6f"), Color.parseColor("#de791e"), Color.parseColor("#fccf3a")));
        palettes.add(new ios_ItemColorDefault(Color.parseColor("#f17b41"), Color.parseColor("#e05ba2"), Color.parseColor("#cd4bc9")));
        palettes.add(new ios_ItemColorDefault(Color.parseColor("#8929ad"), Color.parseColor("#436aac"), Color.parseColor("#43b7b8")));
        palettes.add(new ios_ItemColorDefault(Color.parseColor("#276174"), Color.parseColor("#33c58e"), Color.parseColor("#63fd88")));
        palettes.add(new ios_ItemColorDefault(Color.parseColor("#274b74"), Color.parseColor("#8233c5"), Color.parseColor("#e963fd")));
        palettes.add(new ios_ItemColorDefault(Color.parseColor("#879af2"), Color.parseColor("#d3208b"), Color.parseColor("#fda000")));
        // Palettes with a white middle color
        palettes.add(new ios_ItemColorDefault(Color.parseColor("#07a3b2"), white, Color.parseColor("#d9ecc7")));
        palettes.add(new ios_ItemColorDefault(Color.parseColor("#849b5c"), white, Color.parseColor("#bfffc7")));
        palettes.add(new ios_ItemColorDefault(Color.parseColor("#eae5c9"), white, Color.parseColor("#6cc6cb")));
        palettes.add(new ios_ItemColorDefault(Color.parseColor("#eef3d2"), white, Color.parseColor("#fc8884")));
        palettes.add(new ios_ItemColorDefault(Color.parseColor("#50d5b7"), white, Color.parseColor("#067d68")));
        palettes.add(new ios_ItemColorDefault(Color.parseColor("#b51f1a"), white, Color.parseColor("#f98ef6")));
        palettes.add(new ios_ItemColorDefault(Color.parseColor("#9fa5d5"), white, Color.parseColor("#e8f5c8")));
        palettes.add(new ios_ItemColorDefault(Color.parseColor("#014871"), white, Color.parseColor("#a0ebcf")));

        return palettes;
    }

    /**
     * Builds the asset path from the weather entry's icon code, as in wea/<icon>.png, and returns
     * whatever LauncherUtils.loadAssetBitmap gives back. drawLayoutWeather handles a null result
     * by loading a fixed fallback icon.
     */
    public static Bitmap loadWeatherIcon(Context context, Weather weather) {
        return LauncherUtils.loadAssetBitmap(context, "wea/" + weather.getIcon() + ".png");
    }

    /**
     * Turns a millisecond offset into hours and optional minutes with a leading minus for negative
     * input. For example, -19800000 becomes sign "-", 19800000 / 3600000 = 5 hours, and 1800000 /
     * 60000 = 30 minutes, giving "-5:30". 3600000 gives "1" and 0 gives "0". Minutes are appended
     * without zero padding.
     */
    public static String formatGmtOffset(int offsetMillis) {
        String sign = "";
        // The value is made positive first so that the integer division and remainder below work
        // on a non-negative number; the sign is added back only as text.
        if (offsetMillis < 0) {
            sign = "-";
            offsetMillis *= -1;
        }
        // Integer division drops any leftover minutes and seconds, and the next line recovers only
        // whole minutes from the remainder.
        int hours = offsetMillis / 3600000;
        int minutes = (offsetMillis % 3600000) / 60000;
        if (minutes == 0) {
            return sign + hours;
        }
        return sign + hours + ":" + minutes;
    }

    /**
     * The shared paint is reconfigured for every string, and the settings stay on it after the
     * call. A null or empty text returns before the paint is touched. A null alignment keeps
     * whatever alignment the paint already had, and a null or empty font name keeps the previous
     * typeface. Callers therefore inherit the last font used on that paint.
     */
    public static void drawStyledText(Context context, String text, Canvas canvas, Paint paint, float x, float y, int textSize, int alpha, int color, String fontName, Paint.Align alignment) {
        if (text == null || text.isEmpty()) {
            return;
        }
        paint.setColor(color);
        if (alignment != null) {
            paint.setTextAlign(alignment);
        }
        // The size takes the int parameter, not the paint's current size. Callers that set the
        // size themselves to measure ascent and descent must pass the same value here.
        paint.setTextSize(textSize);
        // The alpha is applied after setColor because setColor replaces the whole ARGB value,
        // including alpha. Swapping these two lines would discard the requested alpha. Callers
        // pass 100 for faint digits and 200 or 255 for other text.
        paint.setAlpha(alpha);
        if (fontName != null && !fontName.isEmpty()) {
            // A new Typeface is loaded from the fonts/ asset folder on every call that names a
            // font.
            paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName));
        }
        canvas.drawText(text, x, y, paint);
    }

    /**
     * Draws a pin image and a battery percentage beneath it. The image height is iconSize * 266 /
     * 486 in integer arithmetic. With iconSize 140, width is 37240 and the height is 76, so the
     * rect is 45,45 to 185,121. The text uses the paint's current colour, because this method
     * never sets one.
     */
    public static void drawBatteryStatus(Context context, Canvas canvas, Paint paint, int iconX, int iconY, int iconSize, int smallSize, ios_ios_ItemWidgetColorClockIos properties) {
        int width = iconSize * 266;
        Bitmap pinBitmap = LauncherUtils.loadAssetBitmap(context, "image/ic_pin.png");
        canvas.drawBitmap(pinBitmap, null, new Rect(iconX, iconY, iconX + iconSize, (width / 486) + iconY), null);

        // Registering a null receiver for the sticky battery broadcast returns the last broadcast
        // intent without keeping a registration. A null result means no such broadcast is
        // available, and the level then defaults to 100.
        Intent batteryIntent = context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        int level;
        if (batteryIntent != null) {
            int rawLevel = batteryIntent.getIntExtra("level", -1);
            int scale = batteryIntent.getIntExtra("scale", -1);
            // The level is scaled to a percentage of the reported scale. A level of 57 with a
            // scale of 100 gives 57, and 120 out of 200 gives 60.
            level = (int) (((float) (rawLevel * 100)) / scale);
        } else {
            level = 100;
        }

        paint.setTextAlign(Paint.Align.CENTER);
        if (properties.getFontName() != null && !properties.getFontName().isEmpty()) {
            paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + properties.getFontName()));
        }
        // smallSize 8 means the 370-tall widget, which uses smaller text.
        float textSize = smallSize != 8 ? 48.0f : 34.0f;
        paint.setTextSize(textSize);
        // The text x position is iconX / 1.3 plus half the icon size. For 45 and 140 this is 34.6
        // + 70 = 104.6, truncated to 104.
        int textX = (int) ((((float) iconX) / 1.3f) + ((float) (iconSize / 2)));
        // width / 972 is half of the image height (37240 / 972 = 38), so 38 + 45 = 83 is the
        // image's vertical middle. Subtracting the average of ascent and descent moves the
        // baseline so that the glyphs are centred on that line, not sitting on it.
        int textY = (int) (((float) ((width / 972) + iconY)) - ((paint.ascent() + paint.descent()) / 2.0f));
        // A "%" suffix argument is passed for any level except 100, where an empty suffix is
        // passed.
        if (level != 100) {
            canvas.drawText(HourLabels.format(level, "%"), textX, textY, paint);
        } else {
            canvas.drawText(HourLabels.format(level, ""), textX, textY, paint);
        }
        // Clears any shader left on the shared paint so that later text is drawn in flat colour.
        paint.setShader(null);
    }

    /**
     * Style 0. The tall widget stacks a large hour over a large minute at alpha 100 on the right,
     * with the day name and "month day" on the left. The 370-tall widget puts "h:mm" on one line.
     * Both variants begin with the battery indicator, with a smaller icon on the short widget.
     */
    public static void drawLayoutDefault(Context context, Canvas canvas, Paint paint, int smallSize, int hour, int minute, int dayOfMonth, String dayName, String monthName, ios_ios_ItemWidgetColorClockIos properties) {
        if (smallSize != 8) {
            drawBatteryStatus(context, canvas, paint, 45, 45, 140, smallSize, properties);
            drawStyledText(context, HourLabels.format(hour, ""), canvas, paint, 780.0f, 375.0f, 400, 100, properties.getTextColor(), properties.getFontName(), Paint.Align.RIGHT);
            drawStyledText(context, HourLabels.format(minute, ""), canvas, paint, 780.0f, 715.0f, 400, 100, properties.getTextColor(), properties.getFontName(), Paint.Align.RIGHT);
            drawStyledText(context, dayName, canvas, paint, 20.0f, 645.0f, 130, 255, properties.getTextColor(), properties.getSecondaryFontName(), Paint.Align.LEFT);
            drawStyledText(context, monthName + " " + dayOfMonth, canvas, paint, 20.0f, 745.0f, 70, 255, properties.getTextColor(), properties.getFontName(), Paint.Align.LEFT);
        } else {
            drawBatteryStatus(context, canvas, paint, 30, 30, 100, smallSize, properties);
            // On the short widget the minute is zero-padded by LauncherUtils.padTwoDigits, while
            // the hour is used as the plain int.
            drawStyledText(context, hour + ":" + LauncherUtils.padTwoDigits(minute), canvas, paint, 780.0f, 280.0f, 250, 100, properties.getTextColor(), properties.getFontName(), Paint.Align.RIGHT);
            drawStyledText(context, dayName, canvas, paint, 30.0f, 285.0f, 90, 255, properties.getTextColor(), properties.getSecondaryFontName(), Paint.Align.LEFT);
            drawStyledText(context, monthName + " " + dayOfMonth, canvas, paint, 30.0f, 350.0f, 45, 255, properties.getTextColor(), properties.getFontName(), Paint.Align.LEFT);
        }
    }

    /**
     * Style 1. gmtOffsetDiff is the chosen zone's raw offset minus the device zone's raw offset,
     * so the label shows the difference from local time. For example, a +9 h zone on a +7 h device
     * gives 7200000 and the label "GTM 2". With no zone chosen the difference is 0.
     */
    public static void drawLayoutTimezone(Context context, Canvas canvas, Paint paint, int smallSize, int hour, int minute, int dayOfMonth, String dayName, String monthName, int gmtOffsetDiff, ios_ios_ItemWidgetColorClockIos properties) {
        String timeText = hour + ":" + LauncherUtils.padTwoDigits(minute);
        // The "GTM " prefix is kept exactly as written.
        String gmtText = "GTM " + formatGmtOffset(gmtOffsetDiff);
        String dateText = monthName + ", " + dayOfMonth;
        if (smallSize != 8) {
            drawStyledText(context, timeText, canvas, paint, 400.0f, 507.0f, 260, 255, properties.getTextColor(), properties.getFontName(), Paint.Align.CENTER);
            drawStyledText(context, gmtText, canvas, paint, 30.0f, 100.0f, 60, 255, properties.getTextColor(), properties.getSecondaryFontName(), Paint.Align.LEFT);
            drawStyledText(context, dayName, canvas, paint, 770.0f, 100.0f, 60, 255, properties.getTextColor(), properties.getSecondaryFontName(), Paint.Align.RIGHT);
            drawStyledText(context, dateText, canvas, paint, 400.0f, 755.0f, 60, 255, properties.getTextColor(), properties.getSecondaryFontName(), Paint.Align.CENTER);
        } else {
            drawStyledText(context, timeText, canvas, paint, 400.0f, 280.0f, 250, 255, properties.getTextColor(), properties.getFontName(), Paint.Align.CENTER);
            drawStyledText(context, gmtText, canvas, paint, 30.0f, 60.0f, 45, 255, properties.getTextColor(), properties.getSecondaryFontName(), Paint.Align.LEFT);
            drawStyledText(context, dayName, canvas, paint, 770.0f, 60.0f, 45, 255, properties.getTextColor(), properties.getSecondaryFontName(), Paint.Align.RIGHT);
            drawStyledText(context, dateText, canvas, paint, 400.0f, 350.0f, 45, 255, properties.getTextColor(), properties.getSecondaryFontName(), Paint.Align.CENTER);
        }
    }

    /**
     * Style 2. With a timezone label, the label takes the upper slot and the date moves below it
     * in smaller text. With a null timezone, the date alone takes the upper slot at the larger
     * size. An empty but non-null timezone still uses the two-line layout, and drawStyledText
     * draws nothing for the empty label.
     */
    public static void drawLayoutDate(Context context, Canvas canvas, Paint paint, int smallSize, int hour, int minute, int dayOfMonth, String dayName, String monthName, String timezone, ios_ios_ItemWidgetColorClockIos properties) {
        String timeText = hour + ":" + LauncherUtils.padTwoDigits(minute);
        String dateText = dayName + ", " + monthName + " " + dayOfMonth;
        if (smallSize != 8) {
            drawStyledText(context, timeText, canvas, paint, 50.0f, 720.0f, 190, 255, properties.getTextColor(), properties.getFontName(), Paint.Align.LEFT);
            if (timezone != null) {
                drawStyledText(context, timezone, canvas, paint, 50.0f, 120.0f, 60, 255, properties.getTextColor(), properties.getSecondaryFontName(), Paint.Align.LEFT);
                drawStyledText(context, dateText, canvas, paint, 50.0f, 185.0f, 40, 255, properties.getTextColor(), properties.getSecondaryFontName(), Paint.Align.LEFT);
            } else {
                drawStyledText(context, dateText, canvas, paint, 50.0f, 120.0f, 60, 255, properties.getTextColor(), properties.getSecondaryFontName(), Paint.Align.LEFT);
            }
        } else {
            drawStyledText(context, timeText, canvas, paint, 30.0f, 330.0f, 120, 255, properties.getTextColor(), properties.getFontName(), Paint.Align.LEFT);
            if (timezone != null) {
                drawStyledText(context, timezone, canvas, paint, 30.0f, 70.0f, 50, 255, properties.getTextColor(), properties.getSecondaryFontName(), Paint.Align.LEFT);
                drawStyledText(context, dateText, canvas, paint, 30.0f, 120.0f, 35, 255, properties.getTextColor(), properties.getSecondaryFontName(), Paint.Align.LEFT);
            } else {
                drawStyledText(context, dateText, canvas, paint, 30.0f, 80.0f, 50, 255, properties.getTextColor(), properties.getSecondaryFontName(), Paint.Align.LEFT);
            }
        }
    }

    /**
     * Style 3. Draws two translucent white rounded tiles and centres the zero-padded hour and
     * minute in them. The tall widget also adds the date and the timezone label at alpha 200. The
     * 370-tall widget draws only the tiles and the digits.
     */
    public static void drawLayoutSplit(Context context, Canvas canvas, Paint paint, int smallSize, int hour, int minute, int dayOfMonth, String dayName, String monthName, String timezone, ios_ios_ItemWidgetColorClockIos properties) {
        paint.setColor(Color.parseColor("#44ffffff"));
        RectF leftRect;
        RectF rightRect;
        float opticalCenterY;
        int textSize;
        if (smallSize != 8) {
            leftRect = new RectF(40.0f, 230.0f, 380.0f, 570.0f);
            rightRect = new RectF(420.0f, 230.0f, 760.0f, 570.0f);
            // Both tiles share the same top and height in each branch, so taking the centre from
            // either tile gives the same y. For the tall widget this is 230 + 340 / 2 = 400.
            opticalCenterY = leftRect.top + (leftRect.height() / 2.0f);
            textSize = 230;
        } else {
            leftRect = new RectF(82.0f, 40.0f, 380.0f, 337.0f);
            rightRect = new RectF(420.0f, 40.0f, 718.0f, 337.0f);
            opticalCenterY = rightRect.top + (rightRect.height() / 2.0f);
            textSize = 200;
        }
        canvas.drawRoundRect(leftRect, 40.0f, 40.0f, paint);
        canvas.drawRoundRect(rightRect, 40.0f, 40.0f, paint);

        // The size is set before measuring because ascent and descent scale with text size.
        // Without it, the baseline would be centred for whatever size the paint last had.
        paint.setTextSize(textSize);
        // ascent is negative and descent positive, so subtracting their average moves the baseline
        // down by roughly half the glyph height. This centres the digits on opticalCenterY.
        float textBaseline = opticalCenterY + (-((paint.ascent() + paint.descent()) / 2.0f));

        drawStyledText(context, LauncherUtils.padTwoDigits(hour), canvas, paint, leftRect.left + (leftRect.width() / 2.0f), textBaseline, textSize, 255, properties.getTextColor(), properties.getFontName(), Paint.Align.CENTER);
        drawStyledText(context, LauncherUtils.padTwoDigits(minute), canvas, paint, rightRect.left + (rightRect.width() / 2.0f), textBaseline, textSize, 255, properties.getTextColor(), properties.getFontName(), Paint.Align.CENTER);

        if (smallSize != 8) {
            // The size is set to 70 again so that the ascent and descent offsets in the next two
            // calls match the 70 they pass to drawStyledText.
            paint.setTextSize(70.0f);
            drawStyledText(context, dayName + ", " + monthName + " " + dayOfMonth, canvas, paint, 400.0f, 685.0f - ((paint.ascent() + paint.descent()) / 2.0f), 70, 200, properties.getTextColor(), properties.getSecondaryFontName(), Paint.Align.CENTER);
            if (timezone != null && !timezone.isEmpty()) {
                drawStyledText(context, timezone, canvas, paint, 400.0f, 115.0f - ((paint.ascent() + paint.descent()) / 2.0f), 70, 200, properties.getTextColor(), properties.getSecondaryFontName(), Paint.Align.CENTER);
            }
        }
    }

    /**
     * Style 4. Draws the two tiles in the text colour on an offscreen bitmap and erases a
     * horizontal strip and the digits out of them, so the background shows through those gaps. The
     * date and timezone are drawn straight onto the widget canvas, and the cut-out tiles are
     * composited on top last.
     */
    public static void drawLayoutMasked(Context context, Canvas canvas, Paint paint, int smallSize, int hour, int minute, int dayOfMonth, String dayName, String monthName, String timezone, ios_ios_ItemWidgetColorClockIos properties) {
        // The offscreen bitmap matches the canvas size, so drawing it at 0,0 lines the tiles up
        // with the widget.
        Bitmap maskBitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas maskCanvas = new Canvas(maskBitmap);
        paint.setColor(properties.getTextColor());

        RectF leftRect;
        RectF rightRect;
        float opticalCenterY;
        int textSize;
        int maskThickness;
        if (smallSize != 8) {
            leftRect = new RectF(40.0f, 230.0f, 380.0f, 570.0f);
            rightRect = new RectF(420.0f, 230.0f, 760.0f, 570.0f);
            opticalCenterY = leftRect.top + (leftRect.height() / 2.0f);
            textSize = 230;
            maskThickness = 7;
        } else {
            leftRect = new RectF(82.0f, 40.0f, 380.0f, 337.0f);
            rightRect = new RectF(420.0f, 40.0f, 718.0f, 337.0f);
            opticalCenterY = rightRect.top + (rightRect.height() / 2.0f);
            textSize = 200;
            maskThickness = 5;
        }

        maskCanvas.drawRoundRect(leftRect, 40.0f, 40.0f, paint);
        maskCanvas.drawRoundRect(rightRect, 40.0f, 40.0f, paint);

        // DST_OUT clears the destination wherever the source is drawn, so this paint now erases
        // pixels instead of painting them.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // The strip is twice maskThickness tall and centred on the canvas middle. For the 800-tall
        // widget it runs from 393 to 407. For the 370-tall widget, 370 / 2 = 185 gives 180 to 190.
        // The 800 right edge equals the fixed widget width.
        maskCanvas.drawRect(new RectF(0.0f, (float) ((canvas.getHeight() / 2) - maskThickness), 800.0f, (float) ((canvas.getHeight() / 2) + maskThickness)), paint);

        paint.setTextSize(textSize);
        float textBaseline = opticalCenterY + (-((paint.ascent() + paint.descent()) / 2.0f));
        // The xfermode is still DST_OUT here, so the digits punch holes in the tiles instead of
        // being painted on them.
        drawStyledText(context, LauncherUtils.padTwoDigits(hour), maskCanvas, paint, leftRect.left + (leftRect.width() / 2.0f), textBaseline, textSize, 255, properties.getTextColor(), properties.getFontName(), Paint.Align.CENTER);
        drawStyledText(context, LauncherUtils.padTwoDigits(minute), maskCanvas, paint, rightRect.left + (rightRect.width() / 2.0f), textBaseline, textSize, 255, properties.getTextColor(), properties.getFontName(), Paint.Align.CENTER);

        // The xfermode must be reset before the date text, or that text would erase canvas pixels
        // instead of appearing.
        paint.setXfermode(null);
        if (smallSize != 8) {
            paint.setTextSize(70.0f);
            drawStyledText(context, dayName + ", " + monthName + " " + dayOfMonth, canvas, paint, 400.0f, 685.0f - ((paint.ascent() + paint.descent()) / 2.0f), 70, 200, properties.getTextColor(), properties.getSecondaryFontName(), Paint.Align.CENTER);
            if (timezone != null && !timezone.isEmpty()) {
                drawStyledText(context, timezone, canvas, paint, 400.0f, 115.0f - ((paint.ascent() + paint.descent()) / 2.0f), 70, 200, properties.getTextColor(), properties.getSecondaryFontName(), Paint.Align.CENTER);
            }
        }
        canvas.drawBitmap(maskBitmap, 0.0f, 0.0f, null);
    }

    /**
     * Style 5. Shows only the hour above the zero-padded minute, both right-aligned at x 770. The
     * hour uses the main font and the minute uses the secondary font.
     */
    public static void drawLayoutCompact(Context context, Canvas canvas, Paint paint, int smallSize, int hour, int minute, ios_ios_ItemWidgetColorClockIos properties) {
        if (smallSize != 8) {
            drawStyledText(context, HourLabels.format(hour, ""), canvas, paint, 770.0f, 550.0f, 250, 255, properties.getTextColor(), properties.getFontName(), Paint.Align.RIGHT);
            drawStyledText(context, "" + LauncherUtils.padTwoDigits(minute), canvas, paint, 770.0f, 770.0f, 220, 255, properties.getTextColor(), properties.getSecondaryFontName(), Paint.Align.RIGHT);
        } else {
            drawStyledText(context, HourLabels.format(hour, ""), canvas, paint, 770.0f, 240.0f, 120, 255, properties.getTextColor(), properties.getFontName(), Paint.Align.RIGHT);
            drawStyledText(context, "" + LauncherUtils.padTwoDigits(minute), canvas, paint, 770.0f, 337.0f, 100, 255, properties.getTextColor(), properties.getSecondaryFontName(), Paint.Align.RIGHT);
        }
    }

    /**
     * Draws one tile: an opaque black rounded rectangle with centred text, plus a gloss over its
     * lower half. The text alpha comes from the colour's own alpha channel.
     */
    public static void drawTextBadge(Context context, Canvas canvas, Paint paint, String text, int textSize, int color, String fontName, float x, float y, float width, float height) {
        float right = x + width;
        float bottom = y + height;
        RectF tileRect = new RectF(x, y, right, bottom);
        RectF reflectionRect = new RectF(x, y + (height / 2.0f), right, bottom);

        // -16777216 is 0xFF000000, opaque black in ARGB.
        paint.setColor(-16777216);
        canvas.drawRoundRect(tileRect, 15.0f, 15.0f, paint);

        paint.setTextSize((float) textSize);
        // The baseline is centred on the tile's middle row, at y + height / 2, by the same ascent
        // and descent correction used in the split layouts.
        float textBaseline = (y + (height / 2.0f)) - ((paint.ascent() + paint.descent()) / 2.0f);
        drawStyledText(context, text, canvas, paint, x + (width / 2.0f), textBaseline, textSize, Color.alpha(color), color, fontName, Paint.Align.CENTER);

        // The gradient spans the whole tile from top to bottom, but only the lower half is filled.
        // The visible gloss therefore starts near half of the 0x84 alpha at the middle and fades
        // to transparent at the bottom edge.
        paint.setShader(new LinearGradient(x, y, x, bottom, new int[]{Color.parseColor("#84ffffff"), Color.parseColor("#00ffffff")}, null, Shader.TileMode.MIRROR));
        canvas.drawRect(reflectionRect, paint);
        // Clears the shader so that the next badge's black tile and text are not drawn with the
        // gradient.
        paint.setShader(null);
    }

    /**
     * Style 6. month arrives 1-based from renderWidget. On the 800-tall widget the three vertical
     * gaps are equal: (800 - 340 - 150) / 3 = 103.33. The second row therefore starts at 103.33 +
     * 340 + 103.33 = 546.67. The year tile is 340 wide so that it lines up under the minute tile.
     */
    public static void drawLayoutTiles(Context context, Canvas canvas, Paint paint, int smallSize, int hour, int minute, int dayOfMonth, int year, int month, ios_ios_ItemWidgetColorClockIos properties) {
        if (smallSize != 8) {
            drawTextBadge(context, canvas, paint, HourLabels.format(hour, ""), 220, properties.getTextColor(), properties.getFontName(), 40.0f, 103.333336f, 340.0f, 340.0f);
            drawTextBadge(context, canvas, paint, LauncherUtils.padTwoDigits(minute), 220, properties.getTextColor(), properties.getFontName(), 420.0f, 103.333336f, 340.0f, 340.0f);
            drawTextBadge(context, canvas, paint, LauncherUtils.padTwoDigits(dayOfMonth), 100, properties.getTextColor(), properties.getFontName(), 40.0f, 546.6667f, 150.0f, 150.0f);
            drawTextBadge(context, canvas, paint, HourLabels.format(month, ""), 100, properties.getTextColor(), properties.getFontName(), 230.0f, 546.6667f, 150.0f, 150.0f);
            drawTextBadge(context, canvas, paint, HourLabels.format(year, ""), 100, properties.getTextColor(), properties.getFontName(), 420.0f, 546.6667f, 340.0f, 150.0f);
        } else {
            // On the 370-tall widget the blocks are centred horizontally. The top row spans 203 to
            // 597 and the bottom row 159 to 641, leaving equal margins on both sides. Rows sit at
            // 34 and 248, with a 34 gap between them.
            drawTextBadge(context, canvas, paint, HourLabels.format(hour, ""), 120, properties.getTextColor(), properties.getFontName(), 203.0f, 34.0f, 180.0f, 180.0f);
            drawTextBadge(context, canvas, paint, LauncherUtils.padTwoDigits(minute), 120, properties.getTextColor(), properties.getFontName(), 417.0f, 34.0f, 180.0f, 180.0f);
            drawTextBadge(context, canvas, paint, LauncherUtils.padTwoDigits(dayOfMonth), 74, properties.getTextColor(), properties.getFontName(), 159.0f, 248.0f, 95.0f, 95.0f);
            drawTextBadge(context, canvas, paint, HourLabels.format(month, ""), 74, properties.getTextColor(), properties.getFontName(), 288.0f, 248.0f, 95.0f, 95.0f);
            drawTextBadge(context, canvas, paint, HourLabels.format(year, ""), 74, properties.getTextColor(), properties.getFontName(), 417.0f, 248.0f, 224.0f, 95.0f);
        }
    }

    /**
     * Style 7. The date, the two tiles and the clock digits are drawn first, so the clock still
     * shows when the stored weather is missing or incomplete. The weather text and icon are added
     * only after the check further down.
     */
    public static void drawLayoutWeather(Context context, Canvas canvas, Paint paint, int smallSize, int hour, int minute, int dayOfMonth, String dayName, String monthName, ios_ios_ItemWidgetColorClockIos properties) {
        ItemWeather weather = SettingsPrefs.getWeather(context);
        String dateText = dayName + ", " + monthName + " " + dayOfMonth;
        RectF leftRect;
        RectF rightRect;
        float opticalCenterY;
        int textSize;
        int radius;
        if (smallSize != 8) {
            // Every string in this layout takes its alpha from the text colour itself, so a
            // translucent text colour stays translucent.
            drawStyledText(context, dateText, canvas, paint, 760.0f, 430.0f, 40, Color.alpha(properties.getTextColor()), properties.getTextColor(), properties.getSecondaryFontName(), Paint.Align.RIGHT);
            leftRect = new RectF(40.0f, 40.0f, 380.0f, 380.0f);
            rightRect = new RectF(420.0f, 40.0f, 760.0f, 380.0f);
            opticalCenterY = leftRect.top + (leftRect.height() / 2.0f);
            textSize = 230;
            radius = 40;
        } else {
            drawStyledText(context, dateText, canvas, paint, 40.0f, 255.0f, 27, Color.alpha(properties.getTextColor()), properties.getTextColor(), properties.getSecondaryFontName(), Paint.Align.LEFT);
            leftRect = new RectF(40.0f, 40.0f, 220.0f, 220.0f);
            rightRect = new RectF(260.0f, 40.0f, 440.0f, 220.0f);
            opticalCenterY = rightRect.top + (rightRect.height() / 2.0f);
            textSize = 120;
            radius = 20;
        }

        paint.setColor(Color.parseColor("#44ffffff"));
        canvas.drawRoundRect(leftRect, (float) radius, (float) radius, paint);
        canvas.drawRoundRect(rightRect, (float) radius, (float) radius, paint);

        paint.setTextSize((float) textSize);
        float textBaseline = opticalCenterY + (-((paint.ascent() + paint.descent()) / 2.0f));
        drawStyledText(context, LauncherUtils.padTwoDigits(hour), canvas, paint, leftRect.left + (leftRect.width() / 2.0f), textBaseline, textSize, Color.alpha(properties.getTextColor()), properties.getTextColor(), properties.getFontName(), Paint.Align.CENTER);
        drawStyledText(context, LauncherUtils.padTwoDigits(minute), canvas, paint, rightRect.left + (rightRect.width() / 2.0f), textBaseline, textSize, Color.alpha(properties.getTextColor()), properties.getTextColor(), properties.getFontName(), Paint.Align.CENTER);

        // Weather drawing stops at the first missing part. This check also guarantees that
        // getDaily().get(0) below has an entry.
        if (weather == null || weather.getCurrent() == null || weather.getHourly() == null || weather.getDaily() == null || weather.getDaily().size() == 0) {
            return;
        }

        // Hourly times are compared as Unix seconds, so the current time in milliseconds is
        // divided by 1000.
        long nowUnixSeconds = System.currentTimeMillis() / 1000;
        String description = null;
        String temperature = null;
        String maxMin = null;
        Bitmap icon = null;
        // The next hour gives the description, temperature and icon; today's entry the max/min.
        // Empty text slots draw nothing.
        for (Hourly hourlyEntry : weather.getHourly()) {
            // Only the first entry at or after now is used. The loop breaks after it even if
            // reading that entry fails, so a later entry is never tried.
            if (hourlyEntry.getDt() >= nowUnixSeconds) {
                // Each try block swallows a NullPointerException, so some values can be filled
                // while others stay null. For example, the description may be set while the
                // temperature, max/min and icon stay null.
                try {
                    description = hourlyEntry.getWeather().get(0).getDescription();
                } catch (NullPointerException e) {
                }

                try {
                    temperature = WeatherDrawer.formatTemperature(context, hourlyEntry.getTemp());
                    Daily dailyEntry = weather.getDaily().get(0);
                    Temp tempEntry = dailyEntry.getTemp();
                    // Today's high and low always come from the first daily entry, whichever
                    // hourly entry was picked.
                    maxMin = "H:" + WeatherDrawer.formatTemperature(context, tempEntry.getMax()) + " L:" + WeatherDrawer.formatTemperature(context, tempEntry.getMin());
                    icon = loadWeatherIcon(context, hourlyEntry.getWeather().get(0));
                    if (icon == null) {
                        icon = LauncherUtils.loadAssetBitmap(context, "wea/04n.png");
                    }
                } catch (NullPointerException e) {
                }
                break;
            }
        }

        // Any text value still null is skipped by drawStyledText, so its slot stays blank.
        if (smallSize != 8) {
            drawStyledText(context, weather.getTimezone(), canvas, paint, 760.0f, 490.0f, 40, Color.alpha(properties.getTextColor()), properties.getTextColor(), properties.getSecondaryFontName(), Paint.Align.RIGHT);
            drawStyledText(context, description, canvas, paint, 760.0f, 550.0f, 40, Color.alpha(properties.getTextColor()), properties.getTextColor(), properties.getSecondaryFontName(), Paint.Align.RIGHT);
            drawStyledText(context, maxMin, canvas, paint, 760.0f, 610.0f, 40, Color.alpha(properties.getTextColor()), properties.getTextColor(), properties.getSecondaryFontName(), Paint.Align.RIGHT);
            drawStyledText(context, temperature, canvas, paint, 760.0f, 755.0f, 140, Color.alpha(properties.getTextColor()), properties.getTextColor(), properties.getSecondaryFontName(), Paint.Align.RIGHT);
            // leftRect is reused as the icon's destination, since the hour tile has already been
            // drawn. On the tall widget the icon goes under the hour tile, and on the short one at
            // the right end.
            leftRect.set(40.0f, 420.0f, 380.0f, 760.0f);
        } else {
            drawStyledText(context, weather.getTimezone(), canvas, paint, 440.0f, 255.0f, 27, Color.alpha(properties.getTextColor()), properties.getTextColor(), properties.getSecondaryFontName(), Paint.Align.RIGHT);
            drawStyledText(context, description, canvas, paint, 40.0f, 290.0f, 27, Color.alpha(properties.getTextColor()), properties.getTextColor(), properties.getSecondaryFontName(), Paint.Align.LEFT);
            drawStyledText(context, maxMin, canvas, paint, 40.0f, 325.0f, 27, Color.alpha(properties.getTextColor()), properties.getTextColor(), properties.getSecondaryFontName(), Paint.Align.LEFT);
            drawStyledText(context, temperature, canvas, paint, 440.0f, 325.0f, 70, Color.alpha(properties.getTextColor()), properties.getTextColor(), properties.getSecondaryFontName(), Paint.Align.RIGHT);
            leftRect.set(480.0f, 43.0f, 770.0f, 333.0f);
        }
        if (icon != null) {
            canvas.drawBitmap(icon, null, leftRect, null);
        }
    }

    /**
     * Builds the whole widget bitmap. The time is read once, converted to the values the layouts
     * need, drawn over the background, and clipped to rounded corners. Styles outside 0 to 7 leave
     * only the background.
     */
    public static Bitmap renderWidget(Context context, int smallSize, int style, ios_ios_ItemWidgetColorClockIos properties) {
        ItemTimeShow timezone = properties.getTimeShow();
        Calendar calendar = Calendar.getInstance();
        String timezoneName = null;
        if (timezone != null) {
            timezoneName = timezone.shortname;
            // A chosen zone's short name is still kept for style 7, but its time is not applied
            // there, so the weather layout shows device-local time.
            if (style != 7) {
                calendar.setTimeZone(TimeZone.getTimeZone(timezone.name));
            }
        }

        // Field 10 is Calendar.HOUR, which runs 0 to 11. Field 11 is HOUR_OF_DAY, which runs 0 to
        // 23.
        int hour = calendar.get(10);
        if (SettingsPrefs.is24HourFormat(context)) {
            hour = calendar.get(11);
        } else if (hour == 0) {
            hour = 12;
        }

        int minute = calendar.get(12);
        String dayName = LauncherUtils.getWeekdayName(context, calendar.get(7));
        // Field 2 is the 0-based MONTH, so January is 0. The tiles layout adds 1 for display.
        String monthName = LauncherUtils.getMonthAbbreviation(calendar.get(2), context);
        int dayOfMonth = calendar.get(5);

        int width = 800;
        int height = width;
        if (smallSize == 8) {
            height = 370;
        }

        Bitmap outputBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG. This paint is shared by every drawing step below.
        Paint paint = new Paint(1);
        Canvas canvas = new Canvas(outputBitmap);
        Bitmap backgroundBitmap = null;
        if (properties.getBackgroundImage() != null && !properties.getBackgroundImage().isEmpty()) {
            backgroundBitmap = BitmapFactory.decodeFile(properties.getBackgroundImage());
        }
        // A failed or absent decode leaves the bitmap null, and the three-colour gradient is drawn
        // instead. An image is stretched to the full widget size.
        if (backgroundBitmap == null) {
            LauncherUtils.drawGradient(canvas, width, height, properties.getPrimaryColor(), properties.getSecondaryColor(), properties.getTertiaryColor(), paint);
        } else {
            canvas.drawBitmap(backgroundBitmap, null, new Rect(0, 0, width, height), null);
        }

        switch (style) {
            case 0:
                drawLayoutDefault(context, canvas, paint, smallSize, hour, minute, dayOfMonth, dayName, monthName, properties);
                break;
            case 1:
                String weekdayShortName = LauncherUtils.getWeekdayShortName(calendar.get(7), context);
                // Raw offsets leave out daylight saving, so the shown difference can be off by an
                // hour during DST.
                int gmtOffsetDiffMillis = calendar.getTimeZone().getRawOffset() - TimeZone.getDefault().getRawOffset();
                drawLayoutTimezone(context, canvas, paint, smallSize, hour, minute, dayOfMonth, weekdayShortName, monthName, gmtOffsetDiffMillis, properties);
                break;
            case 2:
                drawLayoutDate(context, canvas, paint, smallSize, hour, minute, dayOfMonth, LauncherUtils.getWeekdayShortName(calendar.get(7), context), monthName, timezoneName, properties);
                break;
            case 3:
                drawLayoutSplit(context, canvas, paint, smallSize, hour, minute, dayOfMonth, dayName, monthName, timezoneName, properties);
                break;
            case 4:
                drawLayoutMasked(context, canvas, paint, smallSize, hour, minute, dayOfMonth, LauncherUtils.getWeekdayShortName(calendar.get(7), context), monthName, timezoneName, properties);
                break;
            case 5:
                drawLayoutCompact(context, canvas, paint, smallSize, hour, minute, properties);
                break;
            case 6:
                drawLayoutTiles(context, canvas, paint, smallSize, hour, minute, dayOfMonth, calendar.get(1), calendar.get(2) + 1, properties);
                break;
            case 7:
                drawLayoutWeather(context, canvas, paint, smallSize, hour, minute, dayOfMonth, dayName, monthName, properties);
                break;
        }

        // The text layouts can leave the paint alpha at 100 or 200. Resetting it to 255 keeps the
        // mask fully opaque inside the rounded rectangle. Otherwise the DST_IN step would make the
        // whole widget partly transparent.
        paint.setAlpha(255);
        Bitmap roundedMask = Bitmap.createBitmap(outputBitmap.getWidth(), outputBitmap.getHeight(), Bitmap.Config.ARGB_4444);
        float cornerRadius = 51.2f;
        if (smallSize == 8) {
            // The 370-tall widget uses 370 / 10 = 37 in integer division. The 800-tall one keeps
            // the fixed 51.2.
            cornerRadius = (float) (roundedMask.getHeight() / 10);
        }
        Canvas maskCanvas = new Canvas(roundedMask);
        maskCanvas.drawRoundRect(0.0f, 0.0f, (float) roundedMask.getWidth(), (float) roundedMask.getHeight(), cornerRadius, cornerRadius, paint);
        // DST_IN keeps the widget pixels only where the mask has alpha, so everything outside the
        // rounded rectangle becomes transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(roundedMask, 0.0f, 0.0f, paint);
        paint.setXfermode(null);
        return outputBitmap;
    }

    /**
     * Takes the style stored in the properties and otherwise behaves exactly like renderWidget.
     */
    public static Bitmap renderWidgetAuto(Context context, int smallSize, ios_ios_ItemWidgetColorClockIos properties) {
        return renderWidget(context, smallSize, properties.getStyle(), properties);
    }
}
