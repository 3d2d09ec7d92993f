/*
 * Callbacks raised by a lock screen on dismissal, panel close, notification click, list update and
 * removal.
 */
package app.lockscreen;

import ios.laucherforandroid.ioslauncherforandroid.view.lockscreen.item.ios_ItemNotification;

import java.util.ArrayList;

public interface LockScreenListener {
    void onDismiss();
    void onNotificationClick(ios_ItemNotification notification);
    void onPanelClosed();
    void onNotificationsUpdated(ArrayList<ios_ItemNotification> notifications);
    void onNotificationRemoved(ios_ItemNotification notification);
}
