/*
 * Ends the native chain tagged mg. When the AdMob template load started by MaxNativeLoadListener
 * fails, that listener's container, context and bannerLayout go to AdLoaderHelper.showNative, and
 * the template layout is never attached.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class MaxNativeAmmFallbackHandler extends AdListener {
    public final MaxNativeLoadListener outer;

    public MaxNativeAmmFallbackHandler(MaxNativeLoadListener maxNativeLoadListener) {
        super();
        this.outer = maxNativeLoadListener;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        Log.d("publoader_log", " Native Add → mg → AMM banner error, Error code is -> "
                + error.getCode() + " Error Msg is -> " + error.getMessage());
        AdLoaderHelper.showNative(outer.container, outer.context, outer.bannerLayout);
    }

}
