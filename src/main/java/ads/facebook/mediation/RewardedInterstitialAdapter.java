package ads.facebook.mediation;

import com.facebook.ads.AdExperienceType;
import com.google.ads.mediation.facebook.b_2;

import h.o0_2;

import ra.e_2;
import ra.v_2;
import ra.w_2;
import ra.x_2;

/**
 * A {@link b_2} that requests the rewarded interstitial ad experience.
 */
public class RewardedInterstitialAdapter extends b_2 {
    /**
     * Creates a new {@link RewardedInterstitialAdapter}.
     *
     * @param adConfiguration    The configuration of the ad to load.
     * @param mediationCallback  The callback handed to the base class.
     */
    public RewardedInterstitialAdapter(
            x_2 adConfiguration,
            e_2<v_2, w_2> mediationCallback) {
        // Both arguments go to the base class unchanged.
        super(adConfiguration, mediationCallback);
    }

    @o0_2
    @Override
    public AdExperienceType e() {
        // This override is the only change from the base class: it selects the rewarded
        // interstitial experience type.
        return AdExperienceType.AD_EXPERIENCE_TYPE_REWARDED_INTERSTITIAL;
    }
}
