/*
 * Handles a Facebook native banner load the same way as FacebookBannerListener, but a failure
 * falls back to an AppLovin MAX native ad, in the chain tagged fm. The new MAX loader is stored
 * through AdLoaderHelper.setBannerLoader and read back with getBannerLoader, so MaxBannerListener
 * works against that shared loader. A MAX failure ends at AdLoaderHelper.showBanner.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;

public class  FacebookBannerMaxFallbackListener implements NativeAdListener {
   public final AdConfig adConfig;
   public final Context context;
   public final ViewGroup container;
   public final NativeBannerAd nativeBannerAd;
   public final NativeAdViewAttributes attributes;

   public FacebookBannerMaxFallbackListener(AdConfig adConfig,Context context,  ViewGroup container, NativeBannerAd nativeBannerAd, NativeAdViewAttributes attributes) {
      this.adConfig = adConfig;
      this.context = context;
      this.container = container;
      this.nativeBannerAd = nativeBannerAd;
      this.attributes = attributes;
   }

   @Override
   public void onError(Ad ad, AdError adError) {
      Log.d("publoader_log", " Banner Add → fm → FB banner error, Error code is -> "
              +adError.getErrorCode()+" Error Msg is -> "+adError.getErrorMessage());
      // The context must be an Activity. Otherwise the cast throws, the exception is only printed,
      // no MAX load starts and the container is left unchanged.
      try {
         // Facebook failed: fall back to an AppLovin MAX native ad
         AdLoaderHelper.setBannerLoader(new MaxNativeAdLoader(adConfig.getMaxNativeId(), (Activity) context));
         AdLoaderHelper.getBannerLoader().setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd maxAd) {

            }
         });
         // The listener is attached before loadAd so the load result has a receiver.
         AdLoaderHelper.getBannerLoader().setNativeAdListener(new MaxBannerListener(FacebookBannerMaxFallbackListener.this));
         AdLoaderHelper.getBannerLoader().loadAd(AdLoaderHelper.buildMaxNativeView(context));
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   @Override
   public void onAdLoaded(Ad ad) {
      try {
         View adView = NativeBannerAdView.render(context, nativeBannerAd, NativeBannerAdView.Type.HEIGHT_50, attributes);
         Log.e("Native Ad","Loaded");
         Log.e("NativeAds","Loaded - FB");
         container.removeAllViews();
         // A padding of 5 on each side is set on the container, as in the other Facebook banner
         // listeners.
         container.setPadding(5,5,5,5);
         container.addView(adView);
      } catch (Exception exception) {
         exception.printStackTrace();
      }
   }

   @Override
   public void onAdClicked(Ad ad) {
      // Shares InterstitialAds.countJ and countK with the other banner listeners, so the totals
      // combine all banner chains.
      InterstitialAds.countJ++;
   }

   @Override
   public void onLoggingImpression(Ad ad) {
      InterstitialAds.countK++;

   }

   @Override
   public void onMediaDownloaded(Ad ad) {

   }
}
