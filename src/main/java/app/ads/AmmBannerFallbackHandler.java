/*
 * Final step of the banner chain tagged fg in the log. When the AdMob template load that
 * FacebookBannerListener started fails, the unused template is hidden and that listener's
 * container goes to AdLoaderHelper.showBanner.
 */
package app.ads;

import android.util.Log;
import android.view.View;

import com.google.android.ads.nativetemplates.TemplateView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class AmmBannerFallbackHandler extends AdListener {
   /**
    * Supplies the container and context reused for the last fallback.
    */
   public final FacebookBannerListener outer;
   public final TemplateView view;

   public AmmBannerFallbackHandler(FacebookBannerListener facebookBannerListener, TemplateView templateView) {
      super();
      outer = facebookBannerListener;
      view = templateView;
   }

   @Override
   public void onAdFailedToLoad(LoadAdError error) {
      Log.d("publoader_log", " Banner Add → fg → AMM banner error, Error code is -> "
              + error.getCode() + " Error Msg is -> " + error.getMessage());
      view.setVisibility(View.GONE);
      AdLoaderHelper.showBanner(outer.container,outer.context);
   }
}
