package app.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import app.network.BooleanCallback;
import fa.o_2;
import fa.x_2;

public class InterstitialLoadListener extends xa.d_2 {
    public final BooleanCallback callback;
    public final Context context;

    InterstitialLoadListener(BooleanCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void a(o_2 loadAdError) {
        Log.d("publoader_log",
                " faile to load msg is -> " + loadAdError.d() +
                        " faild to load code is -> " + loadAdError.b());
        // A load failure reports false once and closes the loading dialog.
        callback.onResult(false);
        InterstitialAds.dismissDialog();
        InterstitialAds.setAdLoaded(false);
    }

    @Override
    public void b(xa.c_2 interstitialAd) {
        interstitialAd.j(new InterstitialShowListener(this));
        // context is cast to Activity, so loadAd must be given an Activity or this throws
        // ClassCastException.
        interstitialAd.o((Activity) context, new x_2() {
            @Override
            public final void c(xa.b_2 item) {
                // Only after this does the show listener report success.
                InterstitialAds.setAdLoaded(true);
            }
        });
    }
}
