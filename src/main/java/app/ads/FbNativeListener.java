/*
 * Listens for a Facebook native ad and, on error, falls through to an AppLovin MAX native request
 * for the same container. The ad it renders is read from the static AdLoaderHelper.fbNativeAd, not
 * from the callback argument, so that field must hold the ad this listener was attached to. The
 * MAX path installs a new shared native loader and hands this object to FbToMaxListener, which
 * reads its public fields.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

public class FbNativeListener implements NativeAdListener {
    public final AdConfig config;
    public final Context context;
    public final ViewGroup container;
    public final boolean reuseView;

    public FbNativeListener(AdConfig config, Context context, ViewGroup container, boolean reuseView) {
        this.config = config;
        this.context = context;
        this.container = container;
        this.reuseView = reuseView;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.d("publoader_log", " Native Add \u2192 fm \u2192 " +
                "FBB banner error, Error code is -> " + adError.getErrorCode() + " Error Msg is -> " + adError.getErrorMessage());
        try {
            // The cast requires an Activity; otherwise the exception is printed and no MAX request
            // starts.
            AdLoaderHelper.setNativeLoader(new MaxNativeAdLoader(config.getMaxNativeAdUnitId(), (Activity) context));
            AdLoaderHelper.getNativeLoader().setNativeAdListener(new FbToMaxListener(this));
            AdLoaderHelper.getNativeLoader().loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        try {
            Log.e("NativeAds", "Loaded - FB");
            container.removeAllViews();
            // The container is emptied first so the rendered ad becomes its only content, and
            // reuseView is passed on unchanged.
            AdLoaderHelper.renderNativeAd(AdLoaderHelper.fbNativeAd, container, context, reuseView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        // These counters are static on InterstitialAds, so they total clicks and impressions
        // across every instance of this listener.
        InterstitialAds.fbNativeClicks++;
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        InterstitialAds.fbNativeImpressions++;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }
}
