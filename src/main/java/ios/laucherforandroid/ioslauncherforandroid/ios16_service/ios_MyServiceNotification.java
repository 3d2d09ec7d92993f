/*
 * Listens to the system's notifications and turns them into badge counts and lock-screen items.
 * countList holds one count per package. reloadCounts rebuilds it from the whole active set, and
 * updateCount redoes one package on posts and removals when badges are enabled. Both results go
 * out as local broadcasts on the change_notification action, and broadcastChange also saves the
 * list to preferences. Items built by createItem are stored in the MyApp instance and announced on
 * the lock-screen action with code 12 on post and 13 on removal, while syncLockScreen rebuilds
 * that store in full. A local receiver registered in onCreate takes command codes to recount,
 * dismiss, or open notifications.
 */
package ios.laucherforandroid.ioslauncherforandroid.ios16_service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import logging.Logger;

import com.google.gson.Gson;

import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemCountNotification;
import ios.laucherforandroid.ioslauncherforandroid.ios16_rm.MyApp;
import ios.laucherforandroid.ioslauncherforandroid.view.lockscreen.item.ios_ItemNotification;

import java.util.ArrayList;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.prefs.PermissionChecks;
import app.prefs.SettingsPrefs;

public class ios_MyServiceNotification extends NotificationListenerService {
    /**
     * Per-package badge counts, kept to one entry per package by updateCount and reloadCounts. It
     * is created in onCreate and is null until then. The same list object is handed out by
     * getCountList and passed to broadcastChange.
     */
    public ArrayList<ios_ItemCountNotification> countList;
    /**
     * True only with notification access granted and either the lock screen or the notifications
     * setting on. The receiver's code 3 uses it to decide whether to rebuild the lock-screen
     * store.
     */
    public boolean canShowBadges() {
        return PermissionChecks.hasNotificationAccess(this) && (SettingsPrefs.isLockscreenEnabled(this) || SettingsPrefs.isNotificationEnabled(this));
    }

    /**
     * Returns null for this app's own notifications, for those with no Notification or extras, and
     * for media-style ones, whose template name contains "mediastyle" once lowercased. Every other
     * notification yields a filled item.
     */
    public final ios_ItemNotification createItem(StatusBarNotification sbn) {

        Notification notification = sbn.getNotification();
        String pkg = sbn.getPackageName();

        ios_ItemNotification mItem = null;
        if (notification != null && notification.extras != null && !pkg.equals(getPackageName())) {
            // Media-style notifications are skipped
            String template = notification.extras.getString(Notification.EXTRA_TEMPLATE);
            if (template == null || !template.toLowerCase().contains(Notification.MediaStyle.class.getSimpleName().toLowerCase())) {
                mItem = new ios_ItemNotification();
                // A notification with no large icon throws here from the null icon. The catch
                // leaves icon unset, and the rest of the item is still filled.
                try {
                    Drawable drawable = notification.getLargeIcon().loadDrawable(this);
                    if (drawable != null) {
                        mItem.icon = drawable;
                    } else {
                        drawable = notification.getLargeIcon().loadDrawable(this);
                        if (drawable != null) {
                            mItem.icon = drawable;
                        }
                    }
                } catch (Exception ignored) {
                }

                mItem.pkg = pkg;
                mItem.time = sbn.getPostTime();
                if (notification.extras.getCharSequence(Notification.EXTRA_TITLE) != null) {
                    mItem.title = notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
                }
                if (notification.extras.getCharSequence(Notification.EXTRA_TEXT) != null) {
                    mItem.content = notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
                }
                // Sub-text is used only when the text is missing or empty, so content stays null
                // when neither is set.
                if (mItem.content == null || mItem.content.isEmpty()) {
                    if (notification.extras.getCharSequence(Notification.EXTRA_SUB_TEXT) != null) {
                        mItem.content = notification.extras.getCharSequence(Notification.EXTRA_SUB_TEXT).toString();
                    }
                }
                mItem.key = sbn.getKey();
                mItem.isClear = sbn.isClearable();
                mItem.id = sbn.getId();
            }
        }
        return mItem;
    }
    /**
     * getActiveNotifications(String[]) looks notifications up by key, which matches the receiver's
     * code 60 passing a key in this argument. Each matching content intent is fired, and one that
     * throws is skipped so the others still run.
     */
    public void sendContentIntents(String pkg) {
        for (StatusBarNotification sbn : getActiveNotifications(new String[]{pkg})) {
            if (sbn != null) {
                try {
                    PendingIntent intent = sbn.getNotification().contentIntent;
                    if (intent != null) {
                        intent.send();
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Collects the key of every active notification and cancels them all in one call. With nothing
     * active, an empty array is passed.
     */
    public void dismissAll() {
        ArrayList<String> list = new ArrayList<>();
        for (StatusBarNotification sbn : getActiveNotifications()) {
            if (sbn != null) {
                try {
                    list.add(sbn.getKey());
                } catch (Exception ignored) {
                }
            }
        }
        String[] keys = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            keys[i] = list.get(i);
        }
        cancelNotifications(keys);
    }

    public void dismissKeys(String[] keys) {
        cancelNotifications(keys);
    }

    public void dismissKey(String key) {
        cancelNotification(key);
    }

    /**
     * Action data 1 tells listeners the whole count set changed. A non-null list is saved to
     * preferences before the broadcast, and the broadcast is sent even when the list is null.
     */
    public void broadcastChange(ArrayList<ios_ItemCountNotification> count) {
        Intent intent = new Intent("ios.laucherforandroid.ioslauncherforandroid.change_notification");
        intent.putExtra("action_data", 1);
        if (count != null) {
            SettingsPrefs.setCountNotifications(getApplicationContext(), count);
        }
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }
    /**
     * A notification whose number is 0 adds one to the package total, and a non-zero number
     * replaces the total when larger. For example, numbers 0, 0, 5 give 1, then 2, then max(2, 5)
     * = 5. Any exception drops the whole update without a broadcast.
     */
    public final void updateCount(String pkg) {
        try {
            int current = 0;
            StatusBarNotification[] list = getActiveNotifications();
            for (StatusBarNotification item : list) {

                String packageName = item.getPackageName();
                Notification notification = item.getNotification();
                if (packageName != null && notification != null && !packageName.equals(getPackageName())) {
                    if (packageName.equals(pkg)) {
                        int count = notification.number;

                        if (count == 0) {
                            current += 1;
                        } else {
                            current = Math.max(current, count);
                        }
                    }
                }
            }

            // One entry per package; a package left with no notification keeps none.
            countList.removeIf(c -> c.pkg.equals(pkg));
            // A total of 0 leaves the package with no entry at all, instead of an entry holding 0.
            if (current != 0) {
                countList.add(new ios_ItemCountNotification(pkg, current));
            }

            Intent intent = new Intent("ios.laucherforandroid.ioslauncherforandroid.change_notification");
            intent.putExtra("action_data", 3);
            // The broadcast carries the new total even when it is 0, so listeners can clear the
            // badge.
            intent.putExtra("data_id_notification", current);
            intent.putExtra("data_pkg", pkg);
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);

        } catch (Exception ignored) {
        }
    }

    /**
     * The first notification of a package makes an entry holding its number, or 1 when the number
     * is 0. Later ones add one for number 0 and raise the entry to any larger number. For example,
     * numbers 0, 0, 4 for one package give 1, then 2, then 4. Nothing is broadcast here.
     */
    public final void reloadCounts() {
        // The clear happens before the try, so an exception part way through leaves only the
        // packages counted up to that point.
        countList.clear();
        try {
            for (StatusBarNotification item : getActiveNotifications()) {
                String packageName = item.getPackageName();
                Notification notification = item.getNotification();
                if (packageName != null && notification != null && !packageName.equals(getPackageName())) {
                    int count = notification.number;
                    boolean counted = false;
                    for (ios_ItemCountNotification c : countList) {
                        if (c.pkg.equals(packageName)) {
                            counted = true;
                            if (count == 0) {
                                c.count += 1;
                            }
                            if (c.count < count) {
                                c.count = count;
                            }
                        }
                    }
                    if (count == 0) {
                        count = 1;
                    }
                    if (!counted) {
                        countList.add(new ios_ItemCountNotification(packageName, count));
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }
    /**
     * Empties the application's store and refills it from every active notification, skipping this
     * app's own and any that createItem rejects. It then sends data_service 3 on the lock-screen
     * action.
     */
    public void syncLockScreen() {
        MyApp app = (MyApp) getApplication();
        app.clearNotifications();
        try {
            for (StatusBarNotification item : getActiveNotifications()) {

                String packageName = item.getPackageName();
                Notification notification = item.getNotification();
                if (packageName != null && notification != null && !packageName.equals(getPackageName())) {
                    ios_ItemNotification n = createItem(item);
                    if (n != null) {
                        app.addNotification(packageName, n);
                    }
                }
            }

        } catch (Exception ignored) {
        }
        Intent intent1 = new Intent("com.lockscreen.ilock.lockios.my_notification");
        intent1.putExtra("data_service", 3);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent1);
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // The list is created here because every listener callback and command uses it. The
        // receiver field is already initialised by the time this runs.
        countList = new ArrayList<>();
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(receiver, new IntentFilter("ios.laucherforandroid.ioslauncherforandroid.action_notification"));
    }
    /**
     * Dispatches on data_service. 3 recounts the active set, broadcasts the counts and resyncs the
     * lock screen when allowed. 6 recounts and broadcasts only with badges on. 30 dismisses a list
     * of keys. 40 dismisses one key. 50 dismisses all. 60 fires a content intent and then
     * dismisses. For 30, 40 and 60, data_pkg carries notification keys, not package names.
     */
    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (action != null && !action.isEmpty()) {
                    if (action.equals("ios.laucherforandroid.ioslauncherforandroid.action_notification")) {
                        // Without the extra the value is -1, which matches no branch, so such
                        // intents are only logged.
                        int data = intent.getIntExtra("data_service", -1);
                        Logger.log(" My Service Notification get intent is \u2192 ", data, "Wallpaper_Issue");
                        if (data == 3) {
                            reloadCounts();
                            broadcastChange(getCountList(ios_MyServiceNotification.this));
                            if (canShowBadges()) {
                                syncLockScreen();
                            }
                        } else if (data == 6) {
                            if (SettingsPrefs.isNotificationBadgesEnabled(ios_MyServiceNotification.this)) {
                                reloadCounts();
                                broadcastChange(getCountList(ios_MyServiceNotification.this));
                            }
                        } else if (data == 30) {
                            String p = intent.getStringExtra("data_pkg");
                            if (p != null && !p.isEmpty()) {
                                Gson parser = new Gson();

                                // data_pkg holds a JSON array of key strings, for example
                                // ["k1","k2"], which Gson turns into a String array.
                                String[] keys = (String[]) parser.fromJson(p, new com.google.gson.reflect.TypeToken<String[]>() {
                                }.getType());
                                if (keys != null) {
                                    dismissKeys(keys);
                                }
                            }
                        } else if (data == 40) {
                            String p = intent.getStringExtra("data_pkg");
                            if (p != null) {
                                dismissKey(p);
                            }
                        } else if (data == 50) {
                            dismissAll();
                        } else if (data == 60) {
                            String p = intent.getStringExtra("data_pkg");
                            if (p != null) {
                                // The content intent is fired first, while the notification is
                                // still active and its key can still be found.
                                sendContentIntents(p);
                                dismissKey(p);
                            }
                        }
                    }
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        // Removes the receiver registered in onCreate.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        // Fills countList from the notifications already showing when the listener connects,
        // without broadcasting.
        reloadCounts();
    }

    @Override
    public void onListenerDisconnected() {
        super.onListenerDisconnected();
        // The empty list is broadcast, and because it is not null, broadcastChange also saves it
        // to preferences.
        countList.clear();
        broadcastChange(countList);
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        super.onNotificationPosted(sbn);
        String p = sbn.getPackageName();
        if (p != null) {
            // Uses the same media test as createItem. If extras are missing, the exception is
            // caught and the notification is treated as a normal one.
            boolean isNotification = true;

            try {
                Notification notification = sbn.getNotification();
                String template = notification.extras.getString(Notification.EXTRA_TEMPLATE);
                if (template != null && template.toLowerCase().contains(Notification.MediaStyle.class.getSimpleName().toLowerCase())) {
                    isNotification = false;
                }
            } catch (Exception ignored) {
            }


            // The count is updated before the media flag is used, so media notifications still
            // count toward their package's badge.
            if (SettingsPrefs.isNotificationBadgesEnabled(this)) {
                updateCount(p);
            }

            // The item goes to the application's store, where the lock screen finds it by the
            // package and key of code 12.
            ios_ItemNotification item = createItem(sbn);
            // Only non-media notifications that createItem accepts are stored and announced.
            if (isNotification && item != null) {
                ((MyApp) getApplication()).addNotification(p, item);
                Intent intent = new Intent("com.lockscreen.ilock.lockios.my_notification");
                intent.putExtra("data_service", 12);
                intent.putExtra("data_pkg", p);
                intent.putExtra("data_key", sbn.getKey());
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            }
        }
    }
    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        super.onNotificationRemoved(sbn);
        String p = sbn.getPackageName();

        if (p != null) {
            boolean isNotification = true;

            try {
                Notification notification = sbn.getNotification();
                String template = notification.extras.getString(Notification.EXTRA_TEMPLATE);
                if (template != null && template.toLowerCase().contains(Notification.MediaStyle.class.getSimpleName().toLowerCase())) {
                    isNotification = false;
                }
            } catch (Exception ignored) {
            }

            if (SettingsPrefs.isNotificationBadgesEnabled(this)) {
                updateCount(p);
            }

            // Non-media removals are announced with code 13, carrying the package and key on the
            // lock-screen action.
            if (isNotification) {
                Intent intent = new Intent("com.lockscreen.ilock.lockios.my_notification");
                intent.putExtra("data_service", 13);
                intent.putExtra("data_pkg", p);
                intent.putExtra("data_key", sbn.getKey());
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            }
        }
    }
    /**
     * Returns the service's own list rather than a copy, so callers see later changes to the
     * counts.
     */
    public static ArrayList<ios_ItemCountNotification> getCountList(ios_MyServiceNotification service) {
        return service.countList;
    }
}
