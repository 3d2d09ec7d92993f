package app.ads;

import android.util.Log;

import fa.o_2;

/**
 * Last step after a MAX native error and a failed AdMob template. It hands the same container and
 * layout choice to AdLoaderHelper.showNative.
 */
public class MaxNativeAmmFallbackHandler extends fa.d_2 {
    public final MaxNativeLoadListener outer;

    public MaxNativeAmmFallbackHandler(MaxNativeLoadListener maxNativeLoadListener) {
        super();
        this.outer = maxNativeLoadListener;
    }

    @Override
    public void h(o_2 error) {
        Log.d("publoader_log", " Native Add → mg → AMM banner error, Error code is -> "
                + error.b() + " Error Msg is -> " + error.d());
        AdLoaderHelper.showNative(outer.container, outer.context, outer.bannerLayout);
    }

}
