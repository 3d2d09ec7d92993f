/*
 * Receives the result of the rewarded-ad load started by InterstitialAds.loadAd. On failure it
 * logs the error, reports false, closes the loading dialog and clears the loaded flag. On success
 * it attaches an InterstitialShowListener and shows the ad at once, and earning the reward sets
 * the flag that the show listener later reads.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import app.network.BooleanCallback;

public class InterstitialLoadListener extends RewardedAdLoadCallback {
    public final BooleanCallback callback;
    /**
     * Must be an Activity, because onAdLoaded casts it before showing and a ClassCastException
     * follows otherwise.
     */
    public final Context context;

    InterstitialLoadListener(BooleanCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.d("publoader_log",
                " faile to load msg is -> " + loadAdError.getMessage() +
                        " faild to load code is -> " + loadAdError.getCode());
        callback.onResult(false);
        InterstitialAds.dismissDialog();
        InterstitialAds.setAdLoaded(false);
    }

    @Override
    public void onAdLoaded(RewardedAd interstitialAd) {
        // The callback is attached before show so that dismiss and show-failure events reach this
        // load's callback.
        interstitialAd.setFullScreenContentCallback(new InterstitialShowListener(this));
        interstitialAd.show((Activity) context, new OnUserEarnedRewardListener() {
            @Override
            public final void onUserEarnedReward(RewardItem item) {
                InterstitialAds.setAdLoaded(true);
            }
        });
    }
}
