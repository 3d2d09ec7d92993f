/*
 * Orders calendar events for the widgets by delegating to CalendarWidgetRenderer.compareEvents;
 * loadTodayEvents sorts with the shared INSTANCE.
 */
package app.calendar.widget;

import ios.laucherforandroid.ioslauncherforandroid.widget.W_calendar.item.ItemEvent;

import java.util.Comparator;

public final class EventComparator implements Comparator {
    public static final EventComparator INSTANCE = new EventComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        // Both arguments are cast to ItemEvent, so a list holding any other type throws
        // ClassCastException.
        return CalendarWidgetRenderer.compareEvents((ItemEvent) obj, (ItemEvent) obj2);
    }
}
