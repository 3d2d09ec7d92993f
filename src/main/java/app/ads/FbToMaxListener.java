/*
 * Receives the MAX native result requested by FbNativeListener after a Facebook failure. A failure
 * passes the outer listener's container, context and reuseView to AdLoaderHelper.showNative. A
 * success shows the MAX view in that container.
 */
package app.ads;

import android.graphics.Color;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

public class FbToMaxListener extends MaxNativeAdListener {
    public final FbNativeListener outer;

    public FbToMaxListener(FbNativeListener outer) {
        this.outer = outer;
    }


    @Override
    public void onNativeAdLoadFailed(String s, MaxError maxError) {
        Log.d("publoader_log", " Native Add \u2192 fm \u2192 " +
                "MAXX banner error, Error code is -> " + maxError.getCode() + " Error Msg is -> " + maxError.getMessage());
        AdLoaderHelper.showNative(outer.container, outer.context, outer.reuseView);
    }

    @Override
    public void onNativeAdLoaded(MaxNativeAdView maxNativeAdView, MaxAd maxAd) {
        super.onNativeAdLoaded(maxNativeAdView, maxAd);
        // Only one MAX native ad is tracked, in AdLoaderHelper.nativeMaxAd. The earlier one is
        // destroyed through the current shared loader before the new ad replaces it.
        if (AdLoaderHelper.nativeMaxAd != null) {
            AdLoaderHelper.getNativeLoader().destroy(AdLoaderHelper.nativeMaxAd);
        }
        AdLoaderHelper.nativeMaxAd = maxAd;
        outer.container.removeAllViews();
        // Along with the clear above, this gives the slot a white background holding only the MAX
        // view.
        outer.container.setBackgroundColor(Color.parseColor("#ffffff"));
        outer.container.addView(maxNativeAdView);
        Log.d("MAXADSLOADING", "LOADED ADS MAX");
    }

    @Override
    public void onNativeAdClicked(MaxAd maxAd) {

    }
}
