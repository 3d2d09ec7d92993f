/*
 * Receives the MAX native result requested by AmmNativeLoader. On failure it passes the outer
 * loader's container, context and reuseView to AdLoaderHelper.showNative. On success it makes the
 * MAX view the only child of that container.
 */
package app.ads;

import android.graphics.Color;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

public class AmmToMaxListener extends MaxNativeAdListener {
    public final AmmNativeLoader outer;

    public AmmToMaxListener(AmmNativeLoader outer) {
        this.outer = outer;
    }

    @Override
    public void onNativeAdLoadFailed(String s, MaxError maxError) {
        Log.d("publoader_log", " Native Add \u2192 gm \u2192 " +
                "MAXX banner error, Error code is -> " + maxError.getCode() + " Error Msg is -> " + maxError.getMessage());
        AdLoaderHelper.showNative(outer.container, outer.context, outer.reuseView);
    }

    @Override
    public void onNativeAdLoaded(MaxNativeAdView maxNativeAdView, MaxAd maxAd) {
        super.onNativeAdLoaded(maxNativeAdView, maxAd);
        // AdLoaderHelper.nativeMaxAd holds the MAX native ad currently shown, and null means none
        // is shown yet. The previous ad is destroyed through the shared loader before being
        // replaced.
        if (AdLoaderHelper.nativeMaxAd != null) {
            AdLoaderHelper.getNativeLoader().destroy(AdLoaderHelper.nativeMaxAd);
        }
        AdLoaderHelper.nativeMaxAd = maxAd;
        outer.container.removeAllViews();
        // Together with removeAllViews above, this leaves the MAX view as the only content on a
        // white background.
        outer.container.setBackgroundColor(Color.parseColor("#ffffff"));
        outer.container.addView(maxNativeAdView);
    }

    @Override
    public void onNativeAdClicked(MaxAd maxAd) {

    }
}
