/*
 * Robolectric tests that start the overlay service ios_ServiceControl the way the system would and
 * then drive its floating ball and menu with synthetic touches. startService marks overlays as
 * allowed, lists the service in the enabled accessibility services, saves sizes, creates the
 * service and calls onServiceConnected. Each test writes its SettingsPrefs before startService.
 * The notch and night-shift tests later change settings and deliver onStartCommand by hand so the
 * running service reacts. Outcomes are read from the shadow window manager's attached views,
 * performed global actions, recorded activities and services, and system settings.
 */
package ios.laucherforandroid.ioslauncherforandroid.ios16_service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import android.Manifest;
import android.accessibilityservice.AccessibilityService;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import app.circlemenu.CircleMenu;
import app.floatball.ControlCenterView;
import app.ios.view.SwitchRowView;
import app.prefs.SettingsPrefs;
import com.karumi.dexter.DexterActivity;
import ios.laucherforandroid.ioslauncherforandroid.AppRunner;
import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.layout.ios_ActivityChangeLayout;
import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.splash.ios_ActivitySplash;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import launcher.view.AppItemView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAccessibilityService;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The assistive-touch ball and its menu, as the overlay service shows them. */
@RunWith(RobolectricTestRunner.class)
public class AssistiveTouchTest {
    /**
     * One application shared by the test and the service, so preferences written here are the ones
     * the service reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The overlay service as Android starts it once the user has granted the overlay and enabled it in Accessibility. */
    public static ios_ServiceControl startService(Application app) throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        // Enabled accessibility services are stored as "package/class" entries.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/" + ios_ServiceControl.class.getName());
        // The saved sizes 320, 470 and 24 come back below: 470 is the notch outline height and the
        // divisor of the saved ball position.
        SettingsPrefs.setSavedSizes(app, new int[] {320, 470, 24});
        ios_ServiceControl service = Robolectric.buildService(ios_ServiceControl.class).create().get();
        // The service is created by Robolectric, so onServiceConnected must be called by hand; the
        // settle then runs the work it posted.
        service.onServiceConnected();
        AppRunner.settle(500);
        return service;
    }

    public static List<View> overlays(Context service) {
        // The views the shadow window manager holds are the overlays now attached; a view removed
        // by the service drops out of this list.
        return ((ShadowWindowManagerImpl) Shadow.extract(service.getSystemService(WindowManager.class))).getViews();
    }

    public static void touch(View v, int action, float rawX, float rawY) {
        MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, rawX, rawY, 0);
        v.dispatchTouchEvent(e);
        // Dispatch is synchronous, so the event can be recycled right after.
        e.recycle();
    }

    /** A tap on the ball (single, or the first of a double) or on a menu item. */
    public static void tap(View v) throws Exception {
        // Down and up at the same point with no move in between, followed by a short settle.
        touch(v, MotionEvent.ACTION_DOWN, 5, 5);
        touch(v, MotionEvent.ACTION_UP, 5, 5);
        AppRunner.settle(50);
    }

    /** Single tap, double tap and long press on the ball, each followed by the time the ball takes to decide. */
    public static void gestures(View ball) throws Exception {
        tap(ball);
        // The 600 ms pauses let the ball decide that a tap was single before the next gesture
        // starts. The two taps right after each other form a double tap, and the 800 ms hold forms
        // a long press.
        AppRunner.settle(600);
        tap(ball);
        tap(ball);
        AppRunner.settle(600);
        touch(ball, MotionEvent.ACTION_DOWN, 5, 5);
        AppRunner.settle(800);
        touch(ball, MotionEvent.ACTION_UP, 5, 5);
        AppRunner.settle(600);
    }

    public static List<Integer> globalActions(AccessibilityService service) {
        // The shadow records global actions in the order they were performed.
        return ((ShadowAccessibilityService) Shadow.extract(service)).getGlobalActionsPerformed();
    }

    @Test
    public void ballShowsAtStartIsDraggedAndSnapsToTheNearerEdgeWhereItsPositionIsSaved() throws Exception {
        SettingsPrefs.setAssistiveTouch(app, true);
        ios_ServiceControl service = startService(app);
        View ball = service.controlCenter.getPanel();
        assertTrue(overlays(service).contains(ball));
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) ball.getLayoutParams();
        assertEquals(params.width, SettingsPrefs.getAssistiveSize(app));

        // The drag ends at x 60, nearer the left edge, so the ball snaps to x 0 once the settle
        // lets the snap finish.
        touch(ball, MotionEvent.ACTION_DOWN, 300, 235);
        touch(ball, MotionEvent.ACTION_MOVE, 200, 230);
        touch(ball, MotionEvent.ACTION_MOVE, 60, 224);
        touch(ball, MotionEvent.ACTION_UP, 60, 224);
        AppRunner.settle(1000);

        assertEquals(0, params.x);
        // The ball stays centred on the final touch vertically: y is 224 minus half its height.
        assertEquals(224 - params.height / 2, params.y);
        // The saved position is y scaled to percent of 470 with integer division. For example, a
        // ball 40 high gives y 204, and 204*100/470 is 43.
        assertEquals(new Point(0, params.y * 100 / 470), SettingsPrefs.getAssistivePosition(app));
    }

    @Test
    public void gesturesRunTorchCameraAndNotificationActions() throws Exception {
        SettingsPrefs.setAssistiveTouch(app, true);
        // Gesture actions 9, 30 and 8 are set for single tap, double tap and long press.
        SettingsPrefs.setSingleTap(app, 9);
        SettingsPrefs.setDoubleTap(app, 30);
        SettingsPrefs.setLongPress(app, 8);
        CameraManager cameras = app.getSystemService(CameraManager.class);
        // Camera "0" is added so the torch has a device to switch on.
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        ios_ServiceControl service = startService(app);

        gestures(service.controlCenter.getPanel());

        // Each gesture leaves one result: torch on, the still-image camera started, and exactly
        // one notifications global action.
        assertTrue(service.getFlashlightProvider().isTorchOn());
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, shadowOf(app).getNextStartedActivity().getAction());
        assertEquals(Arrays.asList(AccessibilityService.GLOBAL_ACTION_NOTIFICATIONS), globalActions(service));
    }

    private static AppItemView item(CircleMenu menu, int type) {
        // Returns the first item of that type; no match fails the test with an AssertionError.
        for (AppItemView item : menu.items) if (item.getType() == type) return item;
        throw new AssertionError("no menu item of type " + type);
    }

    /** Taps the ball (its single tap opens the menu by default) and returns the menu shown. */
    private static ControlCenterView openMenu(ios_ServiceControl service) throws Exception {
        tap(service.controlCenter.getPanel());
        AppRunner.settle(800);
        // The menu counts as open only once its overlay view is attached.
        assertTrue(overlays(service).contains(service.controlCenter.getOverlay()));
        return service.controlCenter.getOverlay();
    }

    @Test
    public void menuOpensFromTheBallWithItsFavouriteAndDevicePagesAndTogglesTheTorchInPlace() throws Exception {
        SettingsPrefs.setAssistiveTouch(app, true);
        shadowOf(app.getSystemService(CameraManager.class)).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        ios_ServiceControl service = startService(app);
        ControlCenterView menu = openMenu(service);

        // Item 18 shows the second page with 8 items. Clicking that page's first child brings the
        // main page back to full alpha.
        tap(item(menu.mainButton, 18));
        AppRunner.settle(500);
        assertEquals(View.VISIBLE, menu.secondButton.getVisibility());
        assertEquals(8, menu.secondButton.items.size());
        menu.secondButton.getChildAt(0).performClick();
        AppRunner.settle(500);
        assertEquals(1f, menu.mainButton.getAlpha(), 0f);
        // Item 22 shows the third page and hides the main page at alpha 0.
        tap(item(menu.mainButton, 22));
        AppRunner.settle(500);
        assertEquals(View.VISIBLE, menu.thirdButton.getVisibility());
        assertEquals(0f, menu.mainButton.getAlpha(), 0f);

        AppItemView torch = item(menu.thirdButton, 9);
        // The torch item's alpha shows its state, 0.5 when off and 1 when on, and tapping it
        // leaves the menu open.
        assertEquals(0.5f, torch.getAlpha(), 0f);
        tap(torch);
        AppRunner.settle(300);
        assertTrue(service.getFlashlightProvider().isTorchOn());
        assertEquals(1f, torch.getAlpha(), 0f);
        assertTrue(overlays(service).contains(menu));

        // A click on the menu view itself closes it and removes its overlay.
        menu.performClick();
        AppRunner.settle(800);
        assertFalse(overlays(service).contains(menu));
    }

    @Test
    public void menuTogglesChangeRotationRingerTimeoutAndBluetoothWhenAllowed() throws Exception {
        SettingsPrefs.setAssistiveTouch(app, true);
        // The main page is set to types 11, 13, 19 and 5.
        SettingsPrefs.setHomeAssistiveIds(app, new ArrayList<>(Arrays.asList(11, 13, 19, 5)));
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_SETTINGS);
        ios_ServiceControl service = startService(app);
        AudioManager audio = app.getSystemService(AudioManager.class);
        ControlCenterView menu = openMenu(service);

        // Without notification policy access, item 13 opens the policy access settings, closes the
        // menu and leaves the ringer normal.
        tap(item(menu.mainButton, 13));
        AppRunner.settle(800);
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        assertFalse(overlays(service).contains(menu));
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());

        // With access granted, the same taps act in place: the ringer turns silent and the menu
        // stays attached.
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationPolicyAccessGranted(true);
        openMenu(service);
        tap(item(menu.mainButton, 13));
        tap(item(menu.mainButton, 12));
        tap(item(menu.mainButton, 19));
        AppRunner.settle(300);
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        // Item types follow the state they toggle, so slots 0 and 1 are read by position after the
        // taps rather than by their first types.
        assertEquals(27, menu.mainButton.items.get(1).getType());
        assertEquals(1, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION));
        assertEquals(11, menu.mainButton.items.get(0).getType());
        // After the taps, auto-rotation is 1 and the screen-off timeout is 60000 ms, both written
        // through WRITE_SETTINGS.
        assertEquals(60000, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT));
        assertTrue(overlays(service).contains(menu));

        tap(item(menu.mainButton, 5));
        AppRunner.settle(800);
        assertTrue(menu.bluetoothAdapter.isEnabled());
    }

    @Test
    public void menuEntriesOpenTheScreensTheirLabelsName() throws Exception {
        SettingsPrefs.setAssistiveTouch(app, true);
        SettingsPrefs.setHomeAssistiveIds(app, new ArrayList<>(Arrays.asList(4, 16, 17, 21, 30, 7)));
        ios_ServiceControl service = startService(app);
        ArrayList<String> opened = new ArrayList<>();
        // The menu is reopened before every tap. Each opened screen is recorded by its action, or
        // by its component class when it has no action, in the order of the types.
        for (int type : new int[] {4, 16, 17, 21, 30, 7}) {
            tap(item(openMenu(service).mainButton, type));
            AppRunner.settle(800);
            Intent next = shadowOf(app).getNextStartedActivity();
            opened.add(next.getAction() != null ? next.getAction() : next.getComponent().getClassName());
        }
        assertEquals(Arrays.asList(Settings.ACTION_AIRPLANE_MODE_SETTINGS, Settings.Panel.ACTION_WIFI,
                Settings.ACTION_DATA_ROAMING_SETTINGS, "com.android.settings.TetherSettings",
                MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, ios_ActivitySplash.class.getName()), opened);
    }

    /** Opens the menu's device page and taps its record item. */
    private static ControlCenterView tapRecord(ios_ServiceControl service) throws Exception {
        ControlCenterView menu = openMenu(service);
        // Item 22 opens the device page, and 24 is its record item.
        tap(item(menu.mainButton, 22));
        AppRunner.settle(500);
        tap(item(menu.thirdButton, 24));
        AppRunner.settle(300);
        return menu;
    }

    @Test
    public void recordItemStartsThenStopsTheScreenRecording() throws Exception {
        SettingsPrefs.setAssistiveTouch(app, true);
        // With RECORD_AUDIO already granted, the first record tap starts ios_ServiceScreen at once
        // with data_pkg 2, pauses the service and keeps the menu open.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ios_ServiceControl service = startService(app);
        ControlCenterView menu = tapRecord(service);
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(ios_ServiceScreen.class.getName(), start.getComponent().getClassName());
        assertEquals(2, start.getIntExtra("data_pkg", 0));
        assertTrue(service.isPaused());
        assertTrue(overlays(service).contains(menu));

        // A second tap sends data_pkg 3, unpauses the service and closes the menu.
        tap(item(menu.thirdButton, 24));
        AppRunner.settle(800);
        assertEquals(3, shadowOf(app).getNextStartedService().getIntExtra("data_pkg", 0));
        assertFalse(service.isPaused());
        assertFalse(overlays(service).contains(menu));
    }

    @Test
    public void recordItemWithoutTheMicrophoneAsksForItThenRecords() throws Exception {
        SettingsPrefs.setAssistiveTouch(app, true);
        tapRecord(startService(app));
        // Without the microphone permission, Dexter's permission screen is started instead and no
        // service is started.
        Intent ask = shadowOf(app).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), ask.getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedService());

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Grant result 0 is PERMISSION_GRANTED. After that answer reaches the permission screen,
        // the delayed recording starts with data_pkg 2.
        Robolectric.buildActivity(DexterActivity.class, ask).setup().get()
                .onRequestPermissionsResult(42, new String[] {Manifest.permission.RECORD_AUDIO}, new int[] {0});
        AppRunner.settle(300);
        assertEquals(2, shadowOf(app).getNextStartedService().getIntExtra("data_pkg", 0));
    }

    @Test
    public void notchOutlineShowsAtStartWhenOnAndGoesWhenItsSwitchIsTurnedOff() throws Exception {
        SettingsPrefs.setViewNotch(app, true);
        ios_ServiceControl service = startService(app);
        View outline = service.assistiveTouch.contentView;
        assertTrue(overlays(service).contains(outline));
        // The outline takes 470, the height saved in startService.
        assertEquals(470, outline.getLayoutParams().height);

        Activity layout = Robolectric.buildActivity(ios_ActivityChangeLayout.class).setup().get();
        ((SwitchRowView) AppRunner.find(layout.getWindow().getDecorView(), app.getString(R.string.notch)).getParent()).switchView.performClick();
        // Robolectric only records started services, so the intent the switch sent is handed to
        // the running service by hand.
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 1);
        assertFalse(SettingsPrefs.isViewNotch(app));
        assertFalse(overlays(service).contains(outline));
    }

    @Test
    public void nightShiftTintShowsWhileOnOrScheduledAndFadesAwayWhenOff() throws Exception {
        SettingsPrefs.setNightShift(app, true);
        SettingsPrefs.setColorNightShift(app, 0x40ff8800);
        ios_ServiceControl service = startService(app);
        View tint = service.musicLock.nightShiftView;
        assertTrue(overlays(service).contains(tint));
        // The tint's background is exactly the saved color.
        assertEquals(0x40ff8800, ((ColorDrawable) tint.getBackground()).getColor());
        // The same intent is reused to tell the running service that a setting changed.
        Intent changed = new Intent(app, ios_ServiceControl.class).putExtra("data_id_notification", 13);

        SettingsPrefs.setNightShift(app, false);
        service.onStartCommand(changed, 0, 1);
        // The 1200 ms settle lets the fade end before the removal is checked.
        AppRunner.settle(1200);
        assertFalse(overlays(service).contains(tint));

        SettingsPrefs.setScheduled(app, true);
        // A schedule from one hour ago to one hour ahead contains the present, so the tint comes
        // back even though night shift is off.
        SettingsPrefs.setScheduleStart(app, System.currentTimeMillis() - 3600000);
        SettingsPrefs.setScheduleEnd(app, System.currentTimeMillis() + 3600000);
        service.onStartCommand(changed, 0, 2);
        assertTrue(overlays(service).contains(tint));
    }
}
