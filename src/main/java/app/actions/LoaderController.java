package app.actions;

import android.app.Activity;

import app.ads.AdsInitializer;
import app.ads.InterstitialAds;

/**
 * The splash's ad bootstrap: it hands the ad module the config key and its styling, then starts
 * the SDKs and the config fetch, whose result reaches the splash as message 444.
 */
public class LoaderController {

    /**
     * keyId is the key_id of the config request; iconRes, buttonRes and backgroundRes restyle the
     * ad views (icon, buttons, ad background); textColor colours their texts; sdkKey is the test
     * device id handed to the SDKs. The two colour resources are not read by the ad module.
     */
    public LoaderController(Activity activity, String keyId, int iconRes, int buttonRes, int backgroundRes,
                            int colorRes, int secondColorRes, String textColor, String sdkKey) {
        InterstitialAds.limitValue = keyId;
        InterstitialAds.retryCountP = iconRes;
        InterstitialAds.retryCountQ = buttonRes;
        InterstitialAds.retryLimitR = backgroundRes;
        InterstitialAds.textColor = textColor;
        InterstitialAds.sdkKey = sdkKey;
        new AdsInitializer(activity);
    }
}
