/*
 * Tests InterstitialAds.loadAd with a result consumer when the rewarded load never fills. The
 * result must be reported as false exactly once, and only after the looper has run. A loading
 * dialog appears only once AdConfig has VpnSwipe set to "1"; it is drawn in
 * InterstitialAds.textColor and is dismissed when the load answers.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.widget.TextView;
import app.actions.ResourceRefs;
import ios.laucherforandroid.ioslauncherforandroid.AppRunner;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The rewarded-ad call (InterstitialAds.loadAd with a result) and the loading dialog around it. */
@RunWith(RobolectricTestRunner.class)
public class RewardedAdTest {
    /**
     * Collects every reported result, so both the value and the number of reports can be checked.
     */
    private final List<Boolean> results = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        // loadingDialog is static; clearing it keeps a dialog from an earlier test from being seen
        // here.
        InterstitialAds.loadingDialog = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void aRewardedAdThatNeverLoadsReportsFalseOnce() throws Exception {
        InterstitialAds.loadAd(activity, results::add);
        // The result is delivered asynchronously, never during the loadAd call itself.
        assertTrue("reported before the load answered", results.isEmpty());
        AppRunner.settle(300);
        assertEquals(Arrays.asList(false), results);
        assertNull("the loading dialog is off by default", InterstitialAds.loadingDialog);
    }

    @Test
    public void theLoadingDialogShowsInTheAdTextColourUntilTheLoadAnswers() throws Exception {
        // Setting VpnSwipe to "1" is what turns the dialog on for this test; the first test shows
        // it stays off without it.
        new AdConfig(activity).setVpnSwipe("1");
        InterstitialAds.textColor = "#6c5ddc";
        InterstitialAds.loadAd(activity, results::add);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView text = dialog.findViewById(ResourceRefs.IdRefs.loadingText);
        // The label takes the parsed colour from textColor, so both sides parse the same hex
        // string.
        assertEquals(Color.parseColor("#6c5ddc"), text.getCurrentTextColor());
        AppRunner.settle(300);
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList(false), results);
    }
}
