package ios.laucherforandroid.ioslauncherforandroid.ios16_item;

import com.google.gson.annotations.SerializedName;

/**
 * One lightning frame read from the thunder/*.json assets: its source rectangle (left, top, right,
 * bottom) in the bolt bitmap and whether it is drawn rotated.
 */
public class ios_ItemJsonThunder {
    @SerializedName("b")
    public int b;
    @SerializedName("l")
    public int l;
    @SerializedName("r")
    public int r;
    @SerializedName("ro")
    public boolean ro;
    @SerializedName("t")
    public int t;
}
