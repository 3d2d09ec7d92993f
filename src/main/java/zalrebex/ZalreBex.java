package zalrebex;

import android.content.Context;

import bj.e_2;
import bj.f_2;
import bj.g_2;
import bj.h_2;
import bj.k_2;
import bj.l_2;

import gj.d_2;

public class ZalreBex extends k_2 implements f_2 {
    public d_2 requestBuilder;

    /**
     * requestBuilder must exist before a is built, since it is passed to gj.c_2.
     */
    public ZalreBex(e_2 gmaAdapterConfiguration) {
        super(gmaAdapterConfiguration);
        requestBuilder = new d_2();
        a = new gj.c_2(requestBuilder);
    }

    @Override
    public void d(Context context, final cj.c_2 request, final g_2 signalCallbacks) {
        // The ad is stored in b under request.c() only once onAdLoaded fires. Until then nothing
        // is registered for that key.
        final fj.b_2 rewardedAd = new fj.b_2(
                context,
                requestBuilder.b(request.c()),
                request,
                d,
                signalCallbacks
        );
        l_2.a(new Runnable() {
            @Override
            public void run() {
                rewardedAd.b(new cj.b_2() {
                    @Override
                    public void onAdLoaded() {
                        ZalreBex.this.b.put(request.c(), rewardedAd);
                    }
                });
            }
        });
    }

    @Override
    public void b(Context context, final cj.c_2 request, final h_2 signalCallbacks) {
        // This follows the same flow as d, using fj.d_2 and h_2 callbacks. The ad is again stored
        // only after it has loaded.
        final fj.d_2 rewardedAd = new fj.d_2(
                context,
                requestBuilder.b(request.c()),
                request,
                d,
                signalCallbacks
        );
        l_2.a(new Runnable() {
            @Override
            public void run() {
                rewardedAd.b(new cj.b_2() {
                    @Override
                    public void onAdLoaded() {
                        ZalreBex.this.b.put(request.c(), rewardedAd);
                    }
                });
            }
        });
    }
}
