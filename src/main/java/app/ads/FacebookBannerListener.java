/*
 * Listens to a Facebook native banner load for one container. On success the banner is rendered
 * with the HEIGHT_50 type and replaces the container's content. On failure an AdMob native load is
 * started into the large template of the template layout, and if that also fails
 * AmmBannerFallbackHandler passes this object's container to AdLoaderHelper.showBanner. Clicks and
 * impressions bump shared static counters in InterstitialAds.
 */
package app.ads;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import app.actions.ResourceRefs;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;

public class FacebookBannerListener implements NativeAdListener {
   public final Context context;
   public final ViewGroup container;
   public final AdConfig adConfig;
   public final NativeBannerAd nativeBannerAd;
   public final NativeAdViewAttributes attributes;

   public FacebookBannerListener(Context context,ViewGroup container, AdConfig adConfig,NativeBannerAd nativeBannerAd,NativeAdViewAttributes attributes) {
      this.context = context;
      this.container = container;
      this.adConfig = adConfig;
      this.nativeBannerAd = nativeBannerAd;
      this.attributes = attributes;
   }

   @Override
   public void onError(Ad ad, AdError adError) {
      Log.d("publoader_log", " Banner Add → fg → FB banner error, Error code is -> "
              + adError.getErrorCode() + " Error Msg is -> " + adError.getErrorMessage());
      // Inflation, view lookups and loader setup are all inside this try, so a missing view or a
      // thrown SDK error is only printed and no further fallback runs.
      try {
         // Facebook failed: fall back to an AdMob native template
         View inflate = LayoutInflater.from(context).inflate(ResourceRefs.LayoutRefs.adTemplates,
                 container, false);
         // The layout was inflated without attaching it to the container, so the current content
         // stays until onNativeAdLoaded swaps it in.
         TemplateView templateView = inflate.findViewById(ResourceRefs.IdRefs.largeTemplate);
         TemplateView templateView2 = inflate.findViewById(ResourceRefs.IdRefs.smallTemplate);
         // Both templates start hidden and only the large one is made visible once an ad arrives,
         // so the small one stays hidden in this chain.
         templateView2.setVisibility(View.GONE);
         templateView.setVisibility(View.GONE);

         AdLoader ammLoader = new AdLoader.Builder(context, adConfig.getAdmobNativeId()).forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
               Log.e("NativeAds", "Loaded");
               NativeTemplateStyle style = new NativeTemplateStyle.Builder().build();
               container.removeAllViews();
               container.addView(inflate);
               templateView.setVisibility(View.VISIBLE);
               templateView.setStyles(style);
               templateView.setNativeAd(nativeAd);
            }
         }).withAdListener(new AmmBannerFallbackHandler(FacebookBannerListener.this,templateView)).withNativeAdOptions(new NativeAdOptions.Builder().build()).build();
         // The loader's failure listener is AmmBannerFallbackHandler, which gets the large
         // template so it can hide it.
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
         View adView = NativeBannerAdView.render(context, nativeBannerAd, NativeBannerAdView.Type.HEIGHT_50, attributes);
         Log.e("Native Ad", "Loaded");
         Log.e("NativeAds", "Loaded - FB");
         container.removeAllViews();
         // The 5-pixel padding on each side is applied to the container itself, not to the banner
         // view.
         container.setPadding(5, 5, 5, 5);
         container.addView(adView);
      } catch (Exception exception) {
         exception.printStackTrace();
      }
   }

   @Override
   public void onAdClicked(Ad ad) {
      // Counts clicks in a static field shared with the other banner listeners.
      InterstitialAds.countJ++;
   }

   @Override
   public void onLoggingImpression(Ad ad) {
      InterstitialAds.countK++;

   }
}
