/*
 * Checks the main settings activity as a whole: where every row leads, the gates in front of the
 * rows, and the leave-and-rate flow. A row either starts an activity, checked through nextStarted,
 * or pushes a page view onto rootLayout that Back pops again. The gates are each checked on their
 * own. They are the policy screen before the overlay features, the calendar and location prompt
 * before Wallpaper, and the default-home prompt before the app lists until the launcher has run.
 * The notification-listener or accessibility screen guards the two switches. Each test arranges
 * prefs, permissions and secure settings before it starts main.
 */
package ios.laucherforandroid.ioslauncherforandroid.ios16_ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.view.KeyEvent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.ios.view.SettingItem;
import app.prefs.SettingsPrefs;
import applibrary.AppLibraryView;
import applist.AppListDialog;
import dialogs.ConfirmDialog;
import dialogs.RatingDialog;
import ios.laucherforandroid.ioslauncherforandroid.AppRunner;
import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_rm.MyApp;
import ios.laucherforandroid.ioslauncherforandroid.ios16_service.ios_ServiceControl;
import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.assistivetouch.iosActivityAssistiveTouch;
import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.controlcenter.ios_ios_ActivityControlCenter;
import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.howtouse.ios_ios_ActivityHowToUse;
import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.ios_ActivityPolicy;
import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.layout.ios_ActivityChangeLayout;
import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.lockscreen.ios_ios_ActivityLockScreen;
import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.notification.ios_ios_ActivityNotification;
import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.theme_setting.ios_ActivitySettingWallpaper;
import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.wallpaper.ios_ActivityWallpaper;
import java.util.ArrayList;
import java.util.List;
import launcher.hideapps.HiddenAppsView;
import launcher.icons.IconChangeDialog;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The main settings screen: each row, the default-home prompt, the rating/exit prompt and the two switches. */
public class MainSettingsTest extends MainScreenBase {

    /**
     * Lists this app's accessibility service as enabled in secure settings, the state the
     * animation switch needs before it saves.
     */
    private void enableAccessibility() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                new android.content.ComponentName(app, ios_ServiceControl.class).flattenToString());
    }

    @Test
    public void everyRowOpensItsPage() throws Exception {
        // Every precondition is arranged first (launcher run, policy accepted, accessibility on,
        // calendar and location granted), so each row goes straight to its page instead of a
        // prompt.
        launcherHasRun();
        SettingsPrefs.setPolicyApplied(app);
        enableAccessibility();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        startMain();
        // Each entry pairs a row's text with either a page view class or the class name or action
        // of the activity it starts.
        Object[][] rows = {
                {"How to Use", ios_ios_ActivityHowToUse.class.getName()},
                {"Make Default Launcher", Settings.ACTION_HOME_SETTINGS},
                {"Lock Screen", ios_ios_ActivityLockScreen.class.getName()},
                {"Notifications", ios_ios_ActivityNotification.class.getName()},
                {"Wallpaper", ios_ActivitySettingWallpaper.class.getName()},
                {"Control Center", ios_ios_ActivityControlCenter.class.getName()},
                {"Assistive Touch", iosActivityAssistiveTouch.class.getName()},
                {"Dynamic Island", Intent.ACTION_VIEW},
                {"Layout", ios_ActivityChangeLayout.class.getName()},
                {"Wallpapers", ios_ActivityWallpaper.class.getName()},
                {"Privacy Policy", Intent.ACTION_VIEW},
                {"Change Labels", AppListDialog.class}, {"Change Icons", IconChangeDialog.class},
                {"App Library", AppLibraryView.class}, {"Hidden Apps", HiddenAppsView.class}};
        for (Object[] row : rows) {
            tap((String) row[0]);
            if (row[1] instanceof Class) {
                // A page view is added as the last child of rootLayout; Back must remove it and
                // leave only the one base child.
                assertSame((String) row[0], row[1], main.rootLayout.getChildAt(main.rootLayout.getChildCount() - 1).getClass());
                main.onBackPressed();
                AppRunner.settle(400);
                assertEquals(1, main.rootLayout.getChildCount());
            } else {
                // nextStarted gives the component class name, or the action for intents without a
                // component, e.g. ACTION_VIEW for Privacy Policy. It also consumes the intent, so
                // each row is checked against its own start.
                assertEquals((String) row[0], row[1], nextStarted());
            }
        }
        tap("Rate Us");
        // Rate Us shows a dialog instead of starting anything.
        assertTrue(dialog() instanceof RatingDialog && dialog().isShowing());
    }

    @Test
    public void theWallpaperRowAsksForCalendarAndLocationFirst() throws Exception {
        // Accessibility is on but the permissions are not granted, so Wallpaper asks first.
        enableAccessibility();
        startMain();
        tap("Wallpaper");
        assertTrue(dialog() instanceof ConfirmDialog && dialog().isShowing());
        tapInDialog(app.getString(R.string.allow));
        // Allow hands the request to Dexter, which starts its own activity.
        Intent dexter = shadowOf(app).getNextStartedActivity();
        assertEquals(com.karumi.dexter.DexterActivity.class.getName(), dexter.getComponent().getClassName());
        com.karumi.dexter.DexterActivity asking = Robolectric.buildActivity(com.karumi.dexter.DexterActivity.class, dexter).setup().get();
        String[] wanted = shadowOf(asking).getLastRequestedPermission().requestedPermissions;
        shadowOf(app).grantPermissions(wanted);
        // new int[wanted.length] is all zeros, which is PERMISSION_GRANTED for every permission
        // asked.
        asking.onRequestPermissionsResult(shadowOf(asking).getLastRequestedPermission().requestCode, wanted, new int[wanted.length]);
        AppRunner.settle(300);
        // Once granted, the wallpaper settings page opens.
        assertEquals(ios_ActivitySettingWallpaper.class.getName(), nextStarted());
    }

    @Test
    public void beforeThePolicyIsAcceptedTheOverlayFeaturesOpenThePolicy() throws Exception {
        // setPolicyApplied is not called here, so each overlay row diverts to the policy screen.
        startMain();
        for (String row : new String[] {"Lock Screen", "Notifications", "Control Center", "Assistive Touch"}) {
            tap(row);
            assertEquals(row, ios_ActivityPolicy.class.getName(), nextStarted());
        }
    }

    @Test
    public void aListOpenedBeforeTheLauncherEverRanAsksToMakeItTheDefaultHome() throws Exception {
        // launcherHasRun is not called, so the list row is held back by a prompt.
        startMain();
        tap("Change Labels");
        assertTrue(dialog() instanceof ConfirmDialog);
        // No page was pushed behind the prompt.
        assertEquals(1, main.rootLayout.getChildCount());
        // This app is the only home app here, so it is the default: the prompt says to press home.
        tapInDialog(app.getString(R.string.ok_pre));
        // The prompt starts an ACTION_MAIN intent and finishes main.
        assertEquals(Intent.ACTION_MAIN, shadowOf(app).getNextStartedActivity().getAction());
        assertTrue(main.isFinishing());
    }

    @Test
    public void withAnotherDefaultHomeThePromptOpensTheHomeSettings() throws Exception {
        // A second activity registered for the HOME intent makes another app resolvable as home.
        android.content.pm.ResolveInfo other = new android.content.pm.ResolveInfo();
        other.activityInfo = new android.content.pm.ActivityInfo();
        other.activityInfo.packageName = "com.other.home";
        other.activityInfo.name = "com.other.home.Home";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), other);
        startMain();
        tap("Hidden Apps");
        tapInDialog(app.getString(R.string.ok_pre));
        Intent settings = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_HOME_SETTINGS, settings.getAction());
        // Even a cancelled result from the home settings finishes main.
        shadowOf(main).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertTrue(main.isFinishing());
    }

    @Test
    public void backOffersTheRatingOnceAWeekHasPassedAndThenLeaves() throws Exception {
        // The last ad time is set eight days back, past the one week the test name gives.
        SettingsPrefs.setAdsShownTime(app, System.currentTimeMillis() - 8L * 24 * 3600 * 1000);
        startMain();
        // The start-up prompt: closing it leaves the app running.
        assertTrue(dialog() instanceof RatingDialog && dialog().isShowing());
        tapInDialog(app.getString(R.string.cancel));
        assertFalse(main.isFinishing());
        // The Back key, after the start-up prompt was closed, shows the prompt again.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppRunner.settle(500);
        assertTrue(dialog().isShowing());
        // Rating marks the app as rated, starts ACTION_VIEW and finishes main.
        tapInDialog(app.getString(R.string.rating_for_me));
        assertTrue(SettingsPrefs.isRateAppDone(app));
        assertEquals(Intent.ACTION_VIEW, nextStarted());
        assertTrue(main.isFinishing());
        // Once rated, the Rate row is no longer shown.
        startMain();
        assertNull(AppRunner.find(main.getWindow().getDecorView(), "Rate Us"));
    }

    @Test
    public void backWithNoPromptDueLeavesAtOnce() throws Exception {
        // With default prefs, no prompt is due on start.
        startMain();
        assertNull(dialog());
        // Back with nothing due finishes main at once, without a dialog.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppRunner.settle(300);
        assertNull(dialog());
        assertTrue(main.isFinishing());
    }

    @Test
    public void badgeSwitchAsksForNotificationAccessThenSavesAndOffTellsTheBadges() throws Exception {
        List<Intent> local = new ArrayList<>();
        // Collects the local change_notification broadcasts the badge switch sends.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                local.add(intent);
            }
        }, new IntentFilter("ios.laucherforandroid.ioslauncherforandroid.change_notification"));
        startMain();
        SettingItem badges = main.findViewById(R.string.notification_badges);
        badges.switchView.performClick();
        // Turning the badges on first opens the notification listener settings for result and
        // leaves the pref off.
        Intent access = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", access.getAction());
        assertFalse(SettingsPrefs.isNotificationBadgesEnabled(app));
        // The listener service is listed before the result comes back, and the result is
        // RESULT_CANCELED, so the pref turning on follows this setting and not the result code.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/ios.laucherforandroid.ioslauncherforandroid.ios16_service.ios_MyServiceNotification");
        shadowOf(main).receiveResult(access, Activity.RESULT_CANCELED, null);
        assertTrue(SettingsPrefs.isNotificationBadgesEnabled(app));
        badges.switchView.performClick();
        AppRunner.settle(100);
        assertFalse(SettingsPrefs.isNotificationBadgesEnabled(app));
        // Switching the badges off sends action_data 2.
        assertEquals(2, local.get(0).getIntExtra("action_data", 0));
        // The app animation switch's accessibility screen, then Back, leaves the badges off.
        SettingsPrefs.setPolicyApplied(app);
        ((SettingItem) main.findViewById(R.string.app_close)).switchView.performClick();
        // The animation switch opens the accessibility settings for result, since accessibility is
        // off in this test.
        Intent accessibility = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(accessibility, Activity.RESULT_CANCELED, null);
        // That result must leave the badge pref untouched.
        assertFalse(SettingsPrefs.isNotificationBadgesEnabled(app));
    }

    @Test
    public void appAnimationSwitchNeedsThePolicyThenTheAccessibilityService() throws Exception {
        startMain();
        SettingItem anim = main.findViewById(R.string.app_close);
        anim.switchView.performClick();
        // Without the policy, the switch opens the policy screen first.
        assertEquals(ios_ActivityPolicy.class.getName(), nextStarted());
        SettingsPrefs.setPolicyApplied(app);
        anim.switchView.performClick();
        // With the policy but no accessibility service, the accessibility settings open and the
        // pref stays off.
        assertEquals("android.settings.ACCESSIBILITY_SETTINGS", shadowOf(main).getNextStartedActivityForResult().intent.getAction());
        assertFalse(SettingsPrefs.isAppAnimEnabled(app));
        enableAccessibility();
        anim.switchView.performClick();
        // With the service enabled, the switch saves the pref and sets MyApp.optionEnabled.
        assertTrue(SettingsPrefs.isAppAnimEnabled(app));
        assertTrue(((MyApp) app).optionEnabled);
    }
}
