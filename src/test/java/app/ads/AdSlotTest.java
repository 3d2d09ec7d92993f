/*
 * Drives InterstitialAds.showAdInLayout on a native slot and a banner slot under Robolectric, and
 * checks what each slot holds for the network sequences and switches stored in AdConfig. setUp
 * resets the static layout counter and writes a fresh config before every test, because results
 * depend on that static state. fill stores the two sequences and then fills both slots.
 * AppRunner.settle lets queued work run so each sequence can fall through. The helper holds checks
 * a slot's direct children by type, and shows checks the visibility chain of a view found by id.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import app.actions.ResourceRefs;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.ads.banner.Mrec;
import ios.laucherforandroid.ioslauncherforandroid.AppRunner;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Native and banner slots (showAdInLayout): the placeholder first, then each sequence's fall-through on the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AdSlotTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private AdConfig config;
    private Activity activity;

    @Before
    public void setUp() {
        // layoutAdCount is static, so a value left by an earlier test would change which calls the
        // frequency limit skips.
        InterstitialAds.layoutAdCount = 0;
        config = new AdConfig(app);
        // Starting state: global status on, native counting off, native on, QStatus "2", and the
        // promo name and package that the promo card shows and opens.
        config.setGlobalStatus("1");
        config.setIsCountNative("0");
        config.setNativeOne("1");
        config.setQStatus("2");
        config.setPromoAppName("Promo App");
        config.setPromoPackageName("com.example.promo");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Fills a native and a banner slot as a settings page does; returns them. */
    private FrameLayout[] fill(String nativeSequence, String bannerSequence) {
        // ServerTwo holds the native slot's sequence and ServerThree the banner slot's sequence.
        config.setServerTwo(nativeSequence);
        config.setServerThree(bannerSequence);
        FrameLayout[] slots = {new FrameLayout(activity), new FrameLayout(activity)};
        InterstitialAds.showAdInLayout(activity, slots[0], slots[1], true);
        return slots;
    }

    /**
     * Only direct children are checked, not deeper descendants.
     */
    private static boolean holds(ViewGroup slot, Class<?> type) {
        for (int i = 0; i < slot.getChildCount(); i++) {
            if (type.isInstance(slot.getChildAt(i))) return true;
        }
        return false;
    }

    /**
     * Walks up from the found view to the slot and fails on any view that is not VISIBLE. A
     * visible view inside a gone parent therefore counts as hidden. The slot's own visibility is
     * not checked.
     */
    private static boolean shows(ViewGroup slot, int id) {
        View v = slot.findViewById(id);
        for (; v != slot; v = (View) v.getParent()) {
            if (v.getVisibility() != View.VISIBLE) return false;
        }
        return true;
    }

    @Test
    public void everyNetworkSequenceShowsThePromoCardFirstAndFallsThroughToIt() throws Exception {
        // Each two-letter code is used for both slots. The promo card must appear at once and
        // still be there after settling.
        for (String code : new String[] {"fg", "gf", "mg", "mf", "gm", "fm", "fs", "gs", "ms"}) {
            FrameLayout[] slots = fill(code, code);
            for (FrameLayout slot : slots) assertNotNull(code + ": no placeholder first", AppRunner.find(slot, "Promo App"));
            AppRunner.settle(300);
            for (FrameLayout slot : slots) assertNotNull(code + ": no promo card after the fall-through", AppRunner.find(slot, "Promo App"));
        }
    }

    @Test
    public void fallbackTypesAndCardSequencesGiveTheStartAppViewThePromoCardOrTheShimmer() throws Exception {
        // With QStatus "1", after settling the native slot ends on a StartApp Mrec and the banner
        // slot on a StartApp Banner.
        config.setQStatus("1");
        FrameLayout[] slots = fill("fg", "fg");
        AppRunner.settle(300);
        assertTrue(holds(slots[0], Mrec.class));
        assertTrue(holds(slots[1], Banner.class));

        // With QStatus "3", the shimmer layouts stay visible instead.
        config.setQStatus("3");
        slots = fill("fg", "fg");
        AppRunner.settle(300);
        assertTrue(shows(slots[0], ResourceRefs.IdRefs.shimmerLayoutHome));
        assertTrue(shows(slots[1], ResourceRefs.IdRefs.compactShimmerLayout));

        // With QStatus "0", the named sequences give their result without settling: StartApp
        // views, the promo card, or shimmer. For "none", the native slot uses shimmerLayout, not
        // the shimmerLayoutHome seen above.
        config.setQStatus("0");
        slots = fill("startapp", "startapp");
        assertTrue(holds(slots[0], Mrec.class) && holds(slots[1], Banner.class));
        slots = fill("qureka", "qureka");
        assertNotNull(AppRunner.find(slots[0], "Promo App"));
        assertNotNull(AppRunner.find(slots[1], "Promo App"));
        slots = fill("none", "none");
        assertTrue(shows(slots[0], ResourceRefs.IdRefs.shimmerLayout));
        assertTrue(shows(slots[1], ResourceRefs.IdRefs.compactShimmerLayout));
    }

    @Test
    public void theFrequencyLimitAndTheNativeSwitchDecideWhichSlotsLoad() {
        // With counting on and native off, the first call leaves both slots empty. The second call
        // fills only the native slot.
        config.setIsCountNative("1");
        config.setNativeOne("0");
        FrameLayout[] counted = fill("qureka", "qureka");
        FrameLayout[] loaded = fill("qureka", "qureka");
        assertEquals(0, counted[0].getChildCount() + counted[1].getChildCount());
        assertEquals(1, loaded[0].getChildCount());
        assertEquals("the banner loads with the native ad only when native is on", 0, loaded[1].getChildCount());

        FrameLayout banner = new FrameLayout(activity);
        // The first call again uses up the counted turn and its slot is discarded. The second
        // call, with no native slot, loads the banner on its own.
        InterstitialAds.showAdInLayout(activity, null, new FrameLayout(activity), true);
        InterstitialAds.showAdInLayout(activity, null, banner, true);
        assertEquals("without a native slot the banner loads alone", 1, banner.getChildCount());
    }

    @Test
    public void thePromoCardOpensItsAppInTheStore() {
        FrameLayout[] slots = fill("qureka", "qureka");
        // The install button on the native card and the main layout on the banner card must both
        // open the store page for the promo package.
        slots[0].findViewById(ResourceRefs.IdRefs.installButton).performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.promo", store.getDataString());
        slots[1].findViewById(ResourceRefs.IdRefs.mainLayout).performClick();
        assertEquals(store.getDataString(), shadowOf(app).getNextStartedActivity().getDataString());
    }
}
