package library;

import android.animation.AnimatorSet;
import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.launcher.icon.LauncherItemView;
import app.prefs.LauncherUtils;

import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemApplicationIos;

import java.util.ArrayList;

/**
 * Fourth cell of an App Library tile holding more than four apps: up to four small icons in two
 * rows of two. A tap opens the whole category; getCategory is its title and getArr all its apps.
 */
public class LibraryCategoryItem extends LauncherItemView {
    public final ArrayList<ImageView> smallIcons = new ArrayList<>();
    public final int smallSize;
    public String category;
    public ArrayList<ios_ItemApplicationIos> arr = new ArrayList<>();

    /**
     * cellSize is the cell's side in pixels; each small icon takes a little under half of it.
     */
    public LibraryCategoryItem(Context context, int cellSize) {
        super(context);
        wiggleAnimator = new AnimatorSet();
        smallSize = cellSize * 42 / 100;
        int gap = (cellSize - smallSize * 2) / 3;
        for (int i = 0; i < 4; i++) {
            ImageView small = new ImageView(context);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(smallSize, smallSize);
            params.setMargins(gap + (i % 2) * (smallSize + gap), gap + (i / 2) * (smallSize + gap), 0, 0);
            addView(small, params);
            smallIcons.add(small);
        }
        // The transparent icon lies over the small ones and takes the touches.
        addView(icon, new RelativeLayout.LayoutParams(-1, -1));
    }

    /**
     * Shows apps[from] to apps[from + 3] as the small icons; the rest of the list is only kept for
     * getArr.
     */
    public void setData(String category, ArrayList<ios_ItemApplicationIos> apps, int from) {
        this.category = category;
        this.arr = apps;
        for (int i = 0; i < smallIcons.size(); i++) {
            if (from + i < apps.size()) {
                smallIcons.get(i).setVisibility(VISIBLE);
                LauncherUtils.loadAppIcon(smallIcons.get(i), apps.get(from + i), smallSize);
            } else {
                smallIcons.get(i).setVisibility(INVISIBLE);
            }
        }
    }

    public String getCategory() {
        return category;
    }

    public ArrayList<ios_ItemApplicationIos> getArr() {
        return arr;
    }
}
