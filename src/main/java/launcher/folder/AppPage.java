/*
 * Holds the icons of one folder page in a three-by-three grid and slides the page relative to the
 * folder's current page. Slots come from screen width: index i goes to column i % 3 and row i / 3,
 * in cells 23% wide and 24.4% tall, offset by 4% and 5.3%. The apps list gives the grid order, and
 * relayout moves icons to their slots after it changes. Adding to a page that already holds nine
 * removes its ninth icon and hands it to an ItemCallback. pageIndex and pageCount are set by
 * setPageState and compared with the current page by the scroll and animation methods.
 */
package launcher.folder;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.RelativeLayout;

import anim.CubicBezier;
import app.home.IndicatorStyle;
import app.launcher.icon.AppIconView;
import app.launcher.icon.IconTouchListener;
import app.launcher.icon.LauncherItemView;
import app.launcher.icon.LoadingAppIconView;
import app.launcher.icon.SimpleAppIconView;

import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemApplicationIos;

import java.util.ArrayList;

public class AppPage extends RelativeLayout {

    /**
     * Icons in grid order, each also a child view of this page.
     */
    public final ArrayList<AppIconView> apps = new ArrayList<>();
    public int pageIndex, pageCount;
    /**
     * Offset for pages beside the current one, 85.7% of screen width.
     */
    public final float slideDistance;
    public IconTouchListener touchListener;

    public AppPage(Context context) {
        super(context);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        slideDistance = 85.7f * dm.widthPixels / 100;
    }

    /**
     * Neighbours animate a full screen width left or right and the current page to 0; farther
     * pages move only if still less than width - 1 px off screen. Targets use the screen width,
     * not slideDistance.
     */
    public void animateToPage(int currentPage, int duration) {
        int dur = duration < 200 ? 200 : duration;
        ViewPropertyAnimator anim = this.animate();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        if (Math.abs(pageIndex - currentPage) <= 1) {
            if (pageIndex == currentPage - 1) anim.translationX(-width);
            else if (pageIndex == currentPage) anim.translationX(0);
            else if (pageIndex == currentPage + 1) anim.translationX(width);
        } else {
            if (Math.abs(getTranslationX()) < width - 1) {
                if (pageIndex < currentPage) {
                    anim.translationX(-width);
                } else {
                    anim.translationX(width);
                }
            }
        }
        anim.setDuration(dur).setInterpolator(CubicBezier.create(0.35, 0.525, 0.45, 0.875)).start();
    }

    public void addApp(ios_ItemApplicationIos apps, IndicatorStyle mode) {
        addAppView(apps, createAppView(apps), mode);
    }

    /**
     * Overflow goes to page 0 through the callback before the ninth icon is removed; the returned
     * view is invisible.
     */
    public AppIconView insertApp(ios_ItemApplicationIos apps, IndicatorStyle mode, AppPage.ItemCallback callBack) {
        AppIconView view = createAppView(apps);
        view.setVisibility(INVISIBLE);
        if (callBack != null && this.apps.size() == 9) {
            AppIconView last = this.apps.get(8);
            callBack.onItemMoved(0, last);

            removeView(last);
            this.apps.remove(last);
        }
        addAppView(apps, view, mode);
        return view;
    }

    /**
     * A view can have only one parent, so it is detached first; it joins the end of the grid and
     * relayout animates every icon to its slot.
     */
    public void reattachApp(AppIconView view, AppPage.ItemCallback callBack) {
        if (view == null) return;

        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        if (callBack != null && apps.size() == 9) {
            AppIconView last = apps.get(8);
            removeView(last);

            apps.remove(last);
            callBack.onItemMoved(0, last);
        }
        apps.add(view);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        float xAp = 23f * dm.widthPixels / 100;
        float yAp = 24.4f * dm.widthPixels / 100;
        addView(view, (int) (xAp), (int) (yAp));
        relayout();
    }

    /**
     * Unlike insertApp the icon stays visible, overflow is sent to pageIndex + 1, and the grid is
     * re-laid out.
     */
    public void appendApp(ios_ItemApplicationIos apps, IndicatorStyle mode, AppPage.ItemCallback callBack) {
        AppIconView view = createAppView(apps);
        if (callBack != null && this.apps.size() == 9) {
            AppIconView last = this.apps.get(8);
            callBack.onItemMoved(pageIndex + 1, last);

            removeView(last);
            this.apps.remove(last);
        }
        addAppView(apps, view, mode);
        relayout();
    }

    /**
     * Places the new icon at its slot without animation. On a 1080 px screen the fifth icon (index
     * 4) lands at column 1, row 1: x = 43.2 + 248.4 = 291.6, y = 57.24 + 263.52 = 320.76.
     */
    public final void addAppView(ios_ItemApplicationIos apps, AppIconView view, IndicatorStyle mode) {
        view.setItemTouchResult(touchListener);
        view.setApps(apps);
        this.apps.add(view);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        float y = 5.3f * dm.widthPixels / 100;
        float x = 4.0f * dm.widthPixels / 100;
        float xAp = 23f * dm.widthPixels / 100;
        float yAp = 24.4f * dm.widthPixels / 100;
        addView(view, (int) (xAp), (int) (yAp));
        if (mode == IndicatorStyle.RING) view.startWiggle();
        view.setPosition(x + (this.apps.size() - 1) % 3 * xAp, y + (this.apps.size() - 1) / 3 * yAp, false);
    }

    /**
     * The icon is removed before insertion, so indices refer to the shortened list; a target past
     * its end places the icon last.
     */
    public void moveApp(int to, AppIconView view) {
        apps.remove(view);
        if (to < apps.size()) apps.add(to, view);
        else apps.add(view);
        relayout();
    }

    public ArrayList<AppIconView> getArrApps() {
        return apps;
    }

    public void updateMode(IndicatorStyle mode) {
        for (LauncherItemView v : apps) {
            if (mode == IndicatorStyle.RING) v.startWiggle();
            else v.reset();
        }
    }

    /**
     * Matches package against pkg and label against clz; break is needed because the list is
     * changed inside the for-each, and relayout closes the gap.
     */
    public void removeAppByKey(String pkg, String clz) {
        for (LauncherItemView item : apps) {
            if (((ios_ItemApplicationIos) item.getApps()).getPkg().equals(pkg) && item.getApps().getLabel().equals(clz)) {
                apps.remove(item);
                removeView(item);
                relayout();
                break;
            }
        }
    }

    public boolean isEmpty() {
        return apps.size() == 0;
    }

    /**
     * getAppIconChange 1 and 2 pick the two special icon view classes; any other value gives a
     * plain AppIconView.
     */
    public final AppIconView createAppView(ios_ItemApplicationIos apps) {
        if (apps.getAppIconChange() == 1){
            return new LoadingAppIconView(getContext());
        } else if (apps.getAppIconChange() == 2) {
            return new SimpleAppIconView(getContext());
        } else {
            return new AppIconView(getContext());
        }
    }

    public final void relayout() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float y = 5.3f * dm.widthPixels / 100;
        float x = 4.0f * dm.widthPixels / 100;
        float xAp = 23f * dm.widthPixels / 100;
        float yAp = 24.4f * dm.widthPixels / 100;
        for (int i = 0; i < apps.size(); i++) {
            AppIconView item = apps.get(i);
            item.setPosition(x + i % 3 * xAp, y + i / 3 * yAp, true);
        }
    }

    /**
     * The current page follows the finger, except past the first or last page, where it moves at
     * one third speed: dragging page 0 right by 300 px moves it 100. A single page resists in both
     * directions. The previous page enters from -slideDistance on a rightward drag and the next
     * from +slideDistance on a leftward one.
     */
    public void onPageScroll(float value, int currentPage) {
        if (pageIndex == currentPage - 1) {
            if (value > 0) setTranslationX(value - slideDistance);
            else setTranslationX(-slideDistance);
        } else if (pageIndex == currentPage){
            if (pageIndex == 0) {
                if (value > 0 || pageIndex == pageCount - 1) setTranslationX(value / 3);
                else setTranslationX(value);
            } else {
                if (pageIndex == pageCount - 1) {
                    if (value < 0) setTranslationX(value / 3);
                    else setTranslationX(value);
                } else {
                    setTranslationX(value);
                }
            }
        } else if (pageIndex == currentPage + 1) {
            if (value < 0) setTranslationX(value + slideDistance);
            else setTranslationX(slideDistance);
        }
    }

    /**
     * Same match as removeAppByKey but without relayout, so remaining icons keep their old slots.
     */
    public void removeAppSilently(String pkg, String clz) {
        for (LauncherItemView item : apps) {
            if (((ios_ItemApplicationIos) item.getApps()).getPkg().equals(pkg) && item.getApps().getLabel().equals(clz)) {
                apps.remove(item);
                removeView(item);
                break;
            }
        }
    }

    /**
     * Does nothing unless the view is a child here, so callers can run it on every page.
     */
    public void removeAppView(AppIconView appItem) {
        if (indexOfChild(appItem) != -1) {
            apps.remove(appItem);
            removeView(appItem);
        }
    }

    /**
     * Places the page at once with no animation: left, right or centered.
     */
    public void setPageState(int pageIndex, int numberPage, int currentPage) {
        this.pageIndex = pageIndex;
        this.pageCount = numberPage;
        if (pageIndex < currentPage) setTranslationX(-slideDistance);
        else if (pageIndex > currentPage) setTranslationX(slideDistance);
        else setTranslationX(0);
    }

    /**
     * Receives the icon pushed out of a full page with the page index it should go to.
     */
    public interface ItemCallback {
        void onItemMoved(int toPageIndex, AppIconView itemMoved);
    }

    public void setItemTouchResult(IconTouchListener listener) {
        touchListener = listener;
    }
}
