/*
 * Holds one world-clock widget item: a style number and four ItemTimeShow zone slots, serialized
 * under the keys t1 to t4. The constructor stamps the id from the current time, fills all four
 * slots with preset zones and sets style 0. The getters and setters then hand out and replace
 * those zone objects directly, with no copying.
 */
package ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget;

import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemWidgetIos;
import ios.laucherforandroid.ioslauncherforandroid.widget.W_clock.item.ItemTimeShow;

import com.google.gson.annotations.SerializedName;

public class ios_ios_ItemWidgetClockIos extends ios_ItemWidgetIos {

    @SerializedName("style")
    private int style;

    @SerializedName("t1")
    private ItemTimeShow firstZone;

    @SerializedName("t2")
    private ItemTimeShow secondZone;

    @SerializedName("t3")
    private ItemTimeShow thirdZone;

    @SerializedName("t4")
    private ItemTimeShow fourthZone;

    public ios_ios_ItemWidgetClockIos(int widthView, int heightView, String str) {
        super(System.currentTimeMillis(), widthView, heightView, str);
        // Each slot gets its own new ItemTimeShow built from fixed strings that include an IANA
        // time-zone id, so a fresh item never has a null zone. The setters can later put null or a
        // shared object in a slot.
        firstZone = new ItemTimeShow("VNM", "Viet Nam", "Asia/Ho_Chi_Minh", "+0700", "Ha Noi");
        secondZone = new ItemTimeShow("FRA", "France", "Europe/Paris", "+0100", "Paris");
        thirdZone = new ItemTimeShow("USA", "United States", "America/New_York", "-0400", "New York");
        fourthZone = new ItemTimeShow("GBR", "United Kingdom", "Europe/London", "+0000", "London");
        style = 0;
    }

    public int getStyle() {
        return style;
    }

    public ItemTimeShow getFirstZone() {
        return firstZone;
    }

    public ItemTimeShow getSecondZone() {
        return secondZone;
    }

    public ItemTimeShow getThirdZone() {
        return thirdZone;
    }

    public ItemTimeShow getFourthZone() {
        return fourthZone;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setFirstZone(ItemTimeShow firstZone) {
        this.firstZone = firstZone;
    }

    public void setSecondZone(ItemTimeShow secondZone) {
        this.secondZone = secondZone;
    }

    public void setThirdZone(ItemTimeShow thirdZone) {
        this.thirdZone = thirdZone;
    }

    public void setFourthZone(ItemTimeShow fourthZone) {
        this.fourthZone = fourthZone;
    }
}
