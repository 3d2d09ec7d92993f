/*
 * Acts as the AdMob listener for a banner slot and, when AdMob fails, switches the slot to an
 * AppLovin MAX native ad. The failure callback replaces the shared banner loader stored in
 * AdLoaderHelper, attaches a MaxBannerListener that is given this object and its public fields,
 * and loads into a freshly built MAX view.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.ads.nativetemplates.TemplateView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * The body of onAdFailedToLoad hides the AdMob template view and then requests a MAX native ad
 * for the banner container.
 */
public class AmmBannerMaxLoader extends AdListener {
    public final TemplateView templateView;
    public final AdConfig config;
    public final Context context;
    public final ViewGroup container;

    public AmmBannerMaxLoader(TemplateView templateView, AdConfig config, Context context, ViewGroup container) {
        this.templateView = templateView;
        this.config = config;
        this.context = context;
        this.container = container;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        Log.d("publoader_log", " Banner Add \u2192 gm \u2192 " +
                "AMM banner error, Error code is -> " + adError.getCode() + " Error Msg is -> " + adError.getMessage());
        templateView.setVisibility(View.GONE);
        try {
            // The loader must be stored first, because the calls that follow all fetch it back
            // through getBannerLoader. The cast needs an Activity; any other Context throws here
            // and lands in the catch, so no MAX request is made.
            AdLoaderHelper.setBannerLoader(new MaxNativeAdLoader(
                    config.getMaxBannerAdUnitId(),
                    (Activity) context
            ));
            AdLoaderHelper.getBannerLoader().setRevenueListener(new MaxAdRevenueListener() {
                @Override
                public void onAdRevenuePaid(MaxAd maxAd) {

                }
            });
            AdLoaderHelper.getBannerLoader().setNativeAdListener(new MaxBannerListener(this));
            // The view is built from the same context and passed to loadAd, so the MAX ad is
            // loaded into this view.
            MaxNativeAdView maxAdView = AdLoaderHelper.buildMaxNativeView(context);
            AdLoaderHelper.getBannerLoader().loadAd(maxAdView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
