package ads.facebook.mediation;

import xa.b_2;

/**
 * A reward with an empty type and an amount of 1.
 */
public class RewardItem implements b_2 {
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
