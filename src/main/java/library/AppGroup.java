package library;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;

import app.launcher.icon.IconTouchListener;
import app.launcher.icon.LauncherItemView;
import app.prefs.LauncherUtils;
import app.prefs.SettingsPrefs;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextM;
import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemCategory;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemApplicationIos;

import java.util.ArrayList;

/**
 * One App Library tile: a rounded square with four cells and the group's name under it. The
 * first three cells are large icons; the fourth is a large icon too when the group has at most
 * four apps, and otherwise a cluster of small icons that opens the whole group. A group without a
 * category holds the suggestions (the apps used last) and always shows large icons. All sizes are
 * percentages of the screen width, matching the 40% wide tile LibraryPage gives it.
 */
public class AppGroup extends RelativeLayout {
    public final RelativeLayout box;
    public final ios_TextM label;
    public final ArrayList<LauncherItemView> cells = new ArrayList<>();
    public ArrayList<ios_ItemApplicationIos> arrApps = new ArrayList<>();
    public ios_ItemCategory itemCategory;
    public IconTouchListener touchListener;
    /**
     * False until bindCategory or setData runs, so an unbound group (the layout anchor) stays
     * invisible.
     */
    public boolean bound;
    public final int boxSize;
    public final int cellSize;

    public AppGroup(Context context) {
        super(context);
        int w = getResources().getDisplayMetrics().widthPixels;
        // At 1080 px: a 432 px box, 167 px cells and 32 px gaps.
        boxSize = w * 2 / 5;
        cellSize = (int) (w * 15.5f / 100);
        box = new RelativeLayout(context);
        box.setId(4439);
        addView(box, new RelativeLayout.LayoutParams(boxSize, boxSize));
        label = new ios_TextM(context);
        label.setTextColor(Color.WHITE);
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, w * 3.3f / 100);
        label.setGravity(Gravity.CENTER);
        label.setSingleLine();
        label.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(-1, -2);
        labelParams.addRule(BELOW, box.getId());
        labelParams.setMargins(0, w / 100, 0, 0);
        addView(label, labelParams);
    }

    public ios_ItemCategory getItemCategory() {
        return itemCategory;
    }

    public ArrayList<ios_ItemApplicationIos> getArrApps() {
        return arrApps;
    }

    /**
     * Takes the apps of the category from list, keeping their order.
     */
    public void bindCategory(IconTouchListener listener, ios_ItemCategory category, ArrayList<ios_ItemApplicationIos> list) {
        touchListener = listener;
        itemCategory = category;
        arrApps = new ArrayList<>();
        for (ios_ItemApplicationIos app : list) {
            if (app.getCategory() == category.getCategory()) {
                arrApps.add(app);
            }
        }
        label.setText(category.getName());
        bound = true;
        applyTheme();
        updateCells();
    }

    /**
     * Binds the suggestions group; it starts empty and fills as apps are opened.
     */
    public void setData(IconTouchListener listener) {
        touchListener = listener;
        itemCategory = null;
        arrApps = new ArrayList<>();
        label.setText(R.string.suggest);
        bound = true;
        applyTheme();
        updateCells();
    }

    public final int indexOf(String pkg, String className) {
        for (int i = 0; i < arrApps.size(); i++) {
            if (arrApps.get(i).getPkg().equals(pkg) && arrApps.get(i).getClassName().equals(className)) {
                return i;
            }
        }
        return -1;
    }

    public void addApp(ios_ItemApplicationIos app) {
        if (indexOf(app.getPkg(), app.getClassName()) == -1) {
            arrApps.add(app);
            updateCells();
        }
    }

    public void addFeaturedApp(ios_ItemApplicationIos app) {
        addApp(app);
    }

    /**
     * The app just used moves to the front of the group, or joins it there.
     */
    public void refreshApp(ios_ItemApplicationIos app) {
        int index = indexOf(app.getPkg(), app.getClassName());
        if (index != -1) {
            arrApps.remove(index);
        }
        arrApps.add(0, app);
        updateCells();
    }

    public void removeApp(String pkg, String className) {
        int index = indexOf(pkg, className);
        if (index != -1) {
            arrApps.remove(index);
            updateCells();
        }
    }

    /**
     * Removes every app of the package that was uninstalled.
     */
    public void onSearchText(String pkg) {
        boolean removed = false;
        for (int i = arrApps.size() - 1; i >= 0; i--) {
            if (arrApps.get(i).getPkg().equals(pkg)) {
                arrApps.remove(i);
                removed = true;
            }
        }
        if (removed) {
            updateCells();
        }
    }

    public void updateItem(int iconChange, String pkg, String className, String pathIcon) {
        int index = indexOf(pkg, className);
        if (index != -1) {
            arrApps.get(index).setPathIcon(pathIcon);
            arrApps.get(index).setAppIconChange(iconChange);
            updateCells();
        }
    }

    public void updateItemState(String pkg, String className, String labelChange) {
        int index = indexOf(pkg, className);
        if (index != -1) {
            arrApps.get(index).setLabelChange(labelChange);
        }
    }

    public void setLabelColor(int color) {
        label.setTextColor(color);
    }

    public void applyTheme() {
        if (!bound) {
            return;
        }
        int color = SettingsPrefs.isLauncherThemeEnabled(getContext()) ? Color.parseColor("#59ffffff") : Color.parseColor("#59000000");
        box.setBackground(LauncherUtils.roundedDrawable(color, boxSize));
    }

    /**
     * Reloads the icons, so an icon that changes by itself (the day icon) is current.
     */
    public void onPageShown() {
        updateCells();
    }

    /**
     * Rebuilds the four cells from arrApps.
     */
    public final void updateCells() {
        box.removeAllViews();
        cells.clear();
        int gap = (boxSize - cellSize * 2) / 3;
        for (int i = 0; i < 4; i++) {
            LauncherItemView cell;
            if (i == 3 && itemCategory != null && arrApps.size() > 4) {
                LibraryCategoryItem categoryItem = new LibraryCategoryItem(getContext(), cellSize);
                categoryItem.setData(label.getText().toString(), arrApps, 3);
                cell = categoryItem;
            } else if (i < arrApps.size()) {
                cell = new LibraryFolderItem(getContext(), cellSize);
                cell.setApps(arrApps.get(i));
            } else {
                break;
            }
            cell.setItemTouchResult(touchListener);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(cellSize, cellSize);
            params.setMargins(gap + (i % 2) * (cellSize + gap), gap + (i / 2) * (cellSize + gap), 0, 0);
            box.addView(cell, params);
            cells.add(cell);
        }
    }
}
