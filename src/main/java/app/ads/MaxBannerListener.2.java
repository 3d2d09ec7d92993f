package app.ads;

import android.graphics.Color;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

/**
 * MAX banner listener used after the AdMob template fails. It writes into AmmBannerMaxLoader's
 * container.
 */
public class MaxBannerListener extends MaxNativeAdListener {
    public final AmmBannerMaxLoader outer;

    public MaxBannerListener(AmmBannerMaxLoader ammBannerMaxLoader) {
        this.outer = ammBannerMaxLoader;
    }

    @Override
    public void onNativeAdLoadFailed(String s, MaxError maxError) {
        Log.d("publoader_log", " Banner Add \u2192 gm \u2192 " +
                "MAX banner error, Error code is -> " + maxError.getCode() + " Error Msg is -> " + maxError.getMessage());
        // On failure, control returns to showBanner, which restarts the banner chain for the same
        // container.
        AdLoaderHelper.showBanner(outer.container, outer.context);
    }

    @Override
    public void onNativeAdLoaded(MaxNativeAdView maxNativeAdView, MaxAd maxAd) {
        super.onNativeAdLoaded(maxNativeAdView, maxAd);
        // The previous banner ad is destroyed through the current banner loader before the new
        // reference is stored.
        if (AdLoaderHelper.bannerMaxAd != null) {
            AdLoaderHelper.getBannerLoader().destroy(AdLoaderHelper.bannerMaxAd);
        }
        AdLoaderHelper.bannerMaxAd = maxAd;
        outer.container.removeAllViews();
        outer.container.setBackgroundColor(Color.parseColor("#ffffff"));
        outer.container.addView(maxNativeAdView);
        Log.d("MAXADSLOADING", "LOADED  native ADS MAX");
    }

    @Override
    public void onNativeAdClicked(MaxAd maxAd) {

    }
}
