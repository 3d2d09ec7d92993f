/*
 * Draws analog clock faces as 800×800 bitmaps. renderFace reads the current time and date. Unless
 * the style paints its own full fill, it lays down a background, either a decoded image file or a
 * three-colour gradient. It then runs the drawing helper for the style number and finally cuts the
 * face to a rounded square or a circle. Most helpers finish by calling drawHands. One Paint is
 * passed through every call in a render, so each step must reset the shader, typeface or alpha it
 * needs. createSecondHand and createHandBitmap build stand-alone hand bitmaps with the same
 * geometry.
 */
package app.clockface;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.Typeface;

import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetAnalogIos;

import java.util.Calendar;

import app.prefs.LauncherUtils;

public class ClockFaceRenderer {

    /**
     * Builds a transparent 800×800 second hand already turned to the current second, plus 0.3 of a
     * step. 360 / 60 is integer 6, so second 15 gives (15.3) × 6 = 91.8 degrees clockwise. The
     * line runs from y 438.4 up to y 72, so it reaches 38.4 px past the centre as a tail.
     */
    public static Bitmap createSecondHand(int color) {
        // 1) Create large transparent canvas
        Bitmap secondHand = Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG );
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // drawLine ignores the FILL style and uses this width, about 13.33 px. The circles below
        // do use FILL.
        paint.setStrokeWidth(800 / 60f);

        Canvas c = new Canvas(secondHand);

        // save/restore limits the rotation to the hand line. The centre circles are then drawn on
        // the unrotated canvas.
        c.save();
        int second = Calendar.getInstance().get(Calendar.SECOND);
        c.rotate((second + 0.3f) * (360 / 60), c.getWidth() / 2, c.getHeight() / 2);

        c.drawLine(800 / 2, 438.4f, 800 / 2, 72f, paint);
        c.restore();

        // 800 * 30 / 60f works out to 400, the canvas centre. The coloured hub (radius 12.8) is
        // drawn first, and the white dot is then painted over its middle.
        c.drawCircle(800 / 2, 800 * 30 / 60f, 12.8f, paint);
        paint.setColor(Color.WHITE);

        // White center dot
        c.drawCircle(800 / 2, 800 * 30 / 60f, 6.2222223f, paint);

        return secondHand;
    }

    /**
     * Same hand, hub and white dot as createSecondHand, but not rotated, so the hand points
     * straight up to 12 o'clock.
     */
    public static Bitmap createHandBitmap(int color) {
        Bitmap hand = Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(800 / 60f);

        Canvas c = new Canvas(hand);

        c.drawLine(800 / 2, 438.4f, 800 / 2, 72f, paint);

        c.drawCircle(800 / 2, 800 * 30 / 60f, 12.8f, paint);

        // White center dot
        paint.setColor(Color.WHITE);
        c.drawCircle(800 / 2, 800 * 30 / 60f, 6.2222223f, paint);



        return hand;
    }

    /**
     * Draws the day of month at x 600, to the right of centre, and the weekday name centred above
     * the hub at y 240. Both use size 65 in the item's secondary colour. The typeface set here
     * stays on the shared paint for later text in the same render.
     */
    public static void drawWeekdayDate(Context context, Canvas c, Paint paint, int dayOfMonth, String dayOfWeek, ios_ios_ItemWidgetAnalogIos item) {
        // A null or empty font name keeps the paint's current typeface; fonts load from the fonts
        // asset folder.
        if (item.getFontName() != null && !item.getFontName().isEmpty()) {

            Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/" + item.getFontName());
            paint.setTypeface(font);
        }
        paint.setColor(item.getOtherColor());
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(65);


        c.drawText((dayOfMonth) + "", 600, 415, paint);
        c.drawText(dayOfWeek, 400, 240, paint);

    }

    /**
     * Same as drawWeekdayDate, except the weekday moves to the left of centre at x 200, matching
     * the day on the right. The optional title takes the top slot. renderFace passes null, so only
     * the two side labels appear there.
     */
    public static void drawDateWithLabels(Context context, Canvas c, Paint paint, int dayOfMonth, String dayOfWeek, String topTitle, ios_ios_ItemWidgetAnalogIos item) {
        if (item.getFontName() != null && !item.getFontName().isEmpty()) {
            Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/" + item.getFontName());
            paint.setTypeface(font);
        }
        paint.setColor(item.getOtherColor());
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(65);


        c.drawText((dayOfMonth) + "", 600, 415, paint);
        c.drawText(dayOfWeek, 200, 415, paint);
        if (topTitle != null)
            c.drawText(topTitle, 400, 240, paint);
    }

    /**
     * Draws minute and hour hands around (400, 400), each a short line from the hub plus a rounded
     * bar. It ends by drawing a shadowless white hub. The paint is left as white FILL with no
     * shadow, which renderFace relies on when it later draws the mask.
     */
    public static void drawHands(Canvas c, Paint paint,int hour, int minute) {
        // A 10 px blur of translucent black, centred under the shape, gives both hands a soft
        // shadow.
        paint.setShadowLayer(10f, 0, 0, Color.parseColor("#55000000"));
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);

        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(6);
        c.save();
        // Minute hand angle: 6 degrees per minute, so minute 30 turns it 180 degrees. Its bar runs
        // from y 80 to 340.
        c.rotate(minute * 360 / 60, c.getWidth() / 2, c.getHeight() / 2);
        c.drawLine(400, 400 , 400, 340, paint);
        c.drawRoundRect(new RectF(389, 400 / 5f, 411, 340), 11, 11, paint);

        // Rotations add up, so the minute angle is subtracted to leave the hour angle of half a
        // degree per minute of the day. At 15:30 this gives (900 + 30) / 2 − 180 = 465 − 180 = 285
        // more, for a total of 465 degrees, the same as 105. Integer division drops any half
        // degree.
        c.rotate(((hour * 60) + minute) / 2 - (minute * 360 / 60), c.getWidth() / 2, c.getHeight() / 2);
        c.drawLine(400, 400 , 400, 340, paint);
        // The hour bar starts at y 180, shorter than the minute bar, which starts at y 80.
        c.drawRoundRect(new RectF(389, 180, 411, 340), 11, 11, paint);

        // The hub is drawn after restore and after clearing the shadow, so it sits flat on top of
        // both hands.
        c.restore();
        paint.setStyle(Paint.Style.FILL);
        paint.clearShadowLayer();
        c.drawCircle(400, 400, 25, paint);
    }

    /**
     * Draws text scaled to fill 95% of the bounds in its tighter direction, using a fixed bundled
     * font. It measures at size 100 and scales by the smaller of the two ratios. For example, text
     * measuring 120×72 in 800×800 bounds gives scaleX 760/120 ≈ 6.33 and scaleY 760/72 ≈ 10.6, so
     * the size becomes about 633.
     */
    public static void drawFittedText(Context context, Canvas canvas, Paint paint, String text, Rect bounds) {
        paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/LeoRoundedPro-Extrabold.otf"));
        paint.setTextSize(100f);
        paint.setTextAlign(Paint.Align.CENTER);

        Rect textBounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), textBounds);

        float textWidth = textBounds.width();
        float textHeight = textBounds.height();

        float desiredWidth = bounds.width() * 0.95f;
        float desiredHeight = bounds.height() * 0.95f;

        float scaleX = desiredWidth / textWidth;
        float scaleY = desiredHeight / textHeight;
        float textSize = paint.getTextSize() * Math.min(scaleX, scaleY);

        paint.setTextSize(textSize);

        paint.getTextBounds(text, 0, text.length(), textBounds);
        // Bounds are measured again at the new size. The baseline goes half the text height below
        // y 400, so the glyphs sit centred on the face centre rather than on the centre of the
        // bounds.
        canvas.drawText(text, bounds.exactCenterX(), 400 + (textBounds.height() / 2), paint);
    }

    /**
     * Draws 60 ticks, one every 6 degrees around the centre. Every fifth tick marks an hour and is
     * longer (y 40 to 80) and thicker (15 px) than the others (y 40 to 60, 8 px). The stroke width
     * is set again on each pass because it changes between the two kinds of tick.
     */
    public static void drawMinuteTicks(Canvas c, Paint paint, int hour, int minute, ios_ios_ItemWidgetAnalogIos item) {
        paint.setColor(item.getTextColor());

        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        c.save();
        for (int i = 0; i < 60; i++) {
            if (i % 5 == 0) {
                paint.setStrokeWidth(15);
                c.drawLine(400, 40, 400, 80, paint);
            } else {
                paint.setStrokeWidth(8);
                c.drawLine(400, 40, 400, 60, paint);
            }
            c.rotate(360 / 60, c.getWidth() / 2, c.getHeight() / 2);
        }

        c.restore();

        drawHands(c, paint, hour, minute);
    }

    /**
     * The loop still steps 60 times by 6 degrees but draws only when i is a multiple of 5. That
     * leaves 12 long ticks, 30 degrees apart.
     */
    public static void drawHourTicks(Canvas c, Paint paint, int hour, int minute, ios_ios_ItemWidgetAnalogIos item) {
        paint.setColor(item.getTextColor());

        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(15);
        c.save();
        for (int i = 0; i < 60; i++) {
            if (i % 5 == 0) {
                c.drawLine(400, 40, 400, 80, paint);
            }
            c.rotate(360 / 60, c.getWidth() / 2, c.getHeight() / 2);
        }
        c.restore();

        drawHands(c, paint, hour, minute);
    }

    /**
     * Draws eight translucent circles (alpha 60, radius 200) whose centres lie 200 px above the
     * face centre, forming a petal ring. White is swapped for a pink accent so the ring stays
     * visible.
     */
    public static void drawCircleRing(Canvas c, Paint paint, int hour, int minute, int color) {
        paint.setColor(color == Color.WHITE ? Color.parseColor("#dc456f") : color);
        paint.setAlpha(60);
        paint.setStyle(Paint.Style.FILL);
        c.save();
        for (int i = 0; i < 8; i++) {
            // The rotation adds to the last one. The running totals 0, 45, 135, 270, 450, 675, 945
            // and 1260 degrees reduce to 0, 45, 135, 270, 90, 315, 225 and 180, which covers each
            // multiple of 45 exactly once.
            c.rotate(i * 45, 400, 400);
            c.drawCircle(400, 200, 200, paint);
        }
        c.restore();
        paint.setColor(255);

        drawHands(c, paint, hour, minute);
    }

    /**
     * Draws numerals 1 to 12 around the rim at size 80, using the item's text colour and optional
     * font.
     */
    public static void drawNumeralRing(Context context, Canvas c, Paint paint, int hour, int minute, ios_ios_ItemWidgetAnalogIos item) {

        paint.setColor(item.getTextColor());
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(80);

        if (item.getFontName() != null && !item.getFontName().isEmpty()) {
            Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/" + item.getFontName());
            paint.setTypeface(font);
        }

        c.save();
         Rect r = new Rect();

        for (int i = 1; i < 13; i++) {
            String text = (i) + "";
            // The 30-degree step builds up, so numeral i sits at i × 30 degrees, 12 at the top.
            c.rotate(360 / 12, c.getWidth() / 2, c.getHeight() / 2);

            paint.getTextBounds(text,0,text.length(),r);

            // Counter-rotating by i × 30 around the numeral's own middle keeps it upright. Its
            // baseline at height + 40 puts the top of the glyph about 40 px below the edge. The
            // turn afterwards undoes this so the next step starts from the slot angle again.
            c.rotate(i * -30, 400, r.height() / 2 + 40);
            c.drawText(text, 400, r.height() + 40, paint);
            c.rotate(i * 30, 400, r.height() / 2 + 40);
        }




        c.restore();
        drawHands(c, paint, hour, minute);
    }

    /**
     * Draws only 12, 3, 6 and 9 at size 350. 12 hangs from y 40, 6 sits on baseline 760, and 3 and
     * 9 sit at x 650 and x 150, centred on y 400 by half their measured height.
     */
    public static void drawQuarterNumerals(Context context, Canvas c, Paint paint, int hour, int minute, ios_ios_ItemWidgetAnalogIos item) {

        paint.setColor(item.getTextColor());
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(350);

        if (item.getFontName() != null && !item.getFontName().isEmpty()) {
            Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/" + item.getFontName());
            paint.setTypeface(font);
        }
        Rect r = new Rect();

        paint.getTextBounds("12",0,2,r);
        c.drawText("12", 400, r.height() + 40, paint);
        c.drawText("6", 400, 400 * 1.9f, paint);

        paint.getTextBounds("3",0,1,r);
        c.drawText("3", 400 * 1.625f, r.height() / 2 + 400, paint);
        paint.getTextBounds("9",0,1,r);
        c.drawText("9", 400 * 0.375f, r.height() / 2 + 400, paint);


        drawHands(c, paint, hour, minute);
    }

    /**
     * Each rect runs from its start to the right edge and the next colour covers most of it. The
     * result is six columns side by side, each 800/6 ≈ 133.3 px wide, in the order listed.
     */
    public static void drawHorizontalStripes(Canvas c, Paint paint, int hour, int minute) {
        int[] queerColours = new int[6];
        queerColours[0] = Color.parseColor("#dc456f");
        queerColours[1] = Color.parseColor("#e89353");
        queerColours[2] = Color.parseColor("#e0d15f");
        queerColours[3] = Color.parseColor("#86d59b");
        queerColours[4] = Color.parseColor("#0267e3");
        queerColours[5] = Color.parseColor("#6517e7");

        for (int i = 0; i < 6; i++) {
            paint.setColor(queerColours[i]);
            c.drawRect((800.f * i) / 6.f, 0, 800, 800, paint);
        }

        drawHands(c, paint, hour, minute);
    }

    /**
     * Same layering as drawHorizontalStripes but along y, giving six stacked rows 133.3 px tall.
     */
    public static void drawVerticalStripes(Canvas c, Paint paint, int hour, int minute) {
        int[] queerColours = new int[6];
        queerColours[0] = Color.parseColor("#dc456f");
        queerColours[1] = Color.parseColor("#e89353");
        queerColours[2] = Color.parseColor("#e0d15f");
        queerColours[3] = Color.parseColor("#86d59b");
        queerColours[4] = Color.parseColor("#0267e3");
        queerColours[5] = Color.parseColor("#6517e7");

        for (int i = 0; i < 6; i++) {
            paint.setColor(queerColours[i]);
            c.drawRect(0, (800.f * i) / 6.f, 800, 800, paint);
        }

        drawHands(c, paint, hour, minute);
    }

    /**
     * Fills the face with a sweep gradient in the primary colour (white becomes a blue accent)
     * alternating with a copy at alpha 150. The repeated 0.5 stop makes a hard edge there. The
     * white base beneath shows through the translucent bands.
     */
    public static void drawSweepGradient(Canvas c, Paint paint, int hour, int minute, int color) {
        SweepGradient gradient;
        if (color == Color.WHITE) {
            color = Color.parseColor("#249CEC");
        }
        int alphaColor = Color.argb(150, Color.red(color), Color.green(color), Color.blue(color));
        gradient = new SweepGradient(400, 400, new int[]{color, alphaColor, alphaColor, color, alphaColor}, new float[]{0, .25f, .5f, .5f, .75f});
        c.drawColor(Color.WHITE);
        paint.setShader(gradient);

        c.save();
        // A sweep gradient starts at 3 o'clock, so the −90 moves its start to 12 and the minute
        // angle then turns it. At minute 15 the net turn is 0.
        c.rotate(minute * 360 / 60 - 90, c.getWidth() / 2, c.getHeight() / 2);
        c.drawPaint(paint);
        c.restore();
        // The shader is cleared so the hands come out solid white, not gradient-filled.
        paint.setShader(null);

        drawHands(c, paint, hour, minute);
    }

    /**
     * Draws the day of month as large text filled with a diagonal six-colour gradient from corner
     * (0, 0) to (800, 800). With null positions the colours are evenly spaced. drawFittedText also
     * sets its own typeface on the shared paint.
     */
    public static void drawLinearGradientText(Context context, Canvas c, Paint paint, int hour, int minute, int dayOfMonth) {
        Shader textShader = new LinearGradient(0, 0, 800, 800,
                new int[]{Color.parseColor("#dc456f"), Color.parseColor("#e89353"), Color.parseColor("#e0d15f"), Color.parseColor("#86d59b"), Color.parseColor("#0267e3"), Color.parseColor("#6517e7")},
                null, Shader.TileMode.REPEAT);

        paint.setShader(textShader);

        Rect r = new Rect(0, 0, 800, 800);

        String text = dayOfMonth + "";
        drawFittedText(context, c, paint, text, r);


        paint.setShader(null);
        drawHands(c, paint, hour, minute);
    }

    public static void drawRainbowSweep(Canvas c, Paint paint, int hour, int minute) {
        SweepGradient gradient;
        // The first colour repeats at the end so the sweep meets itself without a seam. The whole
        // sweep turns with the minute the same way drawSweepGradient does.
        gradient = new SweepGradient(400, 400, new int[]{Color.parseColor("#dc456f"), Color.parseColor("#e89353"), Color.parseColor("#e0d15f"), Color.parseColor("#86d59b"), Color.parseColor("#0267e3"), Color.parseColor("#6517e7"), Color.parseColor("#dc456f")}, null);
        paint.setShader(gradient);

        c.save();
        c.rotate(minute * 360 / 60 - 90, c.getWidth() / 2, c.getHeight() / 2);
        c.drawPaint(paint);
        c.restore();
        paint.setShader(null);

        drawHands(c, paint, hour, minute);
    }

    /**
     * Fills with the primary colour (white becomes pink) fading to transparent at radius 400.
     * CLAMP keeps the corners beyond that radius transparent.
     */
    public static void drawRadialGradient(Canvas c, Paint paint, int hour, int minute, int color) {
        RadialGradient gradient;
        if (color == Color.WHITE) {
            color = Color.parseColor("#dc456f");
        }
        gradient = new RadialGradient(400, 400, 400, new int[]{color, Color.TRANSPARENT}, null, Shader.TileMode.CLAMP);
        paint.setShader(gradient);
        c.drawPaint(paint);
        paint.setShader(null);

        drawHands(c, paint, hour, minute);
    }

    /**
     * Style numbers outside 0 to 14 fall through the switch and get only the background, with no
     * hands.
     */
    public static Bitmap renderFace(Context context, int type, ios_ios_ItemWidgetAnalogIos item) {
        Calendar cal = Calendar.getInstance();
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        String dayOfWeek = LauncherUtils.getWeekdayShortName(cal.get(Calendar.DAY_OF_WEEK), context);
        int dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);

        final int size = 800;
        Bitmap face = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Canvas c = new Canvas(face);
        // These styles skip the background. 7, 8, 9, 11 and 13 paint their own fill over the whole
        // canvas.
        if (type != 7  && type != 8 &&  type != 9 && type != 11  && type != 13  && type != 14 ) {

            Bitmap bg = null;
            if (item.getBackgroundImage() != null && !item.getBackgroundImage().isEmpty()) {
                // A decode failure returns null and falls back to the gradient, as does an empty
                // path.
                bg = BitmapFactory.decodeFile(item.getBackgroundImage());
            }

            if (bg == null) {
                LauncherUtils.drawGradient(c, size, size, item.getPrimaryColor(), item.getSecondaryColor(), item.getTertiaryColor(), paint);
            } else {
                Rect src = new Rect(0, 0, size, size);
                // A null source rect means the whole image is stretched to fit the 800×800 face.
                c.drawBitmap(bg, null, src, null);
            }
        }

        switch (type) {
            case 0: {
                drawMinuteTicks(c, paint, hour, minute, item);
                break;
            }
            case 1: {
                drawHourTicks(c, paint, hour, minute, item);
                break;
            }
            case 2: {
                drawWeekdayDate(context, c, paint, dayOfMonth, dayOfWeek, item);
                drawMinuteTicks(c, paint, hour, minute, item);
                break;
            }
            case 3: {
                drawWeekdayDate(context, c, paint, dayOfMonth, dayOfWeek, item);
                drawHourTicks(c, paint, hour, minute, item);
                break;
            }
            case 4: {
                drawNumeralRing(context, c, paint, hour, minute, item);
                break;
            }
            case 5: {
                drawDateWithLabels(context, c, paint, dayOfMonth, dayOfWeek, null, item);
                drawNumeralRing(context, c, paint, hour, minute, item);
                break;
            }
            case 6: {
                drawQuarterNumerals(context, c, paint, hour, minute, item);
                break;
            }
            case 7: {
                drawHorizontalStripes(c, paint, hour, minute);
                break;
            }
            case 8: {
                drawVerticalStripes(c, paint, hour, minute);
                break;
            }
            case 9: {
                drawRainbowSweep(c, paint, hour, minute);
                break;
            }
            case 10: {
                drawHands(c, paint, hour, minute);
                break;
            }
            case 11: {
                drawSweepGradient(c, paint, hour, minute, item.getPrimaryColor());
                break;
            }
            case 12: {
                drawLinearGradientText(context, c, paint, hour, minute, dayOfMonth);
                break;
            }
            case 13: {
                drawRadialGradient(c, paint, hour, minute, item.getPrimaryColor());
                break;
            }
            case 14: {
                drawCircleRing(c, paint, hour, minute, item.getPrimaryColor());
                break;
            }
        }

        // Builds an opaque mask shape. DST_IN then keeps the face only where the mask has alpha,
        // so the corners outside the 80 px radius, or outside the 400 px circle, become
        // transparent.
        Bitmap output = Bitmap.createBitmap(face.getWidth(),
                face.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(output);
        // Full alpha makes sure the mask is solid whatever alpha earlier drawing left on the
        // shared paint.
        paint.setAlpha(255);
        if (!item.isCircle()){
            canvas.drawRoundRect(0, 0, face.getWidth(), face.getHeight(), 80, 80, paint);

        }else{
            canvas.drawCircle(400,400,400,paint);
        }
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // The mask is drawn onto the face's own canvas, so the returned bitmap itself is clipped.
        c.drawBitmap(output, 0, 0, paint);
        paint.setXfermode(null);

        return face;
    }

    /**
     * Renders the face for the item's stored style number.
     */
    public static Bitmap render(Context context, ios_ios_ItemWidgetAnalogIos item) {
        int style = item.getStyle();


        return renderFace(context, style, item);

    }
}
