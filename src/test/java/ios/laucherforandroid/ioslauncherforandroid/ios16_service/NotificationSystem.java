package ios.laucherforandroid.ioslauncherforandroid.ios16_service;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import app.prefs.SettingsPrefs;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNotificationListenerService;
import org.robolectric.shadows.ShadowSettings;

/**
 * Not a test: the system's side of the overlays. It grants what the user grants in Settings (overlays,
 * the accessibility service, notification access), binds the notification listener, and posts other
 * apps' notifications to it; a notification the listener cancels leaves the active set and is reported
 * removed, as the system does.
 */
public final class NotificationSystem {
    private NotificationSystem() {
    }

    /** Cancelling through the listener removes the notification and calls onNotificationRemoved. */
    @Implements(NotificationListenerService.class)
    public static class SystemListener extends ShadowNotificationListenerService {
        @RealObject NotificationListenerService real;

        @Implementation
        @Override
        protected void cancelNotification(String key) {
            for (StatusBarNotification sbn : real.getActiveNotifications()) {
                if (sbn.getKey().equals(key)) {
                    super.cancelNotification(key);
                    real.onNotificationRemoved(sbn);
                }
            }
        }

        @Implementation
        protected void cancelNotifications(String[] keys) {
            for (String key : keys) cancelNotification(key);
        }
    }

    /** The user has enabled the accessibility service, overlays and notification access. */
    public static void grant(Application app) {
        ShadowSettings.setCanDrawOverlays(true);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                new ComponentName(app, ios_ServiceControl.class).flattenToString());
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, ios_MyServiceNotification.class).flattenToString());
    }

    /**
     * The sizes the guide screen saves on a phone with a navigation bar: its real screen (720 x 1600)
     * is taller than the app's area (the test's 720 x 1520), and the status bar is 80 px.
     */
    public static void guideDone(Application app) {
        SettingsPrefs.setSavedSizes(app, new int[] {720, 1600, 80});
    }

    private static final List<ios_MyServiceNotification> bound = new ArrayList<>();

    /** Binds the listener as the system does once notification access is granted, with what is active by then. */
    public static ios_MyServiceNotification bindListener(StatusBarNotification... active) {
        ios_MyServiceNotification listener = Robolectric.buildService(ios_MyServiceNotification.class).create().get();
        for (StatusBarNotification sbn : active) {
            ((ShadowNotificationListenerService) Shadow.extract(listener)).addActiveNotification(sbn);
        }
        listener.onListenerConnected();
        bound.add(listener);
        return listener;
    }

    /** Unbinds the listeners (their commands receiver lives in a process-wide manager), so no later test reaches them. */
    public static void unbindAll() {
        for (ios_MyServiceNotification listener : bound) listener.onDestroy();
        bound.clear();
    }

    /** A notification of another app, with a tap action; already in the active set, not yet reported. */
    public static StatusBarNotification notification(Application app, String pkg, int id, String title, long when) {
        PendingIntent tap = PendingIntent.getActivity(app, id,
                new Intent(Intent.ACTION_VIEW, Uri.parse(pkg + "://" + id)), PendingIntent.FLAG_IMMUTABLE);
        Notification n = new Notification.Builder(app, "messages").setSmallIcon(android.R.drawable.star_on)
                .setContentTitle(title).setContentText(title + " text").setWhen(when).setContentIntent(tap).build();
        return new StatusBarNotification(pkg, pkg, id, null, 10001, 0, 0, n, Process.myUserHandle(), when);
    }

    /** The app withdraws its notification: it leaves the active set and the listener is told. */
    public static void remove(ios_MyServiceNotification listener, StatusBarNotification sbn) {
        ((SystemListener) Shadow.extract(listener)).cancelNotification(sbn.getKey());
    }

    /** Posts as the system does: the notification becomes active, then the listener is told. */
    public static StatusBarNotification post(ios_MyServiceNotification listener, StatusBarNotification sbn) {
        ((ShadowNotificationListenerService) Shadow.extract(listener)).addActiveNotification(sbn);
        listener.onNotificationPosted(sbn);
        return sbn;
    }
}
