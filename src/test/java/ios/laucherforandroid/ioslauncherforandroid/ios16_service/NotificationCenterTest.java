/*
 * Drives the app's notification listener and its control service end to end under Robolectric,
 * with NotificationSystem playing the system's part. start() grants access, binds the listener and
 * connects ios_ServiceControl, then keeps the listener, service and notification panel in fields
 * for the helpers and tests. Tests post StatusBarNotification objects straight into the listener,
 * touch the lock-screen views with synthetic swipes and taps, and then check the cards grouped by
 * package, the app's stored notifications and the listener's active set. The SystemListener shadow
 * makes a cancel remove the notification and report it removed, so dismissals can be checked
 * through getActiveNotifications(). The @After hook unbinds every listener so no later test
 * reaches one.
 */
package ios.laucherforandroid.ioslauncherforandroid.ios16_service;

import static ios.laucherforandroid.ioslauncherforandroid.ios16_service.NotificationSystem.notification;
import static ios.laucherforandroid.ioslauncherforandroid.ios16_service.NotificationSystem.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import app.lockscreen.view.NotificationGroupView;
import app.notification.NotificationPanel;
import app.prefs.SettingsPrefs;
import ios.laucherforandroid.ioslauncherforandroid.AppRunner;
import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_rm.MyApp;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Other apps' notifications on the lock screen and in the notification center, and what their buttons do. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi", shadows = NotificationSystem.SystemListener.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotificationCenterTest {
    /**
     * Package names of the other apps. group() matches cards to these by package, and each package
     * gets its own card.
     */
    private static final String CHAT = "com.example.chat", MAIL = "com.example.mail";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Read once, so every post time is an offset from the same instant; the weekday test also
     * derives its time-zone offset from it.
     */
    private final long now = System.currentTimeMillis();
    /**
     * These three are set by start(); every helper that touches the panel needs start() to have
     * run first.
     */
    private ios_MyServiceNotification listener;
    private ios_ServiceControl service;
    private NotificationPanel panel;
    /**
     * Set only by startAndPostThree(), so the tests can withdraw the mail later.
     */
    private StatusBarNotification mail;

    /** Both services as Android starts them once the user has granted them. */
    private void start() {
        // Access and the saved sizes are in place before either service is created, as they are
        // once the user has granted them.
        NotificationSystem.grant(app);
        NotificationSystem.guideDone(app);
        SettingsPrefs.setNotificationEnabled(app, true);
        // Bound with no varargs, so the listener connects with an empty active set and sees only
        // what the tests post.
        listener = NotificationSystem.bindListener();
        service = Robolectric.buildService(ios_ServiceControl.class).create().get();
        // create() runs only onCreate, so the connection callback is invoked by hand before
        // lockScreen is read below.
        service.onServiceConnected();
        panel = service.lockScreen.getPanel().getViewNotificationNew();
    }

    /** Both services started, then three notifications, two from one app. */
    private void startAndPostThree() throws Exception {
        start();
        // Thirty days back is 30 × 24 × 3600 × 1000 = 2,592,000,000 ms, which is more than an int
        // can hold, so the 30L keeps the product in long arithmetic.
        post(listener, notification(app, CHAT, 1, "Old chat", now - 30L * 24 * 3600 * 1000));
        // One minute old, so within the chat group it is newer than the month-old post.
        post(listener, notification(app, CHAT, 2, "New chat", now - 60000));
        // Posted last and timestamped now, so it is the newest of the three.
        mail = post(listener, notification(app, MAIL, 3, "Mail", now));
        AppRunner.settle(500);
    }

    @After
    public void unbind() {
        NotificationSystem.unbindAll();
    }

    private List<View> windows() {
        // The views currently added through the WindowManager, which is how the tests see whether
        // an overlay is on screen.
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews();
    }

    /**
     * With dy 0 this is a plain tap at (50, 400). Otherwise five moves follow at 40 ms steps, each
     * dy/5 further along. For dy 400 the moves reach y 480, 560, 640, 720 and 800, and the finger
     * lifts at 800 at 220 ms. The 800 ms settle lets animations finish.
     */
    private static void touch(View v, float dy) throws InterruptedException {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 400, 0));
        for (int i = 1; dy != 0 && i <= 5; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 40, MotionEvent.ACTION_MOVE, 50, 400 + i * dy / 5, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, 50, 400 + dy, 0));
        AppRunner.settle(800);
    }

    /** Pulls the notification center down by its handle and swipes its list up open. */
    private void openCenter() throws InterruptedException {
        // Drags 400 px down from the pulse view, then 400 px up on the panel's touch area; the
        // lock-screen test uses the same upward swipe to open its cards.
        touch(service.lockScreen.pulseView, 400);
        touch(panel.touchArea, -400);
    }

    private String shown() {
        // Collects the visible text under the lock-screen panel into one string, which is used for
        // both the checks and the failure messages.
        return AppRunner.texts(service.lockScreen.getPanel(), new StringBuilder()).toString();
    }

    private NotificationGroupView group(String pkg) {
        // Returns the first card for the package, or null when there is none; the tests rely on
        // that null to see that a card is gone.
        for (NotificationGroupView g : panel.cards) if (g.getItem().getApp().getPkg().equals(pkg)) return g;
        return null;
    }

    @Test
    public void notificationsShowGroupedOnTheLockScreenAndGoWhenRemoved() throws Exception {
        // Turns the lock screen on, so that screen-off below shows it.
        SettingsPrefs.setLockEnabled(app, true);
        startAndPostThree();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        AppRunner.settle(500);
        assertTrue("no lock screen on screen-off", windows().contains(service.lockScreen.getPanel()));
        // Swipes up to open the cards that the lock screen first shows collapsed.
        touch(panel.touchArea, -400);
        // The mail has the latest time, so its card comes first.
        assertEquals(MAIL, panel.cards.get(0).getItem().getApp().getPkg());
        assertEquals(2, group(CHAT).notifications.size());
        assertEquals("the month-old chat is in front", "New chat", group(CHAT).notifications.get(0).getI().title);
        // "Mail text" is the content text that notification() builds as title + " text". Only the
        // chat group's front post shows, so "Old chat" is absent.
        assertTrue(shown(), shown().contains("New chat") && shown().contains("Mail text") && !shown().contains("Old chat"));

        // Goes through SystemListener: the notification leaves the active set and then
        // onNotificationRemoved fires.
        NotificationSystem.remove(listener, mail);
        AppRunner.settle(500);
        assertNull(group(MAIL));
        // The app keeps one entry per package, and only the chat entry is left.
        assertEquals(1, ((MyApp) app).getNotifications().size());
        assertFalse(shown().contains("Mail"));
    }

    @Test
    public void tappingANotificationOpensItAndDismissesIt() throws Exception {
        startAndPostThree();
        openCenter();
        assertTrue("the center is not shown", windows().contains(service.lockScreen.getPanel()));
        // A tap with dy 0 on the mail card.
        touch(group(MAIL), 0);
        Intent opened = shadowOf(app).getNextStartedActivity();
        // The data is pkg + "://" + id from the notification's content intent, which shows that
        // the tap fired that intent.
        assertEquals(MAIL + "://3", opened.getDataString());
        assertNull(group(MAIL));
        // Three posted minus the tapped mail leaves two, so the tap also cancelled the mail
        // through the listener.
        assertEquals(2, listener.getActiveNotifications().length);
        // The panel window has been removed after the tap opened the app.
        assertFalse("the center stays open", windows().contains(service.lockScreen.getPanel()));
    }

    @Test
    public void cardGroupAndAllClearButtonsDismissThroughTheListener() throws Exception {
        startAndPostThree();
        openCenter();
        NotificationGroupView chat = group(CHAT);
        // The group is tapped first; the clear button of its front card then dismisses "New chat",
        // leaving "Old chat".
        touch(chat, 0);
        chat.notifications.get(0).clearButton.performClick();
        AppRunner.settle(500);
        assertEquals(1, chat.notifications.size());
        assertEquals("Old chat", chat.notifications.get(0).getI().title);

        post(listener, notification(app, CHAT, 4, "Another chat", now));
        AppRunner.settle(500);
        touch(chat, 0);
        // The clear-app button's icon and then its text are clicked; after both, the whole chat
        // group is gone.
        chat.header.clearAppButton.icon.performClick();
        chat.header.clearAppButton.text.performClick();
        AppRunner.settle(500);
        assertNull(group(CHAT));
        // Before the clear, Old chat, Mail and Another chat were active; clearing the chat app
        // leaves only the mail.
        assertEquals(1, listener.getActiveNotifications().length);

        post(listener, notification(app, CHAT, 5, "Last chat", now));
        AppRunner.settle(500);
        // Clear-all also takes an icon click and then a text click. It dismisses the mail and chat
        // 5, so nothing stays active or stored.
        panel.clearAllView.clearButton.icon.performClick();
        panel.clearAllView.clearButton.text.performClick();
        AppRunner.settle(500);
        assertEquals(0, listener.getActiveNotifications().length);
        assertEquals(0, panel.cards.size());
        assertTrue(((MyApp) app).getNotifications().isEmpty());
    }

    @Test
    public void ownAndMediaNotificationsAreSkippedAndAnUpdateReplacesTheOldOne() throws Exception {
        startAndPostThree();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Posted through the app's own NotificationManager, so the notification carries the app's
        // own package.
        manager.notify(7, new Notification.Builder(app, "own").setSmallIcon(android.R.drawable.star_on).setContentTitle("Own").build());
        // The shadow's active list holds that notification as a StatusBarNotification, which is
        // handed to the listener.
        post(listener, ((ShadowNotificationManager) Shadow.extract(manager)).getActiveNotifications()[0]);
        StatusBarNotification music = notification(app, "com.example.music", 8, "Song", now);
        // The MediaStyle template marks this post as a media notification.
        music.getNotification().extras.putString(Notification.EXTRA_TEMPLATE, Notification.MediaStyle.class.getName());
        post(listener, music);
        // Same package and id 2 as "New chat", so it has the same key and updates that post in
        // place.
        post(listener, notification(app, CHAT, 2, "New chat, edited", now));
        AppRunner.settle(500);
        // Only the chat and mail entries count: the app's own post and the media post add nothing.
        assertEquals(2, ((MyApp) app).getNotifications().size());
        assertEquals(2, panel.cards.size());
        // The chat group still holds two posts, not three, because the update replaced the earlier
        // one.
        assertEquals(2, ((MyApp) app).getGroupNotification(CHAT).getArrNotification().size());
        assertEquals(2, group(CHAT).notifications.size());
        assertEquals("New chat, edited", group(CHAT).notifications.get(0).getI().title);
    }

    /** The lock screen shows the cards collapsed; the mail is withdrawn and the chats stay collapsed, with no clear-all header. */
    @Test
    public void aCardRemovedWhileCollapsedLeavesTheOthersCollapsed() throws Exception {
        SettingsPrefs.setLockEnabled(app, true);
        startAndPostThree();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        AppRunner.settle(500);
        NotificationSystem.remove(listener, mail);
        AppRunner.settle(500);
        assertNull(group(MAIL));
        // With no swipe on the lock screen, the remaining chat card stays hidden.
        assertEquals(View.GONE, group(CHAT).getVisibility());
        assertEquals("clear-all header over hidden cards", View.GONE, panel.clearAllView.getVisibility());
        // The touch area stays visible, so the cards can still be swiped open.
        assertEquals(View.VISIBLE, panel.touchArea.getVisibility());
    }

    /** Opened at 1:10 am on a Wednesday: a chat from 11 pm reads two hours ago, a mail from Monday morning reads Monday. */
    @Test
    public void lateEveningAndEarlierThisWeekPostsReadHoursAgoAndTheirWeekday() throws Exception {
        // The app reads the real clock, so the phone's zone is set where it reads Wednesday 1:10 am.
        TimeZone zone = TimeZone.getDefault();
        // Moves the same instant, read in UTC, to Wednesday 01:10 of that week; seconds and
        // milliseconds stay unchanged.
        Calendar wall = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        wall.setTimeInMillis(now);
        wall.set(Calendar.DAY_OF_WEEK, Calendar.WEDNESDAY);
        wall.set(Calendar.HOUR_OF_DAY, 1);
        wall.set(Calendar.MINUTE, 10);
        // The zone offset is wall minus now, so now reads Wednesday 01:10 in the default zone. Any
        // offset within a week fits in SimpleTimeZone's int raw offset.
        TimeZone.setDefault(new SimpleTimeZone((int) (wall.getTimeInMillis() - now), "Wednesday"));
        try {
            start();
            // 130 minutes before 01:10 is Tuesday 23:00, which should read "2h ago".
            post(listener, notification(app, CHAT, 1, "Late chat", now - 130 * 60000L));
            // (24 × 60 + 14 × 60 + 40) minutes = 2320 minutes = 38 h 40 min. Wednesday 01:10 minus
            // that is Monday 10:30.
            post(listener, notification(app, MAIL, 2, "Monday mail", now - (24 * 60 + 14 * 60 + 40) * 60000L));
            AppRunner.settle(500);
            openCenter();
            assertTrue(shown(), shown().contains("2h " + app.getString(R.string.ago)));
            assertTrue(shown(), shown().contains(app.getString(R.string.mon_camel) + " 10:30"));
        } finally {
            // Restores the zone even when an assertion fails, so later tests read the real clock.
            TimeZone.setDefault(zone);
        }
    }
}
