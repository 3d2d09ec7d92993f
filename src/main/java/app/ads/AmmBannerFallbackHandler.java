package app.ads;

import android.util.Log;
import android.view.View;

import androidx.pub.loader.live.loading.TemplateView;

import fa.o_2;

/**
 * Failure handler for the AdMob template tried after a Facebook banner error.
 */
public class AmmBannerFallbackHandler extends fa.d_2 {
   public final FacebookBannerListener outer;
   public final TemplateView view;

   public AmmBannerFallbackHandler(FacebookBannerListener facebookBannerListener, TemplateView templateView) {
      super();
      outer = facebookBannerListener;
      view = templateView;
   }

   @Override
   public void h(o_2 error) {
      Log.d("publoader_log", " Banner Add → fg → AMM banner error, Error code is -> "
              + error.b() + " Error Msg is -> " + error.d());
      // The template is hidden before showBanner runs, so the failed template never shows.
      view.setVisibility(View.GONE);
      AdLoaderHelper.showBanner(outer.container,outer.context);
   }
}
