/*
 * Opens How to Use from the main screen and checks each of its four rows. Each row starts the
 * guide activity with its feature key in the "howtouse" extra. The control guide is then stepped
 * through its pages with Next until it finishes, and Back closes the menu.
 */
package ios.laucherforandroid.ioslauncherforandroid.ios16_ui.howtouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import ios.laucherforandroid.ioslauncherforandroid.AppRunner;
import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.main.MainScreenBase;
import org.junit.Test;
import org.robolectric.Robolectric;

/** How to use: the menu's four rows open the card guide of their feature, whose last Next closes it. */
public class HowToUseTest extends MainScreenBase {

    @Test
    public void eachRowOpensItsGuideAndTheGuideRunsToItsEnd() throws Exception {
        startMain();
        tap("How to Use");
        Activity menu = Robolectric.buildActivity(ios_ios_ActivityHowToUse.class, shadowOf(app).getNextStartedActivity()).setup().get();
        View root = menu.getWindow().getDecorView();
        // Keys and row titles are paired by index, in the menu's order.
        String[] keys = {"lock", "notification", "control", "touch"};
        int[] rows = {R.string.htu_lock_screen, R.string.htu_notification, R.string.htu_control, R.string.htu_touch};
        Intent guide = null;
        for (int i = 0; i < keys.length; i++) {
            tap(root, app.getString(rows[i]));
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(ios_ActivityHowToUseGuide.class.getName(), started.getComponent().getClassName());
            assertEquals(keys[i], started.getStringExtra("howtouse"));
            // Index 2 is the control row, whose guide is run below.
            if (i == 2) guide = started;
        }
        Activity cards = Robolectric.buildActivity(ios_ActivityHowToUseGuide.class, guide).setup().get();
        View shown = cards.getWindow().getDecorView();
        // The first card must show the set-control text before any Next is tapped.
        assertTrue(AppRunner.texts(shown, new StringBuilder()).toString().contains(app.getString(R.string.set_control)));
        // Each Next moves the guide to these pages in this order, and every page's text must
        // appear in the window.
        int[] pages = {R.string.intro_allow_perm, R.string.intro_set_acc_cc, R.string.intro_swip_cc};
        for (int page : pages) {
            tap(shown, app.getString(R.string.next));
            AppRunner.settle(1000);
            assertTrue(app.getString(page), AppRunner.texts(shown, new StringBuilder()).toString().contains(app.getString(page)));
        }
        assertFalse(cards.isFinishing());
        // One Next beyond the last page finishes the guide.
        tap(shown, app.getString(R.string.next));
        AppRunner.settle(1000);
        assertTrue(cards.isFinishing());
        menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(menu.isFinishing());
    }
}
