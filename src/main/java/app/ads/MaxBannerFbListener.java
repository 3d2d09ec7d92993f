/*
 * Handles the MAX native ad for a banner slot and, when MAX fails, starts a Facebook native banner
 * request for the same slot. On success the MAX view replaces the container's content and is
 * recorded as AdLoaderHelper.bannerMaxAd. On failure it calls AdLoaderHelper.showBanner and then
 * loads a NativeBannerAd. The FbBannerListener for that ad reads container, context and attributes
 * from this object.
 */
package app.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.ViewGroup;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeBannerAd;

public class MaxBannerFbListener extends MaxNativeAdListener {
    public final ViewGroup container;
    public final Context context;
    public final AdConfig config;
    /**
     * Not used in this class; FbBannerListener passes it to NativeBannerAdView.render to style the
     * Facebook banner.
     */
    public final NativeAdViewAttributes attributes;

    public MaxBannerFbListener(ViewGroup container, Context context, AdConfig config, NativeAdViewAttributes attributes) {
        this.container = container;
        this.context = context;
        this.config = config;
        this.attributes = attributes;
    }

    @Override
    public void onNativeAdLoadFailed(String s, MaxError maxError) {
        Log.d("publoader_log", " Banner Add \u2192 mf \u2192 " +
                "MAXX banner error, Error code is -> " + maxError.getCode() + " Error Msg is -> " + maxError.getMessage());
        try {
            // showBanner runs before the Facebook request starts. If that request later loads,
            // FbBannerListener clears the same container and puts the Facebook banner in it.
            AdLoaderHelper.showBanner(container, context);
            NativeBannerAd nativeBannerAd;
            nativeBannerAd = new NativeBannerAd(context, config.getFbBannerId());
            // The listener gets both this object and the ad, because the render call needs the ad
            // itself as well as the slot's fields.
            NativeAdListener nativeAdListener = new FbBannerListener(this, nativeBannerAd);
            nativeBannerAd.loadAd(
                    nativeBannerAd.buildLoadAdConfig()
                            .withAdListener(nativeAdListener)
                            .build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNativeAdLoaded(MaxNativeAdView maxNativeAdView, MaxAd maxAd) {
        super.onNativeAdLoaded(maxNativeAdView, maxAd);
        // bannerMaxAd tracks the single MAX banner ad on screen. The previous one is destroyed
        // through the shared banner loader before the new one replaces it.
        if (AdLoaderHelper.bannerMaxAd != null) {
            AdLoaderHelper.getBannerLoader().destroy(AdLoaderHelper.bannerMaxAd);
        }
        AdLoaderHelper.bannerMaxAd = maxAd;
        container.removeAllViews();
        container.setBackgroundColor(Color.parseColor("#ffffff"));
        container.addView(maxNativeAdView);
    }

    @Override
    public void onNativeAdClicked(MaxAd maxAd) {

    }
}
