/*
 * Ad adapter on ScarAdapterBase: the constructor makes one AdRequestFactory and builds the
 * inherited a as a SignalsCollector over it. d builds a ScarInterstitialAd and b builds a
 * ScarRewardedAd. Each is built from the context, requestBuilder.b applied to request.c(), the
 * metadata, the inherited d and the caller's listener wrapper. Each method then passes Utils.a a
 * Runnable that calls the ad's b with a load listener, whose onAdLoaded puts the ad into the
 * inherited b keyed by request.c().
 */
package zalrebex;

import android.content.Context;

import com.unity3d.scar.adapter.common.IAdsErrorHandler;
import com.unity3d.scar.adapter.common.IScarAdapter;
import com.unity3d.scar.adapter.common.IScarInterstitialAdListenerWrapper;
import com.unity3d.scar.adapter.common.IScarRewardedAdListenerWrapper;
import com.unity3d.scar.adapter.common.ScarAdapterBase;
import com.unity3d.scar.adapter.common.Utils;
import com.unity3d.scar.adapter.common.scarads.IScarLoadListener;
import com.unity3d.scar.adapter.common.scarads.ScarAdMetadata;
import com.unity3d.scar.adapter.v1920.scarads.ScarInterstitialAd;
import com.unity3d.scar.adapter.v1920.scarads.ScarRewardedAd;
import com.unity3d.scar.adapter.v1920.signals.AdRequestFactory;
import com.unity3d.scar.adapter.v1920.signals.SignalsCollector;

public class ZalreBex extends ScarAdapterBase implements IScarAdapter {
    /**
     * One factory serves the SignalsCollector and every ad built in d and b.
     */
    public AdRequestFactory requestBuilder;

    /**
     * requestBuilder must exist before a is built, since it is passed to SignalsCollector.
     */
    public ZalreBex(IAdsErrorHandler gmaAdapterConfiguration) {
        super(gmaAdapterConfiguration);
        requestBuilder = new AdRequestFactory();
        a = new SignalsCollector(requestBuilder);
    }

    @Override
    public void d(Context context, final ScarAdMetadata request, final IScarInterstitialAdListenerWrapper signalCallbacks) {
        final ScarInterstitialAd rewardedAd = new ScarInterstitialAd(
                context,
                requestBuilder.b(request.c()),
                request,
                d,
                signalCallbacks
        );
        Utils.a(new Runnable() {
            @Override
            public void run() {
                rewardedAd.b(new IScarLoadListener() {
                    @Override
                    public void onAdLoaded() {
                        // d returns before this callback runs; until it fires, this ad is not in
                        // b, so a load that never reaches onAdLoaded leaves nothing stored.
                        ZalreBex.this.b.put(request.c(), rewardedAd);
                    }
                });
            }
        });
    }

    @Override
    public void b(Context context, final ScarAdMetadata request, final IScarRewardedAdListenerWrapper signalCallbacks) {
        // This follows the same flow as d, using ScarRewardedAd and rewarded callbacks. The ad is again stored
        // only after it has loaded.
        final ScarRewardedAd rewardedAd = new ScarRewardedAd(
                context,
                requestBuilder.b(request.c()),
                request,
                d,
                signalCallbacks
        );
        Utils.a(new Runnable() {
            @Override
            public void run() {
                rewardedAd.b(new IScarLoadListener() {
                    @Override
                    public void onAdLoaded() {
                        ZalreBex.this.b.put(request.c(), rewardedAd);
                    }
                });
            }
        });
    }
}
