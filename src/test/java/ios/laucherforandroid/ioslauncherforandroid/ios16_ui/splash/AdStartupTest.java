/*
 * Drives the splash screen's ad start-up against a loopback AdConfigServer whose keys and canned
 * answers each test sets. The tests then check the outcome: the config and promo app stored in
 * AdConfig, the next screen, or the update dialog. The ad classes keep static state, so @Before
 * resets it before starting the server, and @After stops the server and clears any URL override.
 * startSplash, awaitPromo and runSplashRowAndSlot chain the splash, the main screen's how-to-use
 * row and the assistive-touch settings screen, so each test can look at that final screen's ad
 * slots.
 */
package ios.laucherforandroid.ioslauncherforandroid.ios16_ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adconfig.AdConfigServer;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import androidx.pub.loader.live.loading.DestroyService;
import app.actions.ResourceRefs;
import app.ads.AdConfig;
import app.ads.AdManager;
import app.ads.InterstitialAds;
import ios.laucherforandroid.ioslauncherforandroid.AppRunner;
import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.assistivetouch.iosActivityAssistiveTouch;
import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.howtouse.ios_ios_ActivityHowToUse;
import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.main.ios_MainActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The ad start-up the splash runs: SDKs, the config fetch stored in AdConfig, the promo app, 444 or the update dialog. */
@RunWith(RobolectricTestRunner.class)
public class AdStartupTest {
    private final AdConfigServer server = new AdConfigServer();
    /**
     * A one-entry Displayrecord answer with status 1; awaitPromo waits until AdConfig holds its
     * AppName, "Promo App".
     */
    private static final String PROMO = "{\"status\":1,\"response\":[{\"AppName\":\"Promo App\","
            + "\"PackageName\":\"com.example.promo\",\"ShortDiscription\":\"A promo\",\"Logo\":\"\",\"PromoBanner\":\"\"}]}";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        // the ad module's state is static: start each test as a fresh process would
        AdManager.adReady = AdManager.adLoading = AdManager.showPending = false;
        // All counters are zeroed along with the flags above so one test's shown-ad counts never
        // carry into the next.
        InterstitialAds.interstitialAdCount = InterstitialAds.backPressAdCount = InterstitialAds.layoutAdCount = 0;
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
        // Clears the URL override set by failedFetchStillOpensTheNextScreen so later tests reach
        // the local server again.
        System.clearProperty(AdConfigServer.URL_PROPERTY);
    }

    private Intent startSplash() throws Exception {
        // Returns the next started activity, or null when a dialog appeared first or 30 rounds of
        // one-second settling found neither.
        Robolectric.buildActivity(ios_ActivitySplash.class).setup();
        // the config comes over loopback HTTP on another thread: wait for the next screen or a dialog
        Intent next = null;
        // The dialog check stops the wait as soon as the update dialog shows, which is why that
        // test gets null here.
        for (int i = 0; i < 30 && next == null && ShadowDialog.getLatestDialog() == null; i++) {
            AppRunner.settle(1000);
            next = shadowOf(app).getNextStartedActivity();
        }
        return next;
    }

    /** The promo-app fetch runs on after 444: wait for its answer. */
    private void awaitPromo() throws Exception {
        // At most 30 rounds of 200 ms, about 6 s; it returns quietly on timeout, so a later
        // assertion reports the missing promo.
        for (int i = 0; i < 30 && new AdConfig(app).getAppName().isEmpty(); i++) {
            AppRunner.settle(200);
        }
    }

    /** Splash, then a main-screen row through its ad gate, then the assistive-touch settings' ad slots; returns that screen. */
    private View runSplashRowAndSlot() throws Exception {
        assertNotNull("the splash never got 444", startSplash());
        awaitPromo();
        Activity main = Robolectric.buildActivity(ios_MainActivity.class).setup().get();
        AppRunner.settle(2000);
        // Discards the activities started while the main screen opened, so the next read sees only
        // the how-to-use row's start.
        shadowOf(app).clearNextStartedActivities();
        AppRunner.find(main.getWindow().getDecorView(), app.getString(R.string.how_to_use)).performClick();
        AppRunner.settle(2000);
        // The row's click passes through its ad gate before starting the how-to-use screen; this
        // checks that it still arrives there.
        assertEquals(ios_ios_ActivityHowToUse.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        Activity settings = Robolectric.buildActivity(iosActivityAssistiveTouch.class).setup().get();
        AppRunner.settle(2000);
        return settings.getWindow().getDecorView();
    }

    @Test
    public void adsOffConfigRunsTheSplashARowAndASlotWithoutAds() throws Exception {
        server.set("qstatus", "2");
        server.setAnswer("Displayrecord", PROMO);
        View settings = runSplashRowAndSlot();
        // With only qstatus "2" and the promo answer set, the settings screen must not show the
        // promo card.
        assertNull("ads off still filled a slot", AppRunner.find(settings, "Promo App"));
    }

    @Test
    public void networkSequencesFallThroughToThePromoCardOnTheSameScreens() throws Exception {
        server.set("GLobalstatus", "1");
        server.set("back_status", "1");
        server.set("Nativeone", "1");
        server.set("qstatus", "2");
        server.set("ad_sequence", "fu");
        server.set("server_two", "gm");
        server.set("server_three", "ms");
        server.setAnswer("Displayrecord", PROMO);
        View settings = runSplashRowAndSlot();
        // With all these keys set, the settings slot must end up showing the promo card.
        assertNotNull("no promo card in the settings slot", AppRunner.find(settings, "Promo App"));
    }

    @Test
    public void startUpStoresTheFetchedConfigAndPromoAppThenOpensTheNextScreen() throws Exception {
        server.set("GLobalstatus", "1");
        server.set("ad_sequence", "mu");
        server.set("server_two", "fg");
        server.set("mo_banner_id", "max-banner-1");
        server.set("unity_id", "unity-1");
        server.setAnswer("Displayrecord", PROMO);

        Intent next = startSplash();

        assertNotNull("the splash never got 444", next);
        awaitPromo();
        // Besides the next screen, start-up also starts DestroyService.
        assertEquals(DestroyService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        AdConfig config = new AdConfig(app);
        assertEquals("1", config.getEnabledFlag());
        assertEquals("mu", config.getSequence());
        assertEquals("fg", config.getNativeSequence());
        assertEquals("max-banner-1", config.getMaxBannerId());
        assertEquals("Promo App", config.getAppName());
        assertEquals("com.example.promo", config.getPackageName());
    }

    @Test
    public void reviewModeTurnsTheAdsOffForTheInstalledVersion() throws Exception {
        // Sending the installed versionCode as Appversion makes start-up store "0" as the enabled
        // flag, although GLobalstatus is "1".
        int installed = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        server.set("GLobalstatus", "1");
        server.set("Appversion", String.valueOf(installed));

        assertNotNull(startSplash());
        assertEquals("0", new AdConfig(app).getEnabledFlag());
    }

    @Test
    public void updateConfigShowsTheUpdateDialogInsteadOfTheNextScreen() throws Exception {
        server.set("extra_id", "update");
        server.set("url", "https://example.invalid/update");

        // null here means the dialog stopped the wait before any screen was started.
        assertNull(startSplash());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The update button starts an ACTION_VIEW intent whose data is the configured url.
        dialog.findViewById(ResourceRefs.IdRefs.updateButton).performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://example.invalid/update", store.getDataString());
    }

    @Test
    public void failedFetchStillOpensTheNextScreen() throws Exception {
        // A status-0 answer with an empty response is refused, yet the splash must still move on.
        server.setAnswer("key_Application", "{\"status\":0,\"response\":[]}");
        assertNotNull("a refused config keeps the splash up", startSplash());
        // Points the fetch at loopback port 1 to make it fail; @After clears this property.
        System.setProperty(AdConfigServer.URL_PROPERTY, "http://127.0.0.1:1/");
        assertNotNull("an unreachable server keeps the splash up", startSplash());
    }
}
