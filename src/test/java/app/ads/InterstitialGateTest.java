/*
 * Tests the interstitial gates of InterstitialAds under Robolectric, where no ad network ever
 * fills. setUp resets the static state of AdManager and InterstitialAds, then configures AdConfig
 * so that every gate is on and a started sequence opens the URL in TAB. Each test calls
 * showFallbackAd, showAdWithCallback or showAdIfAllowed and checks three things: the intents the
 * shadow application records, the gate counters, and how often the listeners incremented closed.
 * AppRunner.settle runs the main looper and moves the clock so that asynchronous load answers and
 * posted work land before anything is asserted.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import ios.laucherforandroid.ioslauncherforandroid.AppRunner;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The interstitial gates in front of the app's actions, on the SDK stand-ins where no ad ever loads. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialGateTest {
    /**
     * The URL given to setQData; a started sequence is recognised by an intent whose data string
     * equals it.
     */
    private static final String TAB = "https://example.invalid/tab";
    private final Application app = RuntimeEnvironment.getApplication();
    private AdConfig config;
    private Activity activity;
    /**
     * Counts listener runs across every gate call in one test; each lambda passed in adds one.
     */
    private int closed;

    @Before
    public void setUp() {
        // the ad module's state is static: start each test as a fresh process would
        AdManager.adReady = AdManager.adLoading = AdManager.showPending = false;
        AdManager.closeCallback = null;
        // The tests assert exact counter values, so both counters must start from zero.
        InterstitialAds.interstitialAdCount = InterstitialAds.backPressAdCount = 0;
        config = new AdConfig(app);
        config.setGlobalStatus("1");
        config.setBackStatus("1");
        config.setBackCount("0");
        // sequence "oo" with theme "2": a started sequence shows itself as the custom tab it opens
        config.setAdSequence("oo");
        config.setAvStatus("2");
        config.setQData(TAB);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Drops anything started while the activity was built, so nextStarted sees only intents
        // from the test body.
        shadowOf(app).clearNextStartedActivities();
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void theSequenceStartsEveryNthCallWithAChromeTabBetweenAndTheListenerAlwaysRuns() throws Exception {
        // With count "2", the first two calls on the shared counter each open an in-between tab
        // and the third starts the sequence.
        config.setBackCount("2");
        config.setQStatus("2");
        InterstitialAds.showFallbackAd(activity);
        Intent fallback = nextStarted();
        assertEquals("com.android.chrome", fallback.getPackage());
        // Both bits of this mask must be set on the in-between tabs, while the sequence intent
        // must carry none of them.
        assertEquals(0x14000000, fallback.getFlags() & 0x14000000);
        InterstitialAds.showAdWithCallback(activity, () -> closed++);
        assertEquals(0x14000000, nextStarted().getFlags() & 0x14000000);

        // showFallbackAd and showAdWithCallback share one counter: this third call starts the sequence
        InterstitialAds.showAdWithCallback(activity, () -> closed++);
        // The sequence start is read only after the looper has run, so posted work gets a chance
        // to start the intent.
        AppRunner.settle(500);
        Intent sequence = nextStarted();
        assertEquals(TAB, sequence.getDataString());
        assertEquals(0, sequence.getFlags() & 0x14000000);
        // Only the two showAdWithCallback calls carry a listener; showFallbackAd takes none, so
        // closed is 2, not 3.
        assertEquals(2, closed);

        // showAdIfAllowed keeps its own count
        InterstitialAds.showAdIfAllowed(activity, () -> closed++);
        assertEquals(1, InterstitialAds.backPressAdCount);
        // interstitialAdCount is 0 again after the third call started the sequence, so that start
        // reset the shared counter.
        assertEquals(0, InterstitialAds.interstitialAdCount);
        assertEquals(3, closed);
    }

    @Test
    public void theEnabledAndLoadSwitchesTurnTheGatesOffButTheListenerStillRuns() {
        // With the global switch off, all three gates skip the ad; the two listeners still run,
        // which makes 2 so far.
        config.setGlobalStatus("0");
        InterstitialAds.showAdWithCallback(activity, () -> closed++);
        InterstitialAds.showAdIfAllowed(activity, () -> closed++);
        InterstitialAds.showFallbackAd(activity);
        config.setGlobalStatus("1");
        // The back switch alone turns off showAdIfAllowed, whose listener brings closed to 3.
        config.setBackStatus("0");
        InterstitialAds.showAdIfAllowed(activity, () -> closed++);

        assertEquals(3, closed);
        assertNull("a switched-off gate started an ad", nextStarted());
        // A switched-off gate also leaves both counters untouched.
        assertEquals(0, InterstitialAds.interstitialAdCount + InterstitialAds.backPressAdCount);
    }

    @Test
    public void everySequenceRunsTheListenerExactlyOnceWhenNoNetworkFills() throws Exception {
        // For each code, one showAdWithCallback and one showAdIfAllowed add two listener runs, so
        // after index i closed is 2*(i+1); after "fm" (i = 2) it is 6.
        String[] codes = {"fg", "fo", "fm", "mf", "gf", "gm", "mg", "go", "mo", "oo", "fu", "gu", "mu", "ss", "uu"};
        for (int i = 0; i < codes.length; i++) {
            // Clears the load flags left by the previous code so each sequence starts as if no
            // load had happened.
            AdManager.adReady = AdManager.adLoading = false;
            config.setAdSequence(codes[i]);
            InterstitialAds.showAdWithCallback(activity, () -> closed++);
            InterstitialAds.showAdIfAllowed(activity, () -> closed++);
            // Lets the no-fill answers arrive before counting; a listener waiting on a load would
            // otherwise not have run yet.
            AppRunner.settle(300);
            assertEquals("sequence " + codes[i], 2 * (i + 1), closed);
        }
    }

    @Test
    public void aStartAppAdStillReadyWhenBackIsPressedLetsTheBackActionProceed() throws Exception {
        config.setAdSequence("ss");
        // an ad received and not yet displayed: its load is over, adReady still stands
        AdManager.adReady = true;
        InterstitialAds.showAdIfAllowed(activity, () -> closed++);
        AppRunner.settle(2000);
        // Even after 2000 ms the listener has run exactly once, so the back action went ahead.
        assertEquals(1, closed);
    }

    @Test
    public void afterAFacebookOnlyLoadFailsTheNextGatedActionOpensTheFallback() throws Exception {
        config.setAdSequence("fo");
        InterstitialAds.showAdWithCallback(activity, () -> closed++);
        // the Facebook stand-in answers no fill: the load is over
        AppRunner.settle(500);
        // The first call's listener ran after the no-fill answer, yet nothing was started.
        assertEquals(1, closed);
        assertNull(nextStarted());

        InterstitialAds.showAdWithCallback(activity, () -> closed++);
        AppRunner.settle(2000);
        Intent fallback = nextStarted();
        // Reads the data only when an intent exists, so a missing fallback fails with this message
        // instead of a NullPointerException.
        assertEquals("no fallback opened after the failed load", TAB, fallback == null ? null : fallback.getDataString());
        assertEquals(2, closed);
    }
}
