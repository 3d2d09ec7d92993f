/*
 * A circle menu of favorite apps with a back image at its center, built from ItemFav entries
 * rather than type codes. setFavorites replaces the app items, keeps the center image and arranges
 * them with the count-based layouts of CircleMenu. setPoint, collapseItems and expandItems shrink
 * the menu toward a stored point and grow it back, and a tap on the center collapses it and calls
 * the back listener.
 */
package app.circlemenu;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.widget.ImageView;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.assistivetouch.item.ItemFav;

import java.util.ArrayList;
import java.util.Iterator;

import anim.CubicBezier;
import app.prefs.LauncherUtils;
import launcher.view.AppItemView;

public class FavoritesCircleMenu extends CircleMenu {

    public FavoritesCircleMenu(Context context) {
        super(context);

        // On a 1000 px side the center image is 240 px with 80 px padding on each side, leaving an
        // 80 px icon area.
        int mn = LauncherUtils.getMinScreenDimension(context);
        int j = mn * 24 / 100;
        int e = mn * 8 / 100;
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setPadding(e, e, e, e);
        imageView.setImageResource(R.drawable.ios_ic_back_center);
        LayoutParams layoutParams = new LayoutParams(j, j);
        layoutParams.addRule(CENTER_IN_PARENT);
        addView(imageView, layoutParams);
        imageView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                onBackClick(view);
            }
        });
    }

    public BackListener backListener;
    public Point point;

    /**
     * Items go home at once; the menu itself fades and hides only if setPoint stored a point,
     * otherwise it stays visible.
     */
    public void collapseItems() {
        for (AppItemView appItemView : items) {
            appItemView.animateToHome();
        }
        if (point != null) {
            // The offset puts the shrunk menu's top-left at point. Width 720 gives (720 - 240) / 2
            // = 240, so x is point.x - 240, and the 1/3 scale about the default center pivot moves
            // the left edge in by 240.
            animate().alpha(0.0f)
                    .scaleX(0.33333334f)
                    .scaleY(0.33333334f)
                    .translationX((float)
                            (point.x - (getWidth() - (getWidth() * 24 / 72)) / 2))
                    .translationY((float)
                            (point.y - (getWidth() - (getWidth() * 24 / 72))
                                    / 2))
                    .setDuration(350)
                    .withEndAction(new Runnable() {
                        public final void run() {
                            // Runs only once the 350 ms shrink finishes, and marks the menu GONE.
                            hideSelf();
                        }
                    })
                    .setInterpolator(
                            CubicBezier.create(0.185, 0.64,
                            0.42,
                            0.95))
                    .start();
        }
    }

    public void expandItems() {
        // The view is made VISIBLE first so the grow animation can be seen. No end action is
        // passed, so this animation does not hide it.
        setVisibility(0);
        animate().alpha(1.0f)
                .scaleX(1.0f)
                .scaleY(1.0f)
                .translationX(0.0f)
                .translationY(0.0f)
                .setDuration(350)
                .withEndAction((Runnable) null)
                .setInterpolator(CubicBezier
                        .create(0.185, 0.64, 0.42,
                        0.95))
                .start();
        for (AppItemView appItemView : items) {
            appItemView.returnToOrigin();
        }
    }

    public void hideSelf() {
        setVisibility(8);
    }

    /**
     * backListener must have been set with setBackResult before the image is tapped.
     */
    public void onBackClick(View view) {
        collapseItems();
        backListener.onBack();
    }

    public void setFavorites(ArrayList<ItemFav> favoriteApps) {
        int mn = LauncherUtils.getMinScreenDimension(getContext()) * 72 / 100;
        int mn2 = LauncherUtils.getMinScreenDimension(getContext()) * 24 / 100;
        // Removes only the previous item views, so the center image stays.
        if (items.size() > 0) {
            for (AppItemView appItemView : items) {
                if (indexOfChild(appItemView) != -1) {
                    removeView(appItemView);
                }
            }
        }
        items.clear();
        Iterator<ItemFav> it = favoriteApps.iterator();

        AppItemView itemView;
        while (it.hasNext()) {
            // Each favorite uses item type 0 and receives its app after createItem has already
            // added it as a child.
            itemView = createItem(0);
            itemView.markMoved();
            itemView.setApp(it.next());
            items.add(itemView);
        }

        switch (items.size()) {
            case 1:
                items.get(0).moveTo((float) (mn - mn2) / 2.0f, (float) (mn - mn2) / 2.0f, false);
                return;
            case 2:
                layoutTwo();
                return;
            case 3:
                layoutThree();
                return;
            case 4:
                layoutThree();
                items.get(3).moveTo((float) (mn - mn2) / 2.0f, mn - mn2 * 11.0f / 10.0f, false);
                return;
            case 5:
                layoutFive();
                return;
            case 6:
                layoutFive();
                items.get(5).moveTo((float) (mn - mn2) / 2.0f, (float) (mn - mn2), false);
                return;
            case 7:
            case 8:
                // For 7 or 8 favorites, a 3×3 grid skips the center cell behind the back image;
                // favorite 5 goes to cell 6 at (0, 480) for a 1000 px side.
                for (int i2 = 0; i2 < items.size(); i2++) {
                    int i3;
                    if (i2 >= 4) {
                        i3 = i2 + 1;
                    } else {
                        i3 = i2;
                    }
                    items.get(i2).moveTo((float) ((i3 % 3) * mn2), (float) ((i3 / 3) * mn2), false);
                }
                return;
            default:
                return;
        }
    }

    public void setBackResult(BackListener backListener1) {
        backListener = backListener1;
    }

    /**
     * Skips an unchanged point. Otherwise it applies the collapse offset without scaling, using
     * float math that truncates to the same integers, and sends each item to its corner. Before
     * layout getWidth() is 0, so the offset equals point.
     */
    public void setPoint(Point point1) {
        if (point == null || point.x != point1.x || point.y != point1.y) {
            point = point1;
            setTranslationX((float) (point.x - ((int) (((float) getWidth() - (int) ((((float) getWidth()) * 24.0f) / 72.0f))) / 2)));
            setTranslationY((float) (point.y - ((int) (((float) getWidth() - (int) ((((float) getWidth()) * 24.0f) / 72.0f))) / 2)));
            for (AppItemView appItemView : items) {
                appItemView.placeAtCorner();
            }
        }
    }
}
