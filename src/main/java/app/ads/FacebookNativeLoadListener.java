/*
 * Receives the Facebook native load that AmmNativeFbLoader starts after AdMob fails, in the chain
 * tagged gf. Its state comes from that loader through outer. Success renders the shared
 * AdLoaderHelper.fbNativeAd into the loader's container, and failure hands the container, context
 * and layout flag to AdLoaderHelper.showNative.
 */
package app.ads;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

public class FacebookNativeLoadListener implements NativeAdListener {
    public final AmmNativeFbLoader outer;

    public FacebookNativeLoadListener(AmmNativeFbLoader ammNativeFbLoader) {
        outer = ammNativeFbLoader;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.d("publoader_log", " Native Add → gf → AMM banner error, Error code is -> "
                        +adError.getErrorCode()+" Error Msg is -> "+adError.getErrorMessage());
        AdLoaderHelper.showNative(outer.container, outer.context, outer.bannerLayout);
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
        try {
            Log.e("NativeAds","Loaded - FB");
            outer.container.removeAllViews();
            // Uses the static field instead of the callback's ad, and the two are the same object
            // only while no other load has reassigned AdLoaderHelper.fbNativeAd.
            AdLoaderHelper.renderNativeAd(AdLoaderHelper.fbNativeAd,outer.container, outer.context, outer.bannerLayout);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        InterstitialAds.countH++;
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        InterstitialAds.countI++;

    }
}
