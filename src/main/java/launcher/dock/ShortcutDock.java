/*
 * Holds a square panel of shortcut items and places them in fixed patterns, all scaled from the
 * smaller screen dimension. setModes and setFavorites rebuild the item list from scratch. addItem
 * grows it by one with a fade-in, and removeItem shrinks it by one with a 300 ms fade-out.
 * relayout picks positions by item count. While a removal fade runs, locked turns rebuilds and
 * further removals into no-ops until removeLastItem clears it. getArrFav and getArrMode read the
 * items back as data.
 */
package launcher.dock;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.Toast;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemApplicationIos;
import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.assistivetouch.item.ItemFav;

import java.util.ArrayList;

import app.prefs.LauncherUtils;
import launcher.view.AppItemView;
import launcher.view.TouchCallback;

public class ShortcutDock extends RelativeLayout {

    public ArrayList<AppItemView> items;
    /**
     * getSize reports this count. removeItem lowers it when the fade starts, but the view stays in
     * items until the fade ends, so for about 300 ms count is one less than items.size().
     */
    public int count;
    public boolean locked = false;
    public TouchCallback itemClickListener;
    /**
     * removeItem refuses to go below this many items.
     */
    public int minItems = 1;

    public ShortcutDock(Context con) {
        super(con);
    }

    /**
     * Each item is 24% of the smaller screen dimension, a third of the 72% panel, so three fit
     * across. itemClickListener is captured here, so items made before setItemClickResult keep the
     * old listener.
     */
    public final AppItemView createItemView(int type) {
        int size = LauncherUtils.getMinScreenDimension(getContext()) * 24 / 100;
        AppItemView itemView = new AppItemView(getContext());
        itemView.lockIcon();
        itemView.markMoved();
        itemView.setCallbacks(itemClickListener, null);
        itemView.setType(type);
        addView(itemView, size, size);
        return itemView;
    }

    /**
     * Ignored during a removal fade. Otherwise the old views are dropped and one item is made per
     * type id, then placed without animation.
     */
    public void setModes(ArrayList<Integer> demo) {
        if (locked) {
            return;
        }
        if (items == null) {
            items = new ArrayList<>();
        } else {
            items.clear();
            removeAllViews();
        }
        for (int i = 0; i < demo.size(); i++) {
            items.add(createItemView(demo.get(i)));
        }
        relayout(false);
        count = demo.size();
    }

    /**
     * The id of each favourite becomes the item type. An app is attached only when both package
     * and class name are set, so an empty slot keeps just its type.
     */
    public void setFavorites(ArrayList<ItemFav> favs) {
        if (locked) {
            return;
        }
        if (items == null) {
            items = new ArrayList<>();
        } else {
            items.clear();
            removeAllViews();
        }
        for (ItemFav fa : favs) {
            AppItemView v = createItemView(fa.getId());
            if (fa.getPkg() != null && fa.getClassName() != null) {
                v.setApp(fa);
            }
            items.add(v);
        }
        relayout(false);
        count = favs.size();
    }

    public void removeLastItem(AppItemView faded) {
        // Runs at the end of the fade and clears the lock that removeItem set. The faded view is
        // removed even if addItem appended another one meanwhile.
        locked = false;
        removeView(faded);
        items.remove(faded);
        relayout(true);
    }

    public ArrayList<ItemFav> getArrFav() {
        ArrayList<ItemFav> result = new ArrayList<>();
        for (AppItemView i : items) {
            result.add(new ItemFav(i.getType(), i.getApp()));
        }
        return result;
    }

    public ArrayList<Integer> getArrMode() {
        ArrayList<Integer> result = new ArrayList<>();
        for (AppItemView i : items) {
            result.add(i.getType());
        }
        return result;
    }

    public int getSize() {
        return count;
    }

    /**
     * Places one item near the left edge and one near the right, both vertically centred. With a
     * minimum dimension of 1000, s is 720 and s1 is 240, so item 0 goes to (24, 240) and item 1 to
     * (456, 240).
     */
    public final void layoutTwo(boolean moveAnimtion) {
        int s = LauncherUtils.getMinScreenDimension(getContext()) * 72 / 100;
        int s1 = LauncherUtils.getMinScreenDimension(getContext()) * 24 / 100;
        items.get(0).moveTo(s1 / 10f, (s - s1) / 2f, moveAnimtion);
        items.get(1).moveTo(s - s1 * 11f / 10, (s - s1) / 2f, moveAnimtion);
    }

    /**
     * Adds a third item centred at the top. With a minimum dimension of 1000, it goes to (240,
     * 24).
     */
    public final void layoutThree(boolean moveAnimtion) {
        layoutTwo(moveAnimtion);
        int s = LauncherUtils.getMinScreenDimension(getContext()) * 24 / 100;
        items.get(2).moveTo((LauncherUtils.getMinScreenDimension(getContext()) * 72 / 100 - s) / 2f, s / 10f, moveAnimtion);
    }

    /**
     * Two items go on the left edge, one at top centre, and two on the right edge, split around
     * the vertical middle.
     */
    public final void layoutFive(boolean moveAnima) {
        int s = LauncherUtils.getMinScreenDimension(getContext()) * 72 / 100;
        int s1 = LauncherUtils.getMinScreenDimension(getContext()) * 24 / 100;
        items.get(0).moveTo(0, s / 2f + s1 / 10f, moveAnima);
        items.get(1).moveTo(0, (float) s / 2 - s1, moveAnima);
        items.get(2).moveTo((s - s1) / 2f, 0, moveAnima);
        items.get(3).moveTo(s - s1, s / 2f, moveAnima);
        items.get(4).moveTo(s - s1, (float) s / 2 - s1, moveAnima);
    }

    /**
     * Only the last item is ever removed. The toast is shown only when the minimum is reached, not
     * when the call is ignored because a fade is running.
     */
    public void removeItem() {
        if (items.size() == minItems || locked) {
            if (!locked) {
                Toast.makeText(getContext(), getContext().getString(R.string.min_item) + " " + minItems, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        count--;
        locked = true;
        final AppItemView faded = items.get(items.size() - 1);
        Runnable removeRunnable = new Runnable() {
            @Override
            public void run() {
                removeLastItem(faded);
            }
        };
        faded.animate().alpha(0).setDuration(300).setStartDelay(0).withEndAction(removeRunnable).start();
    }

    /**
     * Stops at eight items. The new type-0 item starts transparent while all items move into their
     * new positions, then fades in over 300 ms after a 300 ms delay.
     */
    public void addItem() {
        if (items.size() == 8) {
            return;
        }
        count++;
        AppItemView appItemView = createItemView(0);
        appItemView.setAlpha(0f);
        items.add(appItemView);
        relayout(true);
        appItemView.animate().alpha(1).setDuration(300).setStartDelay(300).start();
    }

    /**
     * The pattern is chosen by items.size(), not by count. With 0 items or more than 8, nothing
     * moves.
     */
    public final void relayout(boolean moveAnima) {
        int assitiveHeight = LauncherUtils.getMinScreenDimension(getContext()) * 72 / 100;
        int s = LauncherUtils.getMinScreenDimension(getContext()) * 24 / 100;
        switch (items.size()) {
            case 1:
                items.get(0).moveTo((assitiveHeight - s) / 2f, (assitiveHeight - s) / 2f, moveAnima);
                break;
            case 2:
                layoutTwo(moveAnima);
                break;
            case 3:
                layoutThree(moveAnima);
                break;
            case 4:
                layoutThree(moveAnima);
                items.get(3).moveTo((assitiveHeight - s) / 2f, assitiveHeight - s * 11f / 10, moveAnima);
                break;
            case 5:
                layoutFive(moveAnima);
                break;
            case 6:
                layoutFive(moveAnima);
                items.get(5).moveTo((assitiveHeight - s) / 2f, assitiveHeight - s, moveAnima);
                break;
            case 7:
            case 8:
                // 3x3 grid, leaving the centre cell empty
                for (int i = 0; i < items.size(); i++) {
                    // Indices from 4 upward skip one cell, so the centre cell (id 4) stays empty.
                    // With s = 240, item 4 gets id 5 and lands at (480, 240).
                    int id = i >= 4 ? i + 1 : i;
                    items.get(i).moveTo(s * (id % 3), s * (id / 3), moveAnima);
                }
                break;
        }
    }

    public void setItemClickResult(TouchCallback result) {
        this.itemClickListener = result;
    }

    public void setMinItem(int min) {
        this.minItems = min;
    }

    public boolean hasType(int type) {
        for (AppItemView a : items) {
            if (type == a.getType()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches on package and class name together. Items without an app are skipped.
     */
    public boolean containsApp(ios_ItemApplicationIos app) {
        for (AppItemView a : items) {
            if (a.getApp() == null) {
                continue;
            }
            if (a.getApp().getPkg().equals(app.getPkg())
                    && a.getApp().getClassName().equals(app.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
