/*
 * Checks that each app's notification count reaches its home screen icon as a badge and follows
 * later posts and removals. The notification listener runs under the NotificationSystem shadow.
 * The test grants access, binds a listener, posts through it and only then starts the home screen.
 * The After hook unbinds every listener so the next test starts with none bound.
 */
package ios.laucherforandroid.ioslauncherforandroid.ios16_service;

import static ios.laucherforandroid.ioslauncherforandroid.ios16_service.NotificationSystem.notification;
import static ios.laucherforandroid.ioslauncherforandroid.ios16_service.NotificationSystem.post;
import static org.junit.Assert.assertEquals;

import android.service.notification.StatusBarNotification;
import app.prefs.SettingsPrefs;
import ios.laucherforandroid.ioslauncherforandroid.AppRunner;
import ios.laucherforandroid.ioslauncherforandroid.HomeTestBase;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemApplicationIos;
import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;

/** The listener's per-app notification counts, as badges on the home screen's icons. */
@Config(shadows = NotificationSystem.SystemListener.class)
public class BadgeTest extends HomeTestBase {

    @After
    public void unbind() {
        NotificationSystem.unbindAll();
    }

    /**
     * Reads the count straight from the icon's app item, which must be an ios_ItemApplicationIos
     * or the cast fails.
     */
    private int badge(String label) {
        return ((ios_ItemApplicationIos) item(label).getApps()).getNotificationCount();
    }

    @Test
    public void perAppCountsReachTheHomeScreenIconsAndFollowPostsAndRemovals() throws Exception {
        NotificationSystem.grant(app);
        long now = System.currentTimeMillis();
        // Two mail notifications are posted while badges are off; the home screen's count request finds them.
        ios_MyServiceNotification listener = NotificationSystem.bindListener();
        StatusBarNotification mail1 = post(listener, notification(app, "com.example.mail", 1, "Mail 1", now - 1000));
        StatusBarNotification mail2 = post(listener, notification(app, "com.example.mail", 2, "Mail 2", now));
        SettingsPrefs.setNotificationBadgesEnabled(app, true);
        start();
        assertEquals(2, badge("Mail"));

        // After this post and removal, Maps goes from 0 to 1 while Mail drops from 2 to 1, since
        // mail2 is still posted.
        post(listener, notification(app, "com.example.maps", 3, "Turn left", now));
        NotificationSystem.remove(listener, mail1);
        // The counts are only checked after a settle, so the listener's change has reached the
        // icons first.
        AppRunner.settle(300);
        assertEquals(1, badge("Maps"));
        assertEquals(1, badge("Mail"));
        NotificationSystem.remove(listener, mail2);
        AppRunner.settle(300);
        assertEquals(0, badge("Mail"));
    }
}
