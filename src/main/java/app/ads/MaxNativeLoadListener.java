package app.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.pub.loader.live.loading.TemplateView;

import app.actions.ResourceRefs;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

import fa.c0_2;
import fa.d0_2;

import h.o0_2;

/**
 * Listener for a MAX native ad. On failure it tries an AdMob template. If that also fails,
 * MaxNativeAmmFallbackHandler calls AdLoaderHelper.showNative.
 */
public class MaxNativeLoadListener extends MaxNativeAdListener {

    public final ViewGroup container;
    public final Context context;
    public final AdConfig adConfig;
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
        // Kept in a static field so the next successful load can destroy it through
        // getNativeLoader.
        AdLoaderHelper.nativeMaxAd = ad;
        container.removeAllViews();
        // The white background replaces whatever color the container had before.
        container.setBackgroundColor(Color.parseColor("#ffffff"));
        container.addView(nativeAdView);
        Log.d("MAXADSLOADING", "LOADED ADS MAX");
    }

    @Override
    public void onNativeAdLoadFailed(String s, MaxError maxError) {
        Log.d("publoader_log", " Native Add → mg → MAXX banner error, Error code is -> "
                        +maxError.getCode()+" Error Msg is -> "+maxError.getMessage());
        try {
            // MAX failed: fall back to an AdMob native template
            View inflate = LayoutInflater.from(context).inflate(ResourceRefs.LayoutRefs.adTemplates, container, false);
            TemplateView smallTemplate = inflate.findViewById(ResourceRefs.IdRefs.smallTemplate);
            FrameLayout largeTemplate = inflate.findViewById(ResourceRefs.IdRefs.largeTemplate);
            TemplateView bannerTemplate = inflate.findViewById(ResourceRefs.IdRefs.bannerTemplate);
            // All three templates start hidden. The callback makes exactly one visible, and the
            // large template always stays hidden.
            largeTemplate.setVisibility(View.GONE);
            smallTemplate.setVisibility(View.GONE);
            bannerTemplate.setVisibility(View.GONE);
            // These are the same ad options as FacebookNativeListener uses for its fallback.
            d0_2 params = new d0_2.a_2().d(false).a();
            ua.d_2 adOptions = new ua.d_2.b_2().g(params).a();
            fa.f_2 ammLoader = new fa.f_2.a_2(context, adConfig.getAdmobNativeId()).e(new ua.b_2.c_2() {
                @Override
                public void a(@o0_2 ua.b_2 nativeAd) {
                    Log.e("NativeAds", "Loaded");
                    TemplateStyle style = new TemplateStyle.Builder().build();
                    // Clearing first leaves the container holding only the inflated layout.
                    container.removeAllViews();
                    container.addView(inflate);
                    // If the media content is null, this line throws inside the callback, and the
                    // surrounding try does not cover it.
                    if (nativeAd.l().a()) {
                        nativeAd.l().getVideoController().j(new c0_2.a_2() {
                            @Override
                            public void a() {
                                Log.d("MyApp", "Video Ended");
                            }

                            @Override
                            public void b(boolean muted) {
                                Log.d("MyApp", "Video Muted");
                            }

                            @Override
                            public void c() {
                                Log.d("MyApp", "Video Paused");
                            }

                            @Override
                            public void d() {
                                Log.d("MyApp", "Video Played");
                            }

                            @Override
                            public void e() {
                                Log.d("MyApp", "Video Started");
                            }
                        });
                    }
                    // bannerLayout picks the banner template or the small template. The same flag
                    // reaches showNative if this load fails.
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
            }).g(new MaxNativeAmmFallbackHandler(MaxNativeLoadListener.this)).j(adOptions).a();
            ammLoader.b(new fa.g_2.a_2().d());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNativeAdClicked(MaxAd ad) {
    }
}
