package app.ads;

import android.util.Log;

import fa.o_2;

/**
 * Failure handler for the AdMob template tried after a Facebook native error. It passes on the
 * same container and layout choice.
 */
public class AmmNativeFallbackHandler extends fa.d_2 {
   public final FacebookNativeListener outer;

   public AmmNativeFallbackHandler(FacebookNativeListener facebookNativeListener) {
      super();
      outer = facebookNativeListener;
   }

   @Override
   public void h(o_2 error) {
      Log.d("publoader_log", " Native Add → fg → AMM banner error, Error code is -> "
              + error.b() + " Error Msg is -> " + error.d());
      AdLoaderHelper.showNative(outer.container, outer.context, outer.bannerLayout);
   }
}
