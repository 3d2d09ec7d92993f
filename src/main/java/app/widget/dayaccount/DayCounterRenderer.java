/*
 * Renders a day-counter home-screen widget into an 800-pixel-wide bitmap that is 800 pixels tall,
 * or 377 pixels tall when popupId is 8. renderWidgetBitmap passes the widget's stored style to
 * renderLayoutBitmap. That method paints a background image or a gradient, sets the text colour
 * and font on one shared Paint, picks one of twelve layout methods by style and finally masks the
 * result to a rounded rectangle. The layout methods combine smaller helpers for text, unit labels,
 * icons and circular avatars. Every one of them mutates the same Paint, so the size, alignment,
 * alpha, style and shader left by one step carry into the next, and the order of calls matters.
 */
package app.widget.dayaccount;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetDayCounterIos;

import java.util.Calendar;
import java.util.TimeZone;

import widgetrender.CountdownWidgetRenderer;

import app.prefs.LauncherUtils;
import app.prefs.WidgetDrawableProvider;

/**
 * All coordinates are absolute pixels for the 800-pixel-wide canvas, with a separate set of
 * figures for the 377-pixel-tall variant that popupId 8 selects.
 */
public class DayCounterRenderer
{
	/**
	 * Style 0 draws the divider with its icon, the count with its unit and the title, all centred
	 * horizontally; popupId 8 uses smaller sizes and higher positions for the short canvas.
	 */
	public static void drawSimpleLayout(Canvas canvas, Paint paint, Drawable icon, String title, String days, int popupId)
	{
		if (popupId != 8)
		{
			CountdownWidgetRenderer.drawDividerWithIcon(canvas, paint, icon, 400, 85);
			// Passing true puts the "Day"/"Days" label near the top of the centred digits instead
			// of on their bottom edge.
			drawDaysUnitLabel(canvas, paint, days, 400, 330, 90, true, Align.CENTER);
			drawRotatedText(canvas, paint, title, 340, 85, 60);
		}
		else
		{
			CountdownWidgetRenderer.drawDividerWithIcon(canvas, paint, icon, 189, 75);
			drawDaysUnitLabel(canvas, paint, days, 400, 140, 60, true, Align.CENTER);
			drawRotatedText(canvas, paint, title, 149, 60, 40);
		}
	}

	/**
	 * Style 9 draws the count twice at the same spot. The first pass uses the shader and a
	 * 15-pixel shadow in the text colour to form a glow, and the second draws plain white with no
	 * shadow on top, so the glow shows only around the white digits. Both gradient stops are the
	 * widget's text colour, so the gradient fills with that single colour.
	 */
	public static void drawGradientOutlineText(ios_ios_ItemWidgetDayCounterIos widget, String days, Canvas canvas, Paint paint)
	{
		int[] gradientColors = {widget.getTextColor(), widget.getTextColor()};
		Rect textBounds = new Rect();
		paint.setTextSize(250);
		paint.getTextBounds(days, 0, days.length(), textBounds);
		paint.setShadowLayer(15, 0, 0, gradientColors[0]);
		paint.setShader((Shader)new LinearGradient(0.0F, 0.0F, 800.0F, 800.0F, gradientColors, (float[])null, Shader.TileMode.CLAMP));
		paint.setTextAlign(Paint.Align.CENTER);
		// The baseline sits half the text height below the vertical centre so the digits look
		// centred; on an 800-tall canvas with bounds 180 tall, the baseline is 400 + 90 = 490.
		canvas.drawText(days, (canvas.getWidth() / 2), canvas.getHeight() / 2 + textBounds.height() / 2, paint);
		paint.setColor(Color.WHITE);
		paint.setShader((Shader)null);
		paint.clearShadowLayer();
		canvas.drawText(days, (canvas.getWidth() / 2), canvas.getHeight() / 2 + textBounds.height() / 2, paint);
	}

	/**
	 * Style 10 uses the same glow-then-white double pass as drawGradientOutlineText, first for a
	 * 240-pixel count on a baseline 30 pixels above the bottom and then for the title at the top
	 * left. With popupId 8 the title shrinks to 30 pixels at y 60 with a 5-pixel glow.
	 */
	public static void drawGradientTitleLayout(ios_ios_ItemWidgetDayCounterIos widget, String days, String title, Canvas canvas, Paint paint, int popupId)
	{
		int[] gradientColors = {widget.getTextColor(), widget.getTextColor()};
		paint.setTextSize(240);
		paint.setShadowLayer(15.0F, 0.0F, 0.0F, gradientColors[0]);
		paint.setShader((Shader)new LinearGradient(0.0F, 0.0F, 800.0F, 800.0F, gradientColors, (float[])null, Shader.TileMode.CLAMP));
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(days, (canvas.getWidth() / 2), (canvas.getHeight() - 30), paint);
		paint.setColor(Color.WHITE);
		paint.setShader((Shader)null);
		paint.clearShadowLayer();
		canvas.drawText(days, (canvas.getWidth() / 2), (canvas.getHeight() - 30), paint);
		paint.setTextSize(40);
		int y = 75, shadowSizeTitle = 7;
		if (popupId == 8)
		{
			paint.setTextSize(30);
			y = 60;
			shadowSizeTitle = 5;
		}
		// The white pass above cleared the shader and shadow, so they must be set again for the
		// title's glow.
		paint.setShadowLayer(shadowSizeTitle, 0.0F, 0.0F, gradientColors[0]);
		paint.setShader((Shader)new LinearGradient(0.0F, 0.0F, 800.0F, 800.0F, gradientColors, (float[])null, Shader.TileMode.CLAMP));
		paint.setTextAlign(Paint.Align.LEFT);
		canvas.drawText(title, 40, y, paint);
		paint.setColor(Color.WHITE);
		paint.setShader((Shader)null);
		paint.clearShadowLayer();
		canvas.drawText(title, 40, y, paint);
	}

	/**
	 * Style 11 places the title at top left, the icon at top right, the formatted date
	 * right-aligned at bottom right and the count with its unit at bottom left, all sharing a
	 * bottom baseline 40 pixels above the edge.
	 */
	public static void drawRightAlignedLayout(Context context, ios_ios_ItemWidgetDayCounterIos widget, String days, String title, Canvas canvas, Paint paint, int popupId, Drawable icon)
	{
		String text_date;
		paint.setTextSize(40);
		int labelYOffset, textYOffset;
		if (popupId == 8)
		{
			textYOffset = 60;
			paint.setTextSize(30);
			// drawDrawableCentered takes y before x, so this centres a 50-pixel icon at x 750, y
			// 50.
			drawDrawableCentered(canvas, icon, 50, 750, 50);
			labelYOffset = 60;
		}
		else
		{
			textYOffset = 75;
			drawDrawableCentered(canvas, icon, 60, 740, 75);
			labelYOffset = 120;
		}
		paint.setTextAlign(Paint.Align.LEFT);
		canvas.drawText(title, 40, textYOffset, paint);
		paint.setTextAlign(Paint.Align.RIGHT);
		text_date = LauncherUtils.formatShortDate(context, widget.getTime());
		// The text size here is still the title's 40 or 30.
		canvas.drawText(text_date, 760, (canvas.getHeight() - 40), paint);
		// labelYOffset is passed as the text size of the count (60 or 120), and false puts the
		// unit label on the digits' bottom bound.
		drawDaysUnitLabel(canvas, paint, days, 40, (canvas.getHeight() - 40), labelYOffset, false, Align.LEFT);
	}

	/**
	 * Style 1 draws two circular avatars with rings, the icon centred between them, the title
	 * shifted down by drawRotatedText and the count centred below. Both avatars are loaded before
	 * any drawing starts.
	 */
	public static void drawAvatarPairLayout(Context context, Canvas canvas, Paint paint, Drawable icon, String title, String days, int popupId, ios_ios_ItemWidgetDayCounterIos widget)
	{
		Bitmap bitmapAvatar1 = loadCircleAvatar(context, widget.getAvatar1());
		Bitmap bitmapAvatar2 = loadCircleAvatar(context, widget.getAvatar2());
		int sizeAvatar = 225, stroke = 7;
		if (popupId == 8)
		{
			sizeAvatar = 125;
			stroke = 5;
			drawDrawableCentered(canvas, icon, 125, 400, 75);
			drawRotatedText(canvas, paint, title, 200, 60, 40);
			drawDaysUnitLabel(canvas, paint, days, 400, 248, 60, false, Align.CENTER);
			// drawBitmapCircle halves its first argument, so 180 gives a 180-pixel square centred
			// at x 180, y 125, and the ring of radius 90 below outlines it exactly.
			drawBitmapCircle(canvas, 180, 180, sizeAvatar, bitmapAvatar1);
			drawBitmapCircle(canvas, 180, 620, sizeAvatar, bitmapAvatar2);
			// The STROKE style stays on the shared paint after this method returns;
			// renderLayoutBitmap sets FILL again before masking.
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(stroke);
			canvas.drawCircle(180.0F, 125.0F, 90.0F, paint);
			canvas.drawCircle(620.0F, 125.0F, 90.0F, paint);
		}
		else
		{
			drawDrawableCentered(canvas, icon, 450, 400, 95);
			drawRotatedText(canvas, paint, title, 540, 85, 60);
			drawDaysUnitLabel(canvas, paint, days, 400, 608, 90, false, Align.CENTER);
			// A 300-pixel square centred at x 216, y 225 matches the ring of radius 150 drawn
			// below.
			drawBitmapCircle(canvas, 300, 216, sizeAvatar, bitmapAvatar1);
			drawBitmapCircle(canvas, 300, 584, sizeAvatar, bitmapAvatar2);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(stroke);
			canvas.drawCircle(216.0F, 225.0F, 150.0F, paint);
			canvas.drawCircle(584.0F, 225.0F, 150.0F, paint);
		}
	}

	/**
	 * Style 2 splits the time since the start into calendar years, months and days and draws them
	 * as three left-aligned lines of decreasing size.
	 */
	public static void drawElapsedYearsMonthsDays(Canvas canvas, Paint paint, long time, int popupId)
	{
		Calendar calTo = Calendar.getInstance();
		int calToYear = calTo.get(Calendar.YEAR);
		int calToMonth = calTo.get(Calendar.MONTH);
		int calToDay = calTo.get(Calendar.DATE);
		Calendar calFrom = Calendar.getInstance();
		calFrom.setTimeInMillis(time);
		// Keeps the start's time of day but moves it to today's date, so the difference below is a
		// whole number of days apart from a daylight-saving shift.
		calFrom.set(calToYear, calToMonth, calToDay);

		// Elapsed time from the start moment to today at the same time of day
		long dateFromMs = time, dateToMs = calFrom.getTimeInMillis();
		// The difference is read back as a calendar date counted from the epoch, so it splits into
		// years, months and days using the month lengths of 1970 onward in UTC.
		// With a zero offset, 40 days gives 10 February 1970: 0 years, month index 1, day 10 - 1 =
		// 9.
		long diffMs = dateToMs - dateFromMs;
		if (diffMs < 0) diffMs = 0;
		// A daylight-saving change between the two dates leaves the difference an hour off whole
		// days; rounding keeps it from reading one day short in UTC.
		diffMs = (diffMs + 43200000L) / 86400000L * 86400000L;

		Calendar diffCal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		diffCal.setTimeInMillis(diffMs);

		int yearDiff = diffCal.get(Calendar.YEAR) - 1970;
		// A negative difference (a start in the future) is clamped to zero above, so it reads as
		// 0 years, 0 months and 0 days.
		if (yearDiff < 0) yearDiff = 0;
		// MONTH is zero-based, so it already counts the full months past the whole years.
		int monthDiff = diffCal.get(Calendar.MONTH);
		// DATE starts at 1, so subtracting 1 gives the remaining days.
		int dayDiff = diffCal.get(Calendar.DATE) - 1;

		// popupId 8 selects the 377-pixel-tall canvas from renderLayoutBitmap, so sizes and
		// baselines shrink. Plurals test for a value above 1, so both 0 and 1 take the singular.
		if (popupId == 8)
		{
			if (yearDiff > 1) drawLeftAlignedText(canvas, paint, yearDiff + " years", 35, 98, 80);
			else drawLeftAlignedText(canvas, paint, yearDiff + " year", 35, 98, 80);
			if (monthDiff > 1) drawLeftAlignedText(canvas, paint, monthDiff + " months", 42, 176, 55);
			else drawLeftAlignedText(canvas, paint, monthDiff + " month", 42, 176, 55);
			if (dayDiff > 1) drawLeftAlignedText(canvas, paint, dayDiff + " days", 47, 240, 35);
			else drawLeftAlignedText(canvas, paint, dayDiff + " day", 47, 240, 35);
		}
		else
		{
			if (yearDiff > 1) drawLeftAlignedText(canvas, paint, yearDiff + " years", 40, 120, 105);
			else drawLeftAlignedText(canvas, paint, yearDiff + " year", 40, 120, 105);
			if (monthDiff > 1) drawLeftAlignedText(canvas, paint, monthDiff + " months", 43, 232, 80);
			else drawLeftAlignedText(canvas, paint, monthDiff + " month", 43, 232, 80);
			if (dayDiff > 1) drawLeftAlignedText(canvas, paint, dayDiff + " days", 48, 330, 60);
			else drawLeftAlignedText(canvas, paint, dayDiff + " day", 48, 330, 60);
		}
	}

	/**
	 * Style 3 performs the same calendar split as drawElapsedYearsMonthsDays, but years fold into
	 * the month count, so only months and days are drawn.
	 */
	public static void drawElapsedMonthsDays(Canvas canvas, Paint paint, long time, int popupId)
	{
		Calendar calTo = Calendar.getInstance();
		int calToYear = calTo.get(Calendar.YEAR);
		int calToMonth = calTo.get(Calendar.MONTH);
		int calToDay = calTo.get(Calendar.DATE);
		Calendar calFrom = Calendar.getInstance();
		calFrom.setTimeInMillis(time);
		calFrom.set(calToYear, calToMonth, calToDay);

		long dateFromMs = time;
		long dateToMs = calFrom.getTimeInMillis();
		long diffMs = dateToMs - dateFromMs;
		if (diffMs < 0) diffMs = 0;
		// A daylight-saving change between the two dates leaves the difference an hour off whole
		// days; rounding keeps it from reading one day short in UTC.
		diffMs = (diffMs + 43200000L) / 86400000L * 86400000L;
		Calendar diffCal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		diffCal.setTimeInMillis(diffMs);

		int yearDiff = diffCal.get(Calendar.YEAR) - 1970;
		if (yearDiff < 0) yearDiff = 0;
		// Whole years become months: 1 year and 2 months gives 14 months.
		int monthDiff = (yearDiff * 12) + diffCal.get(Calendar.MONTH);
		int dayDiff = diffCal.get(Calendar.DATE) - 1;

		if (popupId == 8)
		{
			if (monthDiff > 1) drawLeftAlignedText(canvas, paint, monthDiff + " months", 35, 98, 80);
			else drawLeftAlignedText(canvas, paint, monthDiff + " month", 35, 98, 80);

			if (dayDiff > 1) drawLeftAlignedText(canvas, paint, dayDiff + " days", 42, 176, 55);
			else drawLeftAlignedText(canvas, paint, dayDiff + " day", 42, 176, 55);
		}
		else
		{
			if (monthDiff > 1) drawLeftAlignedText(canvas, paint, monthDiff + " months", 40, 120, 105);
			else drawLeftAlignedText(canvas, paint, monthDiff + " month", 40, 120, 105);

			if (dayDiff > 1) drawLeftAlignedText(canvas, paint, dayDiff + " days", 43, 232, 80);
			else drawLeftAlignedText(canvas, paint, dayDiff + " day", 43, 232, 80);
		}
	}

	/**
	 * Style 4 renders a heart into an offscreen bitmap only to get its shape, then draws a blurred
	 * glow of that shape in the text colour. Next it draws the count and unit with the
	 * glow-then-white double pass. Finally it draws the heart itself on top, centred on the
	 * canvas.
	 */
	public static void drawHeartCounter(Context context, ios_ios_ItemWidgetDayCounterIos widget, String days, Canvas canvas, Paint paint, int popupId)
	{
		int sizeHeart = 640;
		if (popupId == 8) sizeHeart = 320;
		// The heart is 640 pixels on the tall canvas and 320 on the short one.
		Bitmap if_heart = Bitmap.createBitmap(sizeHeart, sizeHeart, Bitmap.Config.ARGB_8888);
		Canvas heart = new Canvas(if_heart);
		Drawable dHeart = context.getDrawable(R.drawable.ios_ic_heart);
		// The heart fills the whole offscreen bitmap, so that bitmap's alpha gives the outline the
		// blur works from.
		drawDrawableCentered(heart, dHeart, (sizeHeart / 2), (sizeHeart / 2), sizeHeart);
		int[] gradientColors = {widget.getTextColor(), widget.getTextColor()};
		int size = 160;
		int yDate = 366, yLable = 120;
		if (popupId == 8)
		{
			size = 90;
			yDate = 174;
			yLable = 66;
		}
		paint.setShadowLayer(15, 0, 0, gradientColors[0]);
		paint.setShader((Shader)new LinearGradient(0.0F, 0.0F, sizeHeart, sizeHeart, gradientColors, (float[])null, Shader.TileMode.CLAMP));
		// Blurred outline of the heart drawn as a glow behind the text
		BlurMaskFilter blurFilter = new BlurMaskFilter(15.0F, BlurMaskFilter.Blur.OUTER);
		Paint shadowPaint = new Paint();
		shadowPaint.setMaskFilter(blurFilter);
		// extractAlpha with an OUTER blur returns an alpha-only bitmap of the glow outside the
		// heart. It can be larger than the heart, so it is centred by its own size, and drawing it
		// with this paint tints it with the paint's shader.
		Bitmap outlineShadow = if_heart.extractAlpha(shadowPaint, null);
		canvas.drawBitmap(outlineShadow, (canvas.getWidth() - outlineShadow.getWidth()) / 2, (canvas.getHeight() - outlineShadow.getHeight()) / 2, paint);
		// A second, faint copy at alpha 50 adds to the first; alpha goes back to 255 before the
		// text.
		paint.setAlpha(50);
		canvas.drawBitmap(outlineShadow, (canvas.getWidth() - outlineShadow.getWidth()) / 2, (canvas.getHeight() - outlineShadow.getHeight()) / 2, paint);
		paint.setAlpha(255);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(size);
		canvas.drawText(days, (canvas.getWidth() / 2), yDate, paint);
		// The unit label is five-eighths of the count size: 160 gives 100, and 90 gives 56.
		paint.setTextSize(size * 5 / 8);
		// The strings "0" and "1" take "Day" and all others take "Days", matching the plain number
		// text that daysSince produces.
		if (days.equals("0") || days.equals("1")) canvas.drawText("Day", (canvas.getWidth() / 2), yDate + yLable, paint);
		else canvas.drawText("Days", (canvas.getWidth() / 2), yDate + yLable, paint);
		paint.setShader((Shader)null);
		paint.clearShadowLayer();
		paint.setColor(Color.WHITE);
		paint.setTextSize(size);
		canvas.drawText(days, (canvas.getWidth() / 2), yDate, paint);
		paint.setTextSize(size * 5 / 8);
		if (days.equals("0") || days.equals("1")) canvas.drawText("Day", (canvas.getWidth() / 2), yDate + yLable, paint);
		else canvas.drawText("Days", (canvas.getWidth() / 2), yDate + yLable, paint);
		// Drawn last so the heart lies over the glow and the text; the canvas centre is passed as
		// y and then x.
		drawDrawableCentered(canvas, dHeart, (canvas.getHeight() / 2), (canvas.getWidth() / 2), sizeHeart);
	}

	/**
	 * Style 5 draws the count and its "Day"/"Days" label with two ringed avatars. On the short
	 * canvas the count and label are centred between avatars at mid-height. On the tall canvas the
	 * count sits upper right and the label lower left, with the avatars at the opposite corners.
	 */
	public static void drawAvatarCounter(Context context, ios_ios_ItemWidgetDayCounterIos widget, String days, Canvas canvas, Paint paint, int popupId)
	{
		Bitmap if_avatar1 = loadCircleAvatar(context, widget.getAvatar1());
		Bitmap if_avatar2 = loadCircleAvatar(context, widget.getAvatar2());
		paint.setTextAlign(Paint.Align.CENTER);
		int sizeAvatar = 225, stroke = 7, yLableDay = 610, yDaysLable = 250;
		if (popupId == 8)
		{
			paint.setTextSize(70);
			canvas.drawText(days, (canvas.getWidth() / 2), 200, paint);
			paint.setTextSize(40);
			yLableDay = 270;
			if (days.equals("0") || days.equals("1")) canvas.drawText("Day", (canvas.getWidth() / 2), yLableDay, paint);
			else canvas.drawText("Days", (canvas.getWidth() / 2), yLableDay, paint);
			// Squares of side 180 at x 180 and x 620, centred at half the canvas height, each
			// outlined by a radius-90 ring below.
			drawBitmapCircle(canvas, sizeAvatar - 45, sizeAvatar - 45, (canvas.getHeight() / 2), if_avatar1);
			drawBitmapCircle(canvas, sizeAvatar - 45, 800 - (sizeAvatar - 45), (canvas.getHeight() / 2), if_avatar2);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(stroke - 2);
			canvas.drawCircle(180.0F, canvas.getHeight() / 2, 90.0F, paint);
			canvas.drawCircle(620.0F, canvas.getHeight() / 2, 90.0F, paint);
		}
		else
		{
			paint.setTextSize(105);
			canvas.drawText(days, 600, yDaysLable, paint);
			paint.setTextSize(85);
			if (days.equals("0") || days.equals("1")) canvas.drawText("Day", 200, yLableDay, paint);
			else canvas.drawText("Days", 200, yLableDay, paint);
			// The avatars are centred at (216, 225) and (584, 575), matching the rings drawn
			// below.
			drawBitmapCircle(canvas, 300, 216, 225, if_avatar1);
			drawBitmapCircle(canvas, 300, 584, 575, if_avatar2);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(stroke);
			canvas.drawCircle(216.0F, 225.0F, 150.0F, paint);
			canvas.drawCircle(584.0F, 575.0F, 150.0F, paint);
		}
	}

	/**
	 * Style 6 draws the title, the count with its unit and a date down the left side, with one
	 * ringed avatar near the top-left corner. The grid comes from a third of the canvas height.
	 */
	public static void drawCircleAvatarLayout(Context context, ios_ios_ItemWidgetDayCounterIos widget, String days, String title, Canvas canvas, Paint paint, int popupId)
	{
		Bitmap if_avatar1 = loadCircleAvatar(context, widget.getAvatar1());
		String text_date = LauncherUtils.formatDateIn(context, widget.getTime());
		paint.setTextAlign(Paint.Align.LEFT);
		// For height 800, step is 266, size 53 and yDate 133 + 53 = 186, which is also the avatar
		// centre. For height 377 the popupId 8 branch gives step 125, size 31 and sizeAvatar 62 +
		// 31 = 93.
		int step = canvas.getHeight() / 3;
		// size also serves as the left margin of every text line.
		int size = (step / 5);
		int yDate = step / 2 + size;
		int sizeAvatar = yDate;
		int stroke = 7;
		int dateYOffset = 475;
		int daysYOffset = 736;
		if (popupId == 8)
		{
			size = (step / 4);
			sizeAvatar = step / 2 + size;
			stroke = 5;
			dateYOffset = 236;
			daysYOffset = 345;
			paint.setTextSize(33);
			paint.setAlpha(255);
			canvas.drawText(title, size, 200, paint);
			drawDaysUnitLabel(canvas, paint, days, size, daysYOffset, 90, false, Align.LEFT);
			paint.setTextSize(29);
			canvas.drawText(text_date, size, dateYOffset, paint);
		}
		else
		{
			paint.setTextSize(67);
			paint.setAlpha(255);
			canvas.drawText(title, size, 400, paint);
			drawDaysUnitLabel(canvas, paint, days, size, daysYOffset, 160, false, Align.LEFT);
			paint.setTextSize(59);
			canvas.drawText(text_date, size, dateYOffset, paint);
		}
		// Set after the text so only the ring is stroked. The ring's alpha of 200 does not reach
		// the avatar, because drawBitmapCircle draws with a null paint.
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(stroke);
		paint.setAlpha(200);
		// The avatar is a square of side step centred at (sizeAvatar, sizeAvatar), and the ring of
		// radius step / 2 outlines it.
		drawBitmapCircle(canvas, step, sizeAvatar, sizeAvatar, if_avatar1);
		canvas.drawCircle(sizeAvatar, sizeAvatar, step / 2, paint);
	}

	/**
	 * Style 7 right-aligns the title and date in the top-right corner and puts the count with its
	 * unit at the bottom left.
	 */
	public static void drawRightTextLayout(Context context, ios_ios_ItemWidgetDayCounterIos widget, String days, String title, Canvas canvas, Paint paint,int popupId)
	{
		String text_date = LauncherUtils.formatDateIn(context, widget.getTime());
		int daysYOffset = 736;
		paint.setTextAlign(Paint.Align.RIGHT);
		if (popupId == 8)
		{
			daysYOffset = 345;
			int daysXOffset = 30;
			paint.setTextSize(33);
			paint.setAlpha(255);
			canvas.drawText(title, 760, 60, paint);
			drawDaysUnitLabel(canvas, paint, days, daysXOffset, daysYOffset, 90, false, Align.LEFT);
			// drawDaysUnitLabel leaves the alignment at LEFT and, for left-aligned labels, alpha
			// at 130. Alignment is restored here, but the date still draws at alpha 130.
			paint.setTextAlign(Paint.Align.RIGHT);
			paint.setTextSize(29);
			canvas.drawText(text_date, 760, 105, paint);
		}
		else
		{
			int daysXOffset = 50;
			paint.setTextSize(67);
			paint.setAlpha(255);
			canvas.drawText(title, 750, 100, paint);
			drawDaysUnitLabel(canvas, paint, days, daysXOffset, daysYOffset, 160, false, Align.LEFT);
			paint.setTextAlign(Paint.Align.RIGHT);
			paint.setTextSize(59);
			canvas.drawText(text_date, 750, 183, paint);
		}
	}

	/**
	 * Style 8 draws a ringed avatar, the title and the date in the upper part. Below them is a
	 * band in the text colour holding years, months and days in three columns, plus a "days since"
	 * line. The calendar split is the same as in drawElapsedYearsMonthsDays.
	 */
	public static void drawElapsedWithAvatar(Context context, ios_ios_ItemWidgetDayCounterIos widget, String days, String title, Canvas canvas, Paint paint, int popupId)
	{
		Bitmap if_avatar1 = loadCircleAvatar(context, widget.getAvatar1());
		String text_date = LauncherUtils.formatDateIn(context, widget.getTime());
		paint.setTextAlign(Paint.Align.CENTER);
		// STROKE is needed for the avatar ring drawn first; FILL is set before any text.
		paint.setStyle(Paint.Style.STROKE);

		Calendar calTo = Calendar.getInstance();
		int calToYear = calTo.get(Calendar.YEAR);
		int calToMonth = calTo.get(Calendar.MONTH);
		int calToDay = calTo.get(Calendar.DATE);
		Calendar calFrom = Calendar.getInstance();
		calFrom.setTimeInMillis(widget.getTime());
		calFrom.set(calToYear, calToMonth, calToDay);
		long dateFromMs = widget.getTime(), dateToMs = calFrom.getTimeInMillis();
		long diffMs = dateToMs - dateFromMs;
		if (diffMs < 0) diffMs = 0;
		// A daylight-saving change between the two dates leaves the difference an hour off whole
		// days; rounding keeps it from reading one day short in UTC.
		diffMs = (diffMs + 43200000L) / 86400000L * 86400000L;

		Calendar diffCal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		diffCal.setTimeInMillis(diffMs);
		int yearDiff = diffCal.get(Calendar.YEAR) - 1970;
		int monthDiff = diffCal.get(Calendar.MONTH);
		int dayDiff = diffCal.get(Calendar.DATE) - 1;
		if (yearDiff < 0) yearDiff = 0;

		if (popupId == 8)
		{
			paint.setStrokeWidth(4);
			drawBitmapCircle(canvas, 120, 400, 82, if_avatar1);
			canvas.drawCircle(400.0F, 82.0F, 60.0F, paint);
			paint.setColor(Color.WHITE);
			paint.setStyle(Paint.Style.FILL);
			paint.setTextSize(25);
			canvas.drawText(title, 400, 178, paint);
			paint.setAlpha(190);
			paint.setTextSize(22);
			canvas.drawText(text_date, 400, 210, paint);
			paint.setAlpha(255);
			paint.setColor(widget.getTextColor());

			// The band fills the short canvas below the date, and the numbers on it are drawn in
			// black.
			canvas.drawRect(0, 225, 800, 377, paint);
			paint.setColor(Color.BLACK);

			int yposDate;
			if (monthDiff > 1) drawValueWithUnit(canvas, monthDiff + "", "months", 65, 400, 288, 5, paint);
			else drawValueWithUnit(canvas, monthDiff + "", "month", 65, 400, 288, 5, paint);

			// The years column's unit baseline is kept so the two short dividers between the
			// columns line up with the unit labels.
			if (yearDiff > 1) yposDate = drawValueWithUnit(canvas, yearDiff + "", "years", 65, 200, 288, 5, paint);
			else yposDate = drawValueWithUnit(canvas, yearDiff + "", "year", 65, 200, 288, 5, paint);

			if (dayDiff > 1) drawValueWithUnit(canvas, dayDiff + "", "days", 65, 600, 288, 5, paint);
			else drawValueWithUnit(canvas, dayDiff + "", "day", 65, 600, 288, 5, paint);

			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(2);

			// Vertical dividers 16 pixels tall end on the unit baseline, between the columns at
			// 200, 400 and 600.
			canvas.drawLine(300, yposDate - 16, 300, yposDate, paint);
			canvas.drawLine(500, yposDate - 16, 500, yposDate, paint);
			paint.setStyle(Paint.Style.FILL);

			// The total comes from daysSince, which truncates whole 24-hour periods, not from the
			// rounded calendar split above.
			if (days.equals("0") || days.equals("1")) canvas.drawText(days + " day since", 400, 360, paint);
			else canvas.drawText(days + " days since", 400, 360, paint);
		}
		else
		{
			paint.setStrokeWidth(7);
			drawBitmapCircle(canvas, 260, 400, 170, if_avatar1);
			canvas.drawCircle(400.0F, 170.0F, 130.0F, paint);
			paint.setColor(Color.WHITE);
			paint.setStyle(Paint.Style.FILL);
			paint.setTextSize(50);
			canvas.drawText(title, 400, 370, paint);
			paint.setAlpha(190);
			paint.setTextSize(40);
			canvas.drawText(text_date, 400, 430, paint);
			paint.setAlpha(255);
			paint.setColor(widget.getTextColor());
			// On the tall canvas the band runs from y 455 to the bottom edge.
			canvas.drawRect(0, 455, 800, 800, paint);
			paint.setColor(Color.BLACK);
			int yposDate;
			if (monthDiff > 1) drawValueWithUnit(canvas, monthDiff + "", "months", 150, 400, 600, 10, paint);
			else drawValueWithUnit(canvas, monthDiff + "", "month", 150, 400, 600, 10, paint);
			if (yearDiff > 1) yposDate = drawValueWithUnit(canvas, yearDiff + "", "years", 150, 170, 600, 10, paint);
			else yposDate = drawValueWithUnit(canvas, yearDiff + "", "year", 150, 170, 600, 10, paint);
			if (dayDiff > 1) drawValueWithUnit(canvas, dayDiff + "", "days", 150, 630, 600, 10, paint);
			else drawValueWithUnit(canvas, dayDiff + "", "day", 150, 630, 600, 10, paint);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(4);
			// Dividers at 275 and 525 separate the columns at 170, 400 and 630.
			canvas.drawLine(275, yposDate - 16, 275, yposDate, paint);
			canvas.drawLine(525, yposDate - 16, 525, yposDate, paint);
			paint.setStyle(Paint.Style.FILL);
			if (days.equals("0") || days.equals("1")) canvas.drawText(days + " day since", 400, 760, paint);
			else canvas.drawText(days + " days since", 400, 760, paint);
		}
	}

	/**
	 * Draws a value centred at (xpos, ypos) with its unit at a third of the size below it, and
	 * returns the unit's baseline so callers can align other marks with it. The gap is half the
	 * value's bounds height plus ySpace: bounds 100 tall at ypos 600 with ySpace 10 put the unit
	 * at 660. Alignment stays CENTER and size stays at textSize / 3 afterwards.
	 */
	public static int drawValueWithUnit(Canvas canvas, String value, String unit, int textSize, int xpos, int ypos, int ySpace, Paint paint)
	{
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(textSize);
		Rect textBounds1 = new Rect();
		paint.getTextBounds(value, 0, value.length(), textBounds1);
		canvas.drawText(value, xpos, ypos, paint);
		paint.setTextSize(textSize / 3);
		int yPosDate = (textBounds1.height() / 2 + ypos + ySpace);
		canvas.drawText(unit, xpos, yPosDate, paint);
		return yPosDate;
	}

	/**
	 * Draws a number with "Day" or "Days" to its right. A CENTER number gets a half-size label 20
	 * pixels past its right half. Any other alignment gets a two-fifths-size label at alpha 130,
	 * 40 pixels past the number's full width, which lines up when the number was drawn
	 * left-aligned. The lowered alpha and LEFT alignment stay on the paint afterwards.
	 */
	public static void drawDaysUnitLabel(Canvas canvas, Paint paint, String unit, int x, int y, int textSize,
										 boolean placeBelow, Paint.Align alignStyle)
	{
		paint.setTextSize(textSize);
		paint.setTextAlign(alignStyle);
		Rect textBounds = new Rect();
		paint.getTextBounds(unit, 0, unit.length(), textBounds);
		canvas.drawText(unit, x, y, paint);
		paint.setTextAlign(Paint.Align.LEFT);
		// textBounds.top is negative, so true raises the label's baseline to 10 pixels below the
		// top of the digits. False puts it on the digits' bottom bound, which is at or just below
		// the baseline.
		int textX, offsetY = placeBelow ? textBounds.top + 10 : textBounds.bottom, textY;
		if (alignStyle == Paint.Align.CENTER)
		{
			paint.setTextSize(textSize / 2);
			// A centred number at x 400 with bounds 100 wide puts the label at 400 + 50 + 20 =
			// 470.
			textX = textBounds.width() / 2 + x + 20;
		}
		else
		{
			paint.setAlpha(130);
			paint.setTextSize(textSize * 2 / 5);
			textX = textBounds.width() + x + 40;
		}

		textY = y + offsetY;
		if (unit.equals("0") || unit.equals("1")) canvas.drawText("Day", textX, textY, paint);
		else canvas.drawText("Days", textX, textY, paint);
	}

	/**
	 * Centres the drawable at (x, y) in a square whose side is radiusValue, taking y before x. For
	 * example, 50, 750, 50 gives left 725, top 25, right 775 and bottom 75.
	 */
	public static void drawDrawableCentered(Canvas canvas, Drawable drawable, int y, int x, int radiusValue)
	{
		int radius = radiusValue / 2;
		drawable.setBounds(new Rect(x - radius, y - radius + 0, x + radius, y + radius + 0));
		drawable.draw(canvas);
	}

	/**
	 * Scales the whole bitmap into a square of side radiusValue centred at (position, y). The null
	 * paint draws it regardless of the shared paint's alpha, and any round shape comes from
	 * loadCircleAvatar's mask.
	 */
	public static void drawBitmapCircle(Canvas canvas, int radiusValue, int position, int y, Bitmap image)
	{
		int radius = radiusValue / 2;
		Rect desty = new Rect(position - radius, y - radius, position + radius, y + radius);
		canvas.drawBitmap(image, null, desty, null);
	}

	/**
	 * Draws the text centred at x 400 after shifting the canvas down by the text height plus twice
	 * offset, and save/restore limits the shift to this one draw. Height 40, offset 60 and y 340
	 * give a baseline of 500. Size and CENTER alignment stay on the paint.
	 */
	public static void drawRotatedText(Canvas canvas, Paint paint, String text, int y, int size, int offset)
	{
		paint.setTextSize(size);
		paint.setTextAlign(Paint.Align.CENTER);
		Rect txtBounds = new Rect();
		paint.getTextBounds(text, 0, text.length(), txtBounds);
		int height = txtBounds.height();
		canvas.save();
		canvas.translate(0, (height + offset) + offset);
		canvas.drawText(text, 400, y, paint);
		canvas.restore();
	}

	/**
	 * Size and LEFT alignment stay on the shared paint for whatever draws next.
	 */
	public static void drawLeftAlignedText(Canvas canvas, Paint paint, String text, int x, int y, int textSize)
	{
		paint.setTextSize(textSize);
		paint.setTextAlign(Paint.Align.LEFT);
		canvas.drawText(text, x, y, paint);
	}

	/**
	 * Sets up the canvas, falls back for the background, font, icon and title, computes the day
	 * count and dispatches on style. A style outside 0 to 11 leaves only the background under the
	 * rounded mask.
	 */
	public static Bitmap renderLayoutBitmap(Context context, int popupId, int style, ios_ios_ItemWidgetDayCounterIos widget)
	{
		int heightView = 800;
		if (popupId == 8) heightView = 377;
		Bitmap result = Bitmap.createBitmap(800, heightView, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		Canvas resultCanvas = new Canvas(result);
		// The background is decoded from a file path; a missing path or a failed decode falls back
		// to the three-colour gradient.
		Bitmap background = (widget.getBackgroundImage() == null || widget.getBackgroundImage().isEmpty())
				? null : BitmapFactory.decodeFile(widget.getBackgroundImage());
		if (background == null)
			LauncherUtils.drawGradient(resultCanvas, 800, heightView, widget.getPrimaryColor(),
					widget.getSecondaryColor(), widget.getTertiaryColor(), paint);
		else resultCanvas.drawBitmap(background, null, new Rect(0, 0, 800, heightView), null);
		paint.setColor(widget.getTextColor());
		if (widget.getFontName() != null && !widget.getFontName().isEmpty())
			paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + widget.getFontName()));
		Drawable icon = (widget.getIcons() != null) ? WidgetDrawableProvider.getIconDrawable(context, widget.getIcons(), widget.getTextColor()) : null;
		if (icon == null) icon = WidgetDrawableProvider.getDefaultDrawable(context, widget.getTextColor());
		Drawable dIcon = icon;
		// Only a null content falls back to the day_counter string; an empty string is drawn as it
		// is.
		String title = widget.getContent(); if (title == null) title = context.getString(R.string.day_counter);
		int dayS = DayCounterRenderer.daysSince(widget.getTime());
		String sDay = "" + dayS;
		switch (style)
		{
			case 0: drawSimpleLayout(resultCanvas, paint, dIcon, title, sDay, popupId); break;
			case 1: drawAvatarPairLayout(context, resultCanvas, paint, dIcon, title, sDay, popupId, widget); break;
			case 2: drawElapsedYearsMonthsDays(resultCanvas, paint, widget.getTime(), popupId); break;
			case 3: drawElapsedMonthsDays(resultCanvas, paint, widget.getTime(), popupId); break;
			case 4: drawHeartCounter(context, widget, sDay, resultCanvas, paint, popupId); break;
			case 5: drawAvatarCounter(context, widget, sDay, resultCanvas, paint, popupId); break;
			case 6: drawCircleAvatarLayout(context, widget, sDay, title, resultCanvas, paint, popupId); break;
			case 7: drawRightTextLayout(context, widget, sDay, title, resultCanvas, paint, popupId); break;
			case 8: drawElapsedWithAvatar(context, widget, sDay, title, resultCanvas, paint, popupId); break;
			case 9: drawGradientOutlineText(widget, sDay, resultCanvas, paint); break;
			case 10: drawGradientTitleLayout(widget, sDay, title, resultCanvas, paint, popupId); break;
			case 11: drawRightAlignedLayout(context, widget, sDay, title, resultCanvas, paint, popupId, dIcon); break;
		}
		// Clip the result to a rounded rectangle
		paint.setStyle(Paint.Style.FILL);
		// Layouts may leave STROKE, a lowered alpha or other state on the paint, so an opaque fill
		// is restored to make the mask solid inside the rounded rectangle.
		paint.setXfermode(null);
		paint.setAlpha(255);
		Bitmap roundedBitmap = Bitmap.createBitmap(result.getWidth(), result.getHeight(), Bitmap.Config.ARGB_4444);
		// The tall canvas uses a fixed radius of 51.2. The short one uses height / 10 in integer
		// arithmetic, so 377 gives 37.
		float radius; if (popupId != 8) radius = 51.2F;
		else radius = roundedBitmap.getHeight() / 10;
		Canvas roundedCanvas = new Canvas(roundedBitmap);
		roundedCanvas.drawRoundRect(0, 0, roundedBitmap.getWidth(), roundedBitmap.getHeight(), radius, radius, paint);
		// DST_IN keeps result pixels only where the mask is opaque, so the corners outside the
		// rounded rectangle become transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		resultCanvas.drawBitmap(roundedBitmap, 0, 0, paint);
		paint.setXfermode(null);
		return result;
	}

	/**
	 * The style stored on the widget picks the layout.
	 */
	public static Bitmap renderWidgetBitmap(Context context, int popupId, ios_ios_ItemWidgetDayCounterIos widget)
	{
		return renderLayoutBitmap(context, popupId, widget.getStyle(), widget);
	}

	/**
	 * Counts whole 24-hour periods since the start, truncated: 36 hours gives 1. A start in the
	 * future or less than a day ago gives 0. Unlike the calendar split, this count does not align
	 * to dates.
	 */
	public static int daysSince(long startTimeMillis)
	{
		long diffMs = System.currentTimeMillis() - startTimeMillis;
		long days = diffMs / (1000L * 60 * 60 * 24);
		return days <= 0 ? 0 : (int) days;
	}

	/**
	 * Crops the image at the given path to a circle. A missing path or a failed decode returns the
	 * default avatar asset without the mask.
	 */
	public static Bitmap loadCircleAvatar(Context c, String name)
	{
		Bitmap image = (name == null || name.isEmpty()) ? null : BitmapFactory.decodeFile(name);
		if (image == null) return LauncherUtils.loadAssetBitmap(c, "image/im_avatar.png");
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setColor(Color.BLACK);
		Bitmap mimage = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas mC = new Canvas(mimage);
		// The circle's diameter is the bitmap's width and it is centred, so a square image gives a
		// fully inscribed disc.
		mC.drawCircle(mimage.getWidth() / 2, mimage.getHeight() / 2, mimage.getWidth() / 2, p);
		// SRC_IN keeps image pixels only where the black circle was drawn; the rest stays
		// transparent.
		p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		mC.drawBitmap(image, 0, 0, p);
		return mimage;
	}
}
