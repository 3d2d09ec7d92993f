/*
 * Shows the apps of an open folder as horizontally sliding pages of up to nine icons each, with a
 * dot indicator whenever there is more than one page. Gestures arrive through gestureListener,
 * which moves currentPage and has every AppPage animate to match, while itemTouchListener records
 * the touched icon in touchedView for those gestures to act on. The mode field switches between
 * DEFAULT, where a click opens an app, and RING, where icons wiggle, an empty trailing page is
 * added and a long press drags an icon out. loadApps must run before refreshPages, and
 * setListeners before any gesture, since those paths read apps, callback and listener.
 */
package launcher.folder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.HapticFeedbackConstants;
import android.widget.RelativeLayout;

import app.home.HomeLayout;
import app.home.IndicatorStyle;
import app.launcher.icon.AppIconView;
import app.launcher.icon.AppWidgetItemView;
import app.launcher.icon.IconTouchListener;
import app.launcher.icon.LauncherItemView;
import app.launcher.widget.PageIndicator;

import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_BaseItem;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemApplicationIos;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemWidgetIos;

import java.util.ArrayList;

public class AppFolder extends RelativeLayout {

    /**
     * Told to close when the folder holds one app or none, and told before each mode change made
     * through changeMode.
     */
    public interface FolderListener {
        void onFolderClosed();
        void onModeChanged(IndicatorStyle mode);
    }

    public FolderCallback callback;
    public IndicatorStyle mode;
    public final ArrayList<AppPage> pages = new ArrayList<>();
    public PageIndicator indicator;
    /**
     * currentPage indexes the visible entry of pages; dragDuration is the next animation time in
     * ms, set by the swipe and cancel handlers and read by updatePages.
     */
    public int currentPage, dragDuration;
    /**
     * Same 85.7% formula as AppPage.slideDistance, about 926 px on a 1080 px wide screen, so drag
     * timing here matches the page offsets set by setPageState.
     */
    public final float pageWidth;

    /**
     * Icon reported by the last item click; null means the gesture is on empty space, which makes
     * onLongPressed and onClick change mode instead of acting on an icon.
     */
    public AppIconView touchedView;
    /**
     * Signed cumulative drag from onDrag, kept after the finger lifts so the swipe and cancel
     * handlers can time the remaining travel.
     */
    public float dragOffset;
    public FolderListener listener;
    public boolean dropPending;

    public AppFolder(Context context) {
        super(context);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        pageWidth = 85.7f* dm.widthPixels / 100;
        setOnTouchListener(new FolderTouchListener(context, gestureListener));
    }

    /**
     * Adds a dragged icon to the current page only if no app with the same package and class name
     * is already in any page. The new view becomes touchedView and starts hidden inside insertApp
     * until moveTouchedTo shows it; if the page already holds nine icons, its ninth is handed to a
     * DragForwarder with page index 0.
     */
    public void dropApp(AppIconView item) {
        if (item == null) return;

        boolean isDroppingOut = true;
        // Cleared when a drag-out starts in onLongPressed. releaseDrag only clears touchedView
        // while this is still set.
        dropPending = true;
        for (AppPage page : pages) {
            for (LauncherItemView appItem : page.getArrApps()) {
                if (((ios_ItemApplicationIos) appItem.getApps()).getPkg().equals(((ios_ItemApplicationIos) item.getApps()).getPkg())
                        && ((ios_ItemApplicationIos) appItem.getApps()).getClassName().equals(((ios_ItemApplicationIos) item.getApps()).getClassName())) {
                    isDroppingOut = false;
                }
            }
        }
        if (isDroppingOut)
            touchedView = pages.get(currentPage).insertApp((ios_ItemApplicationIos) item.getApps(), mode, new DragForwarder(this));
    }

    /**
     * Keeps touchedView when a drag-out has begun since the last dropApp, so the dragged icon
     * stays reachable through getViewAppTouch.
     */
    public void releaseDrag() {
        if (dropPending) touchedView = null;
    }

    /**
     * Removing inside the for-each would break the iteration, so after each removal the scan stops
     * and restarts by recursion; the depth equals the number of empty pages.
     */
    public final void removeEmptyPages() {
        for (AppPage page : pages) {
            if (page.isEmpty()) {
                removePage(page);
                removeEmptyPages();
                break;
            }
        }
    }

    /**
     * With one app or none the listener is told to close and no view changes; otherwise all views
     * are rebuilt from apps and the folder steps back to page 0.
     */
    public void refreshPages() {
        if (apps.size() <= 1) {
            listener.onFolderClosed();
            return;
        }

        // Also detaches the indicator, so buildPages starts from an empty layout.
        removeAllViews();
        buildPages(apps);
        scrollToFirstPage();
    }

    public void clearTouchedView() {
        touchedView = null;
    }

    public ArrayList<ios_ItemApplicationIos> apps;
    /**
     * currentPage is reset first so buildPages places page 0 at translation 0 and later pages to
     * the right. The list reference is kept for refreshPages.
     */
    public void loadApps(IndicatorStyle mode, ArrayList<ios_ItemApplicationIos> apps) {
        currentPage = 0;
        this.apps = apps;
        this.mode = mode;
        buildPages(apps);
    }

    public void setListeners(FolderCallback callback, FolderListener listener) {
        this.callback = callback;
        this.listener = listener;
    }

    /**
     * Order follows pages, then each page's list, which is the grid order relayout uses.
     */
    public ArrayList<ios_ItemApplicationIos> getArrApp() {
        ArrayList<ios_ItemApplicationIos> result = new ArrayList<>();
        for (AppPage page : pages) {
            for (AppIconView appId : page.getArrApps()) {
                result.add((ios_ItemApplicationIos) appId.getApps());
            }
        }
        return result;
    }

    public AppIconView getViewAppTouch() {
        return touchedView;
    }

    /**
     * Entering RING appends an empty page at +pageWidth, refreshes every page's index, count and
     * offset, and creates the indicator if there was a single page; leaving RING deletes empty
     * pages, which includes that trailing one. Each page then starts or stops its icons' wiggle.
     */
    public void setMode(IndicatorStyle mode) {
        this.mode = mode;
        if (this.mode == IndicatorStyle.RING) {
            AppPage p = new AppPage(getContext());
            p.setItemTouchResult(itemTouchListener);
            addView(p, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            pages.add(p);
            p.setTranslationX(pageWidth);
            for (int i = 0; i < pages.size(); i++) pages.get(i).setPageState(i, pages.size(), currentPage);

            if (indicator == null) {
                indicator = new PageIndicator(getContext());
                // Indicator height is 10% of screen width, pinned to the bottom.
                RelativeLayout.LayoutParams parmas = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 10 * getResources().getDisplayMetrics().widthPixels / 100);
                parmas.addRule(ALIGN_PARENT_BOTTOM);
                addView(indicator, parmas);
            }
            indicator.buildAllDots(currentPage, pages.size());
        } else {
            removeEmptyPages();
        }

        for (AppPage page: pages) page.updateMode(this.mode);
    }

    /**
     * The listener is told before the local state changes.
     */
    public void changeMode(IndicatorStyle mode) {
        listener.onModeChanged(mode);
        setMode(mode);
    }

    /**
     * Remaining pages get new indices and offsets. Example: 3 pages, currentPage 2, page 2 removed
     * leaves size 2, equal to currentPage, so onSwipeRight animates back to page 1. With one page
     * left the indicator is dropped and set null, as buildPages does.
     */
    public final void removePage(AppPage page) {
        pages.remove(page);
        removeView(page);
        for (int i = 0; i < pages.size(); i++) { pages.get(i).setPageState(i, pages.size(), currentPage);  }
        if (currentPage == pages.size()) gestureListener.onSwipeRight();
        if (pages.size() > 1) indicator.buildAllDots(currentPage, pages.size());
        else {
            if (indexOfChild(indicator) != -1) removeView(indicator);
            indicator = null;
        }
    }

    /**
     * Matches by package and label on every page without relayout, so remaining icons keep their
     * old slots.
     */
    public void removeAppEverywhere(AppIconView appItem) {
        for (AppPage page : pages) page.removeAppSilently(((ios_ItemApplicationIos) appItem.getApps()).getPkg(), appItem.getApps().getLabel());
    }

    /**
     * Starts a new page at app indices 0, 9, 18 and so on, so 20 apps give pages of 9, 9 and 2.
     * Old pages and indicator are removed first, so repeated calls do not stack views. Pages after
     * currentPage start at +pageWidth and those before it at -pageWidth.
     */
    public final void buildPages(ArrayList<ios_ItemApplicationIos> apps) {
        if (indicator != null && indexOfChild(indicator) != -1) removeView(indicator);

        if (pages.size() > 0) {
            for (AppPage p : pages) { removeView(p); }
            pages.clear();
        }
        for (int i = 0; i < apps.size(); i++) {
            if (i % 9 == 0) {
                AppPage p = new AppPage(getContext());
                p.setItemTouchResult(itemTouchListener);
                addView(p, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                pages.add(p);

                if (pages.size() - 1 > currentPage) p.setTranslationX(pageWidth);
                else if (pages.size() - 1 < currentPage) p.setTranslationX(-pageWidth);
            }
            pages.get(pages.size() - 1).addApp(apps.get(i), mode);
        }

        // RING mode always ends with an empty page to drop icons onto.
        if (mode == IndicatorStyle.RING) {
            AppPage p = new AppPage(getContext());
            p.setItemTouchResult(itemTouchListener);
            addView(p, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            pages.add(p);
            p.setTranslationX(pageWidth);
        }

        if (pages.size() > 1) {
            indicator = new PageIndicator(getContext());
            RelativeLayout.LayoutParams parmas = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, 10 * getResources().getDisplayMetrics().widthPixels / 100);
            parmas.addRule(ALIGN_PARENT_BOTTOM);
            addView(indicator, parmas);
            indicator.buildAllDots(currentPage, pages.size());
        } else {
            indicator = null;
        }

        // Clamps a page index left over from a longer list, e.g. currentPage 3 with 2 pages
        // becomes 1.
        if (currentPage >= pages.size()) {
            currentPage = pages.size() - 1;
            if (indicator != null) indicator.setPageShowFolder(currentPage);
        }
        // Runs last so each page holds its final index and the final count, which onPageScroll and
        // animateToPage compare against.
        for (int i = 0; i < pages.size(); i++) {
            pages.get(i).setPageState(i, pages.size(), currentPage);
        }
    }

    /**
     * Steps back one page, then reposts itself every 300 ms until page 0 so each step's animation
     * can play; from page 3 this takes three steps.
     */
    public void scrollToFirstPage() {
        if (currentPage > 0) {
            gestureListener.onSwipeRight();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollToFirstPage();
                }
            }, 300);
        }

    }

    public void removeAppByName(String pkg, String clz) {
        for (AppPage page : pages) {
            page.removeAppByKey(pkg, clz);
        }
        removeEmptyPages();
    }

    /**
     * A target equal to the current page is shifted one page forward, and an index past the last
     * page is ignored. A full target page passes its ninth icon to the DragForwarder with that
     * page's index plus one.
     */
    public void insertAppAt(int indexPage, AppIconView appItem) {
        if (indexPage == currentPage) indexPage++;
        if (indexPage < pages.size()) {
            pages.get(indexPage).appendApp((ios_ItemApplicationIos) appItem.getApps(), mode, new DragForwarder(this));
        }
    }

    /**
     * AppPage raises durations under 200 ms to 200.
     */
    public void updatePages() {
        if (indicator != null) indicator.setPageShowFolder(currentPage);
        for (AppPage page : pages) page.animateToPage(currentPage, dragDuration);
    }

    public void reorderTouchedApp(int toIndex) {
        pages.get(currentPage).moveApp(toIndex, touchedView);
    }

    /**
     * During a drag, changes page and carries touchedView along: it is detached from whichever
     * page holds it and reattached to the new current page, which pushes that page's ninth icon to
     * the DragForwarder when full.
     */
    public void scrollPrevious() {
        if (currentPage > 0) {
            gestureListener.onSwipeRight();
            for (AppPage page : pages) page.removeAppView(touchedView);
            pages.get(currentPage).reattachApp(touchedView, new DragForwarder(this));
        }
    }

    public void scrollNext() {
        if (currentPage < pages.size() - 1) {
            gestureListener.onSwipeLeft();
            for (AppPage page : pages) page.removeAppView(touchedView);
            pages.get(currentPage).reattachApp(touchedView, new DragForwarder(this));
        }
    }

    @SuppressLint("WrongConstant")
    public void moveTouchedTo(float x, float y) {
        if (touchedView != null) {
            touchedView.setTranslationX(x - touchedView.getWidth() / 2);
            touchedView.setTranslationY(y - touchedView.getHeight() / 2);
            touchedView.setVisibility(VISIBLE);
            touchedView.animate().translationX(touchedView.getTranX()).translationY(touchedView.getTranY()).setDuration(300).start();
        }
    }

    /**
     * Handed to every page and from there to its icons. Only two events matter: a click records
     * the icon in touchedView, which gestureListener's onClick and onLongPressed read, and an
     * accepted drop forwards the app to callback.
     */
    public final IconTouchListener itemTouchListener = new IconTouchListener() {
        @Override public void onTouchDown(AppIconView item) {}
        @Override public void onTouchUp(AppIconView item) {}
        @Override public void onLongPress(AppIconView appItem) {}
        @Override public void onWidgetClick(ios_ItemWidgetIos widget) {}
        @Override public void onEmptyAreaClick() {}
        @Override public void onDragStart(AppIconView appItem) {}
        @Override public void onDragEnd(AppIconView appItem) {}
        @Override public void onStateChanged(AppWidgetItemView appWidgetItemView) {}
        @Override public void onPageChanged(int pageIdx) {}

        @Override
        public void onItemClick(LauncherItemView item) {
            touchedView = (AppIconView) item;
        }

        @Override
        public void onDropAccepted(LauncherItemView appItem, ios_BaseItem item) {
            callback.onAppDropped((ios_ItemApplicationIos) item);
        }
    };

    public final FolderTouchListener.TouchCallbacks gestureListener = new FolderTouchListener.TouchCallbacks() {
        @Override
        public void onCancel() {
            // The snap-back time scales with how far the page was dragged. A 300 px drag on a 925
            // px pageWidth gives about 0.32 of HomeLayout.defaultDuration.
            dragDuration = (int) Math.abs(dragOffset * HomeLayout.defaultDuration / pageWidth);
            updatePages();
        }

        @Override
        public void onDrag(float cumulativeDelta) {
            // Any drag clears the touched icon, so a swipe that began on an icon ends in no click
            // or long-press action on it.
            if (touchedView != null) touchedView = null;
            dragOffset = cumulativeDelta;
            for (AppPage p : pages) p.onPageScroll(cumulativeDelta, currentPage);
        }

        @Override
        public void onSwipeLeft() {
            // Times only the distance left to travel: with pageWidth 925 and a 600 px drag, (925 -
            // 600) / 925 gives about 0.35 of defaultDuration. The index stops at the last page.
            dragDuration = (int) Math.abs((pageWidth - Math.abs(dragOffset)) * HomeLayout.defaultDuration / pageWidth);
            if (currentPage < pages.size() - 1) currentPage++;
            updatePages();
        }

        @Override
        public void onSwipeRight() {
            // Same timing as onSwipeLeft; the index stops at 0.
            dragDuration = (int) Math.abs((pageWidth - Math.abs(dragOffset)) * HomeLayout.defaultDuration / pageWidth);
            if (currentPage > 0) currentPage--;
            updatePages();
        }

        @Override
        public void onHoldCancel() {
            touchedView = null;
        }

        @Override
        public void onLongPressed() {
            // On empty space this enters RING. On an icon, DEFAULT mode reports it through
            // onItemDropped, while RING vibrates, closes the folder, starts the drag-out and
            // clears dropPending so a later releaseDrag keeps touchedView.
            if (touchedView == null) {
                //change mode shake icon
                if (mode != IndicatorStyle.RING) changeMode(IndicatorStyle.RING);
            } else {
                if (mode == IndicatorStyle.DEFAULT) {
                    callback.onItemDropped(touchedView);
                } else {
                    performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                    callback.onClose();

                    touchedView.startDragOut();
                    dropPending = false;
                }
            }
        }

        @Override
        public void onClick() {
            // An icon click opens the app only in DEFAULT and does nothing in RING; a click on
            // empty space leaves RING.
            if (touchedView != null) {
                if (mode == IndicatorStyle.DEFAULT) callback.onAppSelected((ios_ItemApplicationIos) touchedView.getApps());
            } else {
                if (mode == IndicatorStyle.RING) changeMode(IndicatorStyle.DEFAULT);
            }
        }
    };
}
