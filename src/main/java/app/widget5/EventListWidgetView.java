/*
 * Shows the start time of today's first calendar event inside a translucent circle below a
 * calendar icon. refresh loads today's events through CalendarWidgetRenderer and stores the list.
 * onDraw reads only the first element, so which event is shown depends on the loader's order. The
 * icon path is built once in the constructor, and the time rectangle is computed on the first draw
 * and then reused.
 */
package app.widget5;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import svg.SvgPathParser;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.widget.W_calendar.item.ItemEvent;

import java.util.ArrayList;
import java.util.Calendar;

import app.calendar.widget.CalendarWidgetRenderer;
import app.prefs.LauncherUtils;
import app.prefs.PathDrawer;

public class EventListWidgetView extends BaseWidgetView {
    public final RectF iconBounds = new RectF();
    /**
     * Reused on every draw to turn the first event's start millis into hour and minute.
     */
    public final Calendar calendar;
    public final Path iconPath;

    public ArrayList<ItemEvent> events;
    public Rect timeBounds;

    public EventListWidgetView(Context context) {
        super(context);
        size = 1;
        type = 1;
        calendar = Calendar.getInstance();
        iconPath = new Path();
        iconPath.addPath(SvgPathParser.parsePath("M3.25 0c-0.86 0-1.69 0.34-2.3 0.95C0.35 1.56 0 2.4 0 3.25v11.5c0 0.86 0.34 1.69 0.95 2.3C1.56 17.65 2.4 18 3.25 18h11.5c0.86 0 1.69-0.34 2.3-0.95 0.6-0.61 0.95-1.44 0.95-2.3V3.25c0-0.86-0.34-1.69-0.95-2.3C16.44 0.35 15.6 0 14.75 0H3.25ZM1.5 5.5h15v9.25c0 0.46-0.18 0.9-0.51 1.24-0.33 0.33-0.78 0.51-1.24 0.51H3.25c-0.46 0-0.9-0.18-1.24-0.51-0.33-0.33-0.51-0.78-0.51-1.24V5.5Zm11.75 6c-0.33 0-0.65 0.13-0.88 0.37C12.13 12.1 12 12.42 12 12.75c0 0.33 0.13 0.65 0.37 0.88 0.23 0.24 0.55 0.37 0.88 0.37 0.33 0 0.65-0.13 0.88-0.37 0.24-0.23 0.37-0.55 0.37-0.88 0-0.33-0.13-0.65-0.37-0.88-0.23-0.24-0.55-0.37-0.88-0.37ZM9 11.5c-0.33 0-0.65 0.13-0.88 0.37-0.24 0.23-0.37 0.55-0.37 0.88 0 0.33 0.13 0.65 0.37 0.88C8.35 13.87 8.67 14 9 14c0.33 0 0.65-0.13 0.88-0.37 0.24-0.23 0.37-0.55 0.37-0.88 0-0.33-0.13-0.65-0.37-0.88C9.65 11.63 9.33 11.5 9 11.5Zm4.25-4c-0.33 0-0.65 0.13-0.88 0.37C12.13 8.1 12 8.42 12 8.75c0 0.33 0.13 0.65 0.37 0.88C12.6 9.87 12.92 10 13.25 10c0.33 0 0.65-0.13 0.88-0.37 0.24-0.23 0.37-0.55 0.37-0.88 0-0.33-0.13-0.65-0.37-0.88-0.23-0.24-0.55-0.37-0.88-0.37ZM9 7.5c-0.33 0-0.65 0.13-0.88 0.37C7.88 8.1 7.75 8.42 7.75 8.75c0 0.33 0.13 0.65 0.37 0.88C8.35 9.87 8.67 10 9 10c0.33 0 0.65-0.13 0.88-0.37 0.24-0.23 0.37-0.55 0.37-0.88 0-0.33-0.13-0.65-0.37-0.88C9.65 7.63 9.33 7.5 9 7.5Zm-4.25 0c-0.33 0-0.65 0.13-0.88 0.37C3.63 8.1 3.5 8.42 3.5 8.75c0 0.33 0.13 0.65 0.37 0.88C4.1 9.87 4.42 10 4.75 10c0.33 0 0.65-0.13 0.88-0.37C5.87 9.4 6 9.08 6 8.75 6 8.42 5.87 8.1 5.63 7.87 5.4 7.63 5.08 7.5 4.75 7.5ZM3.5 4h11.25 1.75-15 2Z"));
        refresh();
    }

    @Override
    public void refresh() {
        // Replaces the whole list; onDraw handles a null or empty list by showing the fallback
        // text.
        events = CalendarWidgetRenderer.loadTodayEvents(getContext());
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setAlpha(70);
        canvas.drawCircle(getWidth() / 2F, getHeight() / 2F, 8F * getWidth() / 20, paint);

        final float iconSize = (21 * getWidth()) / 100F;
        paint.setAlpha(255);
        // The icon side is 21% of the width and its bottom sits 0.1 icon sizes above the vertical
        // centre. At 200x200 the side is 42, left is 79 and top is 100 - 46.2 = 53.8.
        PathDrawer.drawScaledPath(canvas, iconPath, paint, iconSize, (getWidth() - iconSize) / 2F, getHeight() / 2F - iconSize * 1.1F, iconBounds);

        // Fallback literal shown when there are no events.
        String title = "None";
        if (events != null && !events.isEmpty()) {
            // An all-day flag of 1 shows the localized all-day label instead of a time; otherwise
            // hour and minute are both padded, so 9:05 becomes "09:05".
            if (events.get(0).getAllDay() == 1) {
                title = getResources().getString(R.string.all_day);
            } else {
                calendar.setTimeInMillis(events.get(0).getStartDate());
                title = LauncherUtils.padTwoDigits(calendar.get(Calendar.HOUR_OF_DAY)) + ":" + LauncherUtils.padTwoDigits(calendar.get(Calendar.MINUTE));
            }
        }

        if (timeBounds == null) {
            // Spans the middle half of the width and from half to three quarters of the height,
            // e.g. (50,100,150,150) at 200x200; later size changes keep these first values.
            timeBounds = new Rect((getWidth() * 25) / 100, getHeight() / 2, (getWidth() * 75) / 100, (getHeight() * 75) / 100);
        }
        LauncherUtils.drawTextInRect(canvas, paint, title, timeBounds);
    }
}
