/*
 * Renders the calendar home-screen widgets as bitmaps: a 512×512 date card, a 1107×512 card with
 * today's events beside a month grid, and an 800×800 agenda list. Each draw method takes an event
 * list, or when given null loads today's remaining events through loadTodayEvents, which checks
 * the read permission, queries the calendar provider and sorts with EventComparator. A draw call
 * paints the configured background first, then text and event rows through drawEventItem and
 * drawOtherEventsLine. Those helpers share one Paint per bitmap, so each sets its own colour,
 * style and size. Last, a rounded-corner mask clips the bitmap. The month grid maps its columns to
 * weekdays with toWeekColumn and getWeekdayLetter.
 */
package app.calendar.widget;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.CalendarContract;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetCalendarIos;
import ios.laucherforandroid.ioslauncherforandroid.widget.W_calendar.item.ItemEvent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.TimeZone;

import app.prefs.LauncherUtils;

/**
 * Draws all calendar widget bitmaps and renders events onto a {@link Canvas}.
 *
 * <p>All public entry points ({@link #drawDateWidget}, {@link #drawMonthWidget},
 * {@link #drawAgendaWidget}) return a {@link Bitmap}.
 */
public class CalendarWidgetRenderer {

    /** Alpha applied to secondary text (e.g. "other event" count, time range). */
    public static final int SECONDARY_ALPHA = 135;

    // -----------------------------------------------------------------------
    //  Event drawing
    // -----------------------------------------------------------------------

    /**
     * Draws a single event row (coloured bar + title + optional time range) on
     * the canvas at vertical position {@code y}.
     *
     * @param ctx        context (for string resources)
     * @param canvas     target canvas
     * @param paint      reusable paint (state is modified)
     * @param y          top-left Y of the row
     * @param event      the event to draw
     * @param textCutoff maximum characters of title before truncating with "..."
     * @param item       widget config (colours, font)
     * @return the height consumed (110 for timed events, 50 for all-day)
     */
    public static int drawEventItem(Context ctx, Canvas canvas, Paint paint,
            int y, ItemEvent event, int textCutoff, ios_ios_ItemWidgetCalendarIos item) {

        // An allDay value of 1 gives a 50 px row with no time line; any other value gives a 110 px
        // row with a second line for the time. Callers add the returned height to their y cursor.
        int drawH = (event.getAllDay() == 1) ? 50 : 110;

        // Coloured accent bar
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(14.0f);
        paint.setColor(event.getColor());
        // The accent bar sits at x = 45, in the event's own colour, and runs the full row height,
        // from y to y + 50 or y + 110.
        canvas.drawLine(45.0f, y, 45.0f, y + drawH, paint);

        // Title
        String title = event.getTitle();
        if (title == null || title.isEmpty()) title = ctx.getString(R.string.new_event);
        // Keeps textCutoff - 2 characters and appends three dots, so with the cutoff 18 a
        // 25-character title becomes 16 characters plus "...", 19 in all; callers pass 18 or 27.
        if (title.length() > textCutoff) title = title.substring(0, textCutoff - 2) + "...";

        // Stroke width drops from the 14 px bar back to 1 px, so the stroked outline of the
        // FILL_AND_STROKE title stays thin.
        paint.setStrokeWidth(1.0f);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setTextSize(43.0f);
        paint.setColor(item.getOtherColor());
        // Baseline y + 42 places the 43 px title at the top of the row, to the right of the bar.
        canvas.drawText(title, 65.0f, y + 42, paint);

        // Time range (only for timed events)
        if (drawH == 110) {
            // Builds zero-padded HH:mm in the device time zone; for example, a 09:05 start and a
            // 10:30 end give "09:05 - 10:30".
            StringBuilder timeRange = new StringBuilder();
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(event.getStartDate());
            timeRange.append(LauncherUtils.padTwoDigits(cal.get(Calendar.HOUR_OF_DAY)))
                     .append(":")
                     .append(LauncherUtils.padTwoDigits(cal.get(Calendar.MINUTE)));
            // The end is appended only when it is later than the start, so a zero-length or
            // reversed event shows just its start time.
            if (event.getEndDate() > event.getStartDate()) {
                timeRange.append(" - ");
                cal.setTimeInMillis(event.getEndDate());
                timeRange.append(LauncherUtils.padTwoDigits(cal.get(Calendar.HOUR_OF_DAY)))
                         .append(":")
                         .append(LauncherUtils.padTwoDigits(cal.get(Calendar.MINUTE)));
            }
            paint.setTextSize(40.0f);
            paint.setStyle(Paint.Style.FILL);
            // The alpha is applied over the colour left from the title, which dims the time line.
            // It stays on the paint until the next setColor, which the next row's bar performs.
            paint.setAlpha(SECONDARY_ALPHA);
            canvas.drawText(timeRange.toString(), 65.0f, y + 102, paint);
        }

        return drawH;
    }

    /** Draws the "N more events" summary line at vertical position {@code y}. */
    public static void drawOtherEventsLine(Context ctx, Canvas canvas, Paint paint,
            int remaining, int y, ios_ios_ItemWidgetCalendarIos item) {
        // The summary bar is 40 px tall and uses a fixed colour rather than any event's colour.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(14.0f);
        paint.setColor(Color.parseColor("#9fe1e7"));
        canvas.drawLine(45.0f, y, 45.0f, y + 40, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(38.0f);
        paint.setColor(item.getOtherColor());
        paint.setAlpha(SECONDARY_ALPHA);
        // The count comes first: remaining = 3 gives "3 " followed by the other_event string. The
        // baseline y + 36 keeps the 38 px text inside the 40 px bar.
        canvas.drawText(remaining + " " + ctx.getString(R.string.other_event), 65.0f, y + 36, paint);
    }

    // -----------------------------------------------------------------------
    //  Permission check
    // -----------------------------------------------------------------------

    @SuppressLint("WrongConstant")
    public static boolean hasCalendarPermission(Context ctx) {
        // Checks the READ_CALENDAR runtime permission. When it is not granted, loadTodayEvents
        // returns an empty list, so each widget shows its no-event text.
        return ctx.checkSelfPermission("android.permission.READ_CALENDAR") == PackageManager.PERMISSION_GRANTED;
    }

    // -----------------------------------------------------------------------
    //  Background helper
    // -----------------------------------------------------------------------

    /**
     * Draws the widget background — either a user-selected image or a gradient
     * fill based on the widget config colours.
     */
    public static void drawBackground(Canvas canvas, int width, int height,
            Paint paint, ios_ios_ItemWidgetCalendarIos item) {
        // A null config gets a fixed colour fill. Otherwise a non-empty background image path
        // takes priority over the gradient built from the three config colours.
        if (item != null) {
            Bitmap bg = null;
            if (item.getBackgroundImage() != null && !item.getBackgroundImage().isEmpty())
                bg = BitmapFactory.decodeFile(item.getBackgroundImage());

            // decodeFile returns null for a missing or unreadable file, which falls through to the
            // gradient. A decoded image is stretched over the whole width × height rect, ignoring
            // its aspect ratio.
            if (bg != null) {
                canvas.drawBitmap(bg, null, new Rect(0, 0, width, height), null);
            } else {
                LauncherUtils.drawGradient(canvas, width, height,
                        item.getPrimaryColor(), item.getSecondaryColor(), item.getTertiaryColor(), paint);
            }
        } else {
            canvas.drawColor(Color.parseColor("#eeffffff"));
        }
    }

    // -----------------------------------------------------------------------
    //  Event loading & sorting
    // -----------------------------------------------------------------------

    /**
     * Loads today's future events from the CalendarContract content provider,
     * sorted with all-day events first, then by start time.
     */
    public static ArrayList<ItemEvent> loadTodayEvents(Context ctx) {
        // The returned list is non-null: it stays empty when permission is missing or the query
        // yields nothing.
        ArrayList<ItemEvent> result = new ArrayList<>();

        if (hasCalendarPermission(ctx)) {
            Calendar cal = Calendar.getInstance();
            // Truncates the current time to local midnight, so todayStart is the first millisecond
            // of the local day.
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            long todayStart = cal.getTimeInMillis();
            // All-day events are stored at UTC midnight of their date
            Calendar utcCal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            // clear() zeroes every field, including the time of day, so only the date copied on
            // the next line is set.
            utcCal.clear();
            // Copies the local year, month and day, so whatever the device's offset, utcDayStart
            // is UTC midnight of the local date.
            utcCal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
            long utcDayStart = utcCal.getTimeInMillis();
            // End of the query window, a little under a day later
            cal.add(Calendar.MILLISECOND, 86300000);
            long todayEnd = cal.getTimeInMillis();

            // The Instances URI takes the window's begin and end as path segments, so the provider
            // expands recurring events into instances within todayStart..todayEnd.
            Uri.Builder uriBuilder = CalendarContract.Instances.CONTENT_URI.buildUpon();
            ContentUris.appendId(uriBuilder, todayStart);
            ContentUris.appendId(uriBuilder, todayEnd);
            // The selection uses two windows: timed instances must begin within the local day, and
            // all-day instances within the UTC day computed above. Both windows end 86,300,000 ms
            // after their start. The projection order fixes the column indexes 0 to 5 read below.
            Cursor cursor = ctx.getContentResolver().query(
                    uriBuilder.build(),
                    new String[]{"title", "description", "begin", "end", "allDay", "displayColor"},
                    "(( allDay = 0 AND begin >= ? AND begin <= ? ) OR ( allDay = 1 AND begin >= ? AND begin <= ? ))",
                    new String[]{String.valueOf(todayStart), String.valueOf(todayEnd),
                            String.valueOf(utcDayStart), String.valueOf(utcDayStart + 86300000)}, null);

            // A null cursor is treated as an empty result; both branches close the cursor once it
            // has been read.
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        String title = cursor.getString(0);
                        String description = cursor.getString(1);
                        long dtstart = cursor.getLong(2);
                        long dtend = cursor.getLong(3);
                        int allDay = cursor.getInt(4);
                        int color = cursor.getInt(5);

                        // Timed instances whose start has already passed are dropped, so at 14:00
                        // a 13:00–15:00 meeting is not listed. All-day instances are always kept.
                        if (allDay == 1 || dtstart >= System.currentTimeMillis()) {
                            result.add(new ItemEvent(title, description, dtstart, dtend, allDay, color));
                        }
                    } while (cursor.moveToNext());
                    cursor.close();
                } else {
                    cursor.close();
                }
            }

            // The sort puts all-day events first and the rest by earliest start, which is the
            // order the widgets draw rows in.
            if (result.size() > 0)
                Collections.sort(result, EventComparator.INSTANCE);
        }

        return result;
    }

    // -----------------------------------------------------------------------
    //  Widget draw: 512×512 bitmap
    // -----------------------------------------------------------------------

    /**
     * Draws the 512×512 "today date + events list" widget.
     */
    public static Bitmap drawDateWidget(Context ctx, ArrayList<ItemEvent> events,
            ios_ios_ItemWidgetCalendarIos item) {
        Calendar cal = Calendar.getInstance();
        // The weekday name is uppercased and, like the day number, comes from the current time
        // rather than from the events.
        String dayName = getWeekdayName(ctx, cal).toUpperCase();
        String dayNum  = cal.get(Calendar.DAY_OF_MONTH) + "";

        // A null list means load now. Any exception from the provider query is turned into an
        // empty list here, so the card shows its no-event text instead of failing.
        if (events == null) {
            try { events = loadTodayEvents(ctx); } catch (Exception e) { events = new ArrayList<>(); }
        }

        Bitmap out = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG. This single Paint is reused for every element, so each
        // step sets colour, style and size before drawing.
        Paint paint = new Paint(1);

        // The font name is a file in the app's assets/fonts folder; a null or empty name keeps the
        // default typeface.
        if (item.getFontName() != null && !item.getFontName().isEmpty())
            paint.setTypeface(Typeface.createFromAsset(ctx.getAssets(), "fonts/" + item.getFontName()));

        drawBackground(canvas, 512, 512, paint, item);

        // Today label (day name)
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(0.7f);
        paint.setColor(item.getTodayColor());
        paint.setTextSize(43.0f);
        canvas.drawText(dayName, 45.0f, 90.0f, paint);

        // Day number (large)
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(item.getOtherColor());
        paint.setTextSize(113.0f);
        canvas.drawText(dayNum, 45.0f, 200.0f, paint);

        // Event list
        if (events.size() != 0) {
            // Event rows start at y = 270, below the 113 px day number whose baseline is 200.
            int y = 270;
            for (int i = 0; i < events.size(); i++) {
                // The first event always gets a full row plus a 20 px gap, so y becomes 400 after
                // a timed event or 340 after an all-day one.
                if (i == 0) {
                    y += drawEventItem(ctx, canvas, paint, y, events.get(i), 18, item);
                    y += 20;
                } else if (events.get(i).getAllDay() == 1 && y == 340) {
                    // Reached only when the first event was all-day (y == 340) and the second is
                    // too. The second row is drawn 10 px lower at 350, y becomes 390, and with
                    // three or more events the summary at y 430 counts events.size() - 2; for
                    // example, 5 events give 3.
                    y += drawEventItem(ctx, canvas, paint, y + 10, events.get(i), 18, item);
                    if (events.size() > 2) drawOtherEventsLine(ctx, canvas, paint, events.size() - 2, y + 40, item);
                    break;
                } else {
                    // Any other second event is not drawn; the summary counts every event but the
                    // first. For example, after a timed first row y = 400, the line sits at 430,
                    // and 4 events give 3. Both branches break, so at most two event rows appear.
                    drawOtherEventsLine(ctx, canvas, paint, events.size() - 1, y + 30, item);
                    break;
                }
            }
        } else {
            // No events message
            paint.setTextSize(43.0f);
            paint.setColor(item.getOtherColor());
            paint.setAlpha(SECONDARY_ALPHA);
            // The no-event text fills the list area at baselines 350 and 400, with the today
            // string lowercased.
            canvas.drawText(ctx.getString(R.string.no_event), 45.0f, 350.0f, paint);
            canvas.drawText(ctx.getString(R.string.today).toLowerCase(), 45.0f, 400.0f, paint);
        }

        // Apply rounded corners mask
        paint.setAlpha(255);
        // Alpha was reset to 255 just above, so the rounded rect drawn into the mask is fully
        // opaque whatever colour the paint still holds.
        Bitmap mask = Bitmap.createBitmap(out.getWidth(), out.getHeight(), Bitmap.Config.ARGB_4444);
        // Integer division of the 512 px height gives a 51 px corner radius.
        float corner = mask.getHeight() / 10;
        new Canvas(mask).drawRoundRect(0.0f, 0.0f, mask.getWidth(), mask.getHeight(), corner, corner, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // DST_IN keeps the bitmap's pixels only where the mask is opaque, so the corners outside
        // the rounded rect become transparent.
        canvas.drawBitmap(mask, 0.0f, 0.0f, paint);
        paint.setXfermode(null);

        return out;
    }

    // -----------------------------------------------------------------------
    //  Widget draw: 1107×512 bitmap
    // -----------------------------------------------------------------------

    /**
     * Draws the wide 1107×512 "calendar grid + events" widget.
     */
    public static Bitmap drawMonthWidget(Context ctx, ArrayList<ItemEvent> events,
            ios_ios_ItemWidgetCalendarIos item) {
        // Unlike drawDateWidget, an exception from loading events is not caught here and reaches
        // the caller.
        if (events == null) events = loadTodayEvents(ctx);

        Bitmap out = Bitmap.createBitmap(1107, 512, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(1);

        drawBackground(canvas, 1107, 512, paint, item);

        if (item.getFontName() != null && !item.getFontName().isEmpty())
            paint.setTypeface(Typeface.createFromAsset(ctx.getAssets(), "fonts/" + item.getFontName()));

        // Left side: today's events
        if (events.size() != 0) {
            // The event column runs down the left side from y = 40, with a 23 px gap after each
            // row.
            int y = 40;
            for (int i = 0; i < events.size(); i++) {
                // While y ≤ 330, every event is drawn. Past that, only an all-day event is drawn,
                // and only if its 50 px row fits within the 512 px height; unless it is the last
                // event, there must also be room for a 23 px gap and a 40 px summary line.
                if (y > 330) {
                    if (events.get(i).getAllDay() == 1
                            && y + 50 + (i == events.size() - 1 ? 0 : 23 + 40) <= out.getHeight())
                        y += drawEventItem(ctx, canvas, paint, y, events.get(i), 18, item);
                    else {
                        // Otherwise the summary counts this event and every later one. For
                        // example, three timed events take y from 40 to 439. A fourth event fails
                        // (439 + 50 + 63 = 552 > 512), so the line at 439 reads events.size() - 3.
                        drawOtherEventsLine(ctx, canvas, paint, events.size() - i, y, item);
                        break;
                    }
                } else {
                    y += drawEventItem(ctx, canvas, paint, y, events.get(i), 18, item);
                }
                y += 23;
            }
        } else {
            // No events
            paint.setTextSize(43.0f);
            paint.setColor(item.getOtherColor());
            paint.setAlpha(SECONDARY_ALPHA);
            canvas.drawText(ctx.getString(R.string.no_event), 45.0f, 256.0f, paint);
            canvas.drawText(ctx.getString(R.string.today).toLowerCase(), 45.0f, 305.0f, paint);
        }

        // Right side: calendar grid
        Calendar today = Calendar.getInstance();
        paint.setColor(item.getTodayColor());
        paint.setTextSize(43.0f);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(0.7f);

        // The month name heads the grid at x = 595, the left edge of the first grid column.
        canvas.drawText(getMonthName(ctx, today.get(Calendar.MONTH)).toUpperCase(), 595.0f, 90.0f, paint);
        paint.setTextSize(36.0f);

        // currentDay and month are read before today is moved to day 1; firstDow is then the
        // weekday on which the month starts.
        int currentDay = today.get(Calendar.DAY_OF_MONTH);
        int month      = today.get(Calendar.MONTH);
        today.set(Calendar.DAY_OF_MONTH, 1);
        int firstDow   = today.get(Calendar.DAY_OF_WEEK);

        // The default grid has 42 cells: seven columns by six rows, one header row and five week
        // rows, 63 px apart, so the last baseline is 6 × 63 + 90 = 468.
        int cellSpacing = 63;
        int totalCells  = 42;

        // A 28-day February starting on a Monday fits in five rows; 31-day months
        // starting on a Saturday or Sunday, and 30-day months starting on a Sunday, need seven
        if (firstDow == Calendar.MONDAY && month == Calendar.FEBRUARY
                && today.getActualMaximum(Calendar.DAY_OF_MONTH) == 28) {
            // 35 cells leave four week rows, spread 72 px apart, so the last baseline is 5 × 72 +
            // 90 = 450.
            totalCells  = 35;
            cellSpacing = 72;
        } else if ((firstDow == Calendar.SATURDAY || firstDow == Calendar.SUNDAY) &&
                (month == Calendar.JANUARY || month == Calendar.MARCH ||
                 month == Calendar.MAY     || month == Calendar.JULY  ||
                 month == Calendar.AUGUST  || month == Calendar.OCTOBER ||
                 month == Calendar.DECEMBER) ||
                (firstDow == Calendar.SUNDAY && today.getActualMaximum(Calendar.DAY_OF_MONTH) == 30)) {
            // 49 cells give six week rows, packed 56 px apart, so the last baseline is 7 × 56 + 90
            // = 482.
            totalCells  = 49;
            cellSpacing = 56;
        }

        // dayCal stays null until the grid reaches the column of the month's first day; from then
        // on it advances one day per labelled cell.
        Calendar dayCal = null;
        boolean inMonth = false;
        int row = 0;

        for (int cell = 0; cell < totalCells; cell++) {
            // The colour is reset for every cell because a today highlight leaves the paint white.
            // Columns 5 and 6, Saturday and Sunday under toWeekColumn, are then dimmed to
            // SECONDARY_ALPHA.
            paint.setColor(item.getOtherColor());
            int col = cell % 7;
            paint.setAlpha((col == 5 || col == 6) ? SECONDARY_ALPHA : 255);
            // row increments at column 0, so cells 0 to 6 form row 1, the weekday header, and
            // every later row is a week.
            if (col == 0) row++;

            // For example, cell 9 is column 2 of row 2, so with the default spacing cx = 2 × 72 +
            // 595 = 739 and cy = 2 × 63 + 90 = 216.
            int cy = (row * cellSpacing) + 90;
            int cx = (col * 72) + 595;
            String label = "";

            boolean isToday = false;
            // Header cells pass their own index 0 to 6 to getWeekdayLetter, matching the
            // Monday-first columns.
            if (row == 1) {
                // Header row: weekday letter
                label = getWeekdayLetter(cell);
            } else {
                // Waiting for first day of month
                if (!inMonth && firstDow == toWeekColumn(col)) {
                    // The walk starts from day 1 of the current month once the column's weekday
                    // equals firstDow; earlier cells stay blank. For example, a month starting on
                    // Wednesday (firstDow 4) begins in column 2 of row 2.
                    dayCal = Calendar.getInstance();
                    dayCal.set(Calendar.DAY_OF_MONTH, 1);
                    inMonth = true;
                }
                // Labels stop once adding days rolls dayCal into the next month, so the remaining
                // cells stay blank.
                if (inMonth && month == dayCal.get(Calendar.MONTH)) {
                    int day = dayCal.get(Calendar.DAY_OF_MONTH);
                    // Comparing day numbers is enough because dayCal only walks the current month.
                    isToday = (day == currentDay);
                    label = day + "";
                    dayCal.add(Calendar.DAY_OF_MONTH, 1);
                }
            }

            if (!label.isEmpty()) {
                if (isToday) {
                    // Highlight today with a filled circle
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(item.getTodayColor());
                    // A filled circle of radius 34 is centred at (cx + 20, cy − 12), around the
                    // label's text. setColor(-1) then draws the label in opaque white over it,
                    // which also drops any weekend alpha.
                    canvas.drawCircle(cx + 20, cy - 12, 34.0f, paint);
                    paint.setColor(-1);
                }
                // One-digit labels, including the header letters, are shifted 10 px right.
                if (label.length() == 1) cx += 10;
                canvas.drawText(label, cx, cy, paint);
            }
        }

        // Apply rounded corners mask
        paint.setAlpha(255);
        Bitmap mask = Bitmap.createBitmap(out.getWidth(), out.getHeight(), Bitmap.Config.ARGB_4444);
        // The radius comes from the 512 px height, so this wide card gets the same 51 px corners
        // as the square card.
        float corner = mask.getHeight() / 10;
        new Canvas(mask).drawRoundRect(0.0f, 0.0f, mask.getWidth(), mask.getHeight(), corner, corner, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(mask, 0.0f, 0.0f, paint);
        paint.setXfermode(null);

        return out;
    }

    // -----------------------------------------------------------------------
    //  Widget draw: 800×800 bitmap
    // -----------------------------------------------------------------------

    /**
     * Draws the 800×800 "agenda list" widget showing today's full event schedule.
     */
    public static Bitmap drawAgendaWidget(Context ctx, ArrayList<ItemEvent> events,
            ios_ios_ItemWidgetCalendarIos item) {
        Calendar cal = Calendar.getInstance();
        // Produces text such as "Monday, 5 March" from the localised weekday and month strings,
        // not uppercased.
        String dayStr = getWeekdayName(ctx, cal) + ", " + cal.get(Calendar.DAY_OF_MONTH) + " " + getMonthName(ctx, cal.get(Calendar.MONTH));

        if (events == null) events = loadTodayEvents(ctx);

        Bitmap out = Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(1);

        drawBackground(canvas, 800, 800, paint, item);

        if (item.getFontName() != null && !item.getFontName().isEmpty())
            paint.setTypeface(Typeface.createFromAsset(ctx.getAssets(), "fonts/" + item.getFontName()));

        // Title (date string)
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(0.7f);
        paint.setColor(item.getTodayColor());
        paint.setTextSize(45.0f);
        canvas.drawText(dayStr, 45.0f, 90.0f, paint);

        // Event list
        if (events.size() != 0) {
            // Rows start at y = 140, below the date title. Each row is followed by a 32 px gap,
            // and titles are cut at 27 characters.
            int y = 140;
            for (int i = 0; i < events.size(); i++) {
                // Below y = 630 every event is drawn. From there, only an all-day event is drawn,
                // and only if its 50 px row fits within 800 px; unless it is the last event, there
                // must also be room for a 32 px gap and a 40 px summary. For example, four timed
                // events take y from 140 to 708; a fifth event fails because 708 + 50 + 72 = 830 >
                // 800.
                if (y >= 630) {
                    if (events.get(i).getAllDay() == 1
                            && y + 50 + (i == events.size() - 1 ? 0 : 32 + 40) <= out.getHeight())
                        y += drawEventItem(ctx, canvas, paint, y, events.get(i), 27, item);
                    else {
                        // The summary counts the current event and all events after it.
                        drawOtherEventsLine(ctx, canvas, paint, events.size() - i, y, item);
                        break;
                    }
                } else {
                    y += drawEventItem(ctx, canvas, paint, y, events.get(i), 27, item);
                }
                y += 32;
            }
        } else {
            // No events
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(43.0f);
            paint.setColor(item.getOtherColor());
            paint.setAlpha(SECONDARY_ALPHA);
            // Centre alignment makes x = 400 the horizontal middle of the 800 px card.
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(ctx.getString(R.string.no_event_full), 400.0f, 420.0f, paint);
        }

        // Apply rounded corners mask
        paint.setAlpha(255);
        Bitmap mask = Bitmap.createBitmap(out.getWidth(), out.getHeight(), Bitmap.Config.ARGB_4444);
        // 51.2 is a tenth of 512, not of 800, so the agenda's corners match the radius of the
        // smaller cards.
        new Canvas(mask).drawRoundRect(0.0f, 0.0f, mask.getWidth(), mask.getHeight(), 51.2f, 51.2f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(mask, 0.0f, 0.0f, paint);
        paint.setXfermode(null);

        return out;
    }

    // -----------------------------------------------------------------------
    //  Name / layout helpers
    // -----------------------------------------------------------------------

    /**
     * Returns the localised full weekday name for the given calendar's day-of-week
     * field (e.g. "Monday").
     */
    public static String getWeekdayName(Context ctx, Calendar cal) {
        // Maps Calendar.SUNDAY through SATURDAY to localised names. DAY_OF_WEEK always holds one
        // of these seven, so the last return only acts as a fallback.
        int dow = cal.get(Calendar.DAY_OF_WEEK);
        if (dow == Calendar.SUNDAY)    return ctx.getString(R.string.sunday);
        if (dow == Calendar.MONDAY)    return ctx.getString(R.string.monday);
        if (dow == Calendar.TUESDAY)   return ctx.getString(R.string.tuesday);
        if (dow == Calendar.WEDNESDAY) return ctx.getString(R.string.wednesday);
        if (dow == Calendar.THURSDAY)  return ctx.getString(R.string.thursday);
        if (dow == Calendar.FRIDAY)    return ctx.getString(R.string.friday);
        if (dow == Calendar.SATURDAY)  return ctx.getString(R.string.saturday);
        return ctx.getString(R.string.wednesday);
    }

    /** Event sort key: all-day events first, then by start time. */
    public static int compareEvents(ItemEvent a, ItemEvent b) {
        // When the allDay flags differ, b − a is positive if only b is all-day, which sorts b
        // first; for example, a = 0 and b = 1 give 1.
        if (b.getAllDay() != a.getAllDay())
            return b.getAllDay() - a.getAllDay();
        // With equal allDay flags, the earlier start sorts first; a start at 09:00 against one at
        // 10:00 gives −3,600,000, placing a first.
        return (int) (a.getStartDate() - b.getStartDate());
    }

    /**
     * Returns the localised full month name for the given 0-based index (0 = January);
     * any other value gives December.
     */
    public static String getMonthName(Context ctx, int month) {
        switch (month) {
            case 0:  return ctx.getResources().getString(R.string.full_january);
            case 1:  return ctx.getResources().getString(R.string.full_february);
            case 2:  return ctx.getResources().getString(R.string.full_march);
            case 3:  return ctx.getResources().getString(R.string.full_april);
            case 4:  return ctx.getResources().getString(R.string.full_may);
            case 5:  return ctx.getResources().getString(R.string.full_june);
            case 6:  return ctx.getResources().getString(R.string.full_july);
            case 7:  return ctx.getResources().getString(R.string.full_august);
            case 8:  return ctx.getResources().getString(R.string.full_september);
            case 9:  return ctx.getResources().getString(R.string.full_october);
            case 10: return ctx.getResources().getString(R.string.full_november);
            default: return ctx.getResources().getString(R.string.full_december);
        }
    }

    /**
     * Maps a month-grid column (0 = Monday … 5 = Saturday) to the matching
     * {@link Calendar} day-of-week constant; any other column gives Sunday.
     */
    public static int toWeekColumn(int column) {
        // The returned values are the Calendar constants MONDAY = 2 through SATURDAY = 7 and
        // SUNDAY = 1, so grid weeks run Monday to Sunday. drawMonthWidget compares each column's
        // value with the month's first weekday.
        if (column == 0) return 2;   // Monday
        if (column == 1) return 3;   // Tuesday
        if (column == 2) return 4;   // Wednesday
        if (column == 3) return 5;   // Thursday
        if (column == 4) return 6;   // Friday
        return (column == 5) ? 7 : 1; // Saturday, Sunday
    }

    /** Returns the single-letter weekday abbreviation for the month grid header. */
    public static String getWeekdayLetter(int index) {
        // Indexes follow the Monday-first columns, so 5 and 6 both fall through to "S".
        switch (index) {
            case 0:  return "M";
            case 1:  return "T";
            case 2:  return "W";
            case 3:  return "T";
            case 4:  return "F";
            default: return "S";
        }
    }
}
