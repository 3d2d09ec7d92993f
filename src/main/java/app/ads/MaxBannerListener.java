package app.ads;

import android.graphics.Color;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

/**
 * Receives the MAX native load started by FacebookBannerMaxFallbackListener. On failure the chain
 * ends at AdLoaderHelper.showBanner.
 */
public class MaxBannerListener extends MaxNativeAdListener {
    public final FacebookBannerMaxFallbackListener outer;

    public MaxBannerListener(FacebookBannerMaxFallbackListener facebookBannerMaxFallbackListener) {
        super();
        outer = facebookBannerMaxFallbackListener;
    }

    @Override
    public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {
        super.onNativeAdLoaded(nativeAdView, ad);
        // release the previously shown MAX ad before keeping the new one
        if (AdLoaderHelper.bannerMaxAd != null) AdLoaderHelper.getBannerLoader().destroy(AdLoaderHelper.bannerMaxAd);
        // Kept in a static field so the next successful load can destroy it.
        AdLoaderHelper.bannerMaxAd = ad;
        outer.container.removeAllViews();
        // The white background replaces whatever color the container had before.
        outer.container.setBackgroundColor(Color.parseColor("#ffffff"));
        outer.container.addView(nativeAdView);
        Log.d("MAXADSLOADING", "LOADED  native ADS MAX");
    }

    @Override
    public void onNativeAdLoadFailed(String s, MaxError maxError) {
        Log.d("publoader_log", " Banner Add → fm → MAXX banner error, Error code is -> "
                + maxError.getCode()
                + " Error Msg is -> " + maxError.getMessage());
        AdLoaderHelper.showBanner(outer.container, outer.context);
    }

    @Override
    public void onNativeAdClicked(MaxAd ad) {
    }
}
