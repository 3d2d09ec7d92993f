/*
 * Handles the MAX native ad for a banner slot and, when MAX fails, falls back to an AdMob native
 * ad shown in a native template. The fallback inflates a layout holding two template views and
 * hides both. It attaches that layout to the container only when AdMob delivers an ad. A further
 * AdMob failure goes to AmmBannerTemplateListener, which reads this object's container and
 * context. A MAX success instead replaces the container's content and is tracked as
 * AdLoaderHelper.bannerMaxAd.
 */
package app.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import app.actions.ResourceRefs;

public class MaxBannerTemplateListener extends MaxNativeAdListener {
    public final ViewGroup container;
    public final Context context;
    public final AdConfig config;

    public MaxBannerTemplateListener(ViewGroup container, Context context, AdConfig config) {
        this.container = container;
        this.context = context;
        this.config = config;
    }


    @Override
    public void onNativeAdLoadFailed(String s, MaxError maxError) {
        Log.d("publoader_log", " Banner Add \u2192 mg \u2192 " +
                "MAXX banner error, Error code is -> " + maxError.getCode() + " Error Msg is -> " + maxError.getMessage());
        try {
            // With attachToRoot set to false, the container only supplies layout parameters. The
            // layout is added later, inside the load callback, so a failed request leaves the
            // container as it was.
            View adView = LayoutInflater.from(context).inflate(ResourceRefs.LayoutRefs.templateAdLayout, container, false);
            TemplateView nativeAdView = adView.findViewById(ResourceRefs.IdRefs.mainTemplate);
            TemplateView anotherAdView = adView.findViewById(ResourceRefs.IdRefs.altTemplate);

            // Both templates start hidden. The alternate one is never made visible on this path,
            // and the main one becomes visible only after an ad loads.
            anotherAdView.setVisibility(View.GONE);
            nativeAdView.setVisibility(View.GONE);

            // Falls back to an AdMob native ad shown in the template view
            AdLoader nativeAdLoader = new AdLoader.Builder(
                    context, config.getAmmNativeAdUnitId()
            ).forNativeAd(ad -> {
                Log.e("NativeAds", "Loaded");
                NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                // The lambda captures adView and nativeAdView from this call, so each MAX failure
                // builds its own layout and its own AdMob loader.
                container.removeAllViews();
                container.addView(adView);
                nativeAdView.setVisibility(View.VISIBLE);
                nativeAdView.setStyles(styles);
                nativeAdView.setNativeAd(ad);
            }).withAdListener(new AmmBannerTemplateListener(this, nativeAdView)).withNativeAdOptions(new NativeAdOptions.Builder().build()).build();
            nativeAdLoader.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNativeAdLoaded(MaxNativeAdView maxNativeAdView, MaxAd maxAd) {
        super.onNativeAdLoaded(maxNativeAdView, maxAd);
        // Only one MAX banner ad is kept. The earlier one is destroyed through the shared banner
        // loader before it is overwritten.
        if (AdLoaderHelper.bannerMaxAd != null) {
            AdLoaderHelper.getBannerLoader().destroy(AdLoaderHelper.bannerMaxAd);
        }
        AdLoaderHelper.bannerMaxAd = maxAd;
        container.removeAllViews();
        container.setBackgroundColor(Color.parseColor("#ffffff"));
        container.addView(maxNativeAdView);
        Log.d("MAXADSLOADING", "LOADED  native ADS MAX");
    }

    @Override
    public void onNativeAdClicked(MaxAd maxAd) {

    }
}
