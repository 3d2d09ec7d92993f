/*
 * Singleton comparator that puts notification group cards newest first through
 * NotificationPanel.compareNewestFirst. addNotification sorts with it after adding a new card.
 */
package app.notification;

import app.lockscreen.view.NotificationGroupView;

import java.util.Comparator;

public final class NewestFirstComparator implements Comparator {
    public static final NewestFirstComparator INSTANCE = new NewestFirstComparator();

    @Override
    public final int compare(Object o, Object o1) {
        return NotificationPanel.compareNewestFirst((NotificationGroupView) o, (NotificationGroupView) o1);
    }
}
