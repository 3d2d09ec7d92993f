/*
 * Listens for the Facebook native banner that MaxBannerFbListener requests after a MAX banner
 * failure. A load renders the ad at HEIGHT_50 using the outer listener's attributes and places it
 * in the outer container. An error passes that container and context to AdLoaderHelper.showBanner.
 * Clicks and impressions are counted in static counters on InterstitialAds.
 */
package app.ads;

import android.util.Log;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;

public class FbBannerListener implements NativeAdListener {
    public final MaxBannerFbListener outer;
    public final NativeBannerAd nativeBannerAd;

    public FbBannerListener(MaxBannerFbListener outer, NativeBannerAd nativeBannerAd) {
        this.outer = outer;
        this.nativeBannerAd = nativeBannerAd;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.d("publoader_log", " Banner Add \u2192 mf \u2192 " +
                "FB banner error, Error code is -> " + adError.getErrorCode() + " Error Msg is -> " + adError.getErrorMessage());
        AdLoaderHelper.showBanner(outer.container, outer.context);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        try {
            // Rendering happens before the container is cleared, so if render throws, the catch
            // leaves the slot's current content in place.
            View adView = NativeBannerAdView.render(outer.context, nativeBannerAd, NativeBannerAdView.Type.HEIGHT_50, outer.attributes);
            Log.e("Native Ad", "Loaded");
            Log.e("NativeAds", "Loaded - FB");
            outer.container.removeAllViews();
            outer.container.setPadding(5, 5, 5, 5);
            outer.container.addView(adView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        // The counter is static, so it totals clicks across every banner listener instance.
        InterstitialAds.fbBannerClicks++;
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        InterstitialAds.fbBannerImpressions++;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }
}
