/*
 * Stand-in for Google Mobile Ads' com.google.android.gms.ads.OnUserEarnedRewardListener
 * (play-services-ads, not served by any registry).
 */
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
