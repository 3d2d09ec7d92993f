/*
 * Singleton comparator that puts notification group cards newest first through
 * NotificationPanel.compareNewestFirstGroup. updateGroupNotifications sorts with it after matching
 * cards against the group list.
 */
package app.notification;

import app.lockscreen.view.NotificationGroupView;

import java.util.Comparator;

public final class NewestFirstGroupComparator implements Comparator {
    public static final NewestFirstGroupComparator INSTANCE = new NewestFirstGroupComparator();

    @Override
    public final int compare(Object o, Object o1) {
        return NotificationPanel.compareNewestFirstGroup((NotificationGroupView) o, (NotificationGroupView) o1);
    }
}
