/*
 * Sorts SwipeNotificationView cards newest first by delegating to
 * NotificationGroupView.compareNewestFirst; setGroup uses the shared INSTANCE.
 */
package app.lockscreen.view;

import java.util.Comparator;

public final class NotificationTimeComparator implements Comparator {
    public static final NotificationTimeComparator INSTANCE = new NotificationTimeComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        return NotificationGroupView.compareNewestFirst((SwipeNotificationView) obj, (SwipeNotificationView) obj2);
    }
}
