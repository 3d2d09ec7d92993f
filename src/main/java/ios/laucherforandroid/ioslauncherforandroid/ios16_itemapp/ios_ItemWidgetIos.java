package ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp;

import jh.c_2;

/**
 * Widget item, type 2. locX and locY stay -1 until setLoc is called, and the given spans replace
 * the 1x1 default.
 */
public class ios_ItemWidgetIos extends ios_BaseItem {
    @c_2("id")
    private long id;
    @c_2("locX")
    private int locX = -1;
    @c_2("locY")
    private int locY = -1;

    public ios_ItemWidgetIos(long id, int spanX, int spanY, String label) {
        super(2, label);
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
