/*
 * Larger widget that shows today's next timed calendar event, or a date heading with a no-event
 * message. refresh loads today's events, puts the first one not flagged all-day into nextEvent and
 * clears the two cached truncation lengths. onDraw then draws a colour bar, the time range, and a
 * title and description each cut to fit with "...". The truncation lengths are measured on the
 * first draw after refresh and reused until the next refresh, so they reflect the width and text
 * size of that draw.
 */
package app.widget5;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.widget.W_calendar.item.ItemEvent;

import java.util.ArrayList;
import java.util.Calendar;

import app.calendar.widget.CalendarWidgetRenderer;
import app.prefs.LauncherUtils;

public class NextEventWidgetView extends BaseWidgetView {
    public final Rect textBounds;
    public final Calendar calendar;

    /**
     * Null when the list is empty or when every event has an all-day flag of 1.
     */
    public ItemEvent nextEvent;

    /**
     * -1 means not yet measured. Once set, the value is reused on later draws until the next refresh.
     */
    public int titleEnd = -1;
    /**
     * Follows the same caching rule as titleEnd, for the description line.
     */
    public int descriptionEnd = -1;

    public NextEventWidgetView(Context context) {
        super(context);
        size = 2;
        type = 7;
        textBounds = new Rect();
        calendar = Calendar.getInstance();
        refresh();
    }

    @Override
    public void refresh() {
        final ArrayList<ItemEvent> events = CalendarWidgetRenderer.loadTodayEvents(getContext());
        nextEvent = null;
        // Clearing the cached lengths forces the next draw to measure the new event's text.
        titleEnd = -1;
        descriptionEnd = -1;
        if (!events.isEmpty()) {
            for (ItemEvent event : events) {
                // Events are scanned in list order; the first whose all-day flag is not 1 wins,
                // and all-day events are skipped.
                if (event.getAllDay() != 1) {
                    nextEvent = event;
                    break;
                }
            }
        } else {
            nextEvent = null;
        }

        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final float width = getWidth();
        final float startX = (5.2F * width) / 100;
        if (nextEvent == null) {
            calendar.setTimeInMillis(System.currentTimeMillis());
            paint.setAlpha(255);
            paint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/IOS_2.ttf"));
            // The date line sits in a rectangle from 5.2% to 94.8% of the width across and 4.4% to
            // 13.4% of the width down. It reads "<weekday>, <day> <month>" from the helper
            // lookups.
            textBounds.set((int) startX, (int) ((4.4F * width) / 100), (int) (width - startX), (int) ((13.4 * width) / 100));
            LauncherUtils.drawCenteredText(canvas, paint, Paint.Align.LEFT, LauncherUtils.getWeekdayShort(getContext(), calendar.get(Calendar.DAY_OF_WEEK)) + ", " + calendar.get(Calendar.DAY_OF_MONTH) + " " + LauncherUtils.getMonthShort(getContext(), calendar.get(Calendar.MONTH)), textBounds);

            paint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/IOS_0.ttf"));
            canvas.drawText(getContext().getString(R.string.no_event_today), (int) startX, (27 * width) / 100, paint);

            final String message = getContext().getString(R.string.day_clear);

            // Alpha 150 dims the second message below the full-opacity heading and first line.
            paint.setAlpha(150);
            canvas.drawText(message, (int) startX, (40.9F * width) / 100, paint);
        } else {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(width / 40F);
            // The bar takes the event's colour with a stroke of width/40 and runs at x = width/20
            // from width/20 down to height - width/20. The paint colour is restored to the widget
            // colour afterwards for the text.
            paint.setColor(nextEvent.getColor());
            final float x = width / 20, startY = width / 20;
            canvas.drawLine(x, startY, x, getHeight() - startY, paint);

            final int textX = (int) ((8.5F * width) / 100);

            paint.setColor(color);
            paint.setStyle(Paint.Style.FILL);
            calendar.setTimeInMillis(nextEvent.getStartDate());
            // Start and end hours are unpadded while minutes are padded, giving a range such as
            // "9:30-10:05". The same calendar is reused for the end time after startTime is built.
            final String startTime = calendar.get(Calendar.HOUR_OF_DAY) + ":" + LauncherUtils.padTwoDigits(calendar.get(Calendar.MINUTE));
            calendar.setTimeInMillis(nextEvent.getEndDate());

            paint.setAlpha(255);
            paint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/IOS_2.ttf"));
            textBounds.set(textX, (int) ((5.7F * width) / 100), (int) (width - (width / 25F)), (int) ((13.2 * width) / 100));
            LauncherUtils.drawCenteredText(canvas, paint, Paint.Align.LEFT, startTime + "-" + calendar.get(Calendar.HOUR_OF_DAY) + ":" + LauncherUtils.padTwoDigits(calendar.get(Calendar.MINUTE)), textBounds);

            // Shrinks whatever text size the paint holds after the time line by 5% for the title
            // and description.
            paint.setTextSize(paint.getTextSize() * 9.5F / 10F);

            paint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/IOS_0.ttf"));

            if (nextEvent.getTitle() != null && !nextEvent.getTitle().isEmpty()) {
                final String title = nextEvent.getTitle();
                if (titleEnd == -1) {
                    // number of characters that fit before the text reaches the width limit
                    Rect bounds = new Rect();
                    // Grows a prefix one character at a time until its measured width reaches
                    // width - 3*textX. titleEnd ends as that prefix length, which includes the
                    // character that crossed the limit, or as the full length if no prefix crossed
                    // it. At width 400, textX is 34 and the limit is 298 px.
                    for (int i = 0; i <= title.length(); i++) {
                        titleEnd = i;
                        final String sub = title.substring(0, i);
                        paint.getTextBounds(sub, 0, i, bounds);
                        if (bounds.width() >= width - (textX * 3))
                            break;
                    }
                }
                // Only a cut title gets "..." appended; a title that fits is drawn whole at 25.5%
                // of the width down.
                canvas.drawText(titleEnd < title.length() ? title.substring(0, titleEnd) + "..." : title, textX, (25.5F * width) / 100, paint);
            }

            if (nextEvent.getDescription() != null && !nextEvent.getDescription().isEmpty()) {
                final float y = (37.9F * width) / 100;
                final String description = nextEvent.getDescription();
                if (descriptionEnd == -1) {
                    Rect bounds = new Rect();
                    // Uses the same measuring loop as the title, with the same limit and text
                    // size.
                    for (int i = 0; i <= description.length(); i++) {
                        descriptionEnd = i;
                        final String sub = description.substring(0, i);
                        paint.getTextBounds(sub, 0, i, bounds);
                        if (bounds.width() >= width - (textX * 3))
                            break;
                    }
                }
                final String text = (descriptionEnd < description.length()) ? description.substring(0, descriptionEnd) + "..." : description;
                // The description is drawn dimmed at alpha 150, and this alpha stays on the paint
                // after onDraw returns.
                paint.setAlpha(150);
                canvas.drawText(text, textX, y, paint);
            }
        }
    }
}
