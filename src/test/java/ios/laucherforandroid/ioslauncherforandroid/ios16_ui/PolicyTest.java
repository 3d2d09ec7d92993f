/*
 * Checks the policy gate on the main screen. The first tap on "Lock Screen" opens
 * ios_ActivityPolicy instead of the feature. On that screen, OK reveals the policy view, Cancel
 * hides it again without saving, and Accept saves acceptance and finishes the screen. After that,
 * the same tap opens the lock-screen activity.
 */
package ios.laucherforandroid.ioslauncherforandroid.ios16_ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import app.prefs.SettingsPrefs;
import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.lockscreen.ios_ios_ActivityLockScreen;
import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.main.MainScreenBase;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Policy acceptance: asked before the first overlay feature opens; accepted once, it lets the feature open. */
public class PolicyTest extends MainScreenBase {

    @Test
    public void thePolicyIsShownFromOkCancelledThenAccepted() throws Exception {
        startMain();
        tap("Lock Screen");
        Intent asked = shadowOf(app).getNextStartedActivity();
        assertEquals(ios_ActivityPolicy.class.getName(), asked.getComponent().getClassName());
        ios_ActivityPolicy policy = Robolectric.buildActivity(ios_ActivityPolicy.class, asked).setup().get();
        View root = policy.getWindow().getDecorView();
        // The policy view starts hidden and appears only after OK.
        assertEquals(View.GONE, policy.viewPolicy.getVisibility());
        tap(root, "tv_policy");
        // The policy link opens with a view intent.
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
        tap(root, "tv_ok");
        assertEquals(View.VISIBLE, policy.viewPolicy.getVisibility());
        tap(root, app.getString(R.string.cancel));
        assertEquals(View.GONE, policy.viewPolicy.getVisibility());
        // Cancel leaves the policy unaccepted.
        assertFalse(SettingsPrefs.isPolicyApplied(app));
        tap(root, "tv_ok");
        tap(root, app.getString(R.string.accept));
        assertTrue(SettingsPrefs.isPolicyApplied(app));
        assertTrue(policy.isFinishing());
        // With the policy accepted, the same tap goes straight to the lock-screen activity.
        tap("Lock Screen");
        assertEquals(ios_ios_ActivityLockScreen.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
