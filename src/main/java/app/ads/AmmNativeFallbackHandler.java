/*
 * Ends the native chain tagged fg. When the AdMob template load started by FacebookNativeListener
 * fails, that listener's container, context and layout flag are passed to
 * AdLoaderHelper.showNative.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class AmmNativeFallbackHandler extends AdListener {
   public final FacebookNativeListener outer;

   public AmmNativeFallbackHandler(FacebookNativeListener facebookNativeListener) {
      super();
      outer = facebookNativeListener;
   }

   @Override
   public void onAdFailedToLoad(LoadAdError error) {
      Log.d("publoader_log", " Native Add → fg → AMM banner error, Error code is -> "
              + error.getCode() + " Error Msg is -> " + error.getMessage());
      AdLoaderHelper.showNative(outer.container, outer.context, outer.bannerLayout);
   }
}
