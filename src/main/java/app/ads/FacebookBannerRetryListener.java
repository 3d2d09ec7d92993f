/*
 * Receives the Facebook native banner load that AmmBannerFbLoader starts after its AdMob template
 * fails, in the chain tagged gf. It holds no view state of its own: container, context and view
 * attributes come from that loader through outer. On success the banner replaces the container's
 * content, and on failure the container goes back to AdLoaderHelper.showBanner.
 */
package app.ads;

import android.util.Log;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;

public class FacebookBannerRetryListener implements NativeAdListener {
    public final AmmBannerFbLoader outer;
    public final NativeBannerAd nativeBannerAd;

    public FacebookBannerRetryListener(AmmBannerFbLoader ammBannerFbLoader, NativeBannerAd nativeBannerAd) {
        outer = ammBannerFbLoader;
        this.nativeBannerAd = nativeBannerAd;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.d("publoader_log", " Banner Add → gf → FB banner error, Error code is -> "
                +adError.getErrorCode()+" Error Msg is -> "+adError.getErrorMessage());
        // This is the second showBanner call for this container in the chain, since
        // AmmBannerFbLoader already called it before starting this load.
        AdLoaderHelper.showBanner(outer.container, outer.context);
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
        try {
            View adView = NativeBannerAdView.render(outer.context, nativeBannerAd, NativeBannerAdView.Type.HEIGHT_50, outer.attributes);
            Log.e("Native Ad","Loaded");
            Log.e("NativeAds","Loaded - FB");
            outer.container.removeAllViews();
            outer.container.setPadding(5,5,5,5);
            outer.container.addView(adView);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        InterstitialAds.countJ++;
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        InterstitialAds.countK++;
    }
}
