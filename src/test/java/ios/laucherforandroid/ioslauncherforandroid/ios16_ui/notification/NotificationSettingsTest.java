/*
 * Runs the notification settings screen against a live notification service inside Robolectric, on
 * a 360×760 dp xhdpi screen with native graphics. Each test flips a row on the screen and then
 * checks two things: the value saved in SettingsPrefs, and what the service shows once it gets the
 * screen's intents. The screen does not reach the service by itself, so deliver() takes the queued
 * service starts and passes each to onStartCommand. Per-test set-up starts the AdConfigServer,
 * prepares the service and then opens the activity, in that order, and @After stops the server.
 */
package ios.laucherforandroid.ioslauncherforandroid.ios16_ui.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adconfig.AdConfigServer;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import app.ios.view.SettingItem;
import app.prefs.SettingsPrefs;
import com.flask.colorpicker.ColorPickerView;
import ios.laucherforandroid.ioslauncherforandroid.AppRunner;
import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_service.NotificationSystem;
import ios.laucherforandroid.ioslauncherforandroid.ios16_service.ios_ServiceControl;
import ios.launcher.background.ClockWidgetView;
import java.util.ArrayList;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The notification-center settings screen: enable, handle size and colour, vibration, 12/24 h, units. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotificationSettingsTest {
    private final AdConfigServer server = new AdConfigServer();
    private final Application app = RuntimeEnvironment.getApplication();
    private ios_ServiceControl service;
    private Activity activity;

    @Before
    public void open() throws Exception {
        // grant and guideDone run before the service and activity are built, so both see that
        // state from their first lifecycle call.
        server.start();
        NotificationSystem.grant(app);
        NotificationSystem.guideDone(app);
        // create() only runs onCreate, so onServiceConnected is invoked directly before the screen
        // sends the service anything.
        service = Robolectric.buildService(ios_ServiceControl.class).create().get();
        service.onServiceConnected();
        activity = Robolectric.buildActivity(ios_ios_ActivityNotification.class).setup().get();
        AppRunner.settle(500);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Settings rows carry their title's string resource id as their view id; findViewById returns
     * null when no row has that id.
     */
    private SettingItem row(int title) {
        return activity.findViewById(title);
    }

    /** Hands the service what the screen sent it, as Android does; returns the last code. */
    private int deliver() throws InterruptedException {
        // Stays -1 when nothing was queued, so an assertion on the returned code fails if the
        // screen sent no start.
        int code = -1;
        // getNextStartedService removes each intent from the shadow's queue, so every queued send
        // is handed over in order and a later call only sees newer ones.
        for (Intent sent; (sent = shadowOf(app).getNextStartedService()) != null; ) {
            code = sent.getIntExtra("data_id_notification", -1);
            service.onStartCommand(sent, 0, 1);
        }
        AppRunner.settle(300);
        return code;
    }

    /**
     * True only while pulseView is among the views the shadowed WindowManager holds, that is,
     * added and not yet removed.
     */
    private boolean handleShown() {
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews()
                .contains(service.lockScreen.pulseView);
    }

    /**
     * Dispatches a down at fromX, a move to toX 50 ms later and an up at toX after 100 ms, all on
     * the view's vertical middle; with fromX equal to toX this is a tap.
     */
    private static void slide(View bar, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, toX, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, y, 0));
    }

    @Test
    public void enableSizeAndColourReachTheNotificationHandle() throws Exception {
        row(R.string.enable_notification).switchView.performClick();
        assertTrue(SettingsPrefs.isNotificationEnabled(app));
        // The switch saves the pref at once, but the handle only appears once deliver() has passed
        // code 9 to the service.
        assertEquals(9, deliver());
        assertTrue("no handle after enabling", handleShown());

        row(R.string.resize).performClick();
        AppRunner.settle(500);
        // The slide on the bar with id 122 starts 5 px in and ends 100 px past its right edge.
        View widthBar = activity.findViewById(122);
        slide(widthBar, 5, widthBar.getWidth() + 100);
        // Width is 720 px (360 dp at 2 px per dp): 720/25 = 28 plus 720*45/100 = 324, so 352 is
        // expected, both at index 0 of the saved sizes and as the handle's layout width after code
        // 10.
        assertEquals(720 / 25 + 720 * 45 / 100, SettingsPrefs.getNotificationSizes(app)[0]);
        assertEquals(10, deliver());
        assertEquals(720 / 25 + 720 * 45 / 100, service.lockScreen.viewParams.width);

        row(R.string.color).performClick();
        AppRunner.settle(300);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The picker is found by a depth-first search of the dialog's decor view; a tap 5 px
        // inside its right edge picks a colour, and the positive button commits it.
        ColorPickerView wheel = find((ViewGroup) picker.getWindow().getDecorView(), ColorPickerView.class);
        slide(wheel, wheel.getWidth() - 5, wheel.getWidth() - 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.settle(300);
        // Index 2 of the sizes array holds the colour, which must then reach pulseView's paint
        // once code 10 is delivered.
        int colour = SettingsPrefs.getNotificationSizes(app)[2];
        assertNotEquals(0x50000000, colour);
        assertEquals(10, deliver());
        assertEquals(colour, service.lockScreen.pulseView.paint.getColor());

        row(R.string.enable_notification).switchView.performClick();
        assertEquals(9, deliver());
        assertFalse("the handle stays after disabling", handleShown());
    }

    @Test
    public void vibrationClockFormatAndUnitsAreSaved() throws Exception {
        // Start values are read rather than assumed, so each switch is checked for a flip in
        // whichever direction it starts.
        boolean vibration = SettingsPrefs.isVibrationNotification(app), hours24 = SettingsPrefs.isTimeFormatEnabled(app);
        row(R.string.vibration).switchView.performClick();
        row(R.string.time_format).switchView.performClick();
        assertEquals(!vibration, SettingsPrefs.isVibrationNotification(app));
        assertEquals(!hours24, SettingsPrefs.isTimeFormatEnabled(app));
        // The clock view only exists once the panel is revealed.
        service.lockScreen.revealPanel();
        ClockWidgetView clock = service.lockScreen.getPanel().getViewNotificationNew().getViewContent();
        assertEquals(!hours24, clock.use24Hour);
        // Switched to 12 hours (from the default 24): in a zone where it is now 00:05, the clock draws 12:05.
        TimeZone zone = TimeZone.getDefault();
        // Milliseconds since UTC midnight: at 14:30 UTC this is 52,200,000, so the offset is
        // 300,000 - 52,200,000 = -51,900,000 ms (minus 14 h 25 min) and local time reads 00:05.
        long sinceMidnight = System.currentTimeMillis() % (24 * 3600000);
        TimeZone.setDefault(new SimpleTimeZone((int) (5 * 60000 - sinceMidnight), "five past midnight"));
        List<String> drawn = new ArrayList<>();
        try {
            // The Canvas subclass records every drawText string instead of drawing it, and the
            // assertion looks for "12:05" among them.
            clock.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)) {
                @Override
                public void drawText(String text, float x, float y, Paint paint) {
                    drawn.add(text);
                }
            });
        } finally {
            // The default zone is restored in finally so later tests keep the real zone even if
            // draw throws.
            TimeZone.setDefault(zone);
        }
        assertTrue(drawn.toString(), drawn.contains("12:05"));

        String unit = row(R.string.temp).value.getText().toString();
        row(R.string.temp).performClick();
        // Tapping the temperature row must change the unit shown in its value text.
        assertNotEquals(unit, row(R.string.temp).value.getText().toString());
        // Three taps walk the wind unit through 1 "m/s", 2 "mph" and back to 0 "km/h", which shows
        // the stored value cycles 0→1→2→0 and that the label follows it.
        StringBuilder winds = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            row(R.string.wind_speed).performClick();
            winds.append(SettingsPrefs.getWindSpeed(app)).append(row(R.string.wind_speed).value.getText()).append(' ');
        }
        assertEquals("1m/s 2mph 0km/h ", winds.toString());
    }

    /**
     * Depth-first search returning the first view of the given type, or null when the tree has
     * none.
     */
    private static <T extends View> T find(ViewGroup root, Class<T> type) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View v = root.getChildAt(i);
            if (type.isInstance(v)) return type.cast(v);
            if (v instanceof ViewGroup && find((ViewGroup) v, type) != null) return find((ViewGroup) v, type);
        }
        return null;
    }
}
