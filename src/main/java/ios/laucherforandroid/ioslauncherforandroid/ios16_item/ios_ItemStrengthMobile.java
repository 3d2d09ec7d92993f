package ios.laucherforandroid.ioslauncherforandroid.ios16_item;

/**
 * Signal of one SIM slot: bar level (-1 when the slot has no SIM) and the TelephonyManager network
 * type it is on.
 */
public class ios_ItemStrengthMobile {
    private final int level;
    private final int type;

    public ios_ItemStrengthMobile(int level, int type) {
        this.level = level;
        this.type = type;
    }

    public int getLevel() {
        return this.level;
    }

    public int getType() {
        return this.type;
    }
}
