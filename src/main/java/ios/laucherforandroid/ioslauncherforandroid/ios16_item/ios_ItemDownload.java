package ios.laucherforandroid.ioslauncherforandroid.ios16_item;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the remote download list: name is the folder the zip is extracted to, data the
 * path of the zip after the download host.
 */
public class ios_ItemDownload {
    @SerializedName("data")
    private String data;
    @SerializedName("name")
    private String name;

    public String getData() {
        return this.data;
    }

    public String getName() {
        return this.name;
    }
}
