/*
 * Singleton comparator that puts notification group cards newest first by delegating to
 * NotificationPanel.compareNewestFirstCard. removeNotification uses it to re-sort the remaining
 * cards.
 */
package app.notification;

import app.lockscreen.view.NotificationGroupView;

import java.util.Comparator;

public final class NewestFirstCardComparator implements Comparator {
    public static final NewestFirstCardComparator INSTANCE = new NewestFirstCardComparator();

    @Override
    public final int compare(Object o, Object o1) {
        return NotificationPanel.compareNewestFirstCard((NotificationGroupView) o, (NotificationGroupView) o1);
    }
}
