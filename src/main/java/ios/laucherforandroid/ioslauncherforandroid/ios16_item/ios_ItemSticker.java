/*
 * Holds one sticker's settings (a photo string, a mask list, a size, a vertical offset, and
 * animation and on-top flags) in a form Gson reads and writes by the SerializedName keys.
 */
package ios.laucherforandroid.ioslauncherforandroid.ios16_item;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

/**
 * Plain holder for sticker settings. Each SerializedName key matches its field name, so renaming a field
 * leaves the key unchanged. getArrMask returns the stored list itself.
 */
public class ios_ItemSticker {
    @SerializedName("anim")
    private boolean anim;
    /**
     * No initializer, so arrMask is null until set or filled from JSON, and getArrMask can then
     * return null.
     */
    @SerializedName("arrMask")
    private ArrayList<String> arrMask;
    @SerializedName("onTop")
    private boolean onTop;
    @SerializedName("photo")
    private String photo;
    @SerializedName("size")
    private int size;
    @SerializedName("y")
    private int y;

    public ArrayList<String> getArrMask() {
        return this.arrMask;
    }

    public String getPhoto() {
        return this.photo;
    }

    public int getSize() {
        return this.size;
    }

    public int getY() {
        return this.y;
    }

    public boolean isAnim() {
        return this.anim;
    }

    public boolean isOnTop() {
        return this.onTop;
    }

    public void setAnim(boolean anim) {
        this.anim = anim;
    }

    /**
     * Keeps the caller's list by reference, so later edits to that list show up here and in
     * serialized output.
     */
    public void setArrMask(ArrayList<String> arrMask) {
        this.arrMask = arrMask;
    }

    public void setOnTop(boolean onTop) {
        this.onTop = onTop;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setY(int y) {
        this.y = y;
    }
}
