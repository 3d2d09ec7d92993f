package app.notification;

/**
 * Told when the user long-presses the notification panel's empty area, so the host can show the
 * theme list.
 */
public interface NotificationShowListener {
    void onShowResult();
}
