/*
 * Stand-in for FacebookRewardedAd of Google's Meta Audience Network mediation adapter
 * (com.google.ads.mediation:facebook, not served by any registry). Only its subclass in
 * ads/facebook/mediation names it, and nothing loads it.
 */
package com.google.ads.mediation.facebook;

import com.facebook.ads.AdExperienceType;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;

public class FacebookRewardedAd {

    public FacebookRewardedAd(MediationRewardedAdConfiguration adConfiguration,
                              MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> callback) {
    }

    public AdExperienceType getAdExperienceType() {
        return AdExperienceType.AD_EXPERIENCE_TYPE_REWARDED;
    }
}
