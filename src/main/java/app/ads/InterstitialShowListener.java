/*
 * Reports how a rewarded ad shown by InterstitialLoadListener ended, through that listener's
 * callback. Every event closes the loading dialog, but only a dismissal after the reward was
 * earned reports true.
 */
package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialShowListener extends FullScreenContentCallback {
    public final InterstitialLoadListener interstitialLoadListener;

    InterstitialShowListener(InterstitialLoadListener interstitialLoadListener) {
        this.interstitialLoadListener = interstitialLoadListener;
    }

    // Report a shown ad to the callback and hide the loading dialog.
    @Override
    public void onAdDismissedFullScreenContent() {
        // Without the reward the callback is not called at all; clearing the flag first keeps a
        // repeat dismissal from reporting twice.
        if (InterstitialAds.getAdLoaded()) {
            InterstitialAds.setAdLoaded(false);
            interstitialLoadListener.callback.onResult(true);
        }
        InterstitialAds.dismissDialog();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // A failed show reports false and clears the flag so the next load starts fresh.
        InterstitialAds.setAdLoaded(false);
        interstitialLoadListener.callback.onResult(false);
        InterstitialAds.dismissDialog();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        InterstitialAds.dismissDialog();
    }
}
