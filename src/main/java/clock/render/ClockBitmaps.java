/*
 * Draws analog clock widgets into bitmaps with the Android Canvas: a single face, a row of four
 * faces, a two-by-two grid of faces, and a separate second hand. drawClockFace does the core work
 * and calls drawNumerals; the row and grid methods build four faces from the widget item's four
 * zones, paste them onto a dark background, then cut rounded corners by compositing a
 * rounded-rectangle mask with DST_IN. The two offset formatters turn a calendar switched to
 * another zone into text relative to the device's zone. No fields are shared, and the time is read
 * while each bitmap is drawn, so a bitmap shows a frozen time until it is drawn again.
 */
package clock.render;

import text.HourLabels;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.View;
import android.view.animation.LinearInterpolator;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetClockIos;
import ios.laucherforandroid.ioslauncherforandroid.widget.W_clock.item.ItemTimeShow;

import java.util.Calendar;
import java.util.TimeZone;

public class ClockBitmaps {

    /**
     * A null itemTimeShow uses the device zone and skips the zone label; hasSeconds with a zone
     * draws the short name, isDetail also draws the offset and minute ticks, and hasCircleClip
     * fills the background and rounds the corners with radius. All geometry is a fraction of size.
     */
    public static Bitmap drawClockFace(Context context, int size, float radius, boolean hasCircleClip, boolean hasSeconds, boolean isDetail, ItemTimeShow itemTimeShow) {
        Calendar calendar = Calendar.getInstance();
        if (itemTimeShow != null)
            calendar.setTimeZone(TimeZone.getTimeZone(itemTimeShow.name));
        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        int minutes = calendar.get(Calendar.MINUTE);
        // Integer division, so any size below 180 gives 0, and a zero shadow radius on Android
        // removes the shadow layer instead of drawing one.
        int shadowOffset = size / 180;

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Bitmap clockBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas clockCanvas = new Canvas(clockBitmap);

        if (hasCircleClip)
            clockCanvas.drawColor(Color.parseColor("#1c1c1e"));

        paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/IOS_1.otf"));

        // This is the dial's radius, not its width: at size 200 it is 89.6 px in detail mode and
        // 85.6 px otherwise.
        float circleWidth = 44.8f * size / 100;
        if (!isDetail) {
            circleWidth = 42.8f * size / 100;
        }

        // light dial during the day, dark dial at night
        if (hours >= 6 && hours < 18) {
            paint.setColor(Color.WHITE);
            clockCanvas.drawCircle(size / 2, size / 2, circleWidth, paint);
            // The paint keeps this contrast colour, and the numerals, centre dot and hands are
            // drawn with it unless the label branch below changes it.
            paint.setColor(Color.BLACK);
        } else {
            paint.setColor(Color.parseColor("#343436"));
            clockCanvas.drawCircle(size / 2, size / 2, circleWidth, paint);
            paint.setColor(Color.WHITE);
        }

        if (isDetail) {
            // margin is the distance from the top edge to the top of the 12 numeral, so a larger
            // margin pulls the numerals inward.
            drawNumerals(clockCanvas, paint, size, 14f * size / 100);
        } else {
            drawNumerals(clockCanvas, paint, size, 12.5f * size / 100);
        }

        if (hasSeconds && itemTimeShow != null) {
            // Spaces are removed before truncating, so "New York" becomes "NEWYORK" and then
            // "NEW".
            String shortName = itemTimeShow.shortname.replace(" ", "").toUpperCase();
            if (shortName.length() > 3)
                shortName = shortName.substring(0, 3);
            paint.setColor(Color.parseColor("#a8a8a8"));
            paint.setTextSize((float) size / (float) (9.5));
            Rect bounds = new Rect();
            paint.getTextBounds(shortName, 0, shortName.length(), bounds);
            // The x position centres the label only because drawNumerals has already set the
            // paint's alignment to CENTER; the baseline sits at 5/16 of size plus the text height,
            // above the centre.
            clockCanvas.drawText(shortName, (float) size / (float) 2, 5f * size / 16 + bounds.height(), paint);

            if (isDetail) {
                String hrsString = formatTimeOffsetWithMinutes(calendar);
                // The formatter returns "0" when the zone has the same wall-clock time as the
                // device, and nothing is drawn in that case.
                if (!hrsString.equals("0")) {
                    paint.getTextBounds(hrsString, 0, hrsString.length(), bounds);
                    clockCanvas.drawText(hrsString, (float) size / (float) 2, 11f * size / 16 + bounds.height(), paint);
                }

                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setStrokeWidth(1.1f * size / 100);
                clockCanvas.save();
                // Each of the 60 ticks runs from 7.1% to 10% of size below the top, and the canvas
                // turns 6 degrees after each one; every fifth tick gets the stronger colour. Both
                // branches rotate before moving on, and the restore undoes the full 360 degrees.
                for (int i = 0; i < 60; i++) {
                    if (hours >= 6 && hours < 18) {
                        if(i % 5 == 0) paint.setColor(Color.BLACK);
                        else paint.setColor(Color.parseColor("#c2c2c2"));
                        clockCanvas.drawLine(size / 2, 7.10f * size / 100, size / 2, 10f * size / 100, paint);
                        clockCanvas.rotate(6, size / 2, size / 2);
                        continue;
                    }
                    if(i % 5 == 0) paint.setColor(Color.WHITE);
                    else paint.setColor(Color.parseColor("#a5a5a5"));
                    clockCanvas.drawLine(size / 2, 7.10f * size / 100, size / 2, 10f * size / 100, paint);
                    clockCanvas.rotate(6, size / 2, size / 2);
                }
                clockCanvas.restore();
            }

            // The grey label colour must be replaced before the hands are drawn, or the hands
            // would be grey.
            paint.setColor(Color.WHITE);
            if(hours >= 6 && hours < 18) paint.setColor(Color.BLACK);
        }

        // center dot
        paint.setStyle(Paint.Style.FILL);
        // size / 2 is integer division, so an odd size puts the centre half a pixel left of and
        // above the true middle.
        float center = size / 2;
        float dialCenterSize = 2.6f * size / 100;
        clockCanvas.drawCircle(center, center, dialCenterSize, paint);


        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // width is the broad part of each hand; the thin stroke from the centre uses a quarter of
        // it.
        float width = (float) 6.5 * size / 180;
        paint.setStrokeWidth(width / 4);
        paint.setShadowLayer(shadowOffset, 0.0f, 0.0f, Color.parseColor("#55000000"));

        // minute hand
        clockCanvas.save();
        // Hands are drawn pointing up, so 0 degrees is 12 o'clock; 15 minutes gives 90 degrees,
        // which points to 3.
        clockCanvas.rotate(minutes * 6, clockCanvas.getWidth() / 2, clockCanvas.getHeight() / 2);

        float endMinLine = center - 4.5f * size / 100;
        clockCanvas.drawLine(center, center, center, endMinLine, paint);
        int percentageEndRect = 9;
        // size * percentageEndRect / 100 is integer arithmetic, so at size 250 the minute hand's
        // tip starts at y 22.
        clockCanvas.drawRoundRect(new RectF(center - width / 2, size * percentageEndRect / 100, center + width / 2, endMinLine), 11, 11, paint);

        // hour hand: turn on from the minute hand's angle to the hour angle
        int angle = (minutes + (hours * 60)) / 2;
        // The hour angle moves half a degree per minute. At 14:30 it is (30 + 840) / 2 = 435,
        // which is 75 degrees after a full turn, so the canvas turns a further 435 - 180 = 255
        // degrees from the minute hand.
        clockCanvas.rotate(angle - minutes * 6, clockCanvas.getWidth() / 2, clockCanvas.getHeight() / 2);

        float endMinLine2 = endMinLine;

        clockCanvas.drawLine(center, center, center, endMinLine2, paint);
        // Its tip starts at 24.3% of size instead of 9%, which makes the hour hand shorter than
        // the minute hand.
        clockCanvas.drawRoundRect(new RectF(center - width / 2, 24.3f * size / 100, center + width / 2, endMinLine2), 11, 11, paint);

        clockCanvas.restore();

        // clear shadow
        paint.clearShadowLayer();
        paint.setStyle(Paint.Style.FILL);

        paint.clearShadowLayer();
        // The hub radius is a fixed 3.3 px and does not scale with size; it is drawn without
        // shadow in the contrast colour.
        clockCanvas.drawCircle(center, center, 3.3f, paint);
        if (hasCircleClip) {
            paint.setAlpha(255);
            paint.setColor(Color.BLACK);
            Bitmap transImg = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas transc = new Canvas(transImg);
            transc.drawRoundRect(new RectF(0, 0, size, size), radius, radius, paint);
            // DST_IN keeps the clock's pixels only where the mask is opaque, so the corners
            // outside the rounded rectangle become transparent. The mode is cleared afterwards so
            // that later draws with this paint are not masked.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            clockCanvas.drawBitmap(transImg, 0, 0, paint);
            paint.setXfermode(null);
        }
        return clockBitmap;
    }

    /**
     * Each face is 23.6% of width and the first starts 2.8% in, so the four faces end at 97.2% and
     * leave a matching 2.8% on the right. The faces carry no label of their own, and the text is
     * drawn below them.
     */
    public static Bitmap drawWorldClockRow(Context context, int width, int height, ios_ios_ItemWidgetClockIos itemWidgetClockIos) {
        int sizeOfWorldClock = (int) (23.6f * width / 100);
        int padding = (int) (2.8f * width / 100);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Bitmap clockBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas clockCanvas = new Canvas(clockBitmap);
        clockCanvas.drawColor(Color.parseColor("#1c1c1e"));
        Bitmap clockFaceBmp = drawClockFace(context, sizeOfWorldClock, 0, false, false, false, itemWidgetClockIos.getFirstZone());
        Bitmap clockFaceBmp2 = drawClockFace(context, sizeOfWorldClock, 0, false, false, false, itemWidgetClockIos.getSecondZone());
        Bitmap clockFaceBmp3 = drawClockFace(context, sizeOfWorldClock, 0, false, false, false, itemWidgetClockIos.getThirdZone());
        Bitmap clockFaceBmp4 = drawClockFace(context, sizeOfWorldClock, 0, false, false, false, itemWidgetClockIos.getFourthZone());
        clockCanvas.drawBitmap(clockFaceBmp, padding, padding, null);
        clockCanvas.drawBitmap(clockFaceBmp2, padding + sizeOfWorldClock, padding, null);
        clockCanvas.drawBitmap(clockFaceBmp3, padding + sizeOfWorldClock * 2, padding, null);
        clockCanvas.drawBitmap(clockFaceBmp4, padding + sizeOfWorldClock * 3, padding, null);

        paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/IOS_1.otf"));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(3.2f * width / 100);

        Calendar calendar = Calendar.getInstance();
        // Because a day of the year is at most 366, year * 1000 + day orders dates correctly
        // across years: day 1 of 2024 gives 2024001, which is greater than 2023365.
        int today = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
        // Zones must be non-null here because shortname is read directly, although drawClockFace
        // accepts null. The calendar keeps its instant while its zone changes, so "today", read in
        // the device zone, is compared with each zone's year and day of year.
        for (int i = 0; i < 4; i++) {
            ItemTimeShow selectedItemShow;
            if (i == 0) selectedItemShow = itemWidgetClockIos.getFirstZone();
            else if (i == 1) selectedItemShow = itemWidgetClockIos.getSecondZone();
            else if (i == 2) selectedItemShow = itemWidgetClockIos.getThirdZone();
            else selectedItemShow = itemWidgetClockIos.getFourthZone();

            // This is the horizontal centre of face column i, and the paint is centred, so each
            // label sits under its face.
            float textXPos = padding + i * sizeOfWorldClock + sizeOfWorldClock / 2;
            float textYPos = height/2 + 17f * height / 100;

            paint.setColor(Color.WHITE);
            clockCanvas.drawText(selectedItemShow.shortname, textXPos, textYPos, paint);

            calendar.setTimeZone(TimeZone.getTimeZone(selectedItemShow.name));
            String hrsString = "";
            int zoneDay = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
            if (today == zoneDay) {
                hrsString = context.getString(R.string.today);
            } else if (today > zoneDay) {
                // A smaller zone day means that the zone's date is behind the device's date.
                hrsString = context.getString(R.string.yesterday);
            } else {
                hrsString = context.getString(R.string.tomorrow);
            }

            paint.setColor(Color.parseColor("#8e8e92"));
            clockCanvas.drawText(hrsString, textXPos, 26.3f * height / 100 + height/2, paint);
            // The calendar now holds this zone, so the offset is measured from the zone's wall
            // clock.
            clockCanvas.drawText(formatTimeOffset(calendar), textXPos, 36f * height / 100 + height/2, paint);
        }

        paint.setAlpha(255);
        paint.setColor(Color.BLACK);
        Bitmap transImg = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas transc = new Canvas(transImg);
        // The corner radius is about 14.1% of the height: at height 300 it is about 42.3 px.
        float radius = height * 100 / 709.2f;
        transc.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        clockCanvas.drawBitmap(transImg, 0, 0, paint);
        paint.setXfermode(null);


        return clockBitmap;
    }

    /**
     * The hand is turned to the current second plus 0.3, so second 10 gives 61.8 degrees. It runs
     * from 54.8% of size, just past the centre as a short tail, up to 9%, and is finished with an
     * orange hub and a smaller white dot.
     */
    public static Bitmap createSecondHandBitmap(int size) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#f09a37"));
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        float width = (float) 3 * size / 180;
        paint.setStrokeWidth(width);
        Canvas clockCanvas = new Canvas(bitmap);
        Calendar calendar = Calendar.getInstance();
        int second = calendar.get(Calendar.SECOND);
        clockCanvas.save();
        clockCanvas.rotate((second + 0.3f) * 6, clockCanvas.getWidth() / 2, clockCanvas.getHeight() / 2);

        float center = size / 2;
        clockCanvas.drawLine(center, 54.8f * size / 100, center, 9f * size / 100, paint);
        clockCanvas.restore();
        clockCanvas.drawCircle(center, center, (float) 1.6f * size / 100, paint);
        paint.setColor(Color.WHITE);
        clockCanvas.drawCircle(center, center, (float) 1.4f * size / 180, paint);
        return bitmap;
    }

    /**
     * On each pass the canvas turns a further 30 degrees, so numeral i is carried to 30 * i
     * degrees; it is then counter-rotated by that amount about its own centre so that the text
     * stays upright. At i = 3 the numeral moves to the 3 o'clock spot but reads level. The
     * rotation centre uses the canvas size, which matches size only for a square canvas of that
     * size. The paint keeps CENTER alignment and this text size afterwards.
     */
    public static void drawNumerals(Canvas canvas, Paint paint, int size, float margin) {
        canvas.save();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize((float) size / (float) 9.3);
        Rect bounds = new Rect();
        for (int i = 1; i < 13; i++) {
            String number = HourLabels.format(i, "");
            canvas.rotate(30, canvas.getWidth() / 2f, canvas.getHeight() / 2f);
            paint.getTextBounds(number, 0, number.length(), bounds);
            // keep the numeral upright at its position on the dial
            canvas.rotate(-30 * i, (float) size / 2, margin + (float) bounds.height() / 2);
            canvas.drawText(number, (float) size / 2, margin + (float) bounds.height(), paint);
            canvas.rotate(30 * i, (float) size / 2, margin + (float) bounds.height() / 2);
        }
        canvas.restore();
    }

    public static Bitmap createClockBitmap(Context context, int size, float radius) {
        // The face is drawn in the device zone, with a background and rounded corners but no
        // labels or ticks.
        return drawClockFace(context, size, radius,true, false, false,null);
    }


    /**
     * At size 400 the padding is 20 and each face is 180, so the faces start at 20 and 201 and the
     * second column ends at 381. hasSeconds is true, so each face draws its zone's short name;
     * without isDetail there are no ticks or offset.
     */
    public static Bitmap drawWorldClockGrid(Context context, int size, ios_ios_ItemWidgetClockIos itemWidgetClockIos) {
        int padding = size / 20;
        int sizeOfClockFace = size / 2 - padding;

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Bitmap clockBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas clockCanvas = new Canvas(clockBitmap);
        clockCanvas.drawColor(Color.parseColor("#1c1c1e"));

        Bitmap clockFaceBmp = drawClockFace(context, sizeOfClockFace, 0, false,true, false,itemWidgetClockIos.getFirstZone());
        Bitmap clockFaceBmp2 = drawClockFace(context, sizeOfClockFace, 0, false,true,false, itemWidgetClockIos.getSecondZone());
        Bitmap clockFaceBmp3 = drawClockFace(context, sizeOfClockFace, 0, false,true,false, itemWidgetClockIos.getThirdZone());
        Bitmap clockFaceBmp4 = drawClockFace(context, sizeOfClockFace, 0, false,true,false, itemWidgetClockIos.getFourthZone());
        clockCanvas.drawBitmap(clockFaceBmp, padding, padding, null);
        clockCanvas.drawBitmap(clockFaceBmp2, padding + sizeOfClockFace + 1, padding, null);
        clockCanvas.drawBitmap(clockFaceBmp3, padding, padding + sizeOfClockFace + 1, null);
        clockCanvas.drawBitmap(clockFaceBmp4, padding + sizeOfClockFace + 1, padding + sizeOfClockFace + 1, null);

        paint.setAlpha(255);
        paint.setColor(Color.BLACK);
        Bitmap transImg = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas transc = new Canvas(transImg);
        float radius = size * 100 / 709.2f;
        transc.drawRoundRect(new RectF(0, 0, size, size), radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        clockCanvas.drawBitmap(transImg, 0, 0, paint);
        paint.setXfermode(null);
        return clockBitmap;
    }

    // Offset of the given calendar's wall-clock time from the device's local time, e.g. "+3HRS" or "-4:30"
    public static String formatTimeOffset(Calendar local) {
        int dayOfYear = local.get(Calendar.DAY_OF_YEAR);
        int hour = local.get(Calendar.HOUR_OF_DAY);
        int minute = local.get(Calendar.MINUTE);
        int localMinutes = 0;

        Calendar utc = Calendar.getInstance();
        utc.set(Calendar.SECOND, 0);
        long timeInUTC = utc.getTimeInMillis();
        utc.set(Calendar.YEAR, local.get(Calendar.YEAR));
        utc.set(Calendar.DAY_OF_YEAR, dayOfYear);
        utc.set(Calendar.HOUR_OF_DAY, hour);
        utc.set(Calendar.MINUTE, minute);
        utc.set(Calendar.SECOND, 0);
        localMinutes = (int) (utc.getTimeInMillis() - timeInUTC);

        StringBuilder builder = new StringBuilder();
        // A "+" is added only when the whole hours are positive; a negative value carries its own
        // minus sign from the number.
        if (localMinutes / 1000 / 3600 > 0) {
            builder.append("+");
        }
        builder.append(localMinutes / 1000 / 3600);
        // For example, 12,600,000 ms gives 12,600 s, so the hours are 3 and the remainder of 1,800
        // s is 30 minutes, which produces "+3:30". A value of -16,200 s truncates to -4 hours and
        // -30 minutes, and the minutes are made positive, which produces "-4:30". An exact 3 hours
        // produces "+3HRS".
        if (localMinutes / 1000 % 3600 / 60 == 0) {
            builder.append("HRS");
        } else {
            builder.append(":");
            builder.append(localMinutes / 1000 % 3600 / 60 < 0 ? localMinutes / 1000 % 3600 / 60 * -1 : localMinutes / 1000 % 3600 / 60);
        }
        return builder.toString();
    }

    // Same offset as formatTimeOffset, with the minutes written as tenths of an hour, e.g. "+5,5"
    public static String formatTimeOffsetWithMinutes(Calendar local) {
        int dayOfYear = local.get(Calendar.DAY_OF_YEAR);
        int hour = local.get(Calendar.HOUR_OF_DAY);
        int minute = local.get(Calendar.MINUTE);
        int localMinutes = 0;

        Calendar utc = Calendar.getInstance();
        utc.set(Calendar.SECOND, 0);
        long timeInUTC = utc.getTimeInMillis();
        utc.set(Calendar.YEAR, local.get(Calendar.YEAR));
        utc.set(Calendar.DAY_OF_YEAR, dayOfYear);
        utc.set(Calendar.HOUR_OF_DAY, hour);
        utc.set(Calendar.MINUTE, minute);
        utc.set(Calendar.SECOND, 0);
        localMinutes = (int) (utc.getTimeInMillis() - timeInUTC);

        StringBuilder builder = new StringBuilder();
        if (localMinutes / 1000 / 3600 > 0) {
            builder.append("+");
        }
        builder.append(localMinutes / 1000 / 3600);
        // Integer division by 6 turns minutes into tenths of an hour: 30 minutes gives 5 and 45
        // minutes gives 7. When the minutes are zero, only the hours are written, as in "+3" or
        // "0".
        if (localMinutes / 1000 % 3600 / 60 != 0) {
            builder.append(",");
            builder.append((localMinutes / 1000 % 3600 / 60 < 0 ? localMinutes / 1000 % 3600 / 60 * -1 : localMinutes / 1000 % 3600 / 60) / 6);
        }

        return builder.toString();
    }

    /**
     * The animator turns the view's rotation from 0 to 360 degrees over 60,000 ms at a constant
     * speed and repeats without end. It starts at 0 degrees whatever the view's current rotation
     * is, and the caller must start it.
     */
    public static ObjectAnimator createRotationAnimator(View view){
        ObjectAnimator secondHandAnimator = ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat(View.ROTATION, 0.0f, 360.0f));
        secondHandAnimator.setDuration(60000);
        secondHandAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        secondHandAnimator.setInterpolator(new LinearInterpolator());
        return secondHandAnimator;
    }
}
