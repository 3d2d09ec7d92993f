/*
 * Listens to an AppLovin MAX native load for one container and falls back to an AdMob native
 * template when it fails, in the chain tagged mg. The loaded MAX ad is kept in the static
 * AdLoaderHelper.nativeMaxAd so the next successful load can destroy it through the shared native
 * loader. The AdMob fallback works like FacebookNativeListener's: it fills the banner or small
 * template depending on bannerLayout, and its failure goes through MaxNativeAmmFallbackHandler to
 * AdLoaderHelper.showNative.
 */
package app.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import app.actions.ResourceRefs;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

public class MaxNativeLoadListener extends MaxNativeAdListener {

    public final ViewGroup container;
    public final Context context;
    public final AdConfig adConfig;
    /**
     * True picks the banner template and false the small one in the AdMob fallback, and the flag
     * is also passed to showNative on the last failure.
     */
    public final boolean bannerLayout;

    public MaxNativeLoadListener(ViewGroup container, Context context, AdConfig adConfig, boolean bannerLayout) {
        super();
        this.container = container;
        this.context = context;
        this.adConfig = adConfig;
        this.bannerLayout = bannerLayout;
    }

    @Override
    public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {
        super.onNativeAdLoaded(nativeAdView, ad);
        // release the previously shown MAX ad before keeping the new one
        if (AdLoaderHelper.nativeMaxAd != null) AdLoaderHelper.getNativeLoader().destroy(AdLoaderHelper.nativeMaxAd);
        // Stored only after the old ad is destroyed, so the field refers to the ad about to be
        // shown.
        AdLoaderHelper.nativeMaxAd = ad;
        container.removeAllViews();
        // The container background is set to white behind the MAX view, and the AdMob fallback
        // below does not reset it.
        container.setBackgroundColor(Color.parseColor("#ffffff"));
        container.addView(nativeAdView);
        Log.d("MAXADSLOADING", "LOADED ADS MAX");
    }

    @Override
    public void onNativeAdLoadFailed(String s, MaxError maxError) {
        Log.d("publoader_log", " Native Add → mg → MAXX banner error, Error code is -> "
                        +maxError.getCode()+" Error Msg is -> "+maxError.getMessage());
        // Every step of the fallback is inside this try, so an exception is printed, no further
        // fallback runs and the container keeps what it showed.
        try {
            // MAX failed: fall back to an AdMob native template
            View inflate = LayoutInflater.from(context).inflate(ResourceRefs.LayoutRefs.adTemplates, container, false);
            TemplateView smallTemplate = inflate.findViewById(ResourceRefs.IdRefs.smallTemplate);
            // largeTemplate is only hidden, and no branch below makes it visible.
            FrameLayout largeTemplate = inflate.findViewById(ResourceRefs.IdRefs.largeTemplate);
            TemplateView bannerTemplate = inflate.findViewById(ResourceRefs.IdRefs.bannerTemplate);
            largeTemplate.setVisibility(View.GONE);
            smallTemplate.setVisibility(View.GONE);
            bannerTemplate.setVisibility(View.GONE);
            // Video ads start unmuted, and these options apply only to this AdMob request.
            VideoOptions params = new VideoOptions.Builder().setStartMuted(false).build();
            NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(params).build();
            AdLoader ammLoader = new AdLoader.Builder(context, adConfig.getAdmobNativeId()).forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                    Log.e("NativeAds", "Loaded");
                    NativeTemplateStyle style = new NativeTemplateStyle.Builder().build();
                    // The layout, inflated without attaching it to the container, replaces the old
                    // content only once AdMob delivers an ad.
                    container.removeAllViews();
                    container.addView(inflate);
                    // getMediaContent is checked for null before asking about video, so ads
                    // without media skip the callbacks but still display.
                    if (nativeAd.getMediaContent() != null && nativeAd.getMediaContent().hasVideoContent()) {
                        nativeAd.getMediaContent().getVideoController().setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                            @Override
                            public void onVideoEnd() {
                                Log.d("MyApp", "Video Ended");
                            }

                            @Override
                            public void onVideoMute(boolean muted) {
                                Log.d("MyApp", "Video Muted");
                            }

                            @Override
                            public void onVideoPause() {
                                Log.d("MyApp", "Video Paused");
                            }

                            @Override
                            public void onVideoPlay() {
                                Log.d("MyApp", "Video Played");
                            }

                            @Override
                            public void onVideoStart() {
                                Log.d("MyApp", "Video Started");
                            }
                        });
                    }
                    // For example, bannerLayout true makes bannerTemplate visible and styled, and
                    // false does the same for smallTemplate.
                    if (bannerLayout) {
                        bannerTemplate.setVisibility(View.VISIBLE);
                        bannerTemplate.setStyles(style);
                        bannerTemplate.setNativeAd(nativeAd);
                    } else {
                        smallTemplate.setVisibility(View.VISIBLE);
                        smallTemplate.setStyles(style);
                        smallTemplate.setNativeAd(nativeAd);
                    }
                }
            }).withAdListener(new MaxNativeAmmFallbackHandler(MaxNativeLoadListener.this)).withNativeAdOptions(adOptions).build();
            // The AdMob failure listener gets this object so it can reuse container, context and
            // bannerLayout.
            ammLoader.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clicks on the MAX ad are not counted, unlike the Facebook listeners, which increment countH.
     */
    @Override
    public void onNativeAdClicked(MaxAd ad) {
    }
}
