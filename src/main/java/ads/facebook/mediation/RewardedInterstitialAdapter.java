package ads.facebook.mediation;

import androidx.annotation.NonNull;

import com.facebook.ads.AdExperienceType;
import com.google.ads.mediation.facebook.FacebookRewardedAd;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;

/**
 * A {@link FacebookRewardedAd} that requests the rewarded interstitial ad experience.
 */
public class RewardedInterstitialAdapter extends FacebookRewardedAd {
    /**
     * Creates a new {@link RewardedInterstitialAdapter}.
     *
     * @param adConfiguration    The configuration of the ad to load.
     * @param mediationCallback  The callback handed to the base class.
     */
    public RewardedInterstitialAdapter(
            MediationRewardedAdConfiguration adConfiguration,
            MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> mediationCallback) {
        // Both arguments go to the base class unchanged.
        super(adConfiguration, mediationCallback);
    }

    @NonNull
    @Override
    public AdExperienceType getAdExperienceType() {
        // This override is the only change from the base class: it selects the rewarded
        // interstitial experience type.
        return AdExperienceType.AD_EXPERIENCE_TYPE_REWARDED_INTERSTITIAL;
    }
}
