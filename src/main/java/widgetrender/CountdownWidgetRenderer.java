/*
 * Builds countdown widget images: renderStyledWidget makes an 800 px wide bitmap (377 px tall when
 * the size flag is 8, else 800), paints a background image or a three-colour gradient, then
 * switches on the style index to one of twelve layout methods and finally clips the result to a
 * rounded rectangle. Each layout works out the time left from setting.getTime() against the
 * current clock, either as whole days plus one, as a day/hour/minute split, or through
 * splitRemainingTime's five parts. One Paint is shared by the whole render and each step changes
 * its typeface, size, alignment, alpha, style or filters. Later draws therefore inherit whatever
 * the previous step left, so the order of steps matters. The rounded-corner mask at the end relies
 * on alpha being 255 and the style being FILL.
 */
package widgetrender;

import text.HourLabels;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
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
import android.graphics.drawable.Drawable;

import com.applovin.exoplayer2.b.IntMath;
import ios.laucherforandroid.ioslauncherforandroid.R;

import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetCountdownIos;

import java.util.Calendar;

import app.widget.dayaccount.DayCounterRenderer;
import app.prefs.LauncherUtils;
import app.prefs.WidgetDrawableProvider;

/** Renders the countdown widget styles onto an 800 px wide bitmap
*  (377 px tall for size 8, 800 px otherwise) with rounded corners.
*/
public class CountdownWidgetRenderer {

    /**
     * Decodes the image at path, or uses a 150x150 light grey square when the path is null or
     * empty or decoding returns null. It then paints a black rounded rectangle on a new bitmap of
     * the same size and draws the photo over it with SRC_IN, so only pixels inside the rounded
     * shape survive.
     */
    public static Bitmap loadRoundedPhoto(String path) {
        Bitmap photo = (path != null && !path.isEmpty()) ? BitmapFactory.decodeFile(path) : null;
        if (photo == null) {
            photo = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
            new Canvas(photo).drawColor(Color.parseColor("#eeeeee"));
        }
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(Color.BLACK);
        Bitmap out = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(out);
        // The division is done on ints before the cast, so a 150 px wide placeholder gets radius
        // 25 and a 100 px photo gets 16.
        float r = (float) (photo.getWidth() / 6);
        c.drawRoundRect(new RectF(0, 0, photo.getWidth(), photo.getHeight()), r, r, p);
        // SRC_IN keeps the photo only where the black rounded rectangle is already opaque, which
        // yields the rounded corners.
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        c.drawBitmap(photo, 0, 0, p);
        return out;
    }

    /** Splits the time left until end into years, months, days, hours and minutes. */
    public static int[] splitRemainingTime(long end) {
        // Whole minutes left, truncated toward zero. An end time in the past gives a negative
        // value here.
        long minutes = (end - System.currentTimeMillis()) / 60000;
        // An end time that has passed, or less than a minute away, yields all five parts as zero.
        if (minutes <= 0) {
            return new int[]{0, 0, 0, 0, 0};
        }
        // Order of the slots is years, months, days, hours, minutes, which the layouts rely on
        // when they pair them with labels.
        int[] parts = new int[5];
        // Each modulus divides the one before it, so the chain reduces to minutes % 1440 / 60, the
        // hour within the current day. Example: 1505 minutes gives 1505 % 1440 = 65, so the hour
        // is 1.
        parts[3] = (int) (((minutes % (12 * 60 * 30 * 24)) % (30 * 24 * 60)) % (24 * 60) / 60);
        // Same chain ending in % 60, the minute within the hour. For 1505 minutes this is 5.
        parts[4] = (int) ((((minutes % (12 * 60 * 30 * 24)) % (30 * 24 * 60)) % (24 * 60)) % 60);
        // Whole days left, used below to walk a calendar forward rather than dividing by fixed
        // month lengths.
        int days = (int) (minutes / (24 * 60));
        // The walk starts on 1 January of the current year, so the start month is 0 and the start
        // day is 1. The month and day differences below therefore stay at zero or above.
        Calendar nDay = Calendar.getInstance();
        nDay.set(Calendar.DAY_OF_YEAR, 1);
        int yea = nDay.get(Calendar.YEAR), mon = nDay.get(Calendar.MONTH), dd = nDay.get(Calendar.DAY_OF_MONTH);
        // Example: 40 days from 1 January lands on 10 February. That gives months 1 - 0 = 1 and
        // days 10 - 1 = 9.
        nDay.add(Calendar.DAY_OF_YEAR, days);
        parts[0] = nDay.get(Calendar.YEAR) - yea;
        // Capped so the year fits the two-digit slots the layouts draw.
        if (parts[0] > 99) {
            parts[0] = 99;
        }
        parts[1] = nDay.get(Calendar.MONTH) - mon;
        parts[2] = nDay.get(Calendar.DAY_OF_MONTH) - dd;
        // The year value returned is the number of calendar years counted by that walk, capped at
        // 99. 800 days gives 2, and anything under 365 days gives 0.
        if (days < 365) {
            parts[0] = 0;
        } else {
            parts[0] = Math.min(nDay.get(Calendar.YEAR) - yea, 99);
        }
        return parts;
    }

    /**
     * Uses the setting's style as the layout index and w as the size flag (8 selects the short 377
     * px canvas).
     */
    public static Bitmap renderWidget(Context c, int w, ios_ios_ItemWidgetCountdownIos setting) {
        return renderStyledWidget(c, w, setting.getStyle(), setting);
    }

    /**
     * Measures the text at size 100, then rescales linearly so it fills 95% of the rect's width or
     * height, whichever is tighter. Example: text 200x70 px at size 100 in a 200x72 rect gives
     * min(95, 97.7) = 95. The paint keeps the new size and alignment afterwards, and callers'
     * later draws inherit them.
     */
    public static void drawFittedTextInRect(Canvas canvas, Paint textPaint, String text, Paint.Align align, Rect rect) {
        textPaint.setTextSize(100);
        textPaint.setTextAlign(align);
        Rect b = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), b);
        textPaint.setTextSize(Math.min(rect.width() * 0.95f / b.width() * 100, rect.height() * 0.95f / b.height() * 100));
        // The bounds are measured again at the new size because the vertical centring below needs
        // the height actually drawn.
        textPaint.getTextBounds(text, 0, text.length(), b);
        int cy = rect.height() / 2 + rect.top;
        // A baseline half the glyph height below the rect's middle places the ink roughly centred
        // vertically.
        float y = b.height() / 2 + cy;
        float x = rect.exactCenterX();
        // The x anchor follows the alignment, so LEFT starts at the rect's left edge, RIGHT ends
        // at its right edge, and CENTER uses the rect's middle.
        if (align == Paint.Align.LEFT) {
            x = rect.left;
        } else if (align == Paint.Align.RIGHT) {
            x = rect.right;
        }
        canvas.drawText(text, x, y, textPaint);
    }

    /**
     * Draws centred text in rect at maxSize, loading the font from assets when one is named. Only
     * text longer than 10 characters is shrunk, to 90% of the tighter of width and height. Shorter
     * text keeps maxSize whatever the rect's width.
     */
    public static void drawFittedTextLabel(Context c, Canvas canvas, Paint textPaint, String text, String font, int maxSize, Rect rect) {
        if (font != null && !font.isEmpty()) {
            textPaint.setTypeface(Typeface.createFromAsset(c.getAssets(), "fonts/" + font));
        }
        textPaint.setTextSize(maxSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        Rect b = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), b);
        // The baseline comes from the bounds at maxSize and is not recomputed after shrinking.
        // Example: height 40 in a 155 px rect starting at 210 gives (40 + 155) / 2 + 210 = 307.
        float y = (b.height() + rect.height()) / 2 + rect.top;
        if (text.length() > 10) {
            textPaint.setTextSize(Math.min(rect.width() * 0.9f / b.width() * maxSize, rect.height() * 0.9f / b.height() * maxSize));
        }
        canvas.drawText(text, rect.exactCenterX(), y, textPaint);
    }

    /**
     * Draws the title, a day count inside a ring, and "Day"/"Days". A translucent full ring forms
     * the track, and a white arc shows the days left out of 100.
     */
    public static void drawRingProgressLayout(Context c, Canvas canvas, Paint textPaint, int w3, ios_ios_ItemWidgetCountdownIos setting) {
        // Milliseconds per day fit in an int (86,400,000). Java division truncates toward zero, so
        // 12 hours left gives 0 + 1 = 1. An end time 12 hours past also gives 1, a full day past
        // gives 0, and two days past gives -1, which the next line clamps to 0.
        long day_left = (setting.getTime() - System.currentTimeMillis()) / (1000 * 60 * 60 * 24) + 1;
        int d = day_left <= 0 ? 0 : (int) day_left;
        String tx = setting.getContent();
        // A null content falls back to the app name. An empty string is drawn as it is.
        if (tx == null) {
            tx = c.getString(R.string.app_name);
        }
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Size 8 is the short 377 px tall canvas, so coordinates and sizes are roughly half those
        // in the else branch.
        if (w3 == 8) {
            textPaint.setTextSize(33);
            int cw = 800;
            canvas.drawText(tx, cw / 2, 56, textPaint);
            // Only counts above 1 take the plural, so 0 shows "Day".
            if (d > 1) {
                canvas.drawText("Days", cw / 2, 280, textPaint);
            } else {
                canvas.drawText("Day", cw / 2, 280, textPaint);
            }
            // The count uses the secondary font. It stays set on the paint for the rest of this
            // render.
            if (setting.getSecondaryFontName() != null && !setting.getSecondaryFontName().isEmpty()) {
                textPaint.setTypeface(Typeface.createFromAsset(c.getAssets(), "fonts/" + setting.getSecondaryFontName()));
            }
            // The count is fitted into a 200x72 box just above the ring's centre (400, 216), using
            // the text HourLabels.format returns for d.
            drawFittedTextInRect(canvas, textPaint, HourLabels.format(d, ""), Paint.Align.CENTER, new Rect(300, 158, 500, 230));
            textPaint.setStyle(Paint.Style.STROKE);
            // Low-alpha black is used as the background track for the progress arc.
            textPaint.setColor(Color.parseColor("#40000000"));
            textPaint.setStrokeWidth(22);
            int cx = 400, cy = 216;
            canvas.drawCircle(cx, cy, 120, textPaint);
            textPaint.setStrokeJoin(Paint.Join.ROUND);
            textPaint.setStrokeCap(Paint.Cap.ROUND);
            textPaint.setColor(Color.WHITE);
            // The inner blur softens the white arc's edges. It is cleared at the end of the
            // method.
            textPaint.setMaskFilter(new BlurMaskFilter(10, BlurMaskFilter.Blur.INNER));
            // The ring represents 100 days, so 100 or more fills the whole circle.
            if (d >= 100) {
                canvas.drawCircle(cx, cy, 120, textPaint);
            } else {
                // Example: 25 days gives 25 * 360 / 100 = 90 degrees. The arc starts at -90, the
                // top of the circle, and sweeps clockwise.
                float sweep = d * 360 / 100.0f;
                // With d at 0 the sweep is 0 and no arc is drawn, leaving only the track.
                if (sweep > 0) {
                    RectF oval = new RectF(cx - 120, cy - 120, cx + 120, cy + 120);
                    canvas.drawArc(oval, -90, sweep, false, textPaint);
                }
            }
        } else {
            textPaint.setTextSize(67);
            int cw = 800;
            canvas.drawText(tx, cw / 2, 112, textPaint);
            if (d > 1) {
                canvas.drawText("Days", cw / 2, 552, textPaint);
            } else {
                canvas.drawText("Day", cw / 2, 552, textPaint);
            }
            if (setting.getSecondaryFontName() != null && !setting.getSecondaryFontName().isEmpty()) {
                textPaint.setTypeface(Typeface.createFromAsset(c.getAssets(), "fonts/" + setting.getSecondaryFontName()));
            }
            // Same layout on the 800 px canvas: a 360x160 number box and a ring of radius 240
            // centred at (400, 440).
            drawFittedTextInRect(canvas, textPaint, HourLabels.format(d, ""), Paint.Align.CENTER, new Rect(220, 300, 580, 460));
            textPaint.setStyle(Paint.Style.STROKE);
            textPaint.setColor(Color.parseColor("#40000000"));
            textPaint.setStrokeWidth(50);
            int cx = 400, cy = 440;
            canvas.drawCircle(cx, cy, 240, textPaint);
            textPaint.setStrokeJoin(Paint.Join.ROUND);
            textPaint.setStrokeCap(Paint.Cap.ROUND);
            textPaint.setColor(Color.WHITE);
            textPaint.setMaskFilter(new BlurMaskFilter(10, BlurMaskFilter.Blur.INNER));
            if (d >= 100) {
                canvas.drawCircle(cx, cy, 240, textPaint);
            } else {
                float sweep = d * 360 / 100.0f;
                if (sweep > 0) {
                    RectF oval = new RectF(cx - 240, cy - 240, cx + 240, cy + 240);
                    canvas.drawArc(oval, -90, sweep, false, textPaint);
                }
            }
        }
        // The mask filter and STROKE style are undone here because renderStyledWidget draws its
        // rounded-corner mask with this same paint. A blurred or outlined mask would cut the
        // widget wrongly.
        textPaint.setMaskFilter(null);
        textPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Stacks five rows, years, months, days, hours and minutes, each a value with a one-letter
     * unit. The title is fitted right-aligned near the bottom and an icon sits in the top right
     * corner.
     */
    public static void drawUnitRowLayout(Context c, Canvas canvas, Paint textPaint, int w3, ios_ios_ItemWidgetCountdownIos setting) {
        android.graphics.drawable.Drawable btm = null;
        // Uses the configured icon tinted with the text colour. When there is none, or the lookup
        // gives null, it uses the provider's default drawable.
        if (setting.getIcons() != null) {
            btm = WidgetDrawableProvider.getIconDrawable(c, setting.getIcons(), setting.getTextColor());
        }
        if (btm == null) {
            btm = WidgetDrawableProvider.getDefaultDrawable(c, setting.getTextColor());
        }
        String tx = setting.getContent();
        if (tx == null) {
            tx = c.getString(R.string.app_name);
        }
        int[] dhm = splitRemainingTime(setting.getTime());
        // The letters line up index by index with the array from splitRemainingTime.
        String[] ylab = {"Y", "M", "D", "h", "m"};
        if (w3 == 8) {
            // The short canvas uses 50 px value boxes, 55 px apart, with centres at y = 65, 120,
            // 175, 230, 285.
            int y = 65;
            int bsz = 50;
            for (int i = 0; i < dhm.length; i++) {
                // Each row gets the string LauncherUtils.padTwoDigits returns for that part.
                // drawUnitCell switches the paint's typeface for the value and then the label, and
                // the last choice carries into the title below.
                drawUnitCell(c, canvas, textPaint, LauncherUtils.padTwoDigits(dhm[i]), ylab[i], setting.getFontName(), setting.getSecondaryFontName(), 35, y, bsz, 25);
                y += 55;
            }
            // The rect is measured from the canvas bottom. On the 377 px canvas it runs from 292
            // to 342.
            drawFittedTextInRect(canvas, textPaint, tx, Paint.Align.RIGHT, new Rect(100, canvas.getHeight() - 85, 765, canvas.getHeight() - 35));
            btm.setBounds(new Rect(740, 20, 775, 55));
            btm.draw(canvas);
        } else {
            // The large canvas uses 100 px value boxes, 120 px apart, with centres at y = 100 to
            // 580.
            int y = 100;
            int bsz = 100;
            for (int i = 0; i < dhm.length; i++) {
                drawUnitCell(c, canvas, textPaint, LauncherUtils.padTwoDigits(dhm[i]), ylab[i], setting.getFontName(), setting.getSecondaryFontName(), 50, y, bsz, 35);
                y += 120;
            }
            drawFittedTextInRect(canvas, textPaint, tx, Paint.Align.RIGHT, new Rect(100, canvas.getHeight() - 115, 750, canvas.getHeight() - 50));
            btm.setBounds(new Rect(670, 45, 735, 110));
            btm.draw(canvas);
        }
    }

    /**
     * Fits main into a bsz square whose left edge is x and whose vertical centre is y. The label
     * goes in a box beside it, from an x given by IntMath.scaleAndAdd out to x + 2 * bsz, covering
     * the lower half of the square's height.
     */
    public static void drawUnitCell(Context c, Canvas canvas, Paint textPaint, String main, String sub, String mainFont, String subFont, int x, int y, int bsz, int subSz) {
        if (mainFont != null && !mainFont.isEmpty()) {
            textPaint.setTypeface(Typeface.createFromAsset(c.getAssets(), "fonts/" + mainFont));
        }
        int cy = y;
        drawFittedTextInRect(canvas, textPaint, main, Paint.Align.CENTER, new Rect(x, cy - bsz / 2, x + bsz, cy + bsz / 2));
        if (subFont != null && !subFont.isEmpty()) {
            textPaint.setTypeface(Typeface.createFromAsset(c.getAssets(), "fonts/" + subFont));
        }
        // drawFittedTextLabel is given subFont too, so it loads that font again itself. The label
        // keeps subSz unless it is longer than 10 characters.
        drawFittedTextLabel(c, canvas, textPaint, sub, subFont, subSz, new Rect(IntMath.scaleAndAdd(bsz, 7, 6, x), y, bsz * 2 + x, cy + bsz / 2));
    }

    /**
     * Shows days, hours and minutes as three value-and-unit pairs on the left, the title below,
     * and a faded icon on the right. Singular or plural is chosen by comparing each string with
     * "0" and "1".
     */
    public static void drawDhmNumbersLayout(Context c, Canvas canvas, Paint textPaint, int w3, ios_ios_ItemWidgetCountdownIos setting) {
        // Seconds left, truncated. Example: 90061 s gives 1 day, leaving 3661 s, which gives 1
        // hour, leaving 61 s, which gives 1 minute.
        long seconds_ago = (setting.getTime() - System.currentTimeMillis()) / 1000;
        String dstr = "", hstr = "", mstr = "";
        if (seconds_ago <= 0) {
            // A past or current end time shows "0" in all three fields and takes the singular
            // units.
            dstr = hstr = mstr = "0";
        } else {
            dstr = (seconds_ago / (24 * 3600)) + "";
            seconds_ago %= 24 * 3600;
            hstr = (seconds_ago / 3600) + "";
            seconds_ago %= 3600;
            mstr = (seconds_ago / 60) + "";
        }
        String tx = setting.getContent();
        if (tx == null) {
            tx = c.getString(R.string.app_name);
        }
        android.graphics.drawable.Drawable btm = null;
        if (setting.getIcons() != null) {
            btm = WidgetDrawableProvider.getIconDrawable(c, setting.getIcons(), setting.getTextColor());
        }
        if (btm == null) {
            btm = WidgetDrawableProvider.getDefaultDrawable(c, setting.getTextColor());
        }
        textPaint.setTextAlign(Paint.Align.LEFT);
        if (w3 == 8) {
            if (dstr.equals("0") || dstr.equals("1")) {
                // The days value is drawn at size 100 with its baseline at 112. Hours and minutes
                // share the baseline 184 below it, at x 40 and 232.
                drawValueWithUnit(c, canvas, dstr, " Day", setting.getSecondaryFontName(), 100, 40, 112, textPaint);
            } else {
                drawValueWithUnit(c, canvas, dstr, " Days", setting.getSecondaryFontName(), 100, 40, 112, textPaint);
            }
            if (hstr.equals("0") || hstr.equals("1")) {
                drawValueWithUnit(c, canvas, hstr, " Hour", setting.getSecondaryFontName(), 50, 40, 184, textPaint);
            } else {
                drawValueWithUnit(c, canvas, hstr, " Hours", setting.getSecondaryFontName(), 50, 40, 184, textPaint);
            }
            if (mstr.equals("0") || mstr.equals("1")) {
                drawValueWithUnit(c, canvas, mstr, " Minute", setting.getSecondaryFontName(), 50, 232, 184, textPaint);
            } else {
                drawValueWithUnit(c, canvas, mstr, " Minutes", setting.getSecondaryFontName(), 50, 232, 184, textPaint);
            }
            // The title needs the primary font again because drawValueWithUnit has switched the
            // paint to the secondary font. The title inherits the last unit size, 50 * 3 / 4 =
            // 37.5 here and 60 on the large canvas.
            if (setting.getFontName() != null && !setting.getFontName().isEmpty()) {
                textPaint.setTypeface(Typeface.createFromAsset(c.getAssets(), "fonts/" + setting.getFontName()));
            }
            canvas.drawText(tx, 40, 336, textPaint);
            // Partial alpha lets the icon act as a background mark behind the text. The large
            // canvas uses a lower 110 and a 500 px square.
            btm.setAlpha(200);
            btm.setBounds(new Rect(480, 68, 720, 308));
            btm.draw(canvas);
        } else {
            if (dstr.equals("0") || dstr.equals("1")) {
                drawValueWithUnit(c, canvas, dstr, " Day", setting.getSecondaryFontName(), 140, 50, 152, textPaint);
            } else {
                drawValueWithUnit(c, canvas, dstr, " Days", setting.getSecondaryFontName(), 140, 50, 152, textPaint);
            }
            if (hstr.equals("0") || hstr.equals("1")) {
                drawValueWithUnit(c, canvas, hstr, " Hour", setting.getSecondaryFontName(), 80, 50, 260, textPaint);
            } else {
                drawValueWithUnit(c, canvas, hstr, " Hours", setting.getSecondaryFontName(), 80, 50, 260, textPaint);
            }
            if (mstr.equals("0") || mstr.equals("1")) {
                drawValueWithUnit(c, canvas, mstr, " Minute", setting.getSecondaryFontName(), 80, 50, 368, textPaint);
            } else {
                drawValueWithUnit(c, canvas, mstr, " Minutes", setting.getSecondaryFontName(), 80, 50, 368, textPaint);
            }
            if (setting.getFontName() != null && !setting.getFontName().isEmpty()) {
                textPaint.setTypeface(Typeface.createFromAsset(c.getAssets(), "fonts/" + setting.getFontName()));
            }
            canvas.drawText(tx, 50, 752, textPaint);
            btm.setAlpha(110);
            btm.setBounds(new Rect(200, 200, 700, 700));
            btm.draw(canvas);
        }
    }

    /**
     * Draws m at msize with its left at x, then draws r at three quarters of that size and alpha
     * 170, starting where m's measured ink ends. Example: msize 100 gives a unit at 75. The paint
     * keeps the smaller size and typeface afterwards, and only alpha is restored.
     */
    public static void drawValueWithUnit(Context c, Canvas canvas, String m, String r, String fontname, int msize, int x, int y, Paint p) {
        if (fontname != null && !fontname.isEmpty()) {
            p.setTypeface(Typeface.createFromAsset(c.getAssets(), "fonts/" + fontname));
        }
        p.setTextSize(msize);
        Rect b = new Rect();
        // Bounds are taken at msize before drawing, so the unit's offset is the width of the
        // value's ink.
        p.getTextBounds(m, 0, m.length(), b);
        canvas.drawText(m, x, y, p);
        p.setTextSize(msize * 3.0f / 4.0f);
        p.setAlpha(170);
        canvas.drawText(r, x + b.width(), y, p);
        // Setting alpha back to 255 keeps the colour's RGB, so later text is drawn opaque in the
        // same colour.
        p.setAlpha(255);
    }

    /**
     * Draws the title, then a white card over two translucent ones, each 10 px taller, for a
     * stacked look. The day count and "day"/"days" are drawn in black on the card.
     */
    public static void drawCardDaysLayout(Context c, Canvas canvas, Paint textPaint, int w3, ios_ios_ItemWidgetCountdownIos setting) {
        long day_left = (setting.getTime() - System.currentTimeMillis()) / (1000 * 60 * 60 * 24) + 1;
        // Same whole-days-plus-one count as the ring layout. Anything at or below zero shows "0".
        String m = day_left <= 0 ? "0" : (day_left + "");

        String tx = setting.getContent();
        if (tx == null) {
            tx = c.getString(R.string.app_name);
        }
        textPaint.setTextAlign(Paint.Align.CENTER);
        if (w3 == 8) {
            textPaint.setTextSize(33);
            int cw = 800;
            // The title's baseline is 47, above the cards, which start at 73.
            canvas.drawText(tx, cw / 2, 60 - 13, textPaint);
            textPaint.setColor(Color.parseColor("#a0eeeeee"));
            // The cards are painted from back to front, with bottoms at 350 and then 340 in
            // translucent light grey, and last 330 in white, so the white card stays on top.
            canvas.drawRoundRect(new RectF(47, 60 + 13, 753, 350), 30, 30, textPaint);
            canvas.drawRoundRect(new RectF(47, 60 + 13, 753, 340), 30, 30, textPaint);
            textPaint.setColor(Color.WHITE);
            canvas.drawRoundRect(new RectF(47, 60 + 13, 753, 330), 30, 30, textPaint);
            // The number and unit are black whatever the configured text colour. The paint stays
            // black for the rest of the render, and the final mask uses only its alpha.
            textPaint.setColor(Color.BLACK);
            if (setting.getSecondaryFontName() != null && !setting.getSecondaryFontName().isEmpty()) {
                textPaint.setTypeface(Typeface.createFromAsset(c.getAssets(), "fonts/" + setting.getSecondaryFontName()));
            }
            textPaint.setTextSize(100);
            canvas.drawText(m, cw / 2, 268 - 60, textPaint);
            textPaint.setTextSize(50);
            // Unlike the ring layout, the plural is chosen by string, so "0" and "1" both read
            // "day".
            if (m.equals("0") || m.equals("1")) {
                canvas.drawText("day", cw / 2, 348 - 60, textPaint);
            } else {
                canvas.drawText("days", cw / 2, 348 - 60, textPaint);
            }
        } else {
            textPaint.setTextSize(67);
            int cw = 800;
            canvas.drawText(tx, cw / 2, 150 - 60, textPaint);
            textPaint.setColor(Color.parseColor("#a0eeeeee"));
            canvas.drawRoundRect(new RectF(90, 140, cw - 90, 870 - 140), 50, 50, textPaint);
            canvas.drawRoundRect(new RectF(90, 140, cw - 90, 860 - 140), 50, 50, textPaint);
            textPaint.setColor(Color.WHITE);
            canvas.drawRoundRect(new RectF(90, 140, cw - 90, 850 - 140), 50, 50, textPaint);
            textPaint.setColor(Color.BLACK);
            if (setting.getSecondaryFontName() != null && !setting.getSecondaryFontName().isEmpty()) {
                textPaint.setTypeface(Typeface.createFromAsset(c.getAssets(), "fonts/" + setting.getSecondaryFontName()));
            }
            textPaint.setTextSize(180);
            canvas.drawText(m, cw / 2, 500 - 60, textPaint);
            textPaint.setTextSize(80);
            if (m.equals("0") || m.equals("1")) {
                canvas.drawText("day", cw / 2, 660 - 60, textPaint);
            } else {
                canvas.drawText("days", cw / 2, 660 - 60, textPaint);
            }
        }
    }

    /**
     * Combines a day-count line and title with a rounded photo, tilted 3 degrees, framed by a
     * white rounded border. An icon is also drawn.
     */
    public static void drawRotatedPhotoLayout(Context c, Canvas canvas, Paint textPaint, int w3, ios_ios_ItemWidgetCountdownIos setting) {
        long day_left = (setting.getTime() - System.currentTimeMillis()) / (1000 * 60 * 60 * 24) + 1;
        String days;
        if (day_left <= 0) {
            // Past end times, and any end time more than a day past, read "0 Day". Exactly 1 reads
            // "1 Day" and anything larger takes "Days".
            days = "0" + " Day";
        } else if (day_left == 1) {
            days = day_left + " Day";
        } else {
            days = day_left + " Days";
        }
        String tx = setting.getContent();
        if (tx == null) {
            tx = c.getString(R.string.app_name);
        }
        android.graphics.drawable.Drawable btm = null;
        if (setting.getIcons() != null) {
            btm = WidgetDrawableProvider.getIconDrawable(c, setting.getIcons(), setting.getTextColor());
        }
        if (btm == null) {
            btm = WidgetDrawableProvider.getDefaultDrawable(c, setting.getTextColor());
        }
        // The photo comes from avatar1 with rounded corners. It falls back to the grey placeholder
        // when the file is missing or cannot be decoded.
        Bitmap rotatedPhoto = loadRoundedPhoto(setting.getAvatar1());
        textPaint.setTextAlign(Paint.Align.LEFT);
        if (w3 == 8) {
            textPaint.setTextSize(30);
            // The title is dimmed to alpha 190 and the day line below goes back to 255.
            textPaint.setAlpha(190);
            canvas.drawText(tx, 430, 280, textPaint);
            if (setting.getSecondaryFontName() != null && !setting.getSecondaryFontName().isEmpty()) {
                textPaint.setTypeface(Typeface.createFromAsset(c.getAssets(), "fonts/" + setting.getSecondaryFontName()));
            }
            textPaint.setTextSize(50);
            textPaint.setAlpha(255);
            canvas.drawText(days, 430, 344, textPaint);
            btm.setBounds(new Rect(730, 20, 775, 65));
            btm.draw(canvas);
            // save/restore limits the -3 degree rotation about the origin to the photo and its
            // frame. The icon and text drawn before it stay level.
            canvas.save();
            canvas.rotate(-3, 0, 0);
            textPaint.setStyle(Paint.Style.FILL);
            // A separate paint with bitmap filtering draws the photo, so the text paint's colour
            // and alpha do not tint it.
            canvas.drawBitmap(rotatedPhoto, null, new Rect(35, 43, 342, 350), new Paint(Paint.FILTER_BITMAP_FLAG));
            textPaint.setStyle(Paint.Style.STROKE);
            textPaint.setColor(Color.WHITE);
            textPaint.setStrokeWidth(10);
            // The frame is drawn as a 10 px stroke over the same rect as the photo, with its own
            // 60 px corner radius.
            canvas.drawRoundRect(new RectF(35, 43, 342, 350), 60, 60, textPaint);
            canvas.restore();
        } else {
            textPaint.setAlpha(190);
            textPaint.setTextSize(57);
            canvas.drawText(tx, 65, 608, textPaint);
            if (setting.getSecondaryFontName() != null && !setting.getSecondaryFontName().isEmpty()) {
                textPaint.setTypeface(Typeface.createFromAsset(c.getAssets(), "fonts/" + setting.getSecondaryFontName()));
            }
            textPaint.setTextSize(67);
            textPaint.setAlpha(255);
            canvas.drawText(days, 65, 704, textPaint);
            canvas.save();
            // On the large canvas the pivot is the top right corner (800, 0). The icon is drawn
            // after restore so it is not rotated.
            canvas.rotate(-3, 800, 0);
            textPaint.setStyle(Paint.Style.FILL);
            canvas.drawBitmap(rotatedPhoto, null, new Rect(320, 50, 720, 450), new Paint(Paint.FILTER_BITMAP_FLAG));
            textPaint.setStyle(Paint.Style.STROKE);
            textPaint.setColor(Color.WHITE);
            textPaint.setStrokeWidth(15);
            canvas.drawRoundRect(new RectF(320, 50, 720, 450), 60, 60, textPaint);
            canvas.restore();
            btm.setBounds(new Rect(50 + 10, 50 + 10, 50 + 10 + 90, 50 + 10 + 90));
            btm.draw(canvas);
        }
        // The style goes back to FILL because the frame left it as STROKE, and the final mask
        // needs a filled rectangle.
        textPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Writes days, hours and minutes as three text lines, days on top, under a small title, with
     * an icon in the top right.
     */
    public static void drawTextLinesLayout(Context c, Canvas canvas, Paint textPaint, int w, ios_ios_ItemWidgetCountdownIos setting) {
        long s = (setting.getTime() - System.currentTimeMillis()) / 1000;
        long d = 0, h = 0, m = 0;
        String ds, hs, ms;
        // When the end has passed, the fixed "0 Day", "0 Hour" and "0 Minute" strings are used.
        if (s <= 0) {
            ds = "0 Day";
            hs = "0 Hour";
            ms = "0 Minute";
        } else {
            d = s / (24 * 3600);
            s %= 24 * 3600;
            h = s / 3600;
            s %= 3600;
            m = s / 60;
            // The plural is used only above 1, so a zero unit reads, for example, "0 Hours" only
            // in the sense of the singular form "0 Hour".
            ds = d > 1 ? d + " Days" : d + " Day";
            hs = h > 1 ? h + " Hours" : h + " Hour";
            ms = m > 1 ? m + " Minutes" : m + " Minute";
        }

        String tx = setting.getContent();
        if (tx == null) {
            tx = c.getString(R.string.app_name);
        }

        android.graphics.drawable.Drawable btm = null;
        if (setting.getIcons() != null) {
            btm = WidgetDrawableProvider.getIconDrawable(c, setting.getIcons(), setting.getTextColor());
        }
        if (btm == null) {
            btm = WidgetDrawableProvider.getDefaultDrawable(c, setting.getTextColor());
        }
        textPaint.setTextAlign(Paint.Align.LEFT);
        String _ds = ds;
        String _ms = ms;
        if (w == 8) {
            textPaint.setTextSize(30);
            canvas.drawText(tx, 35, 38 + 12, textPaint);
            if (setting.getSecondaryFontName() != null && !setting.getSecondaryFontName().isEmpty()) {
                textPaint.setTypeface(Typeface.createFromAsset(c.getAssets(), "fonts/" + setting.getSecondaryFontName()));
            }
            // The three lines share size 60 and the secondary font. Their baselines are 192 for
            // days, 269 for hours and 344 for minutes.
            textPaint.setTextSize(60);
            canvas.drawText(_ms, 35, 344, textPaint);
            canvas.drawText(hs, 35, 269, textPaint);
            canvas.drawText(_ds, 35, 230 - 38, textPaint);
            btm.setBounds(new Rect(740, 20, 775, 55));
            btm.draw(canvas);
        } else {
            textPaint.setTextSize(57);
            canvas.drawText(tx, 50 + 15, 56 + 38, textPaint);
            if (setting.getSecondaryFontName() != null && !setting.getSecondaryFontName().isEmpty()) {
                textPaint.setTypeface(Typeface.createFromAsset(c.getAssets(), "fonts/" + setting.getSecondaryFontName()));
            }
            // On the large canvas the lines use size 110 with baselines 456, 598 and 736, all at x
            // 65.
            textPaint.setTextSize(110);
            canvas.drawText(_ms, 50 + 15, 578 + 57 + 101, textPaint);
            canvas.drawText(hs, 50 + 15, 440 + 58 + 100, textPaint);
            canvas.drawText(_ds, 50 + 15, 298 + 58 + 100, textPaint);
            btm.setBounds(new Rect(670, 45, 735, 110));
            btm.draw(canvas);
        }
    }

    /**
     * Right-aligns the title and the formatted end date at the top right.
     * DayCounterRenderer.drawDaysUnitLabel draws the day count at the bottom left.
     */
    public static void drawDaysNumberLayout(Context c, Canvas canvas, Paint textPaint, int w3, ios_ios_ItemWidgetCountdownIos setting) {
        String tx = setting.getContent();
        if (tx == null) {
            tx = c.getString(R.string.app_name);
        }
        // The date text comes from LauncherUtils.formatDateIn for the end time.
        String mdate = LauncherUtils.formatDateIn(c, setting.getTime());
        textPaint.setTextAlign(Paint.Align.RIGHT);
        long day_left = (setting.getTime() - System.currentTimeMillis()) / (1000 * 60 * 60 * 24) + 1;
        String days = day_left <= 0 ? "0" : (day_left + "");
        if (w3 == 8) {
            textPaint.setTextSize(33);
            textPaint.setAlpha(255);
            canvas.drawText(tx, 760, 60, textPaint);
            if (setting.getSecondaryFontName() != null && !setting.getSecondaryFontName().isEmpty()) {
                textPaint.setTypeface(Typeface.createFromAsset(c.getAssets(), "fonts/" + setting.getSecondaryFontName()));
            }
            // The helper is passed LEFT alignment, so RIGHT is set again before the date is drawn
            // at x 760.
            DayCounterRenderer.drawDaysUnitLabel(canvas, textPaint, days, 30, 345, 90, false, Paint.Align.LEFT);
            textPaint.setTextAlign(Paint.Align.RIGHT);
            textPaint.setTextSize(29);
            canvas.drawText(mdate, 760, 105, textPaint);
        } else {
            textPaint.setTextSize(67);
            textPaint.setAlpha(255);
            canvas.drawText(tx, 750, 100, textPaint);
            if (setting.getSecondaryFontName() != null && !setting.getSecondaryFontName().isEmpty()) {
                textPaint.setTypeface(Typeface.createFromAsset(c.getAssets(), "fonts/" + setting.getSecondaryFontName()));
            }
            DayCounterRenderer.drawDaysUnitLabel(canvas, textPaint, days, 50, 736, 160, false, Paint.Align.LEFT);
            textPaint.setTextAlign(Paint.Align.RIGHT);
            textPaint.setTextSize(59);
            canvas.drawText(mdate, 750, 183, textPaint);
        }
    }

    /**
     * Places a circular avatar in the top left, then the title, date and day count below it. A
     * translucent outline is drawn around the avatar.
     */
    public static void drawCircleBitmapLayout(Context c, Canvas canvas, Paint textPaint, int w, ios_ios_ItemWidgetCountdownIos setting) {
        long day_left = (setting.getTime() - System.currentTimeMillis()) / (1000 * 60 * 60 * 24) + 1;
        String days = day_left <= 0 ? "0" : (day_left + "");
        int cube_len;
        int cube_start;

        String tx = setting.getContent();
        if (tx == null) {
            tx = c.getString(R.string.app_name);
        }
        // The avatar is prepared by DayCounterRenderer.loadCircleAvatar from avatar1 and drawn
        // with DayCounterRenderer.drawBitmapCircle.
        Bitmap a = DayCounterRenderer.loadCircleAvatar(c, setting.getAvatar1());
        String mdate = LauncherUtils.formatDateIn(c, setting.getTime());

        textPaint.setTextAlign(Paint.Align.LEFT);
        // Sizes come from a third of the canvas height. On the 377 px canvas this gives 125, a
        // start offset of 125 / 4 = 31, and a circle centre of 62 + 31 = 93 with radius 62.
        cube_len = canvas.getHeight() / 3;
        if (w == 8) {
            cube_start = cube_len / 4;
            int ec = cube_len / 2;
            ec += cube_start;
            textPaint.setTextSize(33);
            textPaint.setAlpha(255);
            canvas.drawText(tx, cube_start, 200, textPaint);

            if (setting.getSecondaryFontName() != null && !setting.getSecondaryFontName().isEmpty()) {
                textPaint.setTypeface(Typeface.createFromAsset(c.getAssets(), "fonts/" + setting.getSecondaryFontName()));
            }
            DayCounterRenderer.drawDaysUnitLabel(canvas, textPaint, days, cube_start, 345, 90, false, Paint.Align.LEFT);
            textPaint.setTextSize(29);
            canvas.drawText(mdate, cube_start, 236, textPaint);

            // The border uses the text colour at alpha 200 as a 5 px stroke. The style is reset to
            // FILL after it, but the lowered alpha stays until renderStyledWidget restores it.
            textPaint.setStyle(Paint.Style.STROKE);
            textPaint.setStrokeWidth(5);
            textPaint.setAlpha(200);
            DayCounterRenderer.drawBitmapCircle(canvas, cube_len, ec, ec, a);
            canvas.drawCircle(ec, ec, cube_len / 2, textPaint);
            textPaint.setStyle(Paint.Style.FILL);
        } else {
            // On the 800 px canvas: 800 / 3 = 266, a start offset of 266 / 5 = 53, and a centre of
            // 133 + 53 = 186 with radius 133.
            cube_start = cube_len / 5;
            int ec = cube_len / 2;
            ec += cube_start;
            textPaint.setTextSize(67);
            textPaint.setAlpha(255);
            canvas.drawText(tx, cube_start, 400, textPaint);

            if (setting.getSecondaryFontName() != null && !setting.getSecondaryFontName().isEmpty()) {
                textPaint.setTypeface(Typeface.createFromAsset(c.getAssets(), "fonts/" + setting.getSecondaryFontName()));
            }

            DayCounterRenderer.drawDaysUnitLabel(canvas, textPaint, days, cube_start, 736, 160, false, Paint.Align.LEFT);
            textPaint.setTextSize(59);
            canvas.drawText(mdate, cube_start, 475, textPaint);

            textPaint.setStyle(Paint.Style.STROKE);
            textPaint.setStrokeWidth(7);
            textPaint.setAlpha(200);
            DayCounterRenderer.drawBitmapCircle(canvas, cube_len, ec, ec, a);
            canvas.drawCircle(ec, ec, cube_len / 2, textPaint);
            textPaint.setStyle(Paint.Style.FILL);
        }
    }

    /**
     * Draws a row of five framed boxes, years, months, days, hours and minutes from left to right.
     * A centred title goes at the bottom.
     */
    public static void drawUnitLabelsLayout(Context c, Canvas canvas, Paint textPaint, int w2, ios_ios_ItemWidgetCountdownIos setting) {
        String tx = setting.getContent();
        if (tx == null) {
            tx = c.getString(R.string.app_name);
        }
        int[] dhm = splitRemainingTime(setting.getTime());
        if (w2 == 8) {
            // Days are drawn first at the centre (x 400), with months and years 120 and 240 px to
            // the left. Hours and minutes sit to the right, giving the order Y M D h m. Values of
            // 1 or less take the singular label.
            if (dhm[2] > 1) {
                drawFramedValueBox(c, canvas, LauncherUtils.padTwoDigits(dhm[2]), "days", setting.getFontName(), setting.getSecondaryFontName(), 400, 70, 80, 26, textPaint);
            } else {
                drawFramedValueBox(c, canvas, LauncherUtils.padTwoDigits(dhm[2]), "day", setting.getFontName(), setting.getSecondaryFontName(), 400, 70, 80, 26, textPaint);
            }
            if (dhm[1] > 1) {
                drawFramedValueBox(c, canvas, LauncherUtils.padTwoDigits(dhm[1]), "months", setting.getFontName(), setting.getSecondaryFontName(), 400 - 120, 70, 80, 26, textPaint);
            } else {
                drawFramedValueBox(c, canvas, LauncherUtils.padTwoDigits(dhm[1]), "month", setting.getFontName(), setting.getSecondaryFontName(), 400 - 120, 70, 80, 26, textPaint);
            }
            if (dhm[0] > 1) {
                drawFramedValueBox(c, canvas, LauncherUtils.padTwoDigits(dhm[0]), "years", setting.getFontName(), setting.getSecondaryFontName(), 400 - 240, 70, 80, 26, textPaint);
            } else {
                drawFramedValueBox(c, canvas, LauncherUtils.padTwoDigits(dhm[0]), "year", setting.getFontName(), setting.getSecondaryFontName(), 400 - 240, 70, 80, 26, textPaint);
            }
            if (dhm[3] > 1) {
                drawFramedValueBox(c, canvas, LauncherUtils.padTwoDigits(dhm[3]), "hours", setting.getFontName(), setting.getSecondaryFontName(), 400 + 120, 70, 80, 26, textPaint);
            } else {
                drawFramedValueBox(c, canvas, LauncherUtils.padTwoDigits(dhm[3]), "hour", setting.getFontName(), setting.getSecondaryFontName(), 400 + 120, 70, 80, 26, textPaint);
            }
            if (dhm[4] > 1) {
                drawFramedValueBox(c, canvas, LauncherUtils.padTwoDigits(dhm[4]), "minutes", setting.getFontName(), setting.getSecondaryFontName(), 400 + 240, 70, 80, 26, textPaint);
            } else {
                drawFramedValueBox(c, canvas, LauncherUtils.padTwoDigits(dhm[4]), "minute", setting.getFontName(), setting.getSecondaryFontName(), 400 + 240, 70, 80, 26, textPaint);
            }
            // drawFramedValueBox leaves the paint centre-aligned, so the title is centred on x
            // 400. Its colour is restored there to the text colour.
            textPaint.setTextSize(33);
            canvas.drawText(tx, 400, canvas.getHeight() - 30, textPaint);
        } else {
            // The large canvas uses 120 px boxes spaced 150 apart, centred from x 100 to 700 at y
            // 100.
            if (dhm[2] > 1) {
                drawFramedValueBox(c, canvas, LauncherUtils.padTwoDigits(dhm[2]), "days", setting.getFontName(), setting.getSecondaryFontName(), 400, 100, 120, 36, textPaint);
            } else {
                drawFramedValueBox(c, canvas, LauncherUtils.padTwoDigits(dhm[2]), "day", setting.getFontName(), setting.getSecondaryFontName(), 400, 100, 120, 36, textPaint);
            }
            if (dhm[1] > 1) {
                drawFramedValueBox(c, canvas, LauncherUtils.padTwoDigits(dhm[1]), "months", setting.getFontName(), setting.getSecondaryFontName(), 400 - 150, 100, 120, 36, textPaint);
            } else {
                drawFramedValueBox(c, canvas, LauncherUtils.padTwoDigits(dhm[1]), "month", setting.getFontName(), setting.getSecondaryFontName(), 400 - 150, 100, 120, 36, textPaint);
            }
            if (dhm[0] > 1) {
                drawFramedValueBox(c, canvas, LauncherUtils.padTwoDigits(dhm[0]), "years", setting.getFontName(), setting.getSecondaryFontName(), 400 - 300, 100, 120, 36, textPaint);
            } else {
                drawFramedValueBox(c, canvas, LauncherUtils.padTwoDigits(dhm[0]), "year", setting.getFontName(), setting.getSecondaryFontName(), 400 - 300, 100, 120, 36, textPaint);
            }
            if (dhm[3] > 1) {
                drawFramedValueBox(c, canvas, LauncherUtils.padTwoDigits(dhm[3]), "hours", setting.getFontName(), setting.getSecondaryFontName(), 400 + 150, 100, 120, 36, textPaint);
            } else {
                drawFramedValueBox(c, canvas, LauncherUtils.padTwoDigits(dhm[3]), "hour", setting.getFontName(), setting.getSecondaryFontName(), 400 + 150, 100, 120, 36, textPaint);
            }
            if (dhm[4] > 1) {
                drawFramedValueBox(c, canvas, LauncherUtils.padTwoDigits(dhm[4]), "minutes", setting.getFontName(), setting.getSecondaryFontName(), 400 + 300, 100, 120, 36, textPaint);
            } else {
                drawFramedValueBox(c, canvas, LauncherUtils.padTwoDigits(dhm[4]), "minute", setting.getFontName(), setting.getSecondaryFontName(), 400 + 300, 100, 120, 36, textPaint);
            }
            textPaint.setTextSize(63);
            canvas.drawText(tx, 400, canvas.getHeight() - 40, textPaint);
        }
    }

    /**
     * w3 is the size flag and w2 the layout index. Any w2 outside 0 to 11 leaves only the
     * background under the rounded mask.
     */
    public static Bitmap renderStyledWidget(Context c, int w3, int w2, ios_ios_ItemWidgetCountdownIos setting) {
        Bitmap wallpaper = null;
        // A background image path that decodes to null is treated like no image and falls through
        // to the gradient.
        if (setting.getBackgroundImage() != null && !setting.getBackgroundImage().isEmpty()) {
            wallpaper = BitmapFactory.decodeFile(setting.getBackgroundImage());
        }
        int cube_len;
        if (w3 == 8) {
            cube_len = 377;
        } else {
            cube_len = 800;
        }
        Bitmap b = Bitmap.createBitmap(800, cube_len, Bitmap.Config.ARGB_8888);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        Canvas canvas = new Canvas(b);
        if (wallpaper == null) {
            LauncherUtils.drawGradient(canvas, 800, cube_len,
                    setting.getPrimaryColor(), setting.getSecondaryColor(), setting.getTertiaryColor(), p);
        } else {
            // The image is stretched to the full bitmap without keeping its aspect ratio.
            canvas.drawBitmap(wallpaper, null, new Rect(0, 0, 800, cube_len), null);
        }
        // Colour and primary font are set once here, before dispatch. Each layout starts from them
        // and switches fonts as it goes.
        p.setColor(setting.getTextColor());
        if (setting.getFontName() != null && !setting.getFontName().isEmpty()) {
            p.setTypeface(Typeface.createFromAsset(c.getAssets(), "fonts/" + setting.getFontName()));
        }
        switch (w2) {
            case 0:
                drawDateUnitsLayout(c, canvas, p, w3, setting);
                break;
            case 1:
                drawDaysNumberLayout(c, canvas, p, w3, setting);
                break;
            case 2:
                drawCircleBitmapLayout(c, canvas, p, w3, setting);
                break;
            case 3:
                drawCardDaysLayout(c, canvas, p, w3, setting);
                break;
            case 4:
                drawTextLinesLayout(c, canvas, p, w3, setting);
                break;
            case 5:
                drawRotatedPhotoLayout(c, canvas, p, w3, setting);
                break;
            case 6:
                drawRingProgressLayout(c, canvas, p, w3, setting);
                break;
            case 7:
                drawDhmNumbersLayout(c, canvas, p, w3, setting);
                break;
            case 8:
                drawUnitLabelsLayout(c, canvas, p, w3, setting);
                break;
            case 9:
                drawAutoSizeLayout(c, canvas, p, w3, setting);
                break;
            case 10:
                drawProgressBarLayout(c, canvas, p, w3, setting);
                break;
            case 11:
                drawUnitRowLayout(c, canvas, p, w3, setting);
                break;
        }
        // Layouts can leave a lowered alpha, for example 200 in the circle layout. Under DST_IN a
        // translucent mask would fade the whole widget, so full opacity is restored first.
        p.setAlpha(255);
        // Only alpha matters for the mask, so a 4444 bitmap is enough.
        Bitmap shape = Bitmap.createBitmap(b.getWidth(), b.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas targetCanvas = new Canvas(shape);
        // Integer division first, so the 377 px canvas gets a 37 px radius. The 800 px canvas uses
        // 50 * 1.024 = 51.2 instead.
        float cornerSize = (float) (shape.getHeight() / 10);
        if (w3 != 8) {
            cornerSize = 50 * 1.024f;
        }
        targetCanvas.drawRoundRect(0, 0, shape.getWidth(), shape.getHeight(),
                cornerSize, cornerSize, p);
        // DST_IN keeps the widget's pixels only where the mask is opaque, cutting away the corners
        // outside the rounded rectangle.
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(shape, 0, 0, p);
        p.setXfermode(null);
        return b;
    }

    /**
     * Draws the title, a divider with the icon at its centre, a row of year/month/day values, and
     * then the hour and minute values in a second row. The second row reuses the same y by
     * translating the canvas.
     */
    public static void drawDateUnitsLayout(Context c, Canvas canvas, Paint textPaint, int w2, ios_ios_ItemWidgetCountdownIos setting) {
        android.graphics.drawable.Drawable btm = null;
        if (setting.getIcons() != null) {
            btm = WidgetDrawableProvider.getIconDrawable(c, setting.getIcons(), setting.getTextColor());
        }
        if (btm == null) {
            btm = WidgetDrawableProvider.getDefaultDrawable(c, setting.getTextColor());
        }
        String tx = setting.getContent();
        if (tx == null) {
            tx = c.getString(R.string.app_name);
        }
        int[] dhm = splitRemainingTime(setting.getTime());
        if (w2 == 8) {
            // On the short canvas the title box spans 20 to 460 across and 210 to 365 down.
            drawFittedTextLabel(c, canvas, textPaint, tx, setting.getFontName(), 60, new Rect(40 / 2, 210, 920 / 2, 730 / 2));
            drawDividerWithIcon(canvas, textPaint, btm, 188, 80);
            // The secondary font is passed as the value font and the primary as the caption font.
            // drawValueWithCaption therefore leaves the primary font set after each pair.
            drawValueWithCaption(c, canvas, textPaint, LauncherUtils.padTwoDigits(dhm[0]), "Y", setting.getSecondaryFontName(), setting.getFontName(), 170, 130);
            drawValueWithCaption(c, canvas, textPaint, LauncherUtils.padTwoDigits(dhm[1]), "M", setting.getSecondaryFontName(), setting.getFontName(), 400, 130);
            drawValueWithCaption(c, canvas, textPaint, LauncherUtils.padTwoDigits(dhm[2]), "D", setting.getSecondaryFontName(), setting.getFontName(), 630, 130);
            // The 200 px translation moves the hour and minute values from baseline 130 to 330.
            // This save is undone by the restore after the if/else.
            canvas.save();
            canvas.translate(0, 400 / 2);
            drawValueWithCaption(c, canvas, textPaint, LauncherUtils.padTwoDigits(dhm[3]), "h", setting.getSecondaryFontName(), setting.getFontName(), 520, 130);
            drawValueWithCaption(c, canvas, textPaint, LauncherUtils.padTwoDigits(dhm[4]), "m", setting.getSecondaryFontName(), setting.getFontName(), 690, 130);
        } else {
            drawFittedTextLabel(c, canvas, textPaint, tx, setting.getFontName(), 100, new Rect(40, 40, 760, 240));
            drawDividerWithIcon(canvas, textPaint, btm, 520, 100);
            drawValueWithCaption(c, canvas, textPaint, LauncherUtils.padTwoDigits(dhm[0]), "Y", setting.getSecondaryFontName(), setting.getFontName(), 170, 430);
            drawValueWithCaption(c, canvas, textPaint, LauncherUtils.padTwoDigits(dhm[1]), "M", setting.getSecondaryFontName(), setting.getFontName(), 400, 430);
            drawValueWithCaption(c, canvas, textPaint, LauncherUtils.padTwoDigits(dhm[2]), "D", setting.getSecondaryFontName(), setting.getFontName(), 630, 430);
            canvas.save();
            // On the large canvas the shift is 250, putting hours and minutes at baseline 680 and
            // x 300 and 500.
            canvas.translate(0, 500 / 2);
            drawValueWithCaption(c, canvas, textPaint, LauncherUtils.padTwoDigits(dhm[3]), "h", setting.getSecondaryFontName(), setting.getFontName(), 300, 430);
            drawValueWithCaption(c, canvas, textPaint, LauncherUtils.padTwoDigits(dhm[4]), "m", setting.getSecondaryFontName(), setting.getFontName(), 500, 430);
        }
        canvas.restore();
    }

    /**
     * Centres an r-sized icon square on x 400 at height h, with a 4 px line on each side and a 20
     * px gap to the icon. Example: h 188 and r 80 put the icon at 360..440 and the lines at
     * 40..340 and 460..760.
     */
    public static void drawDividerWithIcon(Canvas canvas, Paint textPaint, Drawable btm, int h, int r) {
        btm.setBounds(new Rect(800 / 2 - r / 2, h - r / 2, 800 / 2 + r / 2, h + r / 2));
        btm.draw(canvas);
        // The stroke width is kept by the paint, and drawLine uses it in either fill style.
        textPaint.setStrokeWidth(4);
        canvas.drawLine(40, h, 800 / 2 - r / 2 - 20, h, textPaint);
        canvas.drawLine(800 / 2 + r / 2 + 20, h, 800 - 40, h, textPaint);
    }

    /**
     * Draws the value centred on x at size 100. The caption is drawn at size 40, starting 10 px
     * past the value's right ink edge. Its baseline is 10 px below the value's ink top, which is
     * above the value's baseline because b.top is negative.
     */
    public static void drawValueWithCaption(Context c, Canvas canvas, Paint textPaint, String value, String caption, String valueFont, String captionFont, int x, int y) {
        if (valueFont != null && !valueFont.isEmpty()) {
            textPaint.setTypeface(Typeface.createFromAsset(c.getAssets(), "fonts/" + valueFont));
        }
        textPaint.setTextSize(100);
        textPaint.setTextAlign(Paint.Align.CENTER);
        Rect b = new Rect();
        textPaint.getTextBounds(value, 0, value.length(), b);
        canvas.drawText(value, x, y, textPaint);
        textPaint.setTextAlign(Paint.Align.LEFT);
        // caption sits at the upper right corner of the value
        int captionX = b.width() / 2 + x + 10;
        // Example: bounds 120 wide with top -72, at x 170 and y 130, put the caption at (240, 68).
        int captionY = b.top + 10 + y;
        textPaint.setTextSize(40);
        if (captionFont != null && !captionFont.isEmpty()) {
            textPaint.setTypeface(Typeface.createFromAsset(c.getAssets(), "fonts/" + captionFont));
        }
        canvas.drawText(caption, captionX, captionY, textPaint);
    }

    /**
     * Draws a white rounded box of side bsz centred on (cx, y), shades its upper half, and fits
     * main into it in black. The unit label is drawn centred below in the paint's original colour.
     * labl is the font for the unit and numf the font for the number.
     */
    public static void drawFramedValueBox(Context c, Canvas canvas, String main, String unit, String labl, String numf, int cx, int y, int bsz, int sub_sz, Paint p) {
        // The caller's colour is saved because the box is white and the number black, and the unit
        // and later text must return to the text colour.
        int oldc = p.getColor();
        int left = cx - bsz / 2, top = y - bsz / 2, right = cx + bsz / 2, bottom = y + bsz / 2;
        RectF n = new RectF(left, top, right, bottom);
        p.setColor(Color.WHITE);
        canvas.drawRoundRect(n, 20, 20, p);
        // The shader replaces the solid colour while set. It runs from a faint grey at the box
        // centre to transparent at the top edge, so it is cleared straight after the half-box is
        // drawn.
        p.setShader(new LinearGradient(cx, y, cx, top, new int[]{Color.parseColor("#44aaaaaa"), Color.parseColor("#00ffffff")}, null, Shader.TileMode.MIRROR));
        canvas.drawRect(new RectF(left, top, right, y), p);
        p.setShader(null);
        p.setColor(Color.BLACK);
        if (numf != null && !numf.isEmpty()) {
            p.setTypeface(Typeface.createFromAsset(c.getAssets(), "fonts/" + numf));
        }
        p.setTextAlign(Paint.Align.CENTER);
        p.setTextSize(100);
        Rect b = new Rect();
        p.getTextBounds(main, 0, main.length(), b);
        Rect i = new Rect(left, top, right, bottom);
        // Only the height is used when fitting: the number is scaled to 60% of the box height.
        // Example: an 80 px box with ink 70 px tall at size 100 gives 80 * 0.6 / 70 * 100 = 68.6.
        p.setTextSize(i.height() * 0.6f / b.height() * 100);
        p.getTextBounds(main, 0, main.length(), b);
        canvas.drawText(main, i.exactCenterX(), i.height() / 2 + i.top + (b.height() / 2), p);
        p.setColor(oldc);
        p.setTextSize(sub_sz);
        if (labl != null && !labl.isEmpty()) {
            p.setTypeface(Typeface.createFromAsset(c.getAssets(), "fonts/" + labl));
        }
        // The unit's baseline comes from IntMath.scaleAndAdd over sub_sz and the box bottom. The
        // paint is still centre-aligned, so the label is centred on cx.
        canvas.drawText(unit, cx, IntMath.scaleAndAdd(sub_sz, 4, 3, bottom), p);
    }

    /**
     * Draws the title at the top left and the end date at the bottom with "Day"/"Days" above it. A
     * glowing day count fills the middle, and the icon sits at the bottom right.
     */
    public static void drawAutoSizeLayout(Context c, Canvas canvas, Paint textPaint, int w, ios_ios_ItemWidgetCountdownIos setting) {
        long day_left = (setting.getTime() - System.currentTimeMillis()) / (1000 * 60 * 60 * 24) + 1;
        String m = day_left <= 0 ? "0" : ((int) day_left + "");
        int y, cube_line;
        Rect fnt = null;
        String tx = setting.getContent();
        if (tx == null) {
            tx = c.getString(R.string.app_name);
        }
        String mdate = LauncherUtils.formatDateIn(c, setting.getTime());
        textPaint.setTextAlign(Paint.Align.LEFT);
        android.graphics.drawable.Drawable btm = null;
        if (setting.getIcons() != null) {
            btm = WidgetDrawableProvider.getIconDrawable(c, setting.getIcons(), setting.getTextColor());
        }
        if (btm == null) {
            btm = WidgetDrawableProvider.getDefaultDrawable(c, setting.getTextColor());
        }

        if (w == 8) {
            // In the short branch the title size is 30 and its baseline is 30 plus the title's ink
            // height, so taller text moves down with it.
            cube_line = 30;
            fnt = new Rect(720, canvas.getHeight() - 80, 770, canvas.getHeight() - 30);
            textPaint.setTextSize(cube_line);
            Rect b = new Rect();
            textPaint.getTextBounds(tx, 0, tx.length(), b);
            int x = 35;
            canvas.drawText(tx, x, cube_line + b.height(), textPaint);

            // The date and the unit word share 30 * 5 / 6 = 25. The date's bounds height sets how
            // far above it the unit line sits.
            textPaint.setTextSize(cube_line * 5 / 6);
            textPaint.getTextBounds(mdate, 0, mdate.length(), b);
            textPaint.setAlpha(190);
            canvas.drawText(mdate, x, canvas.getHeight() - 30, textPaint);
            textPaint.setAlpha(255);

            // The plural check uses the unclamped day_left, so any past end reads "Day".
            if (day_left > 1) {
                canvas.drawText("Days", x, canvas.getHeight() - 42 - b.height(), textPaint);
            } else {
                canvas.drawText("Day", x, canvas.getHeight() - 42 - b.height(), textPaint);
            }

            if (setting.getSecondaryFontName() != null && !setting.getSecondaryFontName().isEmpty()) {
                textPaint.setTypeface(Typeface.createFromAsset(c.getAssets(), "fonts/" + setting.getSecondaryFontName()));
            }
            // The SOLID blur adds a soft halo around the big number. It is cleared before the icon
            // is drawn.
            textPaint.setMaskFilter(new BlurMaskFilter(5, BlurMaskFilter.Blur.SOLID));
            textPaint.setTextSize(100);
            Rect sam = new Rect(35, 100, 700, 260);
            textPaint.getTextBounds(m, 0, m.length(), b);
            // This is the same 95% fit as drawFittedTextInRect, but anchored at x so the number is
            // left-aligned. For the short rect 35..700 by 100..260, the middle height is 80 + 100
            // = 180.
            textPaint.setTextSize(Math.min(
                    sam.width() * 0.95f / b.width() * 100,
                    sam.height() * 0.95f / b.height() * 100));
            textPaint.getTextBounds(m, 0, m.length(), b);
            y = sam.height() / 2 + sam.top;
            canvas.drawText(m, x, (b.height() / 2) + y, textPaint);
        } else {
            cube_line = 43;
            fnt = new Rect(680, canvas.getHeight() - 120, 750, canvas.getHeight() - 50);
            textPaint.setTextSize(53);
            Rect b = new Rect();
            textPaint.getTextBounds(tx, 0, tx.length(), b);
            int x = 50;
            canvas.drawText(tx, x, 50 + b.height(), textPaint);

            textPaint.setTextSize(cube_line);
            textPaint.getTextBounds(mdate, 0, mdate.length(), b);
            textPaint.setAlpha(190);
            canvas.drawText(mdate, 50, canvas.getHeight() - 40, textPaint);
            textPaint.setAlpha(255);

            if (day_left > 1) {
                canvas.drawText("Days", x, canvas.getHeight() - 60 - b.height(), textPaint);
            } else {
                canvas.drawText("Day", x, canvas.getHeight() - 60 - b.height(), textPaint);
            }

            if (setting.getSecondaryFontName() != null && !setting.getSecondaryFontName().isEmpty()) {
                textPaint.setTypeface(Typeface.createFromAsset(c.getAssets(), "fonts/" + setting.getSecondaryFontName()));
            }

            textPaint.setMaskFilter(new BlurMaskFilter(10, BlurMaskFilter.Blur.SOLID));
            textPaint.setTextSize(100);
            Rect sam = new Rect(50, 200, 700, 550);
            textPaint.getTextBounds(m, 0, m.length(), b);
            textPaint.setTextSize(Math.min(
                    sam.width() * 0.95f / b.width() * 100,
                    sam.height() * 0.95f / b.height() * 100));
            textPaint.getTextBounds(m, 0, m.length(), b);
            y = sam.height() / 2 + sam.top;
            canvas.drawText(m, x, (b.height() / 2) + y, textPaint);

        }
        // The glow is cleared so neither the icon nor the final rounded mask is blurred.
        textPaint.setMaskFilter(null);
        btm.setBounds(fnt);
        btm.draw(canvas);
    }

    /** Day count with a progress bar, capped at 99 days. */
    public static void drawProgressBarLayout(Context c, Canvas canvas, Paint textPaint, int w2, ios_ios_ItemWidgetCountdownIos setting) {
        // Shows the title, the date, a two-digit day count with its unit, and a bar whose filled
        // length tracks the days left out of 100.
        long day_left = (setting.getTime() - System.currentTimeMillis()) / (1000 * 60 * 60 * 24) + 1;
        int cd = day_left <= 0 ? 0 : (int) day_left;
        // Capped at 99 so the count fits two digits and the bar never reaches the full 440 px.
        if (cd > 99) {
            cd = 99;
        }
        String tx = setting.getContent();
        if (tx == null) {
            tx = c.getString(R.string.app_name);
        }
        String mdate = LauncherUtils.formatDateIn(c, setting.getTime());
        if (w2 == 8) {
            drawFittedTextInRect(canvas, textPaint, tx, Paint.Align.LEFT, new Rect(35, 25, 765, 80));
            // Alpha 200 dims the date and the unit word. Full alpha is restored before the number.
            textPaint.setAlpha(200);
            textPaint.setTextSize(24);
            canvas.drawText(mdate, 35, 120, textPaint);

            if (day_left > 1) {
                drawFittedTextInRect(canvas, textPaint, "Days", Paint.Align.LEFT,
                        new Rect(170, canvas.getHeight() - 85, 240, canvas.getHeight() - 35));
            } else {
                drawFittedTextInRect(canvas, textPaint, "Day", Paint.Align.LEFT,
                        new Rect(170, canvas.getHeight() - 85, 240, canvas.getHeight() - 35));
            }
            textPaint.setAlpha(255);

            if (setting.getSecondaryFontName() != null && !setting.getSecondaryFontName().isEmpty()) {
                textPaint.setTypeface(Typeface.createFromAsset(c.getAssets(), "fonts/" + setting.getSecondaryFontName()));
            }
            // The number is fitted into a 100 px box at the bottom left, and its text comes from
            // LauncherUtils.padTwoDigits on cd.
            drawFittedTextInRect(canvas, textPaint, LauncherUtils.padTwoDigits(cd), Paint.Align.LEFT,
                    new Rect(35, canvas.getHeight() - 135, 135, canvas.getHeight() - 35));

            textPaint.setStrokeCap(Paint.Cap.ROUND);
            textPaint.setStrokeJoin(Paint.Join.ROUND);
            textPaint.setStyle(Paint.Style.FILL);

            // The track is a 440 px rounded bar from x 300 to 740, drawn in the text colour at
            // alpha 100.
            textPaint.setAlpha(100);
            canvas.drawRoundRect(new RectF(740 - 440, canvas.getHeight() - 55, 740, canvas.getHeight() - 35), 20, 20, textPaint);

            if (cd > 0) {
                // Example: 30 days gives 30 * 440 / 100 = 132, so the fill runs from 300 to 432.
                int len = cd * 440 / 100;
                // A minimum of 20 px keeps small counts from shrinking the bar below its 20 px
                // corner radius. 2 days would give 8 px but draws 20.
                if (len < 20) {
                    len = 20;
                }
                textPaint.setAlpha(255);
                canvas.drawRoundRect(new RectF(740 - 440, canvas.getHeight() - 55, 740 - 440 + len, canvas.getHeight() - 35), 20, 20, textPaint);
            }
        } else {
            drawFittedTextInRect(canvas, textPaint, tx, Paint.Align.LEFT, new Rect(50, 30, 750, 140));
            textPaint.setAlpha(200);
            textPaint.setTextSize(40);
            canvas.drawText(mdate, 50, 210, textPaint);

            if (day_left > 1) {
                drawFittedTextInRect(canvas, textPaint, "Days", Paint.Align.LEFT,
                        new Rect(320, canvas.getHeight() - 150, 480, canvas.getHeight() - 50));
            } else {
                drawFittedTextInRect(canvas, textPaint, "Day", Paint.Align.LEFT,
                        new Rect(320, canvas.getHeight() - 150, 480, canvas.getHeight() - 50));
            }
            textPaint.setAlpha(255);

            if (setting.getSecondaryFontName() != null && !setting.getSecondaryFontName().isEmpty()) {
                textPaint.setTypeface(Typeface.createFromAsset(c.getAssets(), "fonts/" + setting.getSecondaryFontName()));
            }
            drawFittedTextInRect(canvas, textPaint, LauncherUtils.padTwoDigits(cd), Paint.Align.LEFT,
                    new Rect(50, canvas.getHeight() - 250, 250, canvas.getHeight() - 50));

            textPaint.setStrokeCap(Paint.Cap.ROUND);
            textPaint.setStrokeJoin(Paint.Join.ROUND);
            textPaint.setStyle(Paint.Style.FILL);

            textPaint.setAlpha(100);
            // On the large canvas the bar is 30 px tall with 30 px corners. It sits 180 to 210 px
            // above the bottom, over the same 440 px span.
            canvas.drawRoundRect(new RectF(740 - 440, canvas.getHeight() - 210, 740, canvas.getHeight() - 180), 30, 30, textPaint);

            if (cd > 0) {
                int len = cd * 440 / 100;
                if (len < 20) {
                    len = 20;
                }
                textPaint.setAlpha(255);
                canvas.drawRoundRect(new RectF(740 - 440, canvas.getHeight() - 210, 740 - 440 + len, canvas.getHeight() - 180), 30, 30, textPaint);
            }
        }
    }

}
