/*
 * Checks the launcher's first-run path under Robolectric with a running AdConfigServer. A first
 * splash opens the guide; tapping "Next" through the guide ends on the main screen; a second
 * splash in the same test then goes straight to the main screen. This works because the guide
 * being done is kept as state between the two runs, so the two splash runs must stay in this
 * order.
 */
package ios.laucherforandroid.ioslauncherforandroid.ios16_ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adconfig.AdConfigServer;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import ios.laucherforandroid.ioslauncherforandroid.AppRunner;
import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.intro.ios_ActivityGuide;
import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.main.ios_MainActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher start: splash, the guide on a first run, the main settings screen once the guide is done. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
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

    private Intent splashOpens() throws Exception {
        Activity splash = Robolectric.buildActivity(ios_ActivitySplash.class).setup().get();
        // Waits up to the given 10000 for a started activity; the splash must also be finishing,
        // or Back would return to it.
        Intent next = AppRunner.nextStarted(app, 10000);
        assertNotNull("the splash opened nothing", next);
        assertTrue("Back would return to the splash", splash.isFinishing());
        return next;
    }

    @Test
    public void firstRunOpensTheGuideWhoseLastPageOpensTheMainScreen() throws Exception {
        Intent guide = splashOpens();
        assertEquals(ios_ActivityGuide.class.getName(), guide.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(ios_ActivityGuide.class, guide).setup().get();
        Intent next = null;
        // At most six "Next" taps, each followed by a wait of up to 2500 for a start; the loop
        // stops at the first screen the guide opens.
        for (int page = 0; page < 6 && next == null; page++) {
            AppRunner.find(activity.getWindow().getDecorView(), "Next").performClick();
            next = AppRunner.nextStarted(app, 2500);
        }
        assertNotNull("the guide's last page opened nothing", next);
        assertEquals(ios_MainActivity.class.getName(), next.getComponent().getClassName());

        // Runs after the guide finished, so this second splash must skip the guide.
        assertEquals(ios_MainActivity.class.getName(), splashOpens().getComponent().getClassName());
    }
}
