/*
 * Listens to an AdMob native load and, when it fails, starts a Facebook native load for the same
 * container, in the chain tagged gf. The new ad is kept in the shared static
 * AdLoaderHelper.fbNativeAd because FacebookNativeLoadListener renders that field rather than the
 * ad passed to it. A Facebook failure ends at AdLoaderHelper.showNative.
 */
package app.ads;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.facebook.ads.NativeAd;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class AmmNativeFbLoader extends AdListener {
    public final Context context;
    public final AdConfig adConfig;
    public final ViewGroup container;
    /**
     * Passed unchanged to the rendering and last-resort calls made by FacebookNativeLoadListener.
     */
    public final boolean bannerLayout;

    public AmmNativeFbLoader(Context context, AdConfig adConfig, ViewGroup viewGroup, boolean bannerLayout) {
        super();
        this.context = context;
        this.adConfig = adConfig;
        container = viewGroup;
        this.bannerLayout = bannerLayout;

    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        Log.d("publoader_log", " Native Add → gf → AMM banner error, "
                + "Error code is -> "
                + error.getCode()
                + " Error Msg is -> " + error.getMessage());
        // AdMob failed: fall back to a Facebook native ad
        AdLoaderHelper.fbNativeAd = new NativeAd(context, adConfig.getFbNativeId());
        FacebookNativeLoadListener nativeListener = new FacebookNativeLoadListener(this);
        AdLoaderHelper.fbNativeAd.loadAd(AdLoaderHelper.fbNativeAd.buildLoadAdConfig().
                withAdListener(nativeListener).
                build());
    }

}
