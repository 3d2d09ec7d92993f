/*
 * Handles an AdMob banner-slot template that failed to load, in the chain tagged gf in its log. It
 * hides the template, hands the container to AdLoaderHelper.showBanner, then starts a Facebook
 * native banner load. That load's FacebookBannerRetryListener reads this object's container,
 * context and attributes, so those fields must stay valid until its callback. If Facebook
 * succeeds, the container is cleared and the rendered banner is put in it.
 */
package app.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.ads.nativetemplates.TemplateView;

import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeBannerAd;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class AmmBannerFbLoader extends AdListener {
    public final TemplateView view;
    public final ViewGroup container;
    public final Context context;
    public final AdConfig adConfig;
    public final NativeAdViewAttributes attributes;

    public AmmBannerFbLoader(TemplateView view, ViewGroup container, Context context, AdConfig adConfig, NativeAdViewAttributes attributes) {
        super();
        this.view = view;
        this.container = container;
        this.context = context;
        this.adConfig = adConfig;
        this.attributes = attributes;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        Log.d("publoader_log", " Banner Add → gf → AMM banner error, Error code is -> "
                + error.getCode() + " Error Msg is -> " + error.getMessage());
        view.setVisibility(View.GONE);
        // Any exception from showBanner or from creating or starting the Facebook load is printed
        // and swallowed, and no further fallback runs.
        try {
            AdLoaderHelper.showBanner(container, context);
            NativeBannerAd nativeBannerAd = new NativeBannerAd(context, adConfig.getFbNativeBannerId());
            FacebookBannerRetryListener nativeAdListener = new FacebookBannerRetryListener(this,nativeBannerAd);
            nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
