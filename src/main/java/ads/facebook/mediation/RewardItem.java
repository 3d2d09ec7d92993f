package ads.facebook.mediation;

/**
 * A reward with an empty type and an amount of 1.
 */
public class RewardItem implements com.google.android.gms.ads.rewarded.RewardItem {
    @Override
    public String getType() {
        // Every reward reports this empty type and an amount of 1.
        return "";
    }

    @Override
    public int getAmount() {
        return 1;
    }
}
