/*
 * Widget entry on the home grid: an id, spans set at construction, and a grid location whose
 * coordinates both start at -1 until setLoc assigns them.
 */
package ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp;

import com.google.gson.annotations.SerializedName;

public class ios_ItemWidgetIos extends ios_BaseItem {
    @SerializedName("id")
    private long id;
    @SerializedName("locX")
    private int locX = -1;
    @SerializedName("locY")
    private int locY = -1;

    public ios_ItemWidgetIos(long id, int spanX, int spanY, String label) {
        super(2, label);
        // These spans replace the 1x1 set by the base constructor, so getSizeView reflects the
        // widget's real area.
        this.id = id;
        this.spanX = spanX;
        this.spanY = spanY;
    }

    public long getId() {
        return this.id;
    }

    public int getLocX() {
        return this.locX;
    }

    public int getLocY() {
        return this.locY;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLoc(int locX, int locY) {
        this.locX = locX;
        this.locY = locY;
    }
}
