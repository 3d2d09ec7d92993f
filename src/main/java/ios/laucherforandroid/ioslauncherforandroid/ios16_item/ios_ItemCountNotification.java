package ios.laucherforandroid.ioslauncherforandroid.ios16_item;

import com.google.gson.annotations.SerializedName;

/**
 * Badge count of one package, saved as JSON under "count_noti". Each key matches its field name.
 */
public class ios_ItemCountNotification {
    @SerializedName("count")
    public int count;
    @SerializedName("pkg")
    public String pkg;

    public ios_ItemCountNotification(String pkg, int count) {
        this.pkg = pkg;
        this.count = count;
    }
}
