package ios.laucherforandroid.ioslauncherforandroid.ios16_item;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Background of a lock-screen theme: image paths (one photo, or the photos a shuffle cycles), the
 * gradient colours with its radial flag and direction (LauncherUtils.gradientFromColors type), and
 * the emojis with their layout style. Each key matches its field name. The lists start empty and
 * getPath returns the stored list itself.
 */
public class ios_ItemBackground {
    @SerializedName("angle")
    public int angle;
    @SerializedName("arrColor")
    public ArrayList<Integer> arrColor = new ArrayList<>();
    @SerializedName("arrEmoji")
    public ArrayList<String> arrEmoji = new ArrayList<>();
    @SerializedName("path")
    public ArrayList<String> path = new ArrayList<>();
    @SerializedName("radian")
    public boolean radian;
    @SerializedName("typeEmoji")
    public int typeEmoji;

    /**
     * Replaces the colours: one colour gives a solid fill.
     */
    public void addColor(int color) {
        this.arrColor.clear();
        this.arrColor.add(color);
    }

    /**
     * Replaces the colours with the swatch's colours.
     */
    public void addColor(int[] colors) {
        this.arrColor.clear();
        for (int color : colors) {
            this.arrColor.add(color);
        }
    }

    public void addEmoji(String emoji) {
        this.arrEmoji.add(emoji);
    }

    /**
     * Replaces the paths with this one (a single photo).
     */
    public void addOnlyPath(String path) {
        this.path.clear();
        this.path.add(path);
    }

    public void addPath(String path) {
        this.path.add(path);
    }

    public ArrayList<String> getPath() {
        return this.path;
    }

    /**
     * The emojis joined with no separator, "" when there are none.
     */
    public String getStringEmoji() {
        StringBuilder builder = new StringBuilder();
        for (String emoji : this.arrEmoji) {
            builder.append(emoji);
        }
        return builder.toString();
    }

    /**
     * Removes the last emoji; does nothing when there are none.
     */
    public void removeEmoji() {
        if (!this.arrEmoji.isEmpty()) {
            this.arrEmoji.remove(this.arrEmoji.size() - 1);
        }
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }
}
