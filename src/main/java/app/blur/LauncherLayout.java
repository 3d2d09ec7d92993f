/*
 * Lays out up to four launcher items in one row and keeps the `items` list, whose order is the
 * left-to-right slot order, matched to the child views. `loadItems` and `addItem` build views from
 * stored app or folder data, and `relayout` places them using percentages of the screen width.
 * While one of its own items is being dragged, `handleDrag` reorders `items` live. Clicks, long
 * presses and drags of other content go to the `DragListener` set through `setResult`, which must
 * be set before the user interacts. The update and remove methods search top-level apps and folder
 * contents by package, and in most of them also by class name.
 */
package app.blur;

import android.content.Context;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import anim.CubicBezier;
import app.home.IndicatorStyle;
import app.launcher.icon.AppIconView;
import app.launcher.icon.IconTouchListener;
import app.launcher.icon.LauncherItemView;
import app.launcher.icon.LoadingAppIconView;
import app.launcher.icon.SimpleAppIconView;
import app.prefs.LauncherUtils;
import app.prefs.SettingsPrefs;
import app.storage.LauncherStorage;

import ios.laucherforandroid.ioslauncherforandroid.ios16_database.item.ios_ItemDataApp;
import ios.laucherforandroid.ioslauncherforandroid.ios16_database.item.ios_ItemDataFolder;
import ios.laucherforandroid.ioslauncherforandroid.ios16_database.item.ios_ItemDataSave;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_BaseItem;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemApplicationIos;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemFolderIos;

import java.util.ArrayList;

/**
 * layout for the bottom launcher, holding up to four items in one row.
 */
public class LauncherLayout extends RelativeLayout
        implements View.OnClickListener {

    /**
     * Receives clicks, long presses and drag callbacks; it is called without a null check, so it
     * must be set through `setResult` first.
     */
    public DragListener listener;
    /**
     * Stored by `loadItems` and handed to each view when it is created, so views built before it
     * is set keep whatever value it had then.
     */
    public IconTouchListener touchCallback;
    /**
     * Non-null only between `addDraggedItem` and the end of the drag; while it is set, drag
     * locations reorder `items` instead of being forwarded to the listener.
     */
    public LauncherItemView draggedItem;
    /**
     * Index order is slot order, and `relayout` positions views by their index here, so every add,
     * remove or move must go through this list.
     */
    public final ArrayList<LauncherItemView> items = new ArrayList<>();

    public LauncherLayout(Context context) {
        super(context);
        // Every drag event over the row is routed to `handleDrag`.
        setOnDragListener((v, event) -> onLayoutDrag(v, event));
    }



    public void addItem(@NonNull ios_BaseItem apps) {
        // Silently drops the item once four slots are taken, and `loadItems` relies on this cap.
        if (items.size() == 4) return;
        AppIconView itemDrawable = null;
        if(apps instanceof ios_ItemApplicationIos){
            ios_ItemApplicationIos  appss = (ios_ItemApplicationIos) apps;
            // The icon type picks the view class: 1 gives a loading icon view, 2 a simple one, and
            // anything else, including folders, a plain `AppIconView`.
            if(appss.getAppIconChange() == 1) itemDrawable = new LoadingAppIconView(getContext());
            else if(appss.getAppIconChange() == 2) itemDrawable = new SimpleAppIconView(getContext());
            else itemDrawable = new AppIconView(getContext());
        }
        if (itemDrawable == null) itemDrawable = new AppIconView(getContext());
        itemDrawable.setItemTouchResult(touchCallback);
        itemDrawable.hideLabel();
        itemDrawable.setApps(apps);


        // New items are always appended at the end, without animation.
        insertItem(itemDrawable, items.size(), false);
        // The folder background is updated only after the view has been attached.
        if(apps instanceof ios_ItemFolderIos) itemDrawable.updateBackground();

    }


    public void insertItem(LauncherItemView item, int position, boolean animate) {
        // An item that is already a child is ignored, so calling this twice cannot duplicate it;
        // `position` must lie between 0 and the current size.
        if (indexOfChild(item) == -1) {
            items.add(position, item);
            // Each square item is 21.3% of the screen width, for example 230 px on a 1080 px
            // screen, the same figure `relayout` uses.
            int itemSize = (int) ((((float) getResources().getDisplayMetrics().widthPixels) * 21.3f) / 100f);
            addView(item, itemSize, itemSize);
            item.setOnClickListener(this);
            item.setHapticFeedbackEnabled(false);
            item.setOnLongClickListener((v -> onItemLongClick(v)));
            // Every insertion re-runs `relayout`, so the other items shift to make room.
            relayout(animate);
        }
    }

    public void addDraggedItem(LauncherItemView item) {
        // Set before inserting, so that the drag events that follow reorder this item rather than
        // being forwarded.
        draggedItem = item;
        insertItem(item, items.size(), true);
    }


    public void offsetToBottom() {
        // Shifts the row down by half of the second saved size; `expand` and `settle` animate the
        // translation back to 0.
        final float off = SettingsPrefs.getSavedSizes(getContext())[1] / 2f;
        setTranslationY(off);
    }


    /**
     * Returns to full scale and opacity over 550 ms with a cubic Bezier curve; `settle` reaches
     * the same end state with a decelerate curve.
     */
    public void expand() {
        animate().scaleX(1f).scaleY(1f)
                .alpha(1f).translationY(0f)
                .setDuration(550)
                .setInterpolator(CubicBezier.create(0.0, 0.025, 0.14, 0.985))
                .start();
    }


    public void shrink() {
        // Scales to 80% and lifts the row by one fiftieth of the smaller screen dimension, for
        // example 21.6 px for 1080 px; alpha is left unchanged.
        animate().scaleX(0.8f).scaleY(0.8f)
                .translationY(-LauncherUtils.getMinScreenDimension(getContext()) / 50f)
                .setDuration(350)
                .start();
    }

    public void settle() {
        animate().scaleX(1f).scaleY(1f)
                .alpha(1f).translationY(0f)
                .setDuration(550)
                .setInterpolator(new DecelerateInterpolator())
                .start();
    }


    public boolean isFull() {
        return items.size() == 4;
    }

    public boolean onItemLongClick(View v) {
        // Assumes the long-pressed view is an `AppIconView`; returning true consumes the long
        // click.
        listener.onItemLongPress((AppIconView) v);
        return true;
    }

    public boolean onLayoutDrag(View v, DragEvent event) {
        handleDrag(event);
        // Always returns true, because Android stops delivering a drag's events to a view that
        // returns false for `ACTION_DRAG_STARTED`.
        return true;
    }


    public final void handleDrag(DragEvent event) {
        float position;
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                break;
            case DragEvent.ACTION_DRAG_LOCATION:
                // item still being dragged
                if (draggedItem != null) {
                    position = event.getX();
                    // item position
                    final int target;
                    // Half an item width, added to a view's `translationX` to get its centre.
                    float itemSz = (((((float) getResources().getDisplayMetrics().widthPixels) * 21.3f) / 100f)) / 2;
                    // If the pointer is right of the dragged item's centre, the items after it are
                    // scanned from nearest to farthest. With a 1080 px screen (half width 115.02)
                    // and items at `translationX` 20.52 and 271.08, a pointer at x=400 passes
                    // 386.1, so the dragged item moves from index 0 to 1.
                    if (position > draggedItem.getTranslationX() + itemSz) {
                        target = items.indexOf(draggedItem) + 1;
                        for (int i = target; i < items.size(); ++i) {
                            if (position > items.get(i).getTranslationX() + itemSz) {
                                items.remove(draggedItem);
                                items.add(i, draggedItem);
                                relayout(true);
                                // Only one move happens per event; later location events continue
                                // the reordering from the new index.
                                return;
                            }
                        }
                    } else {
                        // Mirrors the right-hand case for the left side; at index 0 the target is
                        // -1 and the loop does not run.
                        target = items.indexOf(draggedItem) - 1;
                        for (int i = target; i >= 0; --i) {
                            if (position < items.get(i).getTranslationX() + itemSz) {
                                items.remove(draggedItem);
                                items.add(i, draggedItem);
                                relayout(true);
                                return;
                            }
                        }
                    }
                } else {
                    // With no own item being dragged, the layout-local point is converted to
                    // window coordinates by adding the layout's window offset before it is
                    // forwarded.
                    int[] loc = new int[2];
                    getLocationInWindow(loc);
                    listener.onDragLocation(loc[0] + event.getX(),
                            loc[1] + event.getY());
                }
                break;
            case DragEvent.ACTION_DROP:
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                // Clearing the field here makes the next drag over the row forward locations again
                // instead of reordering.
                draggedItem = null;
                break;
            case DragEvent.ACTION_DRAG_ENTERED:
                listener.onDragEnter();
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                listener.onDragExit();
                break;
            default:
                break;
        }
    }

    public ArrayList<LauncherItemView> getArrLauncher(){
        // Returns the live list itself, so any changes a caller makes alter the layout's own
        // state.
        return items;
    }



    // S E T T E R S


    /**
     * updates a label completely without removing the item
     * @param pkg its package name
     * @param className its class name
     * @param new_label its new label
     */
    public void updateLabel( String pkg, String className, String new_label) {
        // The loop stops at the first top-level app that matches package and class; folders met
        // before that match are asked to relabel their contents too.
        for (LauncherItemView v: items) {


            if(v.getApps() instanceof ios_ItemApplicationIos){
                ios_ItemApplicationIos app = (ios_ItemApplicationIos) v.getApps();
                if(app.getPkg().equals(pkg) && app.getClassName().equals(className)){
                    app.setLabelChange(new_label);
                    break;
                }

            }else if(v.getApps() instanceof ios_ItemFolderIos){
                ios_ItemFolderIos folder = (ios_ItemFolderIos) v.getApps();
                folder.changeLabel(pkg,className, new_label);
            }
        }
    }

    /**
     * updates a badge's value without removing the item
     * @param pkg its package name
     * @param number its new notifications count value
     */
    public void updateBadge(String pkg, int number) {
        for (LauncherItemView v: items) {
            // Only `AppIconView` items get the count; any package matching happens inside the
            // view.
            if (v instanceof AppIconView) {
                ((AppIconView) v).setNotificationCount(pkg, number);
            }
        }
    }
    /**
     * changes the icon type and icon path of an app, also inside folders
     * @param t the icon type
     * @param pkg its package name
     * @param className its class name
     * @param path the new icon path
     */



    public void updateIcon( int t, String pkg, String className, String path) {

        for (LauncherItemView v: items) {



            if(v.getApps() instanceof ios_ItemApplicationIos){
                ios_ItemApplicationIos app = (ios_ItemApplicationIos) v.getApps();
                // After the path and icon type change, the view is rebuilt with `createAppView`,
                // because the icon type decides the view class.
                if(app.getPkg().equals(pkg) && app.getClassName().equals(className)){
                    app.setPathIcon(path);
                    app.setAppIconChange(t);

                    int position = items.indexOf(v);
                    items.remove(v);
                    removeView(v);

                    AppIconView itemView = createAppView(app);
                    // The new view goes back at the same index, without animation.
                    insertItem(itemView, position, false);

                    // Required: `items` was changed during the for-each, and continuing to iterate
                    // would throw `ConcurrentModificationException`.
                    break;
                }

            }else if(v.getApps() instanceof ios_ItemFolderIos){
                ios_ItemFolderIos folder = (ios_ItemFolderIos) v.getApps();
                // `collapseFolder` is called only when the folder reports that it changed one of
                // its apps; the cast holds because `addItem` builds folders as `AppIconView`.
                if(folder.changePathIcon(t, pkg, className, path)) ((AppIconView)v).collapseFolder();
            }


        }


    }


    /**
     * sets edit mode on all items
     *
     * @param editMode whether edit mode is on
     */
    public void setEditMode(boolean editMode) {
        for (LauncherItemView v : items) {
            v.onEditModeChanged(editMode);
        }
    }

    /**
     * removes the notifications from all icons
     */
    public void refreshIcons() {
        for (LauncherItemView v : items) {
            if (v instanceof AppIconView) {
                ((AppIconView) v).resetNotifications();

            }

        }
    }





    /**
     * removes an app from a folder, if a folder contains that app
     * @param pkg package name of the app
     * @param className class name of the app
     */
    public void removeFromFolder(String pkg, String className) {
        for (LauncherItemView v: items) {
            ios_BaseItem item = v.getApps();
            if(item instanceof ios_ItemFolderIos){
                ios_ItemFolderIos folder = (ios_ItemFolderIos) item;
                // Stops after the first folder that reports removing the app.
                if(folder.removeApp(pkg,className)){
                    ((AppIconView)v).collapseFolder();
                    break;
                }
            }
        }
    }

    /**
     * removes an app completely
     * @param pkg the pkg name
     * @param className the class Name
     */

    public void removeAppByPkg(String pkg, String className){
        for (LauncherItemView v: items) {
            ios_BaseItem item = v.getApps();
            if(item instanceof ios_ItemFolderIos){
                ios_ItemFolderIos folder = (ios_ItemFolderIos) item;
                // Inside folders the match uses package and class name, but top-level apps below
                // are matched by package alone.
                if(folder.removeApp(pkg, className)) {
                    ((AppIconView)v).collapseFolder();
                    break;
                }
            }else if(item instanceof ios_ItemApplicationIos){
                ios_ItemApplicationIos iosItemApplicationIos = (ios_ItemApplicationIos) item;
                if(iosItemApplicationIos.getPkg().equals(pkg)){
                    removeItem(v);
                    // Needed because `removeItem` removed the view from `items` during iteration.
                    break;
                }
            }
        }
    }

    /**
     * removes an item from the list completely
     * @param v the removed item
     */
    public boolean removeItem(LauncherItemView v) {
        // Returns false, changing nothing, if the view is not in this layout.
        if(indexOfChild(v) == -1){
            return false;
        }
        v.setOnLongClickListener(null);
        v.setOnClickListener(null);
        v.setClickable(false);
        // Listeners are detached and the label is shown again, undoing what `insertItem` and
        // `addItem` did, which leaves the view usable elsewhere.
        v.showLabel();
        items.remove(v);
        removeView(v);
        // The remaining items close the gap with animation.
        relayout(true);
        return true;
    }
    // S E T U P


    public final AppIconView createAppView(ios_ItemApplicationIos appss){
        // Uses the same icon-type choice as `addItem` but does not attach the view; the caller
        // inserts it.
        AppIconView itemDrawable = null;
        if(appss.getAppIconChange() == 1) itemDrawable = new LoadingAppIconView(getContext());
        else if(appss.getAppIconChange() == 2) itemDrawable = new SimpleAppIconView(getContext());
        else itemDrawable = new AppIconView(getContext());
        itemDrawable.setItemTouchResult(touchCallback);
        itemDrawable.hideLabel();
        itemDrawable.setApps(appss);
        return itemDrawable;
    }

    public void setResult(DragListener result) {
        listener = result;
    }


    public void setStatus(IndicatorStyle status) {
        // `DEFAULT` resets every item and `RING` starts the wiggle; any other style leaves the
        // items unchanged.
        if (status == IndicatorStyle.DEFAULT) {
            for (LauncherItemView v : items) {
                v.reset();
            }
        } else if (status == IndicatorStyle.RING) {
            for (LauncherItemView v : items) {
                v.startWiggle();
            }
        }
    }

    /**
     * called when any of the ios_BaseItems have been clicked
     * @param v clicked item
     */
    @Override
    public void onClick(View v) {
        // Only `AppIconView` clicks reach the listener.
        if(v instanceof AppIconView){
            listener.onItemClick((AppIconView) v);
        }

    }

    // P O P U L A T E

    /**
     * populates the layout with a list of ios_BaseItems from the database.
     * @param apps list of the ios_BaseItems in order
     */
    public void loadItems(@Nullable ArrayList<ios_ItemDataSave> apps, ArrayList<ios_ItemApplicationIos> all, IconTouchListener resultTouch) {
        // Stored before the null check, so the callback is kept even when there is nothing to
        // load.
        touchCallback = resultTouch;
        if (apps == null) {
            return;
        }

            // Null entries are skipped, and app data takes priority over folder data in the same
            // entry. Apps or folders that cannot be resolved against `all` are dropped, as are any
            // entries beyond the fourth, because of the cap in `addItem`.
            for (ios_ItemDataSave each: apps) {
                if(each == null) continue;
                ios_ItemDataApp data = each.iosItemDataApp;
                if(data != null){
                    ios_ItemApplicationIos app2 = LauncherStorage.takeMatchingApp(data, all);
                    if(app2 != null) addItem(app2);

                }else {
                    ios_ItemDataFolder iosItemDataFolder = each.iosItemDataFolder;
                    if(iosItemDataFolder != null){
                        ios_ItemFolderIos item = LauncherStorage.buildFolder(iosItemDataFolder, all);
                        if(item != null) addItem(item);
                    }
                }
            }
        }


    /**
     * replaces the data of an app, also inside folders
     */
    public void updateAppItem(ios_ItemApplicationIos app) {
        for (LauncherItemView v: items ) {
            if(v.getApps() instanceof ios_ItemApplicationIos){
                // Top-level apps match by package alone and are not followed by a `break`, so
                // every matching item gets the new data.
                if(((ios_ItemApplicationIos)v.getApps()).getPkg().equals(app.getPkg())){
                    v.setApps(app);
                }
            }else if(v.getApps() instanceof ios_ItemFolderIos) {

                ios_ItemFolderIos iosItemFolderIos = (ios_ItemFolderIos) v.getApps();
                for (ios_ItemApplicationIos app2:iosItemFolderIos.getContents() ) {
                    // Inside a folder, both package and class must match, and the `break` ends
                    // only the scan of that folder.
                    if(app2.getPkg().equals(app.getPkg()) && app2.getClassName().equals(app.getClassName())){
                        ((AppIconView)v).replaceAppInFolder(app);
                        break;
                    }
                }


            }
        }
    }



    /**
     * re-aligns the items, so that they have
     * the same distance between each other
     */
    public final void relayout(boolean animate) {
        // All sizes come from the screen width: a 94.6% content width, 1.9% margins and 21.3%
        // items. On a 1080 px screen these are 1021.68, 20.52 and 230.04.
        int w = getResources().getDisplayMetrics().widthPixels;
        float width = ((((float) w * 94.6f) / 100f)),
                margin = ((((float) w * 1.9f) / 100f)),
                itemSize = ((((float) w * 21.3f) / 100f));

        if (items.size() == 1) {
            // A single item is centred: (1021.68 - 230.04) / 2 = 395.82.
            items.get(0).setPosition((width - itemSize) / 2f,
                    margin, animate);
        } else if (items.size() == 2) {
            width = width / 2;
            // Two items sit one margin either side of the centre line, at 260.28 and 531.36 for
            // 1080 px.
            items.get(0).setPosition(width - margin - itemSize,
                    margin, animate);
            items.get(1).setPosition(width + margin,
                    margin, animate);
        } else if (items.size() == 3) {
            width = width / 2;
            // With three items, the middle one is centred at 395.82 and the outer ones sit two
            // margins away from it, at 124.74 and 666.9 for 1080 px.
            items.get(0).setPosition(width - (margin * 2) - (3 * itemSize) / 2,
                    margin, animate);
            items.get(1).setPosition((((width * 2) - itemSize) / 2f),
                    margin, animate);
            items.get(2).setPosition(width + (margin * 2) + (itemSize / 2),
                    margin, animate);
        } else if (items.size() == 4) {
            for (int i = 0; i < items.size(); i++) {
                // Four items step by margin + item size, giving 20.52, 271.08, 521.64 and 772.2
                // for 1080 px; with zero or more than four items, nothing is repositioned.
                items.get(i).setPosition(margin + i * (margin + itemSize),
                        margin, animate);
            }
        }
    }

    public void setProgress(float progress) {
        for (LauncherItemView v: items) {

            // Values below 10 set the label size; values of 10 or more set the icon size of
            // `AppIconView` items.
            if(progress < 10f){
                v.setLabelSize(progress);
            }else{
                if(v instanceof AppIconView){
                    ((AppIconView)v).setIconSize(progress);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch that reaches the row itself, so it is not passed on to views behind
        // it.
        return true;
    }


}
