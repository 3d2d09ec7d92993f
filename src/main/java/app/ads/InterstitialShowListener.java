package app.ads;

import fa.n_2;

public class InterstitialShowListener extends n_2 {
    public final InterstitialLoadListener interstitialLoadListener;

    InterstitialShowListener(InterstitialLoadListener interstitialLoadListener) {
        this.interstitialLoadListener = interstitialLoadListener;
    }

    // Report a shown ad to the callback and hide the loading dialog.
    @Override
    public void b() {
        // The flag is cleared before the callback, so a repeat of this event can't report true
        // twice.
        if (InterstitialAds.getAdLoaded()) {
            InterstitialAds.setAdLoaded(false);
            interstitialLoadListener.callback.onResult(true);
        }
        InterstitialAds.dismissDialog();
    }

    @Override
    public void c(fa.a_2 adError) {
        // Any show error reports false and clears the loaded flag.
        InterstitialAds.setAdLoaded(false);
        interstitialLoadListener.callback.onResult(false);
        InterstitialAds.dismissDialog();
    }

    @Override
    public void e() {
        InterstitialAds.dismissDialog();
    }
}
