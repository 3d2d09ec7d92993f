/*
 * Callback contract for notification items being added or removed and for the notification cards
 * being opened or cleared.
 */
package app.lockscreen2;

import ios.laucherforandroid.ioslauncherforandroid.view.lockscreen.item.ios_ItemNotification;

public interface NotificationListener {

    void onItemAdded(ios_ItemNotification item);

    void onItemRemoved(ios_ItemNotification item);

    void onCardsOpened();

    void onCardsCleared();

}
