package ios.laucherforandroid.ioslauncherforandroid.ios16_item;

import java.util.ArrayList;

import jh.c_2;

/**
 * Plain holder for sticker settings. Each c_2 key matches its field name, so renaming a field
 * leaves the key unchanged. getArrMask returns the stored list itself.
 */
public class ios_ItemSticker {
    @c_2("anim")
    private boolean anim;
    @c_2("arrMask")
    private ArrayList<String> arrMask;
    @c_2("onTop")
    private boolean onTop;
    @c_2("photo")
    private String photo;
    @c_2("size")
    private int size;
    @c_2("y")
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
