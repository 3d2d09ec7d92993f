/*
 * Sorts SwipeNotificationView cards by descending time through
 * NotificationGroupView.compareByTimeDesc; layoutClearButton uses the shared INSTANCE before
 * anchoring the button.
 */
package app.lockscreen.view;

import java.util.Comparator;

public final class NotificationTimeDescComparator implements Comparator {
    public static final NotificationTimeDescComparator INSTANCE = new NotificationTimeDescComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        return NotificationGroupView.compareByTimeDesc((SwipeNotificationView) obj, (SwipeNotificationView) obj2);
    }
}
