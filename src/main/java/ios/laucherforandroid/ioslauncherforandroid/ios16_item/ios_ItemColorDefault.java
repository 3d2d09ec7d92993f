package ios.laucherforandroid.ioslauncherforandroid.ios16_item;

import com.google.gson.annotations.SerializedName;

/**
 * A colour swatch of one, two or three colours: cS start, cC centre, cE end. count says how many
 * were given, so getColors returns a solid colour, a start-end gradient or all three. A single
 * colour fills all three slots, and a two-colour swatch uses its start as centre, so cS, cC and cE
 * are always set. Saved as JSON (assistive_color), each key matching its field name.
 */
public class ios_ItemColorDefault {
    @SerializedName("cC")
    public int cC;
    @SerializedName("cE")
    public int cE;
    @SerializedName("cS")
    public int cS;
    @SerializedName("count")
    private int count;

    public ios_ItemColorDefault(int color) {
        this(color, color, color);
        this.count = 1;
    }

    public ios_ItemColorDefault(int start, int end) {
        this(start, start, end);
        this.count = 2;
    }

    public ios_ItemColorDefault(int start, int center, int end) {
        this.cS = start;
        this.cC = center;
        this.cE = end;
        this.count = 3;
    }

    public int[] getColors() {
        if (this.count == 1) {
            return new int[]{this.cS};
        } else if (this.count == 2) {
            return new int[]{this.cS, this.cE};
        }
        return new int[]{this.cS, this.cC, this.cE};
    }
}
