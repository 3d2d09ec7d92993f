/*
 * Keeps the photo strings of one photo widget item and a position saved under the key pos, so the
 * rotation continues from where it stopped after the item is restored.
 */
package ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget;

import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemWidgetIos;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class ios_ios_ItemWidgetPhotoIos extends ios_ItemWidgetIos {
    @SerializedName("arrPhoto")
    private final ArrayList<String> photos = new ArrayList<>();

    @SerializedName("pos")
    private int position;


    public ios_ios_ItemWidgetPhotoIos(int widthView, int heightView, String str) {
        super(System.currentTimeMillis(), widthView, heightView, str);
    }

    public void setPhotos(ArrayList<String> photos) {
        this.photos.clear();
        this.photos.addAll(photos);
    }

    public ArrayList<String> getPhotos() {
        return photos;
    }

    // Advances to the next photo, wrapping around at the end
    public String nextPhoto() {
        if (photos.size() == 0) {
            return "";
        }
        // Because the increment comes first, the first call from position 0 returns the second
        // photo: with three photos, successive calls return indexes 1, 2, 0. A position left out
        // of range by a shorter setPhotos list falls back to 0.
        position++;
        if (position >= photos.size()) position = 0;
        return photos.get(position);
    }
}
