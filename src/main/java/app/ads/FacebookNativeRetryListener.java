/*
 * Receives a Facebook native load for MaxToFbNativeListener, in the chain tagged mf, and reads
 * container, context and reuseView from it. Success clears the container and renders the shared
 * AdLoaderHelper.fbNativeAd, and failure ends at AdLoaderHelper.showNative.
 */
package app.ads;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

public class FacebookNativeRetryListener implements NativeAdListener {
   public final MaxToFbNativeListener outer;

   public FacebookNativeRetryListener(MaxToFbNativeListener facebookNativeMaxFallbackListener) {
      this.outer = facebookNativeMaxFallbackListener;

   }

   @Override
   public void onError(Ad ad, AdError adError) {
      Log.d("publoader_log", " Native Add → mf → FBB banner error, Error code is -> "
              +adError.getErrorCode()+" Error Msg is -> "+adError.getErrorMessage());
      // reuseView fills the layout-flag argument here, in the position where the other native
      // listeners pass bannerLayout.
      AdLoaderHelper.showNative(outer.container, outer.context,outer.reuseView);
   }

   @Override
   public void onMediaDownloaded(Ad ad) {
   }

   @Override
   public void onAdLoaded(Ad ad) {
      try {
         Log.e("NativeAds","Loaded - FB");
         outer.container.removeAllViews();
         AdLoaderHelper.renderNativeAd(AdLoaderHelper.fbNativeAd,outer.container, outer.context, outer.reuseView);
      } catch (Exception exception) {
         exception.printStackTrace();
      }
   }

   @Override
   public void onAdClicked(Ad ad) {
      // Click and impression counts share countH and countI with the other native listeners.
      InterstitialAds.countH++;
   }

   @Override
   public void onLoggingImpression(Ad ad) {
      InterstitialAds.countI++;
   }
}
