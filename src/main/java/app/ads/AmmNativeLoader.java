/*
 * Handles an AdMob native failure by requesting an AppLovin MAX native ad for the same container.
 * It installs a new shared native loader in AdLoaderHelper and attaches an AmmToMaxListener built
 * from this object. That listener reads container, context and reuseView from here, either to show
 * the MAX view or to call showNative.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.applovin.mediation.nativeAds.MaxNativeAdLoader;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class AmmNativeLoader extends AdListener {
    public final AdConfig config;
    public final Context context;
    public final ViewGroup container;
    /**
     * Not read in this class; it is carried through to AdLoaderHelper.showNative if the MAX
     * request also fails.
     */
    public final boolean reuseView;

    public AmmNativeLoader(AdConfig config, Context context, ViewGroup container, boolean reuseView) {
        this.config = config;
        this.context = context;
        this.container = container;
        this.reuseView = reuseView;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        Log.d("publoader_log", " Native Add \u2192 gm \u2192 " +
                "AMM banner error, Error code is -> " + adError.getCode() + " Error Msg is -> " + adError.getMessage());
        try {
            // A non-Activity context makes the cast throw; the catch prints it and no MAX request
            // starts.
            AdLoaderHelper.setNativeLoader(new MaxNativeAdLoader(config.getMaxNativeAdUnitId(), (Activity) context));
            AdLoaderHelper.getNativeLoader().setNativeAdListener(new AmmToMaxListener(this));
            AdLoaderHelper.getNativeLoader().loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
