/*
 * Drives the lock-screen settings activity under Robolectric and checks what it saves and which
 * services it starts. open grants notification access and builds the screen, flip taps a row's
 * switch, type presses pass-pad keys, and setPasscode chains them into the full set-passcode flow.
 * All four helpers are public static, so other tests can reuse them without this class's fields.
 * The test sets a 4-digit code, then changes it to a 6-digit one after a wrong and then the right
 * old code, and finally previews the lock, reading each started service's code in turn.
 */
package ios.laucherforandroid.ioslauncherforandroid.ios16_ui.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adconfig.AdConfigServer;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import app.ios.view.SettingItem;
import app.prefs.SettingsPrefs;
import ios.laucherforandroid.ioslauncherforandroid.AppRunner;
import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_service.NotificationSystem;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The lock-screen settings screen: preview, enable, passcode on, change passcode, 4 or 6 digits. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LockSettingsTest {
    /**
     * A fresh server per test instance, started before each test and stopped after it.
     */
    private final AdConfigServer server = new AdConfigServer();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The settings screen with the service enabled, as the main settings page opens it. */
    public static Activity open(Application app) throws InterruptedException {
        // The grant comes before the activity is built, so the screen starts in the
        // enabled-service state the main settings page opens it in.
        NotificationSystem.grant(app);
        Activity activity = Robolectric.buildActivity(ios_ios_ActivityLockScreen.class).setup().get();
        AppRunner.settle(500);
        return activity;
    }

    /**
     * Rows are found by a view id equal to their title's string resource id, so
     * R.string.enable_lock doubles as that row's id. The click goes to the row's switch, not the
     * row itself.
     */
    public static void flip(Activity activity, int row) throws InterruptedException {
        ((SettingItem) activity.findViewById(row)).switchView.performClick();
        AppRunner.settle(500);
    }

    /** Types on the pass pad (its keys have ids 100 + digit). */
    public static void type(Activity activity, String code) throws InterruptedException {
        // Maps each character to key id 100 plus its digit value, e.g. '7' gives 100 + 55 - 48 =
        // 107. Only the characters '0' to '9' land on the keys 100 to 109.
        for (char c : code.toCharArray()) activity.findViewById(100 + c - '0').performClick();
        // The settle runs once, after the last key, not after each key.
        AppRunner.settle(600);
    }

    /** What a user does to lock the phone with a passcode: enable the lock, turn the passcode on (4 or 6 digits), enter it twice. */
    public static Activity setPasscode(Application app, String code) throws InterruptedException {
        Activity activity = open(app);
        // Enable is flipped before password, the order a user follows on the screen.
        flip(activity, R.string.enable_lock);
        flip(activity, R.string.password);
        // A 4-digit code is typed without switching; only a 6-character code taps the f_6 option
        // first, and any other length is typed as is.
        if (code.length() == 6) AppRunner.find(activity.getWindow().getDecorView(), activity.getString(R.string.f_6)).performClick();
        // First entry, then the same code again as confirmation.
        type(activity, code);
        type(activity, code);
        return activity;
    }

    private int serviceCode() {
        // getNextStartedService removes the intent it returns, so successive calls read the
        // started services one by one, in start order.
        Intent started = shadowOf(app).getNextStartedService();
        // Gives -1 when no service is left or the intent lacks the code extra.
        return started == null ? -1 : started.getIntExtra("data_id_notification", -1);
    }

    @Test
    public void passcodeIsSetThenChangedFromOldToNewAndConfirmedInSixDigits() throws Exception {
        Activity activity = setPasscode(app, "1234");
        assertTrue(SettingsPrefs.isLockscreenEnabled(app));
        assertEquals("1234", SettingsPrefs.getPasswordLock(app));
        // Setting the passcode starts two services, code 5 and then code 8, in that order.
        assertEquals(5, serviceCode());
        assertEquals(8, serviceCode());
        assertEquals("Done!", ShadowToast.getTextOfLatestToast());
        View change = activity.findViewById(R.string.change_pass);
        assertEquals(View.VISIBLE, change.getVisibility());

        change.performClick();
        // A wrong old passcode must leave the pad on its entry prompt.
        type(activity, "0000");
        assertTrue("a wrong old passcode went on", AppRunner.texts(activity.getWindow().getDecorView(), new StringBuilder()).toString().contains("Enter Passcode"));
        type(activity, "1234");
        // After the correct old code, the switch to 6 digits comes before the new code is entered
        // twice.
        AppRunner.find(activity.getWindow().getDecorView(), activity.getString(R.string.f_6)).performClick();
        type(activity, "246802");
        type(activity, "246802");
        assertEquals("246802", SettingsPrefs.getPasswordLock(app));
        // Saving the changed passcode again starts a service with code 8.
        assertEquals(8, serviceCode());

        activity.findViewById(R.string.preview_lock).performClick();
        AppRunner.settle(300);
        // Preview starts a service with code 7.
        assertEquals(7, serviceCode());
    }
}
