package app.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.ViewGroup;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

/**
 * Receives the MAX native load of the banner slot started by FacebookBannerMaxFallbackListener
 * (sequence fm) or by AmmBannerMaxLoader after the AdMob template fails (sequence gm). On failure
 * the chain ends at AdLoaderHelper.showBanner for the same container.
 */
public class MaxBannerListener extends MaxNativeAdListener {
    public final ViewGroup container;
    public final Context context;
    public final String sequence;

    public MaxBannerListener(FacebookBannerMaxFallbackListener facebookBannerMaxFallbackListener) {
        super();
        container = facebookBannerMaxFallbackListener.container;
        context = facebookBannerMaxFallbackListener.context;
        sequence = "fm";
    }

    public MaxBannerListener(AmmBannerMaxLoader ammBannerMaxLoader) {
        container = ammBannerMaxLoader.container;
        context = ammBannerMaxLoader.context;
        sequence = "gm";
    }

    @Override
    public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {
        super.onNativeAdLoaded(nativeAdView, ad);
        // release the previously shown MAX ad before keeping the new one
        if (AdLoaderHelper.bannerMaxAd != null) AdLoaderHelper.getBannerLoader().destroy(AdLoaderHelper.bannerMaxAd);
        // Kept in a static field so the next successful load can destroy it.
        AdLoaderHelper.bannerMaxAd = ad;
        container.removeAllViews();
        // The white background replaces whatever color the container had before.
        container.setBackgroundColor(Color.parseColor("#ffffff"));
        container.addView(nativeAdView);
        Log.d("MAXADSLOADING", "LOADED  native ADS MAX");
    }

    @Override
    public void onNativeAdLoadFailed(String s, MaxError maxError) {
        Log.d("publoader_log", " Banner Add → " + sequence + " → MAX banner error, Error code is -> "
                + maxError.getCode()
                + " Error Msg is -> " + maxError.getMessage());
        AdLoaderHelper.showBanner(container, context);
    }

    @Override
    public void onNativeAdClicked(MaxAd ad) {
    }
}
