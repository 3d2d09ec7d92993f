/*
 * Handles the MAX native ad for a native slot and, when MAX fails, requests a Facebook native ad.
 * Before loading, the Facebook ad is stored in the static AdLoaderHelper.fbNativeAd, replacing
 * whatever was there. Its callbacks go to a FacebookNativeRetryListener built from this object. A
 * MAX success destroys the previous MAX native ad and shows the new view in the container.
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
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

public class MaxToFbNativeListener extends MaxNativeAdListener {
    public final ViewGroup container;
    public final Context context;
    public final AdConfig config;
    /**
     * Not read in this class; it is a public field of the object handed to
     * FacebookNativeRetryListener.
     */
    public final boolean reuseView;

    public MaxToFbNativeListener(ViewGroup container, Context context, AdConfig config, boolean reuseView) {
        this.container = container;
        this.context = context;
        this.config = config;
        this.reuseView = reuseView;
    }

    @Override
    public void onNativeAdLoadFailed(String s, MaxError maxError) {
        Log.d("publoader_log", " Native Add \u2192 mf \u2192 " +
                "MAXX banner error, Error code is -> " + maxError.getCode() + " Error Msg is -> " + maxError.getMessage());
        try {
            // The static field is set before loadAd, so code that renders from
            // AdLoaderHelper.fbNativeAd uses this request's ad. Each later MAX failure overwrites
            // it with a new request.
            AdLoaderHelper.fbNativeAd = new NativeAd(context, config.getFbNativeId());
            NativeAdListener nativeAdListener = new FacebookNativeRetryListener(this);
            AdLoaderHelper.fbNativeAd.loadAd(
                    AdLoaderHelper.fbNativeAd.buildLoadAdConfig()
                            .withAdListener(nativeAdListener)
                            .build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNativeAdLoaded(MaxNativeAdView maxNativeAdView, MaxAd maxAd) {
        super.onNativeAdLoaded(maxNativeAdView, maxAd);
        // nativeMaxAd holds the single MAX native ad on screen. The old one is destroyed through
        // the shared native loader before the new ad is stored.
        if (AdLoaderHelper.nativeMaxAd != null) {
            AdLoaderHelper.getNativeLoader().destroy(AdLoaderHelper.nativeMaxAd);
        }
        AdLoaderHelper.nativeMaxAd = maxAd;
        container.removeAllViews();
        container.setBackgroundColor(Color.parseColor("#ffffff"));
        container.addView(maxNativeAdView);
        Log.d("MAXADSLOADING", "LOADED ADS MAX");
    }

    @Override
    public void onNativeAdClicked(MaxAd maxAd) {

    }
}
