package app.ads;

import android.util.Log;
import android.view.View;

import androidx.pub.loader.live.loading.TemplateView;

import fa.d_2;
import fa.o_2;

/**
 * Listener for the AdMob template fallback. It gets the template view so it can hide it on error.
 */
public class AmmBannerTemplateListener extends d_2 {
    public final MaxBannerTemplateListener outer;
    public final TemplateView templateView;

    public AmmBannerTemplateListener(MaxBannerTemplateListener maxBannerTemplateListener, TemplateView templateView) {
        this.outer = maxBannerTemplateListener;
        this.templateView = templateView;
    }

    @Override
    public void h(o_2 adError) {
        Log.d("publoader_log", " Banner Add \u2192 mg \u2192 " +
                "AMM banner error, Error code is -> " + adError.b() + " Error Msg is -> " + adError.d());
        // The template is hidden first, so an empty template is not left on screen while
        // showBanner retries.
        templateView.setVisibility(View.GONE);
        AdLoaderHelper.showBanner(outer.container, outer.context);
    }
}
