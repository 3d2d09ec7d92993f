/*
 * Decides on each call whether to run the main ad sequence, show a fallback, or do nothing, using
 * static counters and settings read from a new AdConfig every time. Each entry point first checks
 * the enabled flag, then compares its counter with a numeric config string. On a match the counter
 * resets and AdManager or AdLoaderHelper takes over; otherwise the counter goes up and the
 * interstitial paths may open a StartApp ad or a Custom Tab. loadAd with a BooleanCallback shows
 * the loading dialog and starts a rewarded-ad load. Its result flows through
 * InterstitialLoadListener and InterstitialShowListener, which share adLoaded, loadingDialog and
 * the callback. All fields are static, so counts carry across activities while the class stays
 * loaded.
 */
package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.startapp.sdk.adsbase.StartAppAd;

import app.actions.ResourceRefs;
import app.network.BooleanCallback;
import app.network.DataCloseListener;

public class InterstitialAds {

    public static String sdkKey = "YOUR_SDK_KEY";
    public static String placementId = "YOUR_PLACEMENT_ID";
    public static String placementName = "Interstitial_Android";
    // Set by LoaderController: the key_id of the config request and the drawables that restyle the
    // ad views (0 keeps the default).
    public static String limitValue;
    public static int retryCountP, retryCountQ, retryLimitR;
    // Click and impression counts kept by the ad listeners.
    public static int countF, countG, countH, countI, countJ, countK;
    public static int bannerClickCount, bannerImpressionCount;
    public static int fbBannerClicks, fbBannerImpressions, fbNativeClicks, fbNativeImpressions;

    public static Boolean flag = true;
    public static String limit = "95";
    public static Handler handler;
    public static int firstSpareCount;
    public static int secondSpareCount;
    public static int thirdSpareCount;
    public static int fourthSpareCount;
    public static int fifthSpareCount;
    public static int sixthSpareCount = 0;
    public static int seventhSpareCount = 0;
    public static int eighthSpareCount = 0;
    public static int ninthSpareCount = 0;
    public static int tenthSpareCount = 0;
    public static int eleventhSpareCount = 0;
    // Shared by showFallbackAd and showAdWithCallback.
    public static int interstitialAdCount = 0;
    /**
     * Counts showAdInLayout calls since the last load and goes back to 0 when it equals the
     * frequency limit.
     */
    public static int layoutAdCount = 0;
    /**
     * Used by showAdIfAllowed alone, so back-press ads keep their own cadence apart from
     * interstitialAdCount.
     */
    public static int backPressAdCount = 0;

    /**
     * Holds the dialog most recently built by showLoadingDialog; dismissDialog and both ad
     * listeners close it through this reference.
     */
    public static Dialog loadingDialog;
    /**
     * Set true when the user earns the reward and cleared before each load, so a dismissal can
     * tell a completed ad from an abandoned one.
     */
    public static Boolean adLoaded = false;

    public InterstitialAds() {
    }


    /**
     * Show interstitial ad.
     */
    public static void showInterstitial(final Activity activity, boolean showFallback, final boolean nativeFlag) {

        AdConfig config = new AdConfig(activity);
        if (config.getEnabledFlag().equals("0")) {
            return;
        }

        // When offline, only a message is shown and no counter moves.
        if (NetworkChecker.isNetworkAvailable(activity)) {
            if (showFallback) {
                showFallbackAd(activity);
            }
            // findViewById returns null when the activity has no such container, and
            // showAdInLayout then skips that slot.
            showAdInLayout(activity, activity.findViewById(ResourceRefs.IdRefs.nativeAdContainer), activity.findViewById(ResourceRefs.IdRefs.bannerAdContainer), nativeFlag);
        } else {
            MessageHelper.showMessage(activity, "" + activity.getString(ResourceRefs.StringRefs.networkUnavailableMessage));
        }
    }

    /**
     * Report an ad failure to the ad manager.
     */
    public static void reportFailure(Context context) {

        AdConfig config = new AdConfig(context);

        String choice = config.getChoice();
        if (choice.equalsIgnoreCase("Your choice")) {
            AdManager.startAdSequence(context, "Fail");
        } else {
            AdManager.startAdSequence(context, "Fail");
        }

    }

    /**
     * Display ad in layout based on frequency limit.
     */
    public static void showAdInLayout(Context context, FrameLayout nativeLayout, FrameLayout bannerLayout, boolean nativeFlag) {

        AdConfig config = new AdConfig(context);
        if (config.getEnabledFlag().equals("0")) {
            return;
        }

        // Loads happen on one call in every limit plus one: with a limit of "2" the count goes 0,
        // 1, 2 over three calls, and the fourth call finds 2, resets to 0 and loads. A limit of
        // "0" loads on every call, and a non-numeric limit makes parseInt throw
        // NumberFormatException.
        if (layoutAdCount == Integer.parseInt(config.getFrequencyLimit())) {
            layoutAdCount = 0;
            // A native slot takes priority; the banner is added next to it only when native is
            // enabled, and if both slots are null the count still resets with nothing loaded.
            if (nativeLayout != null) {
                AdLoaderHelper.loadNativeAd(context, nativeLayout, nativeFlag);
                if (config.getNativeEnabled().equals("1")) {
                    if (bannerLayout != null) {
                        bannerLayout.setVisibility(View.VISIBLE);
                        AdLoaderHelper.loadBannerAd(context, bannerLayout);
                    }
                }
            } else if (bannerLayout != null) {
                bannerLayout.setVisibility(View.VISIBLE);
                AdLoaderHelper.loadBannerAd(context, bannerLayout);
            }
        } else {
            layoutAdCount++;
        }
    }

    /**
     * Same as showAdInLayout; AssistiveTouchSettings loads its ad slots through this name.
     */
    public static void loadAd(Context context, FrameLayout nativeLayout, FrameLayout bannerLayout, boolean nativeFlag) {
        showAdInLayout(context, nativeLayout, bannerLayout, nativeFlag);
    }

    /**
     * Show fallback ad based on limit count.
     */
    public static void showFallbackAd(Context context) {

        AdConfig config = new AdConfig(context);
        if (config.getEnabledFlag().equals("0")) {
            return;
        }

        // This is the same equality cadence as showAdInLayout, but the counter is shared with
        // showAdWithCallback, which tests it against the retry limit instead. A count that has
        // already passed this limit keeps rising, and this branch is not taken again.
        if (interstitialAdCount == Integer.parseInt(config.getLimit())) {
            interstitialAdCount = 0;
            AdManager.startAdSequence(context, "Fail");
            AdManager adManager = new AdManager();
            adManager.showAdsOnCreate(context);
        } else {
            interstitialAdCount++;
            // Fallback type "1" opens a StartApp ad and "2" opens the configured URL in a Custom
            // Tab; any other value shows nothing but still counts the call.
            if (config.getFallbackType().equalsIgnoreCase("1")) {
                StartAppAd.showAd(context);
            }

            if (config.getFallbackType().equals("2")) {
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(ContextCompat.getColor(context, ResourceRefs.ColorRefs.toolbarColor));
                CustomTabsIntent customTabs = builder.build();
                // With the package pinned, launchUrl throws ActivityNotFoundException on devices
                // that lack that browser.
                customTabs.intent.setPackage("com.android.chrome");
                customTabs.intent.addFlags(335544320);
                customTabs.launchUrl(context, Uri.parse(config.getChromeUrl()));
            }
        }
    }

    /**
     * Whether an interstitial is marked as loaded.
     */
    public static Boolean getAdLoaded() {
        return adLoaded;
    }

    /**
     * Marks whether an interstitial is loaded.
     */
    public static Boolean setAdLoaded(final Boolean loaded) {
        // Returns its argument so a caller can set the flag and use the value in one expression.
        InterstitialAds.adLoaded = loaded;
        return loaded;
    }

    /**
     * Dismiss interstitial loading dialog.
     */
    public static void dismissDialog() {
        // Exceptions from dismiss are printed and not thrown, so the ad listeners still finish
        // their work after the dialog call.
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Show ad with callback.
     */
    public static void showAdWithCallback(Context context, final DataCloseListener listener) {

        AdConfig config = new AdConfig(context);
        if (config.getEnabledFlag().equals("0")) {
            // The listener is still notified, so a caller waiting to continue (for example, to
            // close a screen) is never left blocked when ads are off.
            listener.onDataClose();
            return;
        }

        // Same counter as showFallbackAd but tested against the retry limit, so calls to either
        // method move the other's cadence.
        if (interstitialAdCount == Integer.parseInt(config.getRetryLimit())) {
            interstitialAdCount = 0;
            AdManager.startAdSequence(context, "Fail");
            AdManager adManager = new AdManager();
            // In this branch the listener is handed to AdManager, which decides when it fires.
            adManager.showAdsOnBackPress(context, listener);
        } else {
            // The listener fires before any fallback opens, so the caller goes on at once and the
            // fallback shows on top.
            listener.onDataClose();
            interstitialAdCount++;
            if (config.getFallbackType().equalsIgnoreCase("1")) {
                StartAppAd.showAd(context);
            }
            if (config.getFallbackType().equals("2")) {
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(ContextCompat.getColor(context, ResourceRefs.ColorRefs.toolbarColor));
                CustomTabsIntent customTabs = builder.build();
                customTabs.intent.setPackage("com.android.chrome");
                customTabs.intent.addFlags(335544320);
                customTabs.launchUrl(context, Uri.parse(config.getChromeUrl()));
            }
        }
    }

    /**
     * Show ad with callback when loading is enabled, based on retry limit.
     */
    public static void showAdIfAllowed(Context context, final DataCloseListener listener) {

        AdConfig config = new AdConfig(context);
        if (config.getEnabledFlag().equals("0")) {
            listener.onDataClose();
            return;
        }

        // When loading is disabled, the caller is released without backPressAdCount moving.
        if (config.getLoadFlag().equals("0")) {
            listener.onDataClose();
            return;
        }

        // Works like showAdWithCallback, but with its own counter, so interstitial calls do not
        // shift back-press ads.
        if (backPressAdCount == Integer.parseInt(config.getRetryLimit())) {
            backPressAdCount = 0;
            AdManager.startAdSequence(context, "Fail");
            AdManager adManager = new AdManager();
            adManager.showAdsOnBackPress(context, listener);
        } else {
            listener.onDataClose();
            backPressAdCount++;
            if (config.getFallbackType().equalsIgnoreCase("1")) {
                StartAppAd.showAd(context);
            }

            if (config.getFallbackType().equals("2")) {
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(ContextCompat.getColor(context, ResourceRefs.ColorRefs.toolbarColor));
                CustomTabsIntent customTabs = builder.build();
                customTabs.intent.setPackage("com.android.chrome");
                customTabs.intent.addFlags(335544320);
                customTabs.launchUrl(context, Uri.parse(config.getChromeUrl()));
            }
        }
    }

    /**
     * Hex color for the loading text; when it is null, showLoadingDialog uses its built-in green.
     */
    public static String textColor;

    /**
     * Show interstitial loading dialog while loading ad.
     */
    public static void showLoadingDialog(Context context) {
        AdConfig config = new AdConfig(context);
        // When the dialog is disabled nothing is built, and loadingDialog keeps any earlier
        // reference.
        if (config.isLoadingDialogEnabled()) {
            loadingDialog = new Dialog(context, ResourceRefs.StyleRefs.loadingDialogStyle);
            loadingDialog.setContentView(ResourceRefs.LayoutRefs.loadingDialogLayout);
            TextView textView = loadingDialog.findViewById(ResourceRefs.IdRefs.loadingText);
            if (textView != null) {
                // Color.parseColor throws IllegalArgumentException if textColor is not a color
                // string it can parse.
                textView.setTextColor(Color.parseColor(textColor != null ? textColor : "#00AE00"));
            }
            // The user can close the dialog by touching outside it or pressing back, but the ad
            // request keeps running.
            loadingDialog.setCanceledOnTouchOutside(true);
            loadingDialog.setCancelable(true);
            loadingDialog.show();
        }
    }

    /**
     * Load interstitial ad using ad request.
     */
    public static void loadAd(Context context, final BooleanCallback callback) {

        // The dialog goes up before the request so the wait is visible, and the listeners take it
        // down on every outcome.
        showLoadingDialog(context);
        // Clearing the flag stops a reward from an earlier ad from making this ad's dismissal
        // report success.
        adLoaded = false;
        AdConfig config = new AdConfig(context);
        // The result reaches the callback through InterstitialLoadListener, and on success through
        // InterstitialShowListener.
        RewardedAd.load(context, config.getAdUnitId(), new AdRequest.Builder().build(), new InterstitialLoadListener(callback, context));
    }
}
