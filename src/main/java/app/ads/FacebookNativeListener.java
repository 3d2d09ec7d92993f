package app.ads;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.pub.loader.live.loading.TemplateView;

import app.actions.ResourceRefs;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

import fa.c0_2;
import fa.d0_2;
import fa.q_2;

import h.o0_2;

import java.util.Objects;

/**
 * Listener for the Facebook native ad held in AdLoaderHelper.fbNativeAd. bannerLayout picks the
 * banner template or the small one, both for the Facebook render and for the AdMob fallback.
 */
public class FacebookNativeListener implements NativeAdListener {
   public final Context context;
   public final ViewGroup container;
   public final AdConfig adConfig;
   public final boolean bannerLayout;

   public FacebookNativeListener(Context context, ViewGroup container, AdConfig adConfig,boolean bannerLayout) {
      this.context = context;
      this.container = container;
      this.adConfig = adConfig;
      this.bannerLayout = bannerLayout;
   }

   @Override
   public void onError(Ad ad, AdError adError) {
      Log.d("publoader_log", " Native Add → fg → FBB " +
              "banner error, Error code is -> " + adError.getErrorCode() + " Error Msg is -> " +
              adError.getErrorMessage());
      // This try covers only inflating and starting the fallback load. Exceptions inside the
      // callback below are not caught here.
      try {
         // Facebook failed: fall back to an AdMob native template
         View inflate = LayoutInflater.from(context).inflate(ResourceRefs.LayoutRefs.adTemplates, container, false);

         TemplateView smallTemplate = inflate.findViewById(ResourceRefs.IdRefs.smallTemplate);
         // The large template is looked up as a FrameLayout because here it is only ever hidden.
         FrameLayout largeTemplate = inflate.findViewById(ResourceRefs.IdRefs.largeTemplate);
         TemplateView bannerTemplate = inflate.findViewById(ResourceRefs.IdRefs.bannerTemplate);
         largeTemplate.setVisibility(View.GONE);
         smallTemplate.setVisibility(View.GONE);
         // All three templates start hidden. The callback makes exactly one visible, chosen by
         // bannerLayout.
         bannerTemplate.setVisibility(View.GONE);

         d0_2 params = new d0_2.a_2().d(false).a();
         ua.d_2 adOptions = new ua.d_2.b_2().g(params).a();

         fa.f_2 ammLoader = new fa.f_2.a_2(context, adConfig.getAdmobNativeId()).e(new ua.b_2.c_2() {
            @Override
            public void a(@o0_2 ua.b_2 nativeAd) {
               Log.e("NativeAds", "Loaded");
               TemplateStyle style = new TemplateStyle.Builder().build();
               container.removeAllViews();
               container.addView(inflate);
               q_2 mediaContent = nativeAd.l();
               // If the media content is null, this throws after the layout is attached, so the
               // container keeps the inflated layout with every template hidden.
               Objects.requireNonNull(mediaContent);
               // The video callbacks are registered only when this check passes. They only log.
               if (mediaContent.a()) {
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
         }).g(new AmmNativeFallbackHandler(FacebookNativeListener.this)).j(adOptions).a();
         ammLoader.b(new fa.g_2.a_2().d());

      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   @Override
   public void onMediaDownloaded(Ad ad) {

   }

   @Override
   public void onAdLoaded(Ad ad) {
      try {
         Log.e("NativeAds","Loaded - FB");
         container.removeAllViews();
         // Renders AdLoaderHelper.fbNativeAd rather than the callback argument, so that field must
         // hold the ad this listener was attached to.
         AdLoaderHelper.renderNativeAd(AdLoaderHelper.fbNativeAd,container, context, bannerLayout);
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
