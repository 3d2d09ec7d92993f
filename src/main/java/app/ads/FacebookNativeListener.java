/*
 * Listens to a Facebook native ad load for one container and, on failure, replaces it with an
 * AdMob native template load, in the chain tagged fg. Success renders AdLoaderHelper.fbNativeAd,
 * not the ad passed in, so the caller must have stored its ad in that static field before loading.
 * The AdMob result fills the banner or small template depending on bannerLayout, and an AdMob
 * failure reaches AdLoaderHelper.showNative through AmmNativeFallbackHandler. Clicks and
 * impressions go to InterstitialAds.countH and countI.
 */
package app.ads;

import android.content.Context;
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
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import app.actions.ResourceRefs;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

import java.util.Objects;

public class FacebookNativeListener implements NativeAdListener {
   public final Context context;
   public final ViewGroup container;
   public final AdConfig adConfig;
   /**
    * True selects the banner template over the small one in the AdMob fallback, and the flag is
    * passed on to renderNativeAd and showNative.
    */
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
      // Inflation, lookups and loader setup all sit in this try, so any exception is printed and
      // the chain stops with the container unchanged.
      try {
         // Facebook failed: fall back to an AdMob native template
         View inflate = LayoutInflater.from(context).inflate(ResourceRefs.LayoutRefs.adTemplates, container, false);

         TemplateView smallTemplate = inflate.findViewById(ResourceRefs.IdRefs.smallTemplate);
         // The large template is looked up only to hide it, and neither branch below shows it.
         FrameLayout largeTemplate = inflate.findViewById(ResourceRefs.IdRefs.largeTemplate);
         TemplateView bannerTemplate = inflate.findViewById(ResourceRefs.IdRefs.bannerTemplate);
         // All three templates start hidden so that exactly one, chosen in onNativeAdLoaded,
         // becomes visible.
         largeTemplate.setVisibility(View.GONE);
         smallTemplate.setVisibility(View.GONE);
         bannerTemplate.setVisibility(View.GONE);

         // Video in the AdMob ad starts with sound on.
         VideoOptions params = new VideoOptions.Builder().setStartMuted(false).build();
         NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(params).build();

         AdLoader ammLoader = new AdLoader.Builder(context, adConfig.getAdmobNativeId()).forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
               Log.e("NativeAds", "Loaded");
               NativeTemplateStyle style = new NativeTemplateStyle.Builder().build();
               // The template layout is attached only here, after an ad exists, because it was
               // inflated without attaching it to the container.
               container.removeAllViews();
               container.addView(inflate);
               MediaContent mediaContent = nativeAd.getMediaContent();
               // The media content may be null; the chosen template is still shown below.
               // The video callbacks are registered only when this check passes. They only log.
               if (Objects.nonNull(mediaContent) && mediaContent.hasVideoContent()) {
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
               // For example, bannerLayout true shows bannerTemplate and false shows
               // smallTemplate, while largeTemplate stays gone either way.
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
         }).withAdListener(new AmmNativeFallbackHandler(FacebookNativeListener.this)).withNativeAdOptions(adOptions).build();
         // AmmNativeFallbackHandler is given this listener so it can reach container, context and
         // bannerLayout on failure.
         ammLoader.loadAd(new AdRequest.Builder().build());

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
         // The container is cleared before rendering so the Facebook ad does not stack on earlier
         // views.
         container.removeAllViews();
         AdLoaderHelper.renderNativeAd(AdLoaderHelper.fbNativeAd,container, context, bannerLayout);
      } catch (Exception exception) {
         exception.printStackTrace();
      }
   }

   @Override
   public void onAdClicked(Ad ad) {
      // Native clicks use countH and impressions use countI, separate from the banner counters
      // countJ and countK.
      InterstitialAds.countH++;

   }

   @Override
   public void onLoggingImpression(Ad ad) {
      InterstitialAds.countI++;
   }
}
