/*
 * Handles a second AdMob failure for the template banner that MaxBannerTemplateListener builds
 * after its MAX request failed. It hides that template view and passes the outer listener's
 * container and context to AdLoaderHelper.showBanner.
 */
package app.ads;

import android.util.Log;
import android.view.View;

import com.google.android.ads.nativetemplates.TemplateView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class AmmBannerTemplateListener extends AdListener {
    public final MaxBannerTemplateListener outer;
    public final TemplateView templateView;

    public AmmBannerTemplateListener(MaxBannerTemplateListener maxBannerTemplateListener, TemplateView templateView) {
        this.outer = maxBannerTemplateListener;
        this.templateView = templateView;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        Log.d("publoader_log", " Banner Add \u2192 mg \u2192 " +
                "AMM banner error, Error code is -> " + adError.getCode() + " Error Msg is -> " + adError.getMessage());
        templateView.setVisibility(View.GONE);
        AdLoaderHelper.showBanner(outer.container, outer.context);
    }
}
