/*
 * Builds and runs a launcher home screen as one RelativeLayout: a list of swipeable pages (a
 * WidgetPanel at index 0, LauncherGrid app pages, and the LibraryPage last), a dock, a page
 * indicator, a folder popup, and overlay panels placed in the outer rlAll container. Gestures
 * arrive through SwipeTouchListener as the SwipeCallbacks methods and through the icon, dock,
 * folder and drag listeners. All of these share selectedItem, the item the current gesture is on,
 * and pageShow, the index of the visible page. statusView switches the app pages between normal
 * (DEFAULT) and edit (RING) mode, and updateStatus pushes that state to the buttons, dock and
 * pages. setOrgResult and setRlAll must be called, and loadApps must have delivered the app list
 * to initPages, before the other methods are used, since they reach those fields without checks.
 * Layout changes are written through LauncherStorage.savePagesAsync, in most places only while in
 * normal mode.
 */
package app.home;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import widget.AppWidgetItem;
import app.widget.card.AppCard;
import app.widget.card.CardActions;
import app.widget.card.ContactsCard;
import app.widget.card.PhotoCard;
import app.widget.card.TimeCard;
import app.widget.card.WeatherCard;
import app.widget.card.WidgetExpandOverlay;
import app.widget.container.WidgetContainer;
import dialogs.ActionListener;
import dialogs.ConfirmDialog;
import dialogs.LoadingDialog;
import dialogs.PremiumDialog;
import dialogs.RenameDialog;
import app.blur.BlurredImageView;
import app.blur.DragListener;
import app.blur.LauncherLayout;
import firstpage.PageLibraryListener;
import launcher.folder.FolderCallback;
import launcher.folder.FolderPopup;
import app.launcher.icon.AppIconView;
import app.launcher.icon.AppWidgetItemView;
import app.launcher.icon.ContactItemView;
import app.launcher.icon.ItemCardView;
import app.launcher.icon.IconTouchListener;
import app.launcher.icon.LauncherItemView;
import app.launcher.icon.LoadingAppIconView;
import app.launcher.icon.SimpleAppIconView;
import library.LibraryAppListener;
import library.LibraryCategoryItem;
import library.LibraryFolderItem;
import app.panel.AppLibraryPanel;
import app.panel.AppSelectListener;
import util.MathUtils;
import app.shortcut.ShortcutMenu;
import app.grid.LauncherGrid;
import app.grid.LibraryPage;
import app.grid.SwipePageView;
import app.grid.WidgetPanel;
import photo.PhotoPage;
import app.picker.ClockSearchView;
import app.picker.ContactsSearchView;
import app.search.SearchListener;
import app.search.SearchPanel;
import app.storage.LauncherStorage;
import app.prefs.AppActions;
import app.prefs.AppListHelper;
import app.prefs.LauncherUtils;
import app.prefs.PermissionChecks;
import app.prefs.ResultCallback;
import app.prefs.SettingsPrefs;
import app.launcher.widget.BlurredWallpaperView;
import app.launcher.widget.PageIndicator;
import app.launcher.widget.LockableHorizontalScrollView;
import weather.WeatherLoader;
import widgetcontrol.WidgetController;
import app.widget.picker.WidgetPickerPanel;
import app.widget3.AnalogClockSettings;
import app.widget3.BatterySettings;
import app.widget3.CalendarSettings;
import app.widget3.ColorClockSettings;
import app.widget3.CountdownWidgetPage;
import app.widget3.DayCounterWidgetPage;
import app.widget3.WidgetCallback;
import app.widget3.WidgetEditor;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_rm.MyApp;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextB;
import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemShortcut;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_BaseItem;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemApplicationIos;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemFolderIos;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemWidgetIos;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetAnalogIos;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetBatteryIos;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetCalendarIos;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetClockIos;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetColorClockIos;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetContactIos;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetCountdownIos;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetDayCounterIos;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetPhotoIos;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetSystemIos;
import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.hideapp.item.ios_ItemHide;

import java.io.File;
import java.util.ArrayList;

/**
 * Implements SwipeCallbacks so that the SwipeTouchListener it creates reports presses, swipes,
 * scrolls, clicks and long presses straight back to this view.
 */
@SuppressLint("WrongConstant")
public class HomeLayout extends RelativeLayout implements SwipeTouchListener.SwipeCallbacks {
    /**
     * Base duration in milliseconds for page-change animations, shared by all instances because it
     * is static. scrollToPage sets it to 200 while stepping through pages and to 400 once the
     * target is reached. onSwipeLeft, onSwipeRight and onCancel scale it by the distance still to
     * travel.
     */
    public static int defaultDuration;
    /**
     * Settings panel for the built-in widget being edited. editWidget builds a new one on each
     * call and attaches it to rlAll, and the back and home handlers hide it while it is attached.
     */
    public WidgetEditor widgetPanel;
    /**
     * Expanding card overlay that editWidget uses for widgets without a settings panel; it is
     * created once and then reused.
     */
    public WidgetExpandOverlay widgetEditor;
    /**
     * Clock picker opened from a TimeCard, created on first use by openClockEditor.
     */
    public ClockSearchView shortcutPanel;
    /**
     * Contacts picker opened from a ContactsCard, created on first use by openContactPicker.
     */
    public ContactsSearchView linkPanel;
    /**
     * Widget picker panel, created on first use by showWidgetPicker and shown through the host.
     */
    public WidgetPickerPanel spotlightView;
    public AppLibraryPanel libraryView;
    /**
     * The WidgetContainer most recently opened by startDrag; widgetListener, restoreWidget and the
     * back and home handlers hide it.
     */
    public WidgetContainer dragController;
    /**
     * Last drag x and y, stored by updateTouchPosition; showAt uses them to put a dragged item
     * down where the finger was released.
     */
    public float touchX;
    /**
     * Horizontal offset of the swipe in progress, stored by onHorizontalScroll. Its sign gives the
     * direction, and its size sets how much of the animation time is left when the swipe ends.
     */
    public float scrollOffset;
    public float touchY;
    /**
     * Launch and return animation step. 1 means the next openApp should animate; openApp turns 1
     * into 2 after scaling the page and dock down; setEditing(true) turns 2 back into 0 while
     * restoring them. enterEditMode sets 3 so that setEditing(true) calls showIcons instead. 0
     * means nothing is pending.
     */
    public int pendingState;
    /**
     * Card waiting for a result from the host: either a PhotoCard from openPhotoPicker, whose
     * picked path applyWidgetConfig delivers, or a WeatherCard from onDataBound.
     */
    public AppCard pendingPicker;
    /**
     * Blurred copy of the wallpaper made by blurWallpaper, drawn into the dock backdrop and the
     * folder icons; it is null until blurWallpaper first runs.
     */
    public Bitmap blurredBitmap;
    /**
     * True from ACTION_DRAG_STARTED until endDrag. While it is set, the folder popup's onDismiss
     * keeps selectedItem.
     */
    public boolean dragActive;
    public boolean launchingApp;
    /**
     * Set when an uninstall is started through uninstallApp.
     */
    public boolean uninstallRequested;
    /**
     * The icon or card the current gesture is on. The listeners set it on touch, the gesture
     * callbacks read it, and most of them clear it once the action is done, so a stale value would
     * make the next click or long press act on the wrong item.
     */
    public LauncherItemView selectedItem;
    /**
     * Built-in widget handed over by widgetListener.addWidget and placed by restoreWidget.
     */
    public ios_ItemWidgetIos pendingWidget;
    /**
     * System app widget kept between attachWidget and setWidgetId; setWidgetId sets its id, places
     * it and clears this field.
     */
    public ios_ios_ItemWidgetSystemIos pendingSystemWidget;
    /**
     * Host callbacks for work such as binding widgets, picking photos and showing panels; set
     * through setOrgResult before initPages runs.
     */
    public WidgetHostListener orgResult;
    /**
     * Outer container that holds the first page, the library page and the overlay panels. It is
     * set through setRlAll and used without null checks.
     */
    public RelativeLayout rlAll;
    /**
     * Number of grid rows. initPages computes it once and keeps it between 1 and 6; new pages take
     * it through setRow, and rebuildDock uses it in its margin math.
     */
    public int rowCount;
    /**
     * Last value given to setEditing; handleHomePress scrolls back to the first app page only when
     * it is true.
     */
    public boolean editing;
    /**
     * True while an app is being dragged out of an open folder, from the folder's onClose until
     * endDrag resets it.
     */
    public boolean removing;
    /**
     * Duration in milliseconds of the next animateScroll, set by the swipe handlers just before
     * they call it.
     */
    public int animDuration;
    /**
     * Lets onAppsRead build the pages once per loadApps call.
     */
    public boolean firstLoad = true;

    /**
     * Callbacks of the expanded category panel that showLibrary creates. An app chosen there is
     * launched with the launch animation armed, and closing the panel reverses the scale and fade
     * that showLibrary applied to the library page.
     */
    public final AppSelectListener libraryListener = new AppSelectListener() {
        @Override
        public void onAppSelected(ios_ItemApplicationIos app) {
            // Arms the animation step that openApp runs.
            pendingState = 1;
            openApp(app);
        }

        @Override
        public void onClose() {
            // Returns the library page to full size and opacity, undoing the 0.9 scale and the
            // fade from showLibrary.
            libraryPage.animate().scaleX(1.0F).scaleY(1.0F).alpha(1.0F).setDuration(300L).start();
            libraryView.animate().alpha(0.0F).setDuration(300L)
                    .withEndAction(new DelegatingRunnable(HomeLayout.this)).start();
        }
    };

    /**
     * Passed to each WidgetContainer by startDrag. System app widgets go to the host to be bound
     * and come back through setWidgetId; built-in widgets are placed at once by restoreWidget.
     */
    public final WidgetController widgetListener = new WidgetController() {
        @Override
        public void attachWidget(ios_ItemWidgetIos widget, AppWidgetProviderInfo info) {
            // The container and the picker are closed before the bind request is sent to the host.
            dragController.hide(true);
            spotlightView.hidePanel();
            // Kept until setWidgetId receives the bound id.
            pendingSystemWidget = (ios_ios_ItemWidgetSystemIos) widget;
            orgResult.bindSystemWidget(info);
        }

        @Override
        public void addWidget(ios_ItemWidgetIos widget) {
            pendingWidget = widget;
            restoreWidget();
        }
    };

    /**
     * When false, setStatusView ignores the requested status and falls back to DEFAULT.
     * enterEditMode clears it and updateWidgetColors sets it again.
     */
    public boolean statusEnabled = true;
    /**
     * Every app model the launcher knows. initPages fills it and the install and removal handlers
     * keep it current. initPages also hands this same list object to the application object, so
     * changes made here are seen there.
     */
    public ArrayList<ios_ItemApplicationIos> arrAllApp = new ArrayList<>();
    /**
     * DEFAULT for normal use and RING for edit mode on the app pages. The first page keeps its own
     * status, read through firstPage.getStatus.
     */
    public IndicatorStyle statusView = IndicatorStyle.DEFAULT;
    /**
     * Index into pages of the page on screen: 0 is the widget page and pages.size() - 1 is the
     * library page. initPages sets it to 1.
     */
    public int pageShow = 0;

    /**
     * Touch callbacks shared by every grid, the first page and the library page. Most of them only
     * record or act on selectedItem; the main click and long-press work happens later in the
     * SwipeCallbacks methods.
     */
    public final IconTouchListener navListener = new IconTouchListener() {
        @Override
        public void onStateChanged(AppWidgetItemView item) {
            // Forwards the item to the host.
            orgResult.onItemSelected(item);
        }

        @Override
        public void onItemClick(LauncherItemView item) {
            // Only records the item; onClick, onLongPress and the drag handlers then act on it.
            selectedItem = item;
        }

        @Override
        public void onTouchDown(AppIconView icon) {
            // Redraws the icon's folder background from the blurred wallpaper for the current page
            // position.
            icon.updateFolderColor(HomeLayout.this, blurredBitmap, pageShow, pages.size(), 0.0F, 0);
        }

        @Override
        public void onTouchUp(AppIconView icon) {
            // With no folder popup open and an app being dragged, the pending drop in pageScroller
            // is cancelled and the icon background comes back.
            if (indexOfChild(folderView) == -1 && selectedItem != null
                    && selectedItem.getApps() instanceof ios_ItemApplicationIos) {
                pageScroller.cancelDropRunnable();
                icon.showBackground();
            }
        }

        @Override
        public void onWidgetClick(ios_ItemWidgetIos widget) {
            // Widget removal goes through the confirmation dialog.
            confirmRemoveWidget(widget);
        }

        @Override
        public void onEmptyAreaClick() {
            // Clears the selection only on the widget page.
            if (pageShow == 0) {
                selectedItem = null;
            }
        }

        @Override
        public void onPageChanged(int id) {
            // The id is passed to the host as a deleted widget id.
            orgResult.onWidgetDeleted(id);
        }

        @Override
        public void onDragStart(AppIconView icon) {
            if (indexOfChild(folderView) == -1) {
                // Hides the target icon's background with an animation, unless the folder popup is
                // showing.
                icon.hideBackgroundAnimated();
            }
        }

        @Override
        public void onDropAccepted(LauncherItemView view, ios_BaseItem item) {
            // An app dropped here is uninstalled; any other item, such as a folder, gets the
            // folder-removal dialog.
            if (item instanceof ios_ItemApplicationIos) {
                uninstallApp((ios_ItemApplicationIos) item);
            } else {
                confirmRemoveFolder(view);
            }
        }

        @Override
        public void onDragEnd(AppIconView icon) {
            // The target icon is opened as a folder, and the dragged app view is handed to the
            // popup so the drag goes on inside it.
            if (selectedItem != null && selectedItem.getApps() instanceof ios_ItemApplicationIos) {
                openFolder(icon);
                folderView.setViewDrag((AppIconView) selectedItem);
            }
        }

        @Override
        public void onLongPress(AppIconView icon) {
            // Nothing is merged while a folder popup is open.
            if (indexOfChild(folderView) != -1) {
                return;
            }
            // When the app is being dragged out of a folder, it is first taken out of the dock's
            // folders and out of every grid's folders, so it does not end up in two folders.
            if (selectedItem != null && removing && selectedItem.getApps() instanceof ios_ItemApplicationIos) {
                ios_ItemApplicationIos app = (ios_ItemApplicationIos) selectedItem.getApps();
                dockBar.removeFromFolder(app.getPkg(), app.getClassName());
                for (SwipePageView page : pages) {
                    if (page instanceof LauncherGrid) {
                        ((LauncherGrid) page).removeAppFromFolders(app);
                    }
                }
            }
            if (selectedItem != null && selectedItem.getApps() instanceof ios_ItemApplicationIos) {
                // A plain or loading icon is merged with the dragged app into a new folder on
                // whichever grid holds it. Other icons take the app through addAppToFolder. The
                // dragged view then leaves every page and the dock.
                if (!(icon instanceof SimpleAppIconView) && !(icon instanceof LoadingAppIconView)) {
                    icon.addAppToFolder((ios_ItemApplicationIos) selectedItem.getApps());
                } else {
                    for (SwipePageView page : pages) {
                        if (page instanceof LauncherGrid) {
                            ((LauncherGrid) page).mergeIntoFolder(icon, (AppIconView) selectedItem);
                        }
                    }
                }
                for (SwipePageView page : pages) {
                    page.onAppRemoved(selectedItem);
                }
                dockBar.removeItem(selectedItem);
                // Cleared so that the next gesture does not act on the merged view.
                selectedItem = null;
            }
        }
    };

    /**
     * Holds the wallpaper image; animateScroll and onHorizontalScroll scroll it for parallax.
     */
    public final LockableHorizontalScrollView scrollView;
    /**
     * Wallpaper image. Its wrap-content width with adjusted bounds lets it be wider than the
     * screen, and the parallax scrolls over that extra width. It is GONE when no wallpaper
     * drawable is available.
     */
    public final ImageView wallpaperView;
    public final SwipeTouchListener onSwipeTouchListener;
    /**
     * Screen width in pixels. Most sizes and margins here are given as a percentage of it.
     */
    public final int screenWidth;
    /**
     * All pages in swipe order; after initPages the order is [WidgetPanel, LauncherGrid...,
     * LibraryPage]. addPage inserts before the last entry and removePage takes out empty grids, so
     * the first and last entries keep their roles.
     */
    public final ArrayList<SwipePageView> pages;
    public final WidgetPanel firstPage;
    /**
     * Drives item drags across page edges and reports them back through DragCallback.
     */
    public final DragOverlayController pageScroller;
    public final LauncherLayout dockBar;
    /**
     * Blurred backdrop behind the dock, aligned to the dock's top and bottom.
     */
    public final BlurredImageView feedsView;
    public final LibraryPage libraryPage;
    /**
     * Blurred overlay shared by the search panel, the action menu, the folder popup and the widget
     * panels.
     */
    public final BlurredWallpaperView blurView;
    public final PageIndicator pageIndicator;
    /**
     * Add and Done buttons of edit mode. They stay GONE at scale 0 until updateStatus shows them.
     */
    public final ImageView addButton;
    public final ios_TextB doneButton;
    public final SearchPanel viewSearch;
    public final ShortcutMenu actionMenu;
    public final FolderPopup folderView;

    @SuppressLint("ResourceType")
    public HomeLayout(Context context) {
        super(context);

        // System drag events are routed to handleDrag, which tracks dragActive and the touch
        // position.
        setOnDragListener(new OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                return handleDrag(v, event);
            }
        });

        scrollView = new LockableHorizontalScrollView(context);
        // Moved only with the pages (scrollTo); locked, it leaves every touch to the home screen.
        scrollView.setTouchDis(false);
        // -1 is MATCH_PARENT for both width and height.
        addView(scrollView, -1, -1);

        wallpaperView = new ImageView(context);
        wallpaperView.setAdjustViewBounds(true);
        // -2 is WRAP_CONTENT, so the width follows the scaled image rather than the screen.
        scrollView.addView(wallpaperView, -2, -1);

        // This view receives the gesture callbacks. The same listener is later given to each page,
        // so swipes that start on a page also reach here.
        onSwipeTouchListener = new SwipeTouchListener(context, this);
        setOnTouchListener(onSwipeTouchListener);

        onSwipeTouchListener.setListener(new SwipeTouchListener.PressListener() {
            @Override
            public void onPress() {
                // At each new press, every grid and the first page are allowed to scroll again.
                for (SwipePageView pageView : pages) {
                    if (pageView instanceof LauncherGrid) {
                        ((LauncherGrid) pageView).enableScroll();
                    }
                }
                firstPage.enableScrolling();
            }
        });

        screenWidth = getResources().getDisplayMetrics().widthPixels;
        pages = new ArrayList<>();
        firstPage = new WidgetPanel(context);
        firstPage.setOnSwipeTouchListener(onSwipeTouchListener);
        // The widget page takes index 0; initPages appends the grids and the library page after
        // it.
        pages.add(firstPage);
        firstPage.setCallbacks(this, navListener, new PageLibraryListener() {
            @Override
            public void onItemSelected(AppWidgetItemView item) {
                orgResult.onItemSelected(item);
            }

            @Override
            @SuppressLint("WrongConstant")
            public void onSearchStart() {
                // The search panel is attached to rlAll before it is shown.
                showSearchView();

                if (blurView.getVisibility() == View.GONE) {
                    blurView.setVisibility(VISIBLE);
                }
                // 0 tells the search panel it was opened from the widget page; onSwipeDown passes
                // the current page instead.
                viewSearch.show(0);
                // The widget page fades out behind the search panel; onSearchClosed fades it back
                // in.
                firstPage.animate().alpha(0f).setDuration(400)
                        .withEndAction(new DelegatingRunnableC(HomeLayout.this)).start();
            }
        });

        pageScroller = new DragOverlayController(this);
        // Moves a dragged item between pages when pageScroller reports the drag at a page edge.
        pageScroller.setCallback(new DragOverlayController.DragCallback() {
            @Override
            public void onStart() {
                // onStart moves one page to the right. It is skipped while a folder is open and
                // when the current page is the last grid or the library page, so the page it moves
                // to is a grid. Example with [W, G1, G2, G3, L]: from index 2 it moves to 3 (G3);
                // from index 3 it returns.
                if (indexOfChild(folderView) != -1) return;
                if (pageShow >= pages.size() - 2) return;

                onSwipeLeft();
                // After the swipe, pageShow is the new page. The drag stays where it was if that
                // grid has no room for the item's size.
                if (!((LauncherGrid) pages.get(pageShow)).hasFreeSpace(selectedItem.getApps().getSizeView())) {
                    return;
                }
                // removeItem returns true when the item was in the dock. In that case a new
                // hidden, wiggling view for the same app is made on the new grid to carry the
                // drag. Otherwise the existing view is taken off its old page and bound again.
                if (!dockBar.removeItem(selectedItem)) {
                    for (SwipePageView page : pages) {
                        page.onAppRemoved(selectedItem);
                    }
                } else {
                    selectedItem = ((LauncherGrid) pages.get(pageShow)).createItemView(selectedItem.getApps());
                    selectedItem.setVisibility(View.INVISIBLE);
                    selectedItem.startWiggle();
                }
                pages.get(pageShow).onAppBound(selectedItem);
            }

            @Override
            public void onMove(float x, float y) {
                updateTouchPosition(x, y);
            }

            @Override
            public void onEnterEdge() {
                // Mirror of onStart toward the left. It returns when pageShow <= 1, so this
                // handler does not move onto the widget page.
                if (indexOfChild(folderView) != -1) return;
                if (pageShow <= 1) return;
                onSwipeRight();
                if (!((LauncherGrid) pages.get(pageShow)).hasFreeSpace(selectedItem.getApps().getSizeView())) {
                    return;
                }

                if (!dockBar.removeItem(selectedItem)) {
                    for (SwipePageView page : pages) {
                        page.onAppRemoved(selectedItem);
                    }
                } else {
                    selectedItem = ((LauncherGrid) pages.get(pageShow)).createItemView(selectedItem.getApps());
                    selectedItem.setVisibility(View.INVISIBLE);
                    selectedItem.startWiggle();
                }
                pages.get(pageShow).onAppBound(selectedItem);
            }

            @Override
            public void onDrop(int dropIndex) {
                if (indexOfChild(folderView) != -1) return;
                // The drop index is passed through to the current page.
                pages.get(pageShow).onPanelHeightChanged(dropIndex);
            }

            @Override
            public void onEnd() {
                endDrag();
            }
        });

        // A fixed id lets the RelativeLayout rules of the backdrop and the indicator refer to the
        // dock.
        dockBar = new LauncherLayout(context);
        dockBar.setId(2323);
        dockBar.setResult(new DragListener() {
            @Override
            public void onDragLocation(float x, float y) {
                updateTouchPosition(x, y);
            }

            @Override
            public void onItemLongPress(AppIconView item) {
                // A long press in the dock selects the item and then runs the same long-press path
                // as the pages.
                selectedItem = item;
                onLongPress();
            }

            @Override
            public void onItemClick(AppIconView appIcon) {
                ios_BaseItem apps = appIcon.getApps();
                // An app is launched from the dock only in normal mode; a folder opens in either
                // mode.
                if (statusView == IndicatorStyle.DEFAULT && apps instanceof ios_ItemApplicationIos) {
                    pendingState = 1;
                    openApp((ios_ItemApplicationIos) apps);
                } else if (apps instanceof ios_ItemFolderIos) {
                    selectedItem = appIcon;
                    openFolder((AppIconView) selectedItem);
                }
            }

            @Override
            public void onDragEnter() {
                if (indexOfChild(folderView) != -1) {
                    return;
                }

                // Widget cards cannot enter the dock, and a full dock refuses any item.
                if (selectedItem instanceof ItemCardView)
                    return;
                if (dockBar.isFull()) return;

                // The dragged view leaves its page and joins the dock without its label.
                for (SwipePageView page : pages) {
                    page.onAppRemoved(selectedItem);
                }

                selectedItem.hideLabel();
                dockBar.addDraggedItem(selectedItem);
            }

            @Override
            public void onDragExit() {
                if (indexOfChild(folderView) != -1) {
                    return;
                }

                if (selectedItem instanceof ItemCardView) {
                    return;
                }

                // The item goes back to the current grid only if that grid has room and the item
                // really came from the dock. The cast assumes the current page is a grid.
                if (!((LauncherGrid) pages.get(pageShow)).hasFreeSpace(selectedItem.getApps().getSizeView())) return;

                if (!dockBar.removeItem(selectedItem)) return;

                // A fresh grid view for the same app replaces the dock view and stays hidden while
                // the drag continues.
                selectedItem = ((LauncherGrid) pages.get(pageShow)).createItemView(selectedItem.getApps());
                selectedItem.setVisibility(View.INVISIBLE);
                selectedItem.startWiggle();
                pages.get(pageShow).onAppBound(selectedItem);
            }
        });

        feedsView = new BlurredImageView(context);

        libraryPage = new LibraryPage(context);
        libraryPage.setPageLibraryResult(new LibraryAppListener() {
            @Override
            public void onAppSelected(ios_ItemApplicationIos t) {
                onLibraryAppSelected(t);
            }
        });
        libraryPage.setOnSwipeTouchListener(onSwipeTouchListener);

        // Create Blur View
        blurView = new BlurredWallpaperView(context);
        blurView.setOrg(this);
        // Starts transparent and GONE; the search panel, the menu and the other panels make it
        // visible when they open.
        blurView.setAlpha(0);
        blurView.setVisibility(GONE);
        // The first page and the library page share this overlay.
        firstPage.setViewBlur(blurView);
        libraryPage.setViewBlur(blurView);

        // Create Page Indicator
        pageIndicator = new PageIndicator(context);

        addButton = new ImageView(context);
        addButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the widget picker.
                onAddClicked(v);
            }
        });
        addButton.setVisibility(GONE);

        // The pivot is half the button size that initPages gives it (15% by 6.4% of the width), so
        // the scale animation grows from the centre. Example with a 1080 px screen: a 162 by 69 px
        // button, pivot at 81 by about 35 px.
        addButton.setPivotX(7.5f * screenWidth / 100);
        addButton.setPivotY(3.2f * screenWidth / 100);
        // Hidden at scale 0 until edit mode shows it.
        addButton.setScaleX(0);
        addButton.setScaleY(0);

        doneButton = new ios_TextB(context);
        doneButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onDoneClicked(v);
            }
        });

        doneButton.setPivotX(7.5f * screenWidth / 100);
        doneButton.setPivotY(3.2f * screenWidth / 100);
        doneButton.setScaleX(0);
        doneButton.setScaleY(0);

        doneButton.setVisibility(GONE);
        doneButton.setText(R.string.done);
        doneButton.setGravity(Gravity.CENTER);

        // Text size in pixels, 3.2% of the width: about 35 px on a 1080 px screen.
        doneButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3.2f * screenWidth / 100);

        viewSearch = new SearchPanel(context);
        // The search panel shares the blur overlay and reports back through these callbacks.
        viewSearch.setup(blurView, new SearchListener() {
            @Override
            public void openApp(ios_ItemApplicationIos pos) {
                // Launches without arming the animation step, since pendingState is left as it is.
                HomeLayout.this.openApp(pos);
            }

            @Override
            public void onSearchClosed() {
                // On the widget page, that page fades back in; on other pages the blur overlay is
                // hidden.
                if (pageShow == 0) {
                    firstPage.setVisibility(View.VISIBLE);
                    firstPage.animate().alpha(1f).setDuration(400).start();
                } else {
                    if (blurView.getVisibility() == VISIBLE) {
                        blurView.setVisibility(View.GONE);
                    }
                }
                // The panel is detached from rlAll when it closes; showSearchView attaches it
                // again with fresh data.
                if (rlAll.indexOfChild(viewSearch) != -1) {
                    rlAll.removeView(viewSearch);
                }
                selectedItem = null;
            }

            @Override
            public void onVoiceSearch() {
                // Voice search is handed to the host through onRefresh.
                orgResult.onRefresh();
            }
        });

        // Shortcut menu for a long-pressed item, attached to rlAll while it is shown.
        actionMenu = new ShortcutMenu(context);
        actionMenu.setActionResult(new ShortcutMenu.ActionListener() {
            @Override
            public void onClose() {
                if (rlAll.indexOfChild(actionMenu) != -1) {
                    rlAll.removeView(actionMenu);
                }
                selectedItem = null;
                // On app pages the blur overlay is hidden, unless a folder popup or a widget
                // editor or panel still needs it.
                if (pageShow != 0) {
                    if (indexOfChild(folderView) != -1) return;
                    if (rlAll.indexOfChild(widgetEditor) != -1 || rlAll.indexOfChild(widgetPanel) != -1)
                        return;
                    blurView.setVisibility(GONE);
                }
            }

            @Override
            public void onEdit(LauncherItemView pos) {
                if (rlAll.indexOfChild(actionMenu) != -1) {
                    rlAll.removeView(actionMenu);
                }

                if (pageShow == 0) {
                    selectedItem = null;
                    return;
                }
                blurView.setVisibility(GONE);
                if (pos.getApps() instanceof ios_ItemApplicationIos) {
                    pendingState = 1;
                    openApp((ios_ItemApplicationIos) pos.getApps());
                }

                selectedItem = null;
            }

            @Override
            public void onShortcutAction(LauncherItemView pos, ios_ItemShortcut action) {
                if (action.getText() == R.string.edit_home_screen) {
                    // On the widget page, that page enters its own edit mode. On other pages,
                    // onLongPress with no selection switches statusView between normal and edit
                    // mode, and an open folder takes the new mode.
                    selectedItem = null;
                    if (pageShow == 0) {
                        firstPage.enterEditMode();
                        return;
                    }
                    onLongPress();
                    if (indexOfChild(folderView) != -1) {
                        folderView.updateMode(statusView);
                    }
                } else if (action.getText() == R.string.remove_app) {
                    if (pos.getApps() instanceof ios_ItemApplicationIos) {
                        uninstallApp((ios_ItemApplicationIos) pos.getApps());
                    }
                } else if (action.getText() == R.string.app_info) {
                    if (pos.getApps() instanceof ios_ItemApplicationIos) {
                        AppActions.openAppInfo(getContext(), ((ios_ItemApplicationIos) pos.getApps()).getPkg());
                    }
                } else if (action.getText() == R.string.hidden_app) {
                    // Hiding an app asks first. On confirm, the app is added to the hidden list,
                    // dropped from arrAllApp and taken off the home screen, and the layout is
                    // saved.
                    new ConfirmDialog(getContext(),
                            getContext().getString(R.string.remove) + " \"" + pos.getApps().getLabel() + "\"?",
                            getContext().getString(R.string.content_remove_app),
                            getContext().getString(R.string.remove_from_home),
                            new ActionListener() {
                                @Override
                                public void onAction() {
                                    if (pos.getApps() instanceof ios_ItemApplicationIos) {
                                        ios_ItemApplicationIos apps = (ios_ItemApplicationIos) pos.getApps();
                                        // The stored list may be missing, in which case a new one
                                        // is started.
                                        ArrayList<ios_ItemHide> arrHides = SettingsPrefs.getHiddenApps(getContext());
                                        if (arrHides == null) {
                                            arrHides = new ArrayList<>();
                                        }
                                        arrHides.add(new ios_ItemHide(apps.getPkg(), apps.getClassName()));
                                        SettingsPrefs.setHiddenApps(getContext(), arrHides);

                                        if (indexOfChild(folderView) != -1) {
                                            folderView.addAppToFolder(apps.getPkg(), apps.getLabel());
                                        }

                                        // Only the first model with the same package and class is
                                        // removed; the break right after remove keeps the for-each
                                        // from failing.
                                        for (ios_ItemApplicationIos app1 : arrAllApp) {
                                            if (app1.getPkg().equals(apps.getPkg())
                                                    && app1.getClassName().equals(apps.getClassName())) {
                                                arrAllApp.remove(app1);
                                                break;
                                            }
                                        }
                                    }

                                    // For an item outside the dock, each grid is passed the
                                    // package through onSearchText, and the first grid left empty
                                    // is removed. The loop stops there because removePage changes
                                    // pages.
                                    if (dockBar.indexOfChild(pos) == -1) {
                                        for (SwipePageView page : pages) {
                                            if (page instanceof LauncherGrid) {
                                                page.setSwipeEnabled(true);
                                                page.onSearchText(((ios_ItemApplicationIos) pos.getApps()).getPkg());
                                                LauncherGrid pageApp = (LauncherGrid) page;
                                                if (pageApp.isEmpty()) {
                                                    HomeLayout.this.removePage(pageApp);
                                                    break;
                                                }
                                            }
                                        }
                                    } else {
                                        dockBar.removeItem(pos);
                                    }

                                    // The layout is saved here whatever the current status.
                                    LauncherStorage.savePagesAsync(getContext(), pages, dockBar);
                                }

                                @Override
                                public void onCancel() {
                                }
                            }).show();
                } else if (action.getText() == R.string.remove_folder) {
                    confirmRemoveFolder(pos);
                } else if (action.getText() == R.string.remove_widget) {
                    confirmRemoveWidget(pos.getApps());
                } else if (action.getText() == R.string.edit_widget) {
                    if (pos instanceof ItemCardView) {
                        editWidget((ItemCardView) pos, (ios_ItemWidgetIos) pos.getApps());
                    }
                } else if (action.getText() == R.string.share_app) {
                    if (pos.getApps() instanceof ios_ItemApplicationIos) {
                        AppActions.shareApp(getContext(), ((ios_ItemApplicationIos) pos.getApps()).getPkg());
                    }
                } else if (action.getText() == R.string.rename) {
                    if (pos instanceof AppIconView) {
                        // For an icon, edit mode is entered and the item is clicked, which opens a
                        // folder in the popup; the popup's title then gets focus. A card is
                        // renamed through a dialog instead.
                        statusView = IndicatorStyle.RING;
                        updateStatus();
                        selectedItem = pos;
                        onClick();
                        folderView.focusTitle();
                    } else if (pos instanceof ItemCardView) {
                        new RenameDialog(getContext(), pos.getApps().getLabel(),
                                new StringCallbackAdapter(HomeLayout.this, pos)).show();
                    }
                    // The menu is closed after either rename path.
                    if (rlAll.indexOfChild(actionMenu) != -1) {
                        rlAll.removeView(actionMenu);
                    }
                }
            }

            @Override
            public void onHide() {
                if (pageShow == 0) {
                    firstPage.setVisibility(View.VISIBLE);
                    firstPage.animate().alpha(1f).setDuration(300).start();
                }
                if (indexOfChild(folderView) != -1) {
                    folderView.animate().alpha(1).setDuration(300).start();
                }
            }
        });

        // Create Folder View
        folderView = new FolderPopup(context);
        // Callbacks from the folder popup about launching, renaming, removing and dragging its
        // apps, and about its own dismissal.
        folderView.setFolderResult(new FolderCallback() {
            @Override
            public void onAppSelected(ios_ItemApplicationIos s) {
                pendingState = 1;
                openApp(s);
            }

            @Override
            public void onTitleChanged(String value) {
                // A null or empty title leaves the folder name unchanged.
                if (selectedItem == null || value == null) return;
                if (value.isEmpty()) return;

                selectedItem.renameItem(value);
            }

            @Override
            public void onItemDropped(AppIconView item) {
                // A long press inside the folder shows the action menu for that app and fades the
                // popup out; the menu's onHide fades the popup back in.
                performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                showActionMenu(item, null);
                folderView.animate().alpha(0).setDuration(300).start();
            }

            @Override
            public void onItemRemoved(AppIconView item) {
                // The app leaves the dock, the dock's folders, every grid and every folder on the
                // grids. The casts assume the item is an app.
                dockBar.removeItem(item);
                dockBar.removeFromFolder(((ios_ItemApplicationIos) item.getApps()).getPkg(),
                        ((ios_ItemApplicationIos) item.getApps()).getClassName());

                for (SwipePageView a : pages) {
                    if (a instanceof LauncherGrid) {
                        a.onAppRemoved(item);
                        ((LauncherGrid) a).removeAppFromFolders((ios_ItemApplicationIos) item.getApps());
                    }
                }
            }

            @Override
            public void onDismiss() {
                // The popup is removed from this layout. In edit mode the Add and Done buttons
                // come back, and the selection is kept while a system drag is active so the drag
                // can go on.
                removeView(folderView);
                if (statusView == IndicatorStyle.RING) {
                    AppActions.setViewVisible(addButton, true);
                    AppActions.setViewVisible(doneButton, true);
                    if (!dragActive) {
                        selectedItem = null;
                    }
                } else {
                    selectedItem = null;
                }

                // After an app was dragged out of the folder, a hidden view for it is made on the
                // current grid. It is bound there if the view already has a parent or the grid has
                // a free box.
                if (removing) {
                    if (folderView.getAppDragInFolder() == null) return;
                    selectedItem = ((LauncherGrid) pages.get(pageShow))
                            .createItemView(folderView.getAppDragInFolder().getApps());
                    selectedItem.setVisibility(View.INVISIBLE);
                    if (selectedItem.getParent() == null) {
                        if (((LauncherGrid) pages.get(pageShow)).getEmptyBox() <= 0) {
                            return;
                        }
                    }

                    pages.get(pageShow).onAppBound(selectedItem);
                } else {
                    // Otherwise, a selected item left without a parent goes to the current grid
                    // when that grid has a free box, or else to the last grid.
                    if (selectedItem != null && selectedItem.getParent() == null) {
                        if (((LauncherGrid) pages.get(pageShow)).getEmptyBox() > 0) {
                            pages.get(pageShow).onAppBound(selectedItem);
                        } else {
                            pages.get(pages.size() - 2).onAppBound(selectedItem);
                        }
                    }
                }
            }

            @Override
            public void onWidgetAdded(final IndicatorStyle newStatus) {
                performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                // Takes the status sent by the popup and applies it.
                statusView = newStatus;
                updateStatus();
            }

            @Override
            public void onClose() {
                // Starts a page drag for the app leaving the folder; removing tells endDrag and
                // onDismiss to treat the drag that way.
                pageScroller.start();
                removing = true;
            }

            @Override
            public void onAppDropped(ios_ItemApplicationIos s) {
                // An app dropped this way is uninstalled.
                uninstallApp(s);
            }
        });

        // The light theme uses the light button art and the dark theme the dark art; applyTheme
        // repeats the same choice when the theme changes.
        if (SettingsPrefs.isLauncherThemeEnabled(getContext())) {
            //white
            doneButton.setTextColor(Color.parseColor("#90000000"));
            doneButton.setBackgroundResource(R.drawable.ios_sel_tv_done);
            addButton.setBackgroundResource(R.drawable.ios_sel_tv_done);
            addButton.setImageResource(R.drawable.ios_ic_add);
        } else {
            //dark
            doneButton.setTextColor(Color.parseColor("#e0000000"));
            doneButton.setBackgroundResource(R.drawable.ios_sel_tv_done_dark);
            addButton.setBackgroundResource(R.drawable.ios_sel_tv_done_dark);
            addButton.setImageResource(R.drawable.ios_ic_add_dark);
        }
    }

    /**
     * Result of the app loading started by loadApps; firstLoad lets only the first delivery build
     * the pages.
     */
    private void onAppsRead(ArrayList arrAllApp, ArrayList arrHiddenApp) {
        Log.d("READ_ISSUE", "  Read App Complate  ");
        if (firstLoad) {
            initPages(arrAllApp, arrHiddenApp);
            firstLoad = false;
        }
    }

    /**
     * Deletes each path in the list that exists. The list must hold Strings, and failed deletes
     * are not reported.
     */
    public static void deleteFiles(ArrayList paths) {
        for (Object path : paths) {
            File file = new File((String) path);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Saves the pages and the dock.
     */
    public void saveLayout() {
        LauncherStorage.savePagesAsync(getContext(), pages, dockBar);
    }

    public void removeLibraryView() {
        rlAll.removeView(libraryView);
    }

    public void hideFirstPage() {
        firstPage.setVisibility(View.GONE);
    }

    /**
     * Sets the card's new title and clears the selection. In edit mode the save is left to
     * updateStatus, which saves when edit mode ends.
     */
    public void finishRename(LauncherItemView launcherItemView, String title) {
        ((ItemCardView) launcherItemView).setTitle(title);
        selectedItem = null;
        if (statusView == IndicatorStyle.DEFAULT) {
            LauncherStorage.savePagesAsync(getContext(), pages, null);
        }
    }

    /**
     * Runs after blurWallpaper sends its message. The dock backdrop and every grid's folder icons
     * are redrawn from the new blurred bitmap, each grid offset by its own translation. Returning
     * true marks the message as handled.
     */
    public boolean refreshBlur(Message message) {
        feedsView.renderBlurred(blurredBitmap);
        for (SwipePageView a : pages) {
            if (a instanceof LauncherGrid) {
                ((LauncherGrid) a).drawFolderIcons(HomeLayout.this, blurredBitmap,
                        0, (int) -a.getTranslationX());
            }
        }
        return true;
    }

    /**
     * Converts and blurs on the calling thread, stores the result, then sends message 1 to
     * drawFeeds so the drawing happens on that handler's thread.
     */
    public void blurWallpaper(Drawable drawable, Handler drawFeeds) {
        Bitmap bitmap = LauncherUtils.drawableToBitmap(getContext(), drawable);
        blurredBitmap = LauncherUtils.blurBitmap(
                bitmap, 0.3f, 30);
        drawFeeds.sendEmptyMessage(1);
    }

    /**
     * Creates an empty grid and inserts it just before the library page, both in pages and below
     * the dock in child order. The new grid starts one screen width to the right, off screen, and
     * every page is told the new count. Example: [W, G1, L] becomes [W, G1, G2, L], and G2 is
     * placed as index 2 of 4.
     */
    public LauncherGrid addPage() {
        LauncherGrid d = new LauncherGrid(getContext());
        d.setOnSwipeTouchListener(onSwipeTouchListener);
        d.setRow(rowCount);
        d.setSwipeEnabled(true);

        // The top margin comes from the library page here, while initPages gives its grids the
        // status bar height.
        d.setup(libraryPage.getMarTop(), navListener);

        addView(d, indexOfChild(dockBar), new RelativeLayout.LayoutParams(-1, -1));
        d.setTranslationX(getResources().getDisplayMetrics().widthPixels);
        libraryPage.advancePage();

        pages.add(pages.size() - 1, d);
        d.scrollToPage(pages.size() - 2, pages.size(), pageShow);
        for (SwipePageView a : pages) {
            a.setAllPage(pages.size());
        }

        pageIndicator.buildInnerDots(pageShow, pages.size());

        return d;
    }

    /**
     * Animates to pageShow. The wallpaper scroll spreads the grids over the extra wallpaper width:
     * x = (pageShow - 1) * (wallpaper width - view width) / (pages - 3). Example: a 2160 px
     * wallpaper, a 1080 px view and 5 pages (3 grids) give 0, 540 and 1080 for pages 1, 2 and 3.
     * The wallpaper does not scroll on the widget page, on the library page, or when there is only
     * one grid.
     */
    public final void animateScroll() {
        if (pageShow > 0
                && pageShow < pages.size() - 1
                && pages.size() > 3) {
            ObjectAnimator.ofInt(scrollView,
                            "scrollX",
                            (pageShow - 1) * (wallpaperView.getWidth() - scrollView.getWidth())
                                    / (pages.size() - 3))
                    .setDuration(animDuration).start();
        }

        // The indicator, each page's slide and the folder icons then follow the new page.
        pageIndicator.setPageShow(pageShow);
        for (SwipePageView a : pages) {
            a.animatePageChange(pageShow, animDuration);
        }

        for (SwipePageView a : pages) {
            if (a instanceof LauncherGrid) {
                ((LauncherGrid) a).drawFolderIcons(HomeLayout.this, blurredBitmap,
                        0, (int) -a.getTranslationX());
            }
        }
    }

    /**
     * Closes the top-most open panel, one per call.
     */
    public void handleBackPress() {
        // The checks run in priority order, and only the first open panel is closed.
        if (widgetPanel != null && rlAll.indexOfChild(widgetPanel) != -1) {
            widgetPanel.hide();
        } else if (shortcutPanel != null && rlAll.indexOfChild(shortcutPanel) != -1) {
            shortcutPanel.hide();
        } else if (linkPanel != null && rlAll.indexOfChild(linkPanel) != -1) {
            linkPanel.hide();
        } else if (widgetEditor != null && rlAll.indexOfChild(widgetEditor) != -1) {
            widgetEditor.collapse();
        } else if (dragController != null && rlAll.indexOfChild(dragController) != -1) {
            dragController.hide(false);
        } else if (rlAll.indexOfChild(spotlightView) != -1) {
            spotlightView.hidePanel();
        } else if (rlAll.indexOfChild(viewSearch) != -1) {
            viewSearch.hide();
        } else if (pageShow == pages.size() - 1 && pages.size() > 2) {
            if (!libraryPage.onBackPressed()) {
                if (libraryView != null && rlAll.indexOfChild(libraryView) != -1) {
                    libraryView.onClose();
                } else {
                    onSwipeRight();
                }
            }
        } else if (rlAll.indexOfChild(actionMenu) != -1) {
            actionMenu.dismiss();
        } else if (indexOfChild(folderView) != -1) {
            folderView.close();
        } else if (statusView == IndicatorStyle.RING) {
            setStatusView(IndicatorStyle.DEFAULT);
        }
    }

    /**
     * Marks a system drag as started and tracks its position while it moves.
     */
    public final void handleDragEvent(DragEvent event) {
        if (event.getAction() == DragEvent.ACTION_DRAG_STARTED) {
            dragActive = true;
        } else if (event.getAction() == DragEvent.ACTION_DRAG_LOCATION) {
            updateTouchPosition(event.getX(), event.getY());
        }
    }

    /**
     * Ends a drag out of a folder. The attached app view is taken out of the dock's folders and
     * every grid's folders, then put down at the last touch point.
     */
    public final void commitDrag() {
        if (selectedItem != null && selectedItem.getParent() != null
                && selectedItem.getApps() instanceof ios_ItemApplicationIos) {
            dockBar.removeFromFolder(((ios_ItemApplicationIos) selectedItem.getApps()).getPkg(),
                    ((ios_ItemApplicationIos) selectedItem.getApps()).getClassName());
            for (SwipePageView page : pages) {
                if (page instanceof LauncherGrid) {
                    ((LauncherGrid) page).removeAppFromFolders((ios_ItemApplicationIos) selectedItem.getApps());
                }
            }

            selectedItem.showAt(touchX, touchY);
        }
    }

    /**
     * Finishes any item drag. With the popup open, the folder gets the drop first. Then, when no
     * app is leaving a folder, the item is put down at the last touch if folderView.isDragging()
     * is false, or is removed from the dock and pages if it is true. Without the popup, a plain
     * drag puts the item down and a drag out of a folder runs commitDrag. The folder's drag view,
     * removing and the folder lock are reset at the end in both cases.
     */
    public void endDrag() {
        dragActive = false;
        if (indexOfChild(folderView) != -1) {
            folderView.drop();

            if (!removing) {
                if (!folderView.isDragging()) {
                    if (selectedItem != null) {
                        selectedItem.showAt(touchX, touchY);
                        selectedItem = null;
                    }
                } else {
                    dockBar.removeItem(selectedItem);
                    for (SwipePageView item : pages) {
                        item.onAppRemoved(selectedItem);
                    }
                    selectedItem = null;
                }
            }

        } else {
            if (!removing) {
                if (selectedItem != null) {
                    selectedItem.showAt(touchX, touchY);
                    selectedItem = null;
                }
            } else {
                commitDrag();
                selectedItem = null;
            }
        }

        folderView.setViewDrag(null);
        removing = false;
        folderView.unlock();
    }

    /**
     * The picker is created on first use and then shown by the host.
     */
    public void showWidgetPicker() {
        if (spotlightView == null) {
            spotlightView = new WidgetPickerPanel(getContext());
        }
        orgResult.showPanel(spotlightView);
    }

    /**
     * The count is passed to the host's photo-picking callback.
     */
    public void requestPhotos(int count) {
        orgResult.onItemPicked(count);
    }

    public void uninstallApp(ios_ItemApplicationIos app) {
        // Flags the request before asking the system to uninstall.
        uninstallRequested = true;
        AppActions.uninstallApp(getContext(), app);
    }

    /**
     * Asks before removing a folder. On confirm, the folder's apps are moved onto grids and the
     * folder view is removed.
     */
    public void confirmRemoveFolder(final LauncherItemView pos) {
        Context dialog = getContext();
        new ConfirmDialog(dialog,
                getContext().getString(R.string.remove) + " \"" + pos.getApps().getLabel() + "\"?",
                getContext().getString(R.string.content_remove_folder),
                getContext().getString(R.string.remove_from_home),
                new ActionListener() {
                    @Override
                    public void onAction() {
                        if (!(pos.getApps() instanceof ios_ItemFolderIos)) return;
                        ArrayList<ios_ItemApplicationIos> arrFolder = ((ios_ItemFolderIos) pos.getApps()).getContents();
                        LauncherGrid currentGrid;
                        // All the contents go on the last grid if it has that many free boxes;
                        // otherwise a new page is started first. Example: a folder of 5 apps and a
                        // last grid with 3 free boxes, so all 5 go to a new page, which adds
                        // further pages only when it fills.
                        if (((LauncherGrid) pages.get(pages.size() - 2)).getEmptyBox() >= arrFolder.size()) {
                            currentGrid = (LauncherGrid) pages.get(pages.size() - 2);
                        } else {
                            currentGrid = addPage();
                        }
                        for (ios_ItemApplicationIos appInFolder : arrFolder) {
                            if (currentGrid.getEmptyBox() == 0) {
                                currentGrid = addPage();
                            }
                            currentGrid.createItemView(appInFolder);
                        }
                        // The folder view leaves every page and the dock, and any grid left empty
                        // is removed.
                        for (SwipePageView page : pages) {
                            page.onAppRemoved(pos);
                        }
                        dockBar.removeItem(pos);
                        removeEmptyPages();

                        if (statusView == IndicatorStyle.DEFAULT) {
                            LauncherStorage.savePagesAsync(getContext(), pages, dockBar);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                }).show();
    }

    public void confirmRemoveWidget(final ios_BaseItem item) {
        Context dialog = getContext();
        new ConfirmDialog(dialog,
                getContext().getString(R.string.remove) + " \"" + item.getLabel() + "\"?",
                getContext().getString(R.string.content_remove_widget),
                getContext().getString(R.string.remove),
                new ActionListener() {
                    @Override
                    public void onAction() {
                        // Only widget models are removed.
                        if (!(item instanceof ios_ItemWidgetIos)) return;
                        // On app pages, each grid is asked to remove the widget by id, and the
                        // first empty grid found is removed; the loop stops there because
                        // removePage changes pages. On the widget page, the page removes the
                        // widget itself.
                        if (pageShow != 0) {
                            for (SwipePageView page : pages) {
                                if (!(page instanceof LauncherGrid)) {
                                    continue;
                                }
                                page.setSwipeEnabled(true);
                                LauncherGrid grid = (LauncherGrid) page;
                                grid.removeWidgetById(((ios_ItemWidgetIos) item).getId());
                                if (grid.isEmpty()) {
                                    removePage(grid);
                                    break;
                                }
                            }
                            if (statusView == IndicatorStyle.DEFAULT) {
                                LauncherStorage.savePagesAsync(getContext(), pages, null);
                            }
                        } else {
                            firstPage.removeWidget((ios_ItemWidgetIos) item);
                        }
                        // The photo Runnable gets a copy of the photo list; a system widget's id
                        // goes to the host's onWidgetDeleted.
                        if (item instanceof ios_ios_ItemWidgetPhotoIos) {
                            // photo files are deleted off the main thread
                            new Thread(new StaticListRunnable(
                                    new ArrayList<>(((ios_ios_ItemWidgetPhotoIos) item).getPhotos()))).start();
                        } else if (item instanceof ios_ios_ItemWidgetSystemIos) {
                            orgResult.onWidgetDeleted((int) ((ios_ios_ItemWidgetSystemIos) item).getId());
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                }).show();
    }

    /**
     * Launches the app and passes it to the library page. When pendingState is 1, it also scales
     * the current page and dock down and moves to step 2 so that setEditing(true) can restore
     * them. The selection is cleared even when app is null.
     */
    public void openApp(ios_ItemApplicationIos app) {
        if (app != null) {
            AppActions.launchApp(this, app);
            libraryPage.updateAppItem(app);
            if (pendingState == 1) {
                pendingState = 2;
                pages.get(pageShow).scaleDownForEdit(wallpaperView);
                dockBar.shrink();
            }
        }
        if (selectedItem != null) {
            selectedItem = null;
        }
    }

    /**
     * Applies the editing flag to the dock and every page. When editing is true, it also runs the
     * second half of whichever launch or edit animation pendingState is waiting for.
     */
    public void setEditing(boolean editing) {
        // Turning editing off closes an open folder and leaves edit mode.
        if (!editing && indexOfChild(folderView) != -1) {
            folderView.close();
        }
        this.editing = editing;

        dockBar.setEditMode(editing);

        for (SwipePageView page : pages) {
            page.setSwipeEnabled(editing);
        }

        if (!editing && statusView == IndicatorStyle.RING) {
            statusView = IndicatorStyle.DEFAULT;
            updateStatus();
        }

        if (!editing) {
            return;
        }

        // Step 2, after a launch: the current page scales back, the dock settles and the other
        // pages drop any transform.
        if (pendingState == 2) {
            pendingState = 0;
            pages.get(pageShow).animateScaleIcon(wallpaperView);

            dockBar.settle();

            for (int i = 0; i < pages.size(); i++) {
                if (i == pageShow) continue;
                pages.get(i).resetTransform();
            }

        } else if (pendingState == 3) {
            // Step 3, from enterEditMode: the icons are shown again.
            pendingState = 0;
            showIcons();
        }
    }

    /**
     * A photo card waiting from the card editor takes the picked path first and is then cleared.
     * Otherwise the result goes to the open widget settings panel, or else to dragController,
     * which must then be a PhotoPage.
     */
    public void applyWidgetConfig(String p0, int p1) {
        if (pendingPicker instanceof PhotoCard) {
            ((PhotoCard) pendingPicker).addPhoto(p0);
            pendingPicker = null;
            return;
        }

        // p1 is used only by the settings panel.
        if (widgetPanel != null && rlAll.indexOfChild(widgetPanel) != -1) {
            widgetPanel.onItemPicked(p0, p1);
        } else {
            ((PhotoPage) dragController).addPhoto(p0);
        }
    }

    /**
     * Refreshes the folders on each grid and the dock icons.
     */
    public void refreshAllItems() {
        for (SwipePageView item : pages) {
            if (item instanceof LauncherGrid) {
                ((LauncherGrid) item).refreshAllFolders();
            }
        }

        dockBar.refreshIcons();
    }

    /**
     * Adds an installed app. It goes to the last grid when that grid has a free box, and otherwise
     * to a new page. With no grid yet (two pages or fewer), a page is added.
     */
    public final void addApp(final ios_ItemApplicationIos app) {
        arrAllApp.add(app);
        libraryPage.updateCategoryApp(app);

        LauncherGrid p = null;
        if (pages.size() > 2) {
            p = (LauncherGrid) pages.get(pages.size() - 2);
        }

        if (p != null && p.getEmptyBox() > 0) {
            p.createItemView(app);

            // While editing, the view follows the new app to the last grid.
            if (editing) {
                scrollToPage(pages.size() - 2);
            }
        } else {
            p = addPage();
            p.createItemView(app);

            // True when the user was on the library page, which addPage has just moved up one
            // index. Example: [W, G1, L] at index 2 becomes [W, G1, G2, L] with pageShow 2 now on
            // G2. The grid is put to the left, pageShow is set back to the library page at 3, and
            // onSwipeRight slides to G2.
            if (pageShow == pages.size() - 2) {
                p.setTranslationX(-getResources().getDisplayMetrics().widthPixels);
                pageShow++;
                onSwipeRight();
            } else {
                p.setTranslationX(getResources().getDisplayMetrics().widthPixels);
            }
        }
        // In edit mode the save waits for updateStatus.
        if (statusView == IndicatorStyle.DEFAULT) {
            LauncherStorage.savePagesAsync(getContext(), pages, null);
        }
    }

    /**
     * Removes empty grids one at a time. After each removal it starts again on the changed list,
     * and the break stops the old loop.
     */
    public void removeEmptyPages() {
        for (SwipePageView page : pages) {
            if (page instanceof LauncherGrid) {
                LauncherGrid pageApp = (LauncherGrid) page;
                if (pageApp.isEmpty()) {
                    removePage(pageApp);
                    removeEmptyPages();
                    break;
                }
            }
        }
    }

    /**
     * An unknown package, where no model is found, is ignored.
     */
    public void addAppByPackage(final String pkn) {
        ios_ItemApplicationIos app = AppListHelper.getAppByPackage(getContext().getApplicationContext(), pkn);

        if (app != null) {
            addApp(app);
        }
    }

    /**
     * Removes an uninstalled package. The first model with that package leaves arrAllApp, the dock
     * drops it with a null class name, and each page is passed the package through onSearchText.
     */
    public void removeAppByPackage(final String pkn) {
        for (ios_ItemApplicationIos item : arrAllApp) {
            if (item.getPkg().equals(pkn)) {
                arrAllApp.remove(item);
                break;
            }
        }
        dockBar.removeAppByPkg(pkn, null);

        for (SwipePageView item : pages) {
            item.onSearchText(pkn);
        }

        if (indexOfChild(folderView) != -1) {
            // An open folder is locked.
            folderView.lock();
        }

        // In normal mode, the first empty grid is removed and the layout is saved 250 ms later.
        if (statusView == IndicatorStyle.DEFAULT) {
            for (SwipePageView page : pages) {
                if (page instanceof LauncherGrid) {
                    LauncherGrid pageApp = (LauncherGrid) page;
                    if (pageApp.isEmpty()) {
                        removePage(pageApp);
                        break;
                    }
                }
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshDock();
                }
            }, 250);
        }
    }

    public void addAppByComponent(final String pkn, final String cls) {
        // An app already shown is not added twice (an install-shortcut request reaches both the
        // manifest receiver and the one HomeActivity registers).
        for (ios_ItemApplicationIos item : arrAllApp) {
            if (item.getPkg().equals(pkn) && item.getClassName().equals(cls)) {
                return;
            }
        }
        ios_ItemApplicationIos app = AppListHelper.getAppByComponent(getContext().getApplicationContext(), pkn, cls);

        if (app != null) {
            addApp(app);
        }
    }

    /**
     * Prepares the home screen for a later setEditing(true). The dock is moved to its bottom
     * offset, step 3 is armed, and setStatusView is held at DEFAULT until updateWidgetColors. When
     * there are grids, the topmost panel is closed and the view moves off the widget or library
     * page onto a grid.
     */
    public void enterEditMode() {
        dockBar.offsetToBottom();
        pendingState = 3;
        statusEnabled = false;
        // After initPages, two pages mean there is no grid, only the widget and library pages.
        if (pages.size() == 2) {
            return;
        }

        handleBackPress();

        if (firstPage.getVisibility() == GONE) {
            firstPage.setVisibility(View.VISIBLE);
            firstPage.setAlpha(1);
        }

        if (pageShow == 0) {
            onSwipeLeft();
        } else if (pageShow == pages.size() - 1) {
            if (libraryPage.isLibraryVisible()) {
                libraryPage.hideLibrary();
            }

            onSwipeRight();
        }

        pages.get(pageShow).prepareEnterAnimation();
    }

    /**
     * Places pendingWidget after the picker closes; contact widgets are trimmed first. Only the
     * listed widget types are placed: by firstPage on the widget page, and otherwise on the
     * current grid, or on a new page if that fails.
     */
    public void restoreWidget() {
        dragController.hide(true);
        spotlightView.hidePanel();

        if (pendingWidget instanceof ios_ios_ItemWidgetContactIos) {
            ((ios_ios_ItemWidgetContactIos) pendingWidget).trimContacts();
        }

        if (pendingWidget instanceof ios_ios_ItemWidgetCalendarIos
                || pendingWidget instanceof ios_ios_ItemWidgetBatteryIos
                || pendingWidget instanceof ios_ios_ItemWidgetPhotoIos
                || pendingWidget instanceof ios_ios_ItemWidgetClockIos
                || pendingWidget instanceof ios_ios_ItemWidgetColorClockIos
                || pendingWidget instanceof AppWidgetItem
                || pendingWidget instanceof ios_ios_ItemWidgetContactIos
                || pendingWidget instanceof ios_ios_ItemWidgetCountdownIos
                || pendingWidget instanceof ios_ios_ItemWidgetDayCounterIos
                || pendingWidget instanceof ios_ios_ItemWidgetAnalogIos) {
            if (pageShow == 0) {
                firstPage.addWidget(pendingWidget);
                return;
            }

            // r means a new page is needed; it stays true when the current page is not a grid.
            boolean r = true;
            if (pages.get(pageShow) instanceof LauncherGrid) {
                r = !((LauncherGrid) pages.get(pageShow)).addWidget(pendingWidget);
            }

            if (r) {
                // The new grid sits at pages.size() - 2, and scrollToPage walks there before the
                // widget is added.
                addPage();
                scrollToPage(pages.size() - 2);
                ((LauncherGrid) pages.get(pages.size() - 2)).addWidget(pendingWidget);
            }
        }
    }

    public void updateWidgetColors() {
        // Lets setStatusView enter edit mode again after enterEditMode held it at DEFAULT.
        statusEnabled = true;
        // Set by the first weather or colour-clock widget found. Once set, later pages still
        // refresh their widgets but are not scanned item by item. The weather step runs only if
        // it was set.
        boolean isExistColorWidget = false;
        for (SwipePageView item : pages) {
            // Each page gets onPageShown whether or not it is scanned.
            item.onPageShown();
            if (!isExistColorWidget && item instanceof LauncherGrid) {
                for (LauncherItemView item2 : ((LauncherGrid) item).getArrLauncher()) {
                    if (!(item2.getApps() instanceof AppWidgetItem)
                            && item2.getApps() instanceof ios_ios_ItemWidgetColorClockIos) {
                        ((ios_ios_ItemWidgetColorClockIos) item2.getApps()).updateColor();
                    }
                    if (item2.getApps() instanceof AppWidgetItem || item2.getApps() instanceof ios_ios_ItemWidgetColorClockIos) {
                        isExistColorWidget = true;
                    }
                }
            } else if (!isExistColorWidget && item instanceof WidgetPanel) {
                for (ItemCardView item2 : ((WidgetPanel) item).getArrWidget()) {
                    if (!(item2.getApps() instanceof AppWidgetItem)
                            && item2.getApps() instanceof ios_ios_ItemWidgetColorClockIos) {
                        ((ios_ios_ItemWidgetColorClockIos) item2.getApps()).updateColor();
                    }
                    if (item2.getApps() instanceof AppWidgetItem || item2.getApps() instanceof ios_ios_ItemWidgetColorClockIos) {
                        isExistColorWidget = true;
                    }
                }
            }
        }

        if (!isExistColorWidget) {
            return;
        }

        // Weather is fetched only when the stored time is at least 200000 ms (200 s) away from
        // now, in either direction.
        if (Math.abs(SettingsPrefs.getWeatherTime(getContext()) - System.currentTimeMillis())
                >= 200000L) {
            LauncherUtils.getLocation(getContext(), new ResultCallback() {
                @Override
                public void onResult(String[] currentLatLong) {
                    // A found location is saved and used with its city name; on error, the saved
                    // location is used instead.
                    if (currentLatLong != null) {
                        String city = LauncherUtils.getCityName(getContext(), currentLatLong[0], currentLatLong[1]);
                        SettingsPrefs.setLocation(getContext(), currentLatLong[0], currentLatLong[1]);
                        WeatherLoader.loadWeatherAsync(getContext(), currentLatLong[0], currentLatLong[1], city, null);
                    }
                }

                @Override
                public void onShowError() {
                    String[] a = SettingsPrefs.getLocation(getContext());

                    WeatherLoader.loadWeatherAsync(getContext(), a[0], a[1],
                            LauncherUtils.getCityName(getContext(), a[0], a[1]),
                            null);
                }
            });
        }
    }

    /**
     * Applies a changed icon for one package and class to the app model, the dock, each grid and
     * the library page, then saves.
     */
    public void updateAppIcon(final int changes, final String pkg,
                              final String className, final String urlIcon) {
        for (ios_ItemApplicationIos a : arrAllApp) {
            if (a.getPkg().equals(pkg)
                    && a.getClassName().equals(className)) {
                a.setPathIcon(urlIcon);
                a.setAppIconChange(changes);
                break;
            }
        }

        dockBar.updateIcon(changes, pkg, className, urlIcon);
        for (SwipePageView item : pages) {
            if (item instanceof LauncherGrid) {
                ((LauncherGrid) item).changeAppIcon(changes, pkg, className, urlIcon);
            } else if (item instanceof LibraryPage) {
                ((LibraryPage) item).updateLibraryItems(changes, pkg, className, urlIcon);
            }
        }

        LauncherStorage.savePagesAsync(getContext(), pages, dockBar);
    }

    /**
     * The dialog's answers are passed to the host with the chosen position.
     */
    public void showGridDialog() {
        new PremiumDialog(getContext(), 2,
                new PremiumDialog.PremiumListener() {
                    @Override
                    public void onCancel(int position) {
                        orgResult.onRemoved(position);
                    }

                    @Override
                    public void onPremium(int position) {
                        orgResult.onSetIcon(position);
                    }
                }).show();
    }

    /**
     * Long press from the gesture listener. On the widget page, empty space toggles that page's
     * edit mode; on a card, the menu shows in normal mode and the card starts dragging in edit
     * mode. On other pages, normal mode enters edit mode on empty space or shows the menu on an
     * item, except on the library page. Edit mode is left on empty space, and on an item the item
     * starts dragging.
     */
    @Override
    public void onLongPress() {
        if (pageShow == 0) {

            performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);

            if (selectedItem == null) {
                if (firstPage.getStatus() == IndicatorStyle.RING) {
                    firstPage.exitEditMode();
                } else {
                    firstPage.enterEditMode();
                }
            } else {
                if (firstPage.getStatus() == IndicatorStyle.DEFAULT) {
                    showActionMenu(selectedItem, blurView);
                } else {
                    // The cast assumes the widget page selects only cards.
                    firstPage.setDraggingItem((ItemCardView) selectedItem);
                }
            }
        } else {
            if (statusView == IndicatorStyle.DEFAULT) {
                performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                if (pageShow != pages.size() - 1) {
                    if (selectedItem == null) {
                        statusView = IndicatorStyle.RING;
                        updateStatus();
                    } else {
                        showActionMenu(selectedItem, blurView);
                    }
                }

            } else if (statusView == IndicatorStyle.RING) {
                performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);

                if (selectedItem == null) {
                    statusView = IndicatorStyle.DEFAULT;
                    updateStatus();
                } else {
                    dropItem();
                }
            }
        }
    }

    /**
     * Applies a changed label the same way updateAppIcon applies an icon, then saves.
     */
    public void updateAppLabel(String pkn, String cls, String text) {
        for (ios_ItemApplicationIos item : arrAllApp) {
            if (item.getPkg().equals(pkn) && item.getClassName().equals(cls)) {
                item.setLabelChange(text);
                break;
            }
        }
        dockBar.updateLabel(pkn, cls, text);
        for (SwipePageView item : pages) {
            if (item instanceof LauncherGrid) {
                ((LauncherGrid) item).changeAppLabel(pkn, cls, text);
            } else if (item instanceof LibraryPage) {
                ((LibraryPage) item).updateItemStates(pkn, cls, text);
            }
        }

        LauncherStorage.savePagesAsync(getContext(), pages, dockBar);
    }

    /**
     * Adds the popup to this layout, at the child index pageScroller reports, if it is not there
     * yet, then opens it over the icon. In edit mode the Add and Done buttons stay hidden until
     * onDismiss shows them again.
     */
    public void openFolder(AppIconView view) {
        if (indexOfChild(folderView) == -1) {
            addView(folderView, pageScroller.getDropIndex(), new RelativeLayout.LayoutParams(-1, -1));
        }

        folderView.open(view, statusView, blurView, getHeight());
        if (statusView == IndicatorStyle.RING) {
            AppActions.setViewVisible(addButton, false);
            AppActions.setViewVisible(doneButton, false);
        }
    }

    /**
     * Finger lifted. A contact card is unbound. On the widget page, the selection is dropped in
     * normal mode. In edit mode it is dropped only when no widget panel or editor is attached,
     * since their callbacks still read it.
     */
    @Override
    public void onRelease() {
        if (selectedItem != null && selectedItem instanceof ContactItemView) {
            ((ContactItemView) selectedItem).onUnbind();
        }

        if (pageShow == 0 && selectedItem != null) {
            if (firstPage.getStatus() == IndicatorStyle.DEFAULT) {
                selectedItem = null;
                return;
            }

            if (widgetPanel != null && rlAll.indexOfChild(widgetPanel) != -1)
                return;
            if (widgetEditor != null && rlAll.indexOfChild(widgetEditor) != -1)
                return;
            selectedItem = null;
        }
    }

    /**
     * Each grid updates its icon size and the library page refreshes its item size.
     */
    public void pauseAllItems() {
        for (SwipePageView item : pages) {
            if (item instanceof LauncherGrid) {
                ((LauncherGrid) item).updateIconSize();
            } else if (item instanceof LibraryPage) {
                ((LibraryPage) item).refreshItemSize();
            }
        }
    }

    /**
     * On the widget page, the page fades out and goes GONE before the menu shows. The menu is
     * attached to rlAll once.
     */
    public void showActionMenu(LauncherItemView item, BlurredWallpaperView preview) {
        if (pageShow == 0) {
            firstPage.animate().alpha(0).setDuration(300).withEndAction(new Runnable() {
                @Override
                public void run() {
                    onFirstPageFaded();
                }
            }).start();
        }
        if (rlAll.indexOfChild(actionMenu) == -1) {
            rlAll.addView(actionMenu, -1, -1);
        }

        actionMenu.show(getHeight(), item, preview, pageShow);
    }

    /**
     * Vertical drag from the gesture listener. Outside the widget page it clears the selection. On
     * a grid in normal mode it reveals the search panel in step with the drag.
     */
    @Override
    public void onVerticalScroll(float a) {
        if (pageShow == 0) return;
        if (selectedItem != null) {
            if (selectedItem instanceof ContactItemView) {
                ((ContactItemView) selectedItem).onUnbind();
            }
            selectedItem = null;
        }

        if (libraryPage.isLibraryVisible()) return;
        if (statusView != IndicatorStyle.DEFAULT || pageShow == 0 || pageShow == pages.size() - 1)
            return;

        showSearchView();
        if (blurView.getVisibility() == GONE) {
            blurView.setVisibility(VISIBLE);
        }

        viewSearch.onDrag(a);
    }

    /**
     * Changes the category of the first app with that package and class, then updates the library
     * and saves the categories. An unknown app changes nothing.
     */
    public void updateAppCategory(String pkn, String className, final int category) {
        ios_ItemApplicationIos apps = null;
        for (ios_ItemApplicationIos item : arrAllApp) {
            if (item.getPkg().equals(pkn) && item.getClassName().equals(className)) {
                item.setCategory(category);
                apps = item;
                break;
            }
        }

        if (apps != null) {
            libraryPage.updateAppItems(apps);

            LauncherStorage.saveCategoriesAsync(getContext(), arrAllApp);
        }
    }

    /**
     * Opens the category panel over the library page; a category of 3 apps or fewer does not open
     * it.
     */
    public final void showLibrary(String category, ArrayList<ios_ItemApplicationIos> arrItems) {
        if (arrItems.size() <= 3) return;

        if (libraryView == null) {
            libraryView = new AppLibraryPanel(getContext());
            libraryView.setOnShowLibraryResult(libraryListener);
            // Centred pivots make the library page shrink toward its middle.
            libraryPage.setPivotX(libraryPage.getWidth() / 2.0F);
            libraryPage.setPivotY(libraryPage.getHeight() / 2.0F);
            libraryView.setAlpha(0);
        }

        libraryView.showApps(category, arrItems);

        if (rlAll.indexOfChild(libraryView) == -1) {
            rlAll.addView(libraryView, -1, -1);
        }
        libraryView.animate().alpha(1).setDuration(300).start();

        // The library page shrinks to 0.9 and fades while the panel fades in;
        // libraryListener.onClose reverses this.
        libraryPage.animate().scaleX(0.9f).scaleY(0.9f).alpha(0).setDuration(300).start();
    }

    /**
     * An upward swipe on a grid in normal mode closes the search panel.
     */
    @Override
    public void onSwipeUp() {
        if (statusView != IndicatorStyle.DEFAULT) return;
        if (pageShow == 0 || pageShow == pages.size() - 1) return;
        if (rlAll.indexOfChild(viewSearch) != -1) {
            viewSearch.hide();
        }
    }

    /**
     * Lays out the dock backdrop, the dock and the indicator again after a size or setting change.
     * The backdrop's index is read before anything is removed. initPages added the three one after
     * another, so removing the later two first leaves that index valid. Example: backdrop 5, dock
     * 6 and indicator 7 come back at 5, 6 and 7.
     */
    public void rebuildDock() {
        int index = indexOfChild(feedsView);

        if (indexOfChild(dockBar) != -1) removeView(dockBar);
        if (indexOfChild(pageIndicator) != -1) removeView(pageIndicator);

        if (index != -1) {
            removeView(feedsView);
        }

        boolean navigationBarShown = SettingsPrefs.isNavigationBarShown(getContext());
        int[] sizes = SettingsPrefs.getSavedSizes(getContext());
        // With no saved height yet, the display height is used.
        if (sizes[1] == 0) {
            sizes[1] = getResources().getDisplayMetrics().heightPixels;
        }

        // tall screens (aspect ratio below 0.465)
        boolean isBang = false;
        // Example: 1080 by 2400 gives 0.45, a tall screen; 1080 by 1920 gives 0.5625, which is
        // not.
        if ((float) sizes[0] / sizes[1] < 0.465F) {
            isBang = true;
        }

        // canvasHeight and canvasWidth go through the same MathUtils.map steps as in initPages,
        // and canvasWidth becomes the dock's bottom margin when the navigation bar is shown. Here
        // minMarginOfBar is the navigation size itself.
        float canvasHeight = MathUtils.map(screenWidth, 42.1F, 100.0F, sizes[1] - sizes[2]);
        int canvasWidth = (int) MathUtils.map(rowCount * screenWidth, 24.4F, 100.0F, canvasHeight);
        int minMarginOfBar = SettingsPrefs.getNavigationSize(getContext());

        // Side margin of 2.7% of the width (29 px at 1080) and an indicator height of 15% (162 px
        // at 1080).
        int bgIndicatorMargin = (int) (2.7F * screenWidth / 100.0F);
        int bgIndicatorHeight = screenWidth * 15 / 100;

        if (navigationBarShown) {
            // A screen that is not tall and whose computed margin does not exceed the navigation
            // size uses the 37.1 variant and an indicator one tenth of the width. Otherwise the
            // margin becomes the navigation size, and the indicator grows to 25% of the width when
            // the computed value was over twice that size with at most 6 rows.
            if (!isBang && canvasWidth <= minMarginOfBar) {
                canvasHeight = MathUtils.map(screenWidth, 37.1F, 100.0F, sizes[1] - sizes[2]);
                canvasWidth = (int) MathUtils.map(rowCount * screenWidth, 24.4F, 100.0F, canvasHeight);

                bgIndicatorHeight = screenWidth / 10;
            } else {
                if (canvasWidth > minMarginOfBar * 2 && rowCount <= 6) {
                    bgIndicatorHeight = screenWidth * 25 / 100;
                }

                canvasWidth = minMarginOfBar;
            }
        }

        RelativeLayout.LayoutParams lpFeeds = new RelativeLayout.LayoutParams(-1, -1);
        lpFeeds.addRule(RelativeLayout.ALIGN_TOP, dockBar.getId());
        lpFeeds.addRule(RelativeLayout.ALIGN_BOTTOM, dockBar.getId());

        if (index != -1) {
            addView(feedsView, index, lpFeeds);
            index++;
        } else {
            addView(feedsView, lpFeeds);
        }

        // The dock height is 24.1% of the width: 260 px at 1080.
        RelativeLayout.LayoutParams lpDock = new RelativeLayout.LayoutParams(-1, (int) (screenWidth * 24.1F / 100.0F));
        lpDock.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The bottom margin is the computed margin with a navigation bar, none when isStylePhone8
        // is set, and the side margin otherwise.
        if (navigationBarShown) {
            lpDock.setMargins(bgIndicatorMargin, 0, bgIndicatorMargin, canvasWidth);
        } else if (!SettingsPrefs.isStylePhone8(getContext())) {
            lpDock.setMargins(bgIndicatorMargin, 0, bgIndicatorMargin, bgIndicatorMargin);
        } else {
            lpDock.setMargins(bgIndicatorMargin, 0, bgIndicatorMargin, 0);
        }

        if (index != -1) {
            addView(dockBar, index, lpDock);
            index++;
        } else {
            addView(dockBar, lpDock);
        }

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, bgIndicatorHeight);
        lp.addRule(RelativeLayout.ABOVE, dockBar.getId());

        if (index != -1) {
            addView(pageIndicator, index, lp);
        } else {
            addView(pageIndicator, lp);
        }
    }

    /**
     * Attached once per opening, with the library's item list at that moment as its data.
     */
    public void showSearchView() {
        if (rlAll.indexOfChild(viewSearch) == -1) {
            viewSearch.setData(libraryPage.getArrLibraryView());
            rlAll.addView(viewSearch, -1, -1);
        }
    }

    /**
     * A downward swipe on a grid in normal mode opens search for the current page.
     */
    @Override
    public void onSwipeDown() {
        if (statusView != IndicatorStyle.DEFAULT || pageShow == 0 || pageShow == pages.size() - 1)
            return;

        showSearchView();
        if (blurView.getVisibility() == GONE) {
            blurView.setVisibility(VISIBLE);
        }

        viewSearch.show(pageShow);
    }

    /**
     * Sends a badge count for the package to each grid and the dock.
     */
    public void setBadgeCount(String pkg, int count) {
        for (SwipePageView item : pages) {
            if (item instanceof LauncherGrid) {
                ((LauncherGrid) item).updateBadge(pkg, count);
            }
        }

        dockBar.updateBadge(pkg, count);
    }

    /**
     * Remembers the container so that the back and home handlers and widgetListener can hide it,
     * then opens it with widgetListener.
     */
    public void startDrag(WidgetContainer container, View anchor, boolean touch) {
        dragController = container;
        container.open(this, anchor, touch, widgetListener);
    }

    /**
     * Moves one page to the right. Blocked in the widget page's edit mode, while the library panel
     * is up, and in edit mode on the last grid, so a swipe in edit mode stops at the last grid.
     */
    @Override
    public void onSwipeLeft() {
        if (pageShow == 0 && firstPage.getStatus() == IndicatorStyle.RING) return;

        if (libraryPage.isLibraryVisible()) {
            return;
        }
        if (statusView == IndicatorStyle.RING && pageShow == pages.size() - 2) return;

        // The time left scales with the distance left: 400 ms, a width of 1080 and an offset of
        // -540 give 400 * 540 / 1080 = 200 ms.
        animDuration = (int) Math.abs(defaultDuration * (screenWidth - Math.abs(scrollOffset)) / screenWidth);
        if (pageShow < pages.size() - 1) {
            pageShow++;
        }

        animateScroll();
    }

    /**
     * The dock backdrop is redrawn and, without a navigation bar, the dock is laid out again.
     */
    public void onWallpaperChanged() {
        feedsView.renderBlurred(blurredBitmap);
        if (!SettingsPrefs.isNavigationBarShown(getContext())) {
            rebuildDock();
        }
    }

    /**
     * Expands the dock and shows the current page's icons.
     */
    public void showIcons() {
        dockBar.expand();
        pages.get(pageShow).animateShowIcon(wallpaperView);
    }

    /**
     * Moves one page to the left; in edit mode a swipe cannot go from page 1 onto the widget page.
     */
    @Override
    public void onSwipeRight() {
        if (libraryPage.isLibraryVisible()) {
            return;
        }
        if (statusView == IndicatorStyle.RING && pageShow == 1) return;

        animDuration = (int) Math.abs(defaultDuration * (screenWidth - Math.abs(scrollOffset)) / screenWidth);

        if (pageShow > 0) {
            pageShow--;
        }

        animateScroll();
    }

    /**
     * Passes an icon scale to the dock and each grid.
     */
    public void setIconScale(float scale) {
        dockBar.setProgress(scale);
        for (SwipePageView item : pages) {
            if (item instanceof LauncherGrid) {
                ((LauncherGrid) item).setIconScale(scale);
            }
        }
    }

    /**
     * Lifts selectedItem for dragging; it must not be null. An item on the current page is bound
     * there. An item without a label, as dock items are after onDragEnter, goes back to the dock.
     */
    public final void dropItem() {
        pageScroller.start();
        selectedItem.startDragOut();

        if (pages.get(pageShow).indexOfChild(selectedItem) != -1) {
            pages.get(pageShow).onAppBound(selectedItem);
        } else if (selectedItem.isLabelHidden()) {
            dockBar.addDraggedItem(selectedItem);
        }
    }

    /**
     * Returns the live list itself, not a copy.
     */
    public ArrayList<ios_ItemApplicationIos> getArrAllApp() {
        return arrAllApp;
    }

    public SwipeTouchListener getOnSwipeTouchListener() {
        return onSwipeTouchListener;
    }

    public int getPageShow() {
        return pageShow;
    }

    public RelativeLayout getRlAll() {
        return rlAll;
    }

    public IndicatorStyle getStatusView() {
        return statusView;
    }

    public SearchPanel getViewSearch() {
        return viewSearch;
    }

    /**
     * True when no wallpaper drawable was shown.
     */
    public boolean getWallpaperNull() {
        return wallpaperView.getVisibility() == View.GONE;
    }

    /**
     * Called while a horizontal swipe moves. The same blocks as in the swipe handlers apply, the
     * selection is dropped, the wallpaper follows the finger and every page is told the offset.
     */
    @Override
    public void onHorizontalScroll(float scrollOffset) {
        if (pageShow == 0 && firstPage.getStatus() == IndicatorStyle.RING) {
            return;
        }
        if (selectedItem != null) {
            if (selectedItem instanceof ContactItemView) {
                ((ContactItemView) selectedItem).onUnbind();
            }
            selectedItem = null;
        }

        if (libraryPage.isLibraryVisible()) {
            return;
        }

        if (statusView == IndicatorStyle.RING) {
            // in edit mode the library page and the widget page cannot be reached
            if (pageShow == pages.size() - 2 && scrollOffset < 0)
                return;

            if (pageShow == 1 && scrollOffset > 0) return;
        }

        // The wallpaper x is the step for the current grid, minus the offset's fraction of the
        // view width applied to one step. Example: a 2160 px wallpaper, a 1080 px view, 5 pages,
        // pageShow 2 and offset -540 give 540 + 270 = 810.
        if (pageShow > 0 && pageShow < pages.size() - 1 && pages.size() > 3) {
            // wallpaper parallax
            scrollView.scrollTo((int) ((pageShow - 1) * (wallpaperView.getWidth() - scrollView.getWidth()) / (pages.size() - 3)
                            - (wallpaperView.getWidth() - scrollView.getWidth()) * scrollOffset / (pages.size() - 3) / scrollView.getWidth()),
                    0);
        }

        // Kept for the duration math in the swipe and cancel handlers.
        this.scrollOffset = scrollOffset;
        for (SwipePageView item : pages) {
            item.onPageScrolled(scrollOffset, pageShow);

            // Folder icons are redrawn against the grid's current translation.
            if (item instanceof LauncherGrid) {
                ((LauncherGrid) item).drawFolderIcons(HomeLayout.this, blurredBitmap,
                        item.getTranslationX(), 0);
            }
        }
    }

    /**
     * Applies the light or dark theme to the button art, the dock's delete icons, each page
     * through onRelease, the folder background, the search panel and the widget picker if it
     * exists.
     */
    public void applyTheme() {
        feedsView.renderBlurred(blurredBitmap);

        boolean isLight = SettingsPrefs.isLauncherThemeEnabled(getContext());
        if (isLight) {
            //white
            doneButton.setTextColor(Color.parseColor("#90000000"));
            doneButton.setBackgroundResource(R.drawable.ios_sel_tv_done);
            addButton.setBackgroundResource(R.drawable.ios_sel_tv_done);
            addButton.setImageResource(R.drawable.ios_ic_add);
        } else {
            //dark
            doneButton.setTextColor(Color.parseColor("#e0000000"));
            doneButton.setBackgroundResource(R.drawable.ios_sel_tv_done_dark);
            addButton.setBackgroundResource(R.drawable.ios_sel_tv_done_dark);
            addButton.setImageResource(R.drawable.ios_ic_add_dark);
        }

        for (LauncherItemView item : dockBar.getArrLauncher()) {
            item.updateDeleteIcon(isLight);
        }

        for (SwipePageView item : pages) {
            item.onRelease();
        }

        folderView.applyBackground();
        viewSearch.updateTheme();
        if (spotlightView != null) {
            spotlightView.applyTheme();
        }
    }

    /**
     * Reloads an updated package. The first model with that package is replaced; then the library,
     * the first grid that accepts the new model through replaceApp, and the dock are updated.
     */
    public void updateApp(String pkg) {
        ios_ItemApplicationIos app = AppListHelper.getAppByPackage(getContext().getApplicationContext(), pkg);
        if (app == null) return;

        for (ios_ItemApplicationIos item : arrAllApp) {
            if (item.getPkg().equals(app.getPkg())) {
                arrAllApp.remove(item);
                arrAllApp.add(app);
                break;
            }
        }

        libraryPage.updateAppItems(app);

        // Indices 1 to size - 2 cover only the grids, skipping the widget and library pages.
        for (int i = 1; i < pages.size() - 1; i++) {
            if (pages.get(i) instanceof LauncherGrid
                    && ((LauncherGrid) pages.get(i)).replaceApp(app)) {
                break;
            }
        }

        dockBar.updateAppItem(app);

        if (statusView == IndicatorStyle.DEFAULT) {
            LauncherStorage.savePagesAsync(getContext(), pages, dockBar);
        }
    }

    /**
     * Removes a grid only when it is empty, then fixes pageShow and slides the pages.
     */
    public void removePage(LauncherGrid pageApp) {
        if (pageApp.isEmpty()) {
            pages.remove(pageApp);
        } else {
            return;
        }

        removeView(pageApp);

        // Example: [W, G1, G2, L] at index 2 loses G2 and becomes [W, G1, L]. Index 2 is now the
        // library page, so pageShow drops to 1.
        if (pageShow == pages.size() - 1) {
            pageShow--;
        }

        pageIndicator.buildInnerDots(pageShow, pages.size());

        for (int i = 0; i < pages.size(); i++) {
            pages.get(i).setPageInfo(i, pages.size());
        }

        // A page still off to the right needs no slide.
        if (pageApp.getTranslationX() > 1) {
            return;
        }

        // Otherwise pageShow is moved one step away and the swipe brings it back, so the index
        // ends the same but animateScroll redraws every page. Example: on G1 of [W, G1, G2, L],
        // removing G1 leaves [W, G2, L]; pageShow goes from 1 to 2, and onSwipeRight brings it
        // back to 1, showing G2.
        if (pageShow >= pages.size() - 2) {
            pageShow++;
            onSwipeRight();
        } else {
            pageShow--;
            onSwipeLeft();
        }
    }

    /**
     * Also drives the folder popup while it is open.
     */
    public void updateTouchPosition(final float xx, final float yy) {
        touchX = xx;
        touchY = yy;
        if (indexOfChild(folderView) != -1) {
            folderView.drag(xx, yy);
        }
    }

    /**
     * A tap on a widget card opens the clock, the battery settings or the calendar, or dials for a
     * contact card. The cast assumes a widget model.
     */
    public final void handleWidgetClick(ItemCardView card) {
        ios_ItemWidgetIos apps = (ios_ItemWidgetIos) card.getApps();
        if (apps instanceof ios_ios_ItemWidgetClockIos || apps instanceof ios_ios_ItemWidgetColorClockIos) {
            AppActions.openClock(getContext());
        } else if (apps instanceof ios_ios_ItemWidgetBatteryIos) {
            AppActions.openBatterySettings(getContext());
        } else if (apps instanceof ios_ios_ItemWidgetCalendarIos) {
            AppActions.openCalendar(getContext());
        } else if (card instanceof ContactItemView) {
            ((ContactItemView) card).dialPhone();
        }
    }

    /**
     * Applies the current status (normal or edit mode) to the buttons, dock and pages.
     */
    public void updateStatus() {
        // Leaving edit mode hides the buttons, resets the window flags, removes empty grids and
        // saves after 250 ms.
        if (statusView == IndicatorStyle.DEFAULT) {
            AppActions.setViewVisible(addButton, false);
            AppActions.setViewVisible(doneButton, false);

            AppActions.applyWindowFlags((Activity) getContext());
            removeEmptyPages();

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    saveLayout();
                }
            }, 250);
        } else if (statusView == IndicatorStyle.RING) {

            // Entering edit mode shows the buttons unless a folder is open, and adds an empty page
            // that items can be dragged onto; leaving edit mode removes that page if it is still
            // empty.
            if (indexOfChild(folderView) == -1) {
                AppActions.setViewVisible(addButton, true);
                AppActions.setViewVisible(doneButton, true);
            }

            addPage();
        }
        // The dock and each page take the new status last.
        dockBar.setStatus(statusView);
        for (SwipePageView item : pages) {
            item.setStatus(statusView);
        }
    }

    /**
     * Opens an editor for a widget. The listed built-in types get a new settings panel in rlAll,
     * filled from pos or else from the model. Other widgets get the reused expanding overlay.
     */
    public void editWidget(ItemCardView pos, final ios_ItemWidgetIos arr) {
        if (arr instanceof ios_ios_ItemWidgetCalendarIos
                || arr instanceof ios_ios_ItemWidgetBatteryIos
                || arr instanceof ios_ios_ItemWidgetColorClockIos
                || arr instanceof ios_ios_ItemWidgetCountdownIos
                || arr instanceof ios_ios_ItemWidgetDayCounterIos
                || arr instanceof ios_ios_ItemWidgetAnalogIos) {

            // The final else branch is the analog clock, the only listed type left.
            if (arr instanceof ios_ios_ItemWidgetBatteryIos) {
                widgetPanel = new BatterySettings(getContext());
            } else if (arr instanceof ios_ios_ItemWidgetCalendarIos) {
                widgetPanel = new CalendarSettings(getContext());
            } else if (arr instanceof ios_ios_ItemWidgetColorClockIos) {
                widgetPanel = new ColorClockSettings(getContext());
            } else if (arr instanceof ios_ios_ItemWidgetCountdownIos) {
                widgetPanel = new CountdownWidgetPage(getContext());
            } else if (arr instanceof ios_ios_ItemWidgetDayCounterIos) {
                widgetPanel = new DayCounterWidgetPage(getContext());
            } else {
                widgetPanel = new AnalogClockSettings(getContext());
            }

            widgetPanel.bind(this, blurView, new WidgetCallback() {
                @Override
                public void onResize(int width, int height) {
                    orgResult.onSizeChanged(width, height);
                }

                @Override
                public void onReady() {
                    if (pageShow != 0) {
                        if (statusView == IndicatorStyle.RING) {
                            AppActions.setViewVisible(addButton, true);
                            AppActions.setViewVisible(doneButton, true);
                            if (selectedItem != null) {
                                selectedItem.startWiggle();
                            }
                        }

                        if (statusView == IndicatorStyle.DEFAULT) {
                            LauncherStorage.savePagesAsync(getContext(), pages, null);
                        }
                    } else {
                        firstPage.saveWidgets();
                        if (selectedItem != null && firstPage.getStatus() == IndicatorStyle.RING) {
                            selectedItem.startWiggle();
                        }
                    }
                    selectedItem = null;
                }
            });
            // The edit buttons are hidden while the panel covers the screen.
            if (rlAll.indexOfChild(widgetPanel) == -1) {
                if (statusView == IndicatorStyle.RING) {
                    AppActions.setViewVisible(addButton, false);
                    AppActions.setViewVisible(doneButton, false);
                }
                rlAll.addView(widgetPanel, -1, -1);
            }

            if (pos != null) {
                widgetPanel.setAppInfo(pos);
            } else {
                widgetPanel.setItem(arr);
            }
        } else {
            if (widgetEditor == null) {
                widgetEditor = new WidgetExpandOverlay(getContext());
                widgetEditor.bind(this, blurView, new CardActions() {
                    @Override
                    public void openPhotoPicker(PhotoCard src, int currentSize) {
                        // Kept so that applyWidgetConfig sends the picked path to this card.
                        pendingPicker = src;
                        orgResult.onItemPicked(currentSize);
                    }

                    @Override
                    public void onDataBound(WeatherCard bindedView) {
                        // Collapses the overlay and keeps the weather card before the host's
                        // onStart runs.
                        widgetEditor.collapse();
                        pendingPicker = bindedView;
                        orgResult.onStart();
                    }

                    @Override
                    public void onClose() {
                        // The pages are told their layout changed.
                        if (pageShow != 0) {
                            for (SwipePageView grid : pages) {
                                grid.onLayoutChanged();
                            }
                        } else {
                            firstPage.onLayoutChanged();
                        }
                    }

                    @Override
                    public void openClockEditor(TimeCard clock) {
                        if (shortcutPanel == null) {
                            shortcutPanel = new ClockSearchView(getContext());
                        }
                        shortcutPanel.show(HomeLayout.this, clock);
                    }

                    @Override
                    public void onRemove() {
                        if (pageShow != 0) {
                            if (statusView == IndicatorStyle.RING) {
                                AppActions.setViewVisible(addButton, true);
                                AppActions.setViewVisible(doneButton, true);
                                if (selectedItem != null)
                                    selectedItem.startWiggle();
                            }

                            if (statusView == IndicatorStyle.DEFAULT) {
                                LauncherStorage.savePagesAsync(getContext(), pages, null);
                            }
                        } else {
                            firstPage.saveWidgets();
                            if (selectedItem != null && firstPage.getStatus() == IndicatorStyle.RING) {
                                selectedItem.startWiggle();
                            }
                        }

                        selectedItem = null;
                    }

                    @Override
                    public void openContactPicker(ContactsCard contacts) {
                        if (linkPanel == null) {
                            linkPanel = new ContactsSearchView(getContext());
                        }
                        linkPanel.show(HomeLayout.this, contacts);
                    }
                });
            }

            if (rlAll.indexOfChild(widgetEditor) == -1) {
                if (statusView == IndicatorStyle.RING) {
                    AppActions.setViewVisible(addButton, false);
                    AppActions.setViewVisible(doneButton, false);
                }

                rlAll.addView(widgetEditor, -1, -1);
            }

            widgetEditor.expand(pos);
        }
    }

    /**
     * Each page gets onPageHidden, then the automatic theme is checked.
     */
    public void onResume() {
        for (SwipePageView item : pages) {
            item.onPageHidden();
        }
        checkDarkMode();
    }

    /**
     * With the automatic theme on, the light theme follows daytime, and the theme is applied only
     * when it changes.
     */
    public void checkDarkMode() {
        // automatic light / dark theme
        if (SettingsPrefs.isAutoTheme(getContext())) {
            boolean isDay = LauncherUtils.isDaytime();
            if (isDay != SettingsPrefs.isLauncherThemeEnabled(getContext())) {
                SettingsPrefs.setLauncherThemeEnabled(getContext(), isDay);
                applyTheme();
            }
        }
    }

    /**
     * Icon of the first app with that package, or null when none matches.
     */
    public Bitmap getAppIcon(String pkg) {
        for (ios_ItemApplicationIos a : arrAllApp) {
            if (a.getPkg().equals(pkg)) {
                return a.getIcon(getContext());
            }
        }
        return null;
    }

    public void refreshWidgetContainer() {
        dragController.refreshWidgets();
    }

    /**
     * Removes one package and class from arrAllApp, the dock and the pages, drops the first empty
     * grid and saves.
     */
    public void removeApp(String pkg, String className) {
        for (ios_ItemApplicationIos item : arrAllApp) {
            if (item.getPkg().equals(pkg)
                    && item.getClassName().equals(className)) {
                arrAllApp.remove(item);
                break;
            }
        }

        dockBar.removeAppByPkg(pkg, className);

        for (SwipePageView page : pages) {
            page.onPackageChanged(pkg, className);
        }

        for (SwipePageView page : pages) {
            if (page instanceof LauncherGrid) {
                LauncherGrid pageApp = (LauncherGrid) page;
                if (pageApp.isEmpty()) {
                    removePage(pageApp);
                    break;
                }
            }
        }

        LauncherStorage.savePagesAsync(getContext(), pages, dockBar);
    }

    /**
     * Receives the bound id from the host for pendingSystemWidget, which attachWidget must have
     * set, and places the widget the same way restoreWidget does.
     */
    public void setWidgetId(int code) {
        pendingSystemWidget.setId(code);

        if (pageShow == 0) {
            firstPage.addWidget(pendingSystemWidget);
            pendingSystemWidget = null;
            return;
        }

        boolean r = true;
        if (pages.get(pageShow) instanceof LauncherGrid) {
            r = !((LauncherGrid) pages.get(pageShow)).addWidget(pendingSystemWidget);
        }

        if (r) {
            addPage();
            scrollToPage(pages.size() - 2);
            ((LauncherGrid) pages.get(pages.size() - 2)).addWidget(pendingSystemWidget);
        }

        pendingSystemWidget = null;
    }

    /**
     * Closes every open panel; when nothing was open and editing is on, returns to the first app page.
     */
    public void handleHomePress() {
        // r stays true only while nothing has been closed. Unlike handleBackPress, every check
        // here runs.
        boolean r = true;

        if (widgetPanel != null && rlAll.indexOfChild(widgetPanel) != -1) {
            widgetPanel.hide();
            r = false;
        }

        if (shortcutPanel != null && rlAll.indexOfChild(shortcutPanel) != -1) {
            shortcutPanel.hide();
            r = false;
        }

        if (linkPanel != null && rlAll.indexOfChild(linkPanel) != -1) {
            linkPanel.hide();
            r = false;
        }

        if (widgetEditor != null && rlAll.indexOfChild(widgetEditor) != -1) {
            widgetEditor.collapse();
            r = false;
        }

        if (dragController != null && rlAll.indexOfChild(dragController) != -1) {
            dragController.hide(false);
            r = false;
        }

        if (rlAll.indexOfChild(spotlightView) != -1) {
            spotlightView.hidePanel();
            r = false;
        }

        if (rlAll.indexOfChild(viewSearch) != -1) {
            viewSearch.hide();
            r = false;
        }

        // On the library page, if nothing has been closed by then, the view goes back to the last
        // grid.
        if (pageShow == pages.size() - 1) {
            if (libraryPage.onBackPressed()) {
                r = false;
            }
            if (libraryView != null && rlAll.indexOfChild(libraryView) != -1) {
                libraryView.onClose();
                r = false;
            }

            if (r) {
                onSwipeRight();
                r = false;
            }
        }

        if (rlAll.indexOfChild(actionMenu) != -1) {
            actionMenu.dismiss();
            r = false;
        }

        if (indexOfChild(folderView) != -1) {
            folderView.close();
            r = false;
        }

        if (statusView == IndicatorStyle.RING) {
            setStatusView(IndicatorStyle.DEFAULT);
            r = false;
        }

        // With nothing closed and editing on, the view walks back to the first grid.
        if (r && editing) {
            scrollToPage(1);
        }
    }

    /**
     * The swipe was released short of a page change, so the pages slide back in a time scaled by
     * the distance. Example: 400 ms and an offset of 270 out of 1080 give 100 ms. Search is closed
     * too.
     */
    @Override
    public void onCancel() {
        animDuration = (int) Math.abs(defaultDuration * scrollOffset / screenWidth);
        animateScroll();

        if (rlAll.indexOfChild(viewSearch) != -1) {
            viewSearch.hide();
        }
    }

    /**
     * Tap from the gesture listener, acting on selectedItem according to the mode.
     */
    @Override
    public void onClick() {
        // In the widget page's edit mode, a tapped card opens its editor.
        if (pageShow == 0 && firstPage.getStatus() == IndicatorStyle.RING) {
            if (selectedItem != null) {
                editWidget((ItemCardView) selectedItem, (ios_ItemWidgetIos) selectedItem.getApps());
                return;
            }
        }

        if (statusView == IndicatorStyle.DEFAULT) {
            if (selectedItem != null) {
                if (selectedItem instanceof AppIconView || selectedItem instanceof LibraryFolderItem) {
                    ios_BaseItem apps = selectedItem.getApps();
                    if (apps instanceof ios_ItemApplicationIos) {
                        pendingState = 1;
                        openApp((ios_ItemApplicationIos) apps);
                    } else if (apps instanceof ios_ItemFolderIos) {
                        // Returns before the clear so the folder callbacks still see the selected
                        // folder icon.
                        openFolder((AppIconView) selectedItem);
                        return;
                    }
                } else if (selectedItem instanceof LibraryCategoryItem) {
                    LibraryCategoryItem item = (LibraryCategoryItem) selectedItem;
                    showLibrary(item.getCategory(), item.getArr());
                } else if (selectedItem instanceof ItemCardView) {
                    handleWidgetClick((ItemCardView) selectedItem);
                }
                selectedItem = null;
            }
        } else if (statusView == IndicatorStyle.RING) {
            // In edit mode, a tap on empty space leaves edit mode, a folder opens, a card opens
            // its editor, and anything else is just deselected.
            if (selectedItem == null) {
                statusView = IndicatorStyle.DEFAULT;
                updateStatus();
            } else {
                if (selectedItem.getApps() instanceof ios_ItemFolderIos) {
                    openFolder((AppIconView) selectedItem);
                } else if (selectedItem instanceof ItemCardView) {
                    editWidget((ItemCardView) selectedItem, (ios_ItemWidgetIos) selectedItem.getApps());
                } else {
                    selectedItem = null;
                }
            }
        }
    }

    /**
     * Shows the dialog and loads the app list asynchronously; the result reaches onAppsRead.
     */
    public void loadApps(LoadingDialog dialog) {
        dialog.show();

        // Reset so that the next result builds the pages.
        firstLoad = true;
        AppListHelper.loadAllAppsAsync(this, getContext().getApplicationContext(),
                (arrAllApp, arrHiddenApp) -> onAppsRead(arrAllApp, arrHiddenApp));
    }

    /**
     * Loads the wallpaper after asking for storage read permission through Dexter. Without the
     * permission, the bundled default image is used for both the wallpaper and the dock backdrop.
     */
    public void loadWallpaper() {
        Dexter.withActivity((Activity) getContext()).withPermission(Manifest.permission.READ_EXTERNAL_STORAGE).
                withListener(new PermissionListener() {
                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        wallpaperView.setVisibility(View.VISIBLE);
                        wallpaperView.setImageResource(R.drawable.ios_im_bg_def);
                        feedsView.setImageRes(R.drawable.ios_im_bg_def);
                    }

                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        // peekDrawable returns null when no wallpaper can be read. In that case
                        // the dock backdrop is drawn without a bitmap and the wallpaper view
                        // hides.
                        Drawable drawable = WallpaperManager.getInstance(getContext()).peekDrawable();
                        if (drawable != null) {
                            wallpaperView.setVisibility(View.VISIBLE);
                            wallpaperView.setImageDrawable(drawable);
                            // The drawable and a handler wrapped around this layout are handed to
                            // a new thread.
                            new Thread(new DrawableDelayedRunnable(HomeLayout.this,
                                    drawable,
                                    new Handler(new MessageHandlerAdapter(HomeLayout.this)))).start();
                            return;
                        }
                        feedsView.renderBlurred(null);
                        wallpaperView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        // Continues the request without showing an explanation first.
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    /**
     * Walks to page direction one swipe at a time. Each step uses the 200 ms duration and posts
     * the next step 200 ms later on the main looper. Example: from 1 to 3, the first call moves to
     * 2, and the posted call moves to 3 and restores 400 ms.
     */
    public void scrollToPage(final int direction) {
        if (pageShow < direction) {
            onSwipeLeft();
        } else if (pageShow > direction) {
            onSwipeRight();
        }

        if (pageShow != direction) {
            defaultDuration = 200;
            new Handler(Looper.getMainLooper())
                    .postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollToPage(direction);
                        }
                    }, defaultDuration);
            return;
        }
        defaultDuration = 400;
    }

    public void setOrgResult(WidgetHostListener orgResult) {
        this.orgResult = orgResult;
    }

    public void setRlAll(RelativeLayout rlAll) {
        this.rlAll = rlAll;
    }

    /**
     * Edit mode is refused while statusEnabled is false.
     */
    public void setStatusView(IndicatorStyle status) {
        if (statusEnabled) {
            statusView = status;
        } else {
            statusView = IndicatorStyle.DEFAULT;
        }
        updateStatus();
    }

    /**
     * Builds the whole home screen once the view has a size: rows, grid pages, dock and the views
     * around them. It needs rlAll and orgResult set and getWidth and getHeight already measured.
     */
    public void initPages(ArrayList arrApps, ArrayList arrHiddenApp) {
        orgResult.onLoadStart();

        int[] size = SettingsPrefs.getSavedSizes(getContext());
        int statusBarHeight;
        // 0 means no sizes are stored yet, so width, height and status bar height are measured
        // once and saved. The status bar height is the gap between the content view's top and the
        // visible frame's top.
        if (size[0] == 0) {
            Rect rectangle = new Rect();
            Window window = ((Activity) getContext()).getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
            statusBarHeight = Math.abs(window.findViewById(Window.ID_ANDROID_CONTENT).getTop() - rectangle.top);

            size[0] = getWidth();
            size[1] = getHeight();
            size[2] = statusBarHeight;
            SettingsPrefs.setSavedSizes(getContext(), size);
        } else {
            statusBarHeight = size[2];
        }

        // The row count is the result of MathUtils.map over the height below the status bar,
        // divided by a cell of 24.4% of the width and truncated. It is capped at 6, and 0 or less
        // also becomes 6.
        rowCount = (int) (MathUtils.map(screenWidth, 44.8F, 100.0F, getHeight() - statusBarHeight)
                / (screenWidth * 24.4 / 100.0));
        if (rowCount > 6) {
            rowCount = 6;
        } else if (rowCount <= 0) {
            rowCount = 6;
        }

        // -1 means no saved layout exists, so a default layout is built.
        int pageSize = LauncherStorage.getPageCount(getContext());
        if (pageSize == -1) {
            // first start: build a default layout
            this.arrAllApp = arrApps;
            // Dock candidates are the dialer, contacts, messages and camera apps, plus the gallery
            // when fewer than four were found.
            ArrayList<String> pkgs = new ArrayList<>();
            String dialerPkg = PermissionChecks.getDialerPackage(getContext());
            if (dialerPkg != null && !dialerPkg.isEmpty()) {
                pkgs.add(dialerPkg);
            }

            String contactPkg = PermissionChecks.getContactsPackage(getContext());
            if (contactPkg != null && !contactPkg.isEmpty()) {
                pkgs.add(contactPkg);
            }
            String msgPkr = PermissionChecks.getMessagesPackage(getContext());
            if (msgPkr != null && !msgPkr.isEmpty()) {
                pkgs.add(msgPkr);
            }
            String cameraPkg = PermissionChecks.getCameraPackage(getContext());
            if (cameraPkg != null && !cameraPkg.isEmpty()) {
                pkgs.add(cameraPkg);
            }

            if (pkgs.size() < 4) {
                String gallaryPkg = PermissionChecks.getGalleryPackage(getContext());
                if (gallaryPkg != null && !gallaryPkg.isEmpty()) {
                    pkgs.add(gallaryPkg);
                }
            }

            ios_ItemFolderIos folderApp = new ios_ItemFolderIos(getContext().getString(R.string.new_folder));

            int currentItemSize = 0;
            for (int i = 0; i < arrApps.size(); i++) {
                ios_ItemApplicationIos app = (ios_ItemApplicationIos) arrApps.get(i);
                // Each dock candidate is used at most once because it is removed from pkgs. The
                // break right after the removal is required, or the for-each would throw
                // ConcurrentModificationException. An app put in the dock is placed nowhere else
                // (a saved layout backs each app once, so a second copy would vanish on restore).
                boolean docked = false;
                if (!dockBar.isFull()) {
                    for (String a1 : pkgs) {
                        if (!a1.equals(app.getPkg())) {
                            continue;
                        }
                        dockBar.addItem(app);
                        pkgs.remove(a1);
                        docked = true;
                        break;
                    }
                }
                if (docked) continue;

                // Apps whose package contains "com.google.android" are gathered into one folder.
                if (app.getPkg().contains("com.google.android")) {
                    folderApp.add(app);
                } else {
                    // A new grid is started for the first app placed, again after the third, and
                    // whenever the last grid is out of room. currentItemSize == 0 is checked
                    // first, so the cast is not tried while the last page is still the widget
                    // page. Example: apps 1 to 3 go to page 1, and app 4 starts page 2, which
                    // fills before another page begins.
                    if (currentItemSize == 0 || currentItemSize == 3
                            || !((LauncherGrid) pages.get(pages.size() - 1)).hasFreeSpace(app.getSizeView())) {
                        LauncherGrid currentPage = new LauncherGrid(getContext());
                        currentPage.setOnSwipeTouchListener(onSwipeTouchListener);
                        currentPage.setRow(rowCount);
                        currentPage.setSwipeEnabled(true);
                        currentPage.setup(statusBarHeight, navListener);
                        addView(currentPage, -1, -1);
                        pages.add(currentPage);
                    }

                    currentItemSize++;
                    ((LauncherGrid) pages.get(pages.size() - 1)).createItemView(app);
                }
            }

            // The folder goes on page 1 only when it holds an app and a grid exists (no Google
            // app: no empty folder; no other app: no grid).
            if (folderApp.getContents().size() > 0 && pages.size() > 1) {
                ((LauncherGrid) pages.get(1)).createItemView(folderApp);
            }

            // Saved straight away so that the next start takes the saved branch.
            LauncherStorage.savePagesAsync(getContext(), pages, dockBar);
        } else {
            // Saved layout: the dock, then each stored page with its items and matrix. Each page's
            // apps, including folder contents, are added to arrAllApp.
            dockBar.loadItems(LauncherStorage.loadBottomDock(getContext()), arrApps, navListener);
            for (int i = 0; i < pageSize; i++) {
                LauncherGrid page = new LauncherGrid(getContext());
                page.setOnSwipeTouchListener(onSwipeTouchListener);
                page.setRow(rowCount);
                page.setSwipeEnabled(true);
                page.setup(statusBarHeight, navListener);

                addView(page, -1, -1);
                page.loadItems(LauncherStorage.loadPage(getContext(), i), arrApps);

                page.setMatrixApp(LauncherStorage.loadMatrix(getContext(), i));

                pages.add(page);

                for (LauncherItemView item : page.getArrLauncher()) {
                    if (item.getApps() instanceof ios_ItemApplicationIos) {
                        this.arrAllApp.add((ios_ItemApplicationIos) item.getApps());
                    } else if (item.getApps() instanceof ios_ItemFolderIos) {
                        this.arrAllApp.addAll(((ios_ItemFolderIos) item.getApps()).getContents());
                    }
                }
            }

            if (arrApps.size() > 0) {
                // apps that are not in the saved layout
                for (int i = 0; i < arrApps.size(); i++) {
                    ios_ItemApplicationIos app = (ios_ItemApplicationIos) arrApps.get(i);
                    this.arrAllApp.add(app);
                    // i != 0 makes the first leftover app start a new page, so newly found apps do
                    // not join the last saved page; later ones fill that page and open more pages
                    // as it fills.
                    if (i != 0 && ((LauncherGrid) pages.get(pages.size() - 1)).hasFreeSpace(app.getSizeView())) {
                        ((LauncherGrid) pages.get(pages.size() - 1)).createItemView(app);
                        continue;
                    }
                    LauncherGrid page = new LauncherGrid(getContext());
                    page.setOnSwipeTouchListener(onSwipeTouchListener);
                    page.setRow(rowCount);
                    page.setSwipeEnabled(true);
                    page.setup(statusBarHeight, navListener);

                    addView(page, -1, -1);
                    pages.add(page);
                    ((LauncherGrid) pages.get(pages.size() - 1)).createItemView(app);
                }

                LauncherStorage.savePagesAsync(getContext(), pages, null);
            }

            // Dock apps, and apps in dock folders, are added to arrAllApp as well.
            for (LauncherItemView item : dockBar.getArrLauncher()) {
                if (item.getApps() instanceof ios_ItemApplicationIos) {
                    this.arrAllApp.add((ios_ItemApplicationIos) item.getApps());
                } else if (item.getApps() instanceof ios_ItemFolderIos) {
                    this.arrAllApp.addAll(((ios_ItemFolderIos) item.getApps()).getContents());
                }
            }
        }

        // The library page goes last, and each page is placed as if page 1 were on screen.
        pages.add(libraryPage);
        for (int i = 0; i < pages.size(); i++) {
            if (pages.get(i) instanceof LauncherGrid) {
                ((LauncherGrid) pages.get(i)).scrollToPage(i, pages.size(), 1);
            } else {
                pages.get(i).initPage(statusBarHeight, i, pages.size(), 1);
            }
        }

        // The library is built from the full app list.
        libraryPage.buildLibrary(navListener, this.arrAllApp);
        ((MyApp) getContext().getApplicationContext()).launcherApps = this.arrAllApp;
        // Each dock app is passed to libraryPage.updateAppItem.
        for (LauncherItemView item : dockBar.getArrLauncher()) {
            if (item.getApps() instanceof ios_ItemApplicationIos) {
                libraryPage.updateAppItem((ios_ItemApplicationIos) item.getApps());
            }
        }

        // Bottom margin math similar to rebuildDock, but without the tall-screen and row checks;
        // minMarginOfBar here is the height left after the navigation size and the status bar.
        boolean navigationBarShown = SettingsPrefs.isNavigationBarShown(getContext());
        float canvasHeight = MathUtils.map(screenWidth, 42.1F, 100.0F, getHeight() - statusBarHeight);
        int canvasWidth = (int) MathUtils.map(rowCount * screenWidth, 24.4F, 100.0F, canvasHeight);
        int minMarginOfBar = getHeight() - SettingsPrefs.getNavigationSize(getContext()) - statusBarHeight;
        int bgIndicatorMargin = (int) (screenWidth * 2.7F / 100.0F);
        int bgIndicatorHeight = screenWidth * 15 / 100;
        if (navigationBarShown) {
            if (canvasWidth > minMarginOfBar) {
                if (canvasWidth > minMarginOfBar * 2) {
                    bgIndicatorHeight = screenWidth * 25 / 100;
                }
                canvasWidth = minMarginOfBar;
            } else {
                canvasHeight = MathUtils.map(screenWidth, 37.1F, 100.0F, getHeight() - statusBarHeight);
                canvasWidth = (int) MathUtils.map(rowCount * screenWidth, 24.4F, 100.0F, canvasHeight);
                bgIndicatorHeight = screenWidth / 10;
            }
        }

        RelativeLayout.LayoutParams lpDock = new RelativeLayout.LayoutParams(-1, (int) (screenWidth * 24.1F / 100.0F));
        lpDock.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        if (!navigationBarShown) {
            lpDock.setMargins(bgIndicatorMargin, 0, bgIndicatorMargin, bgIndicatorMargin);
        } else {
            lpDock.setMargins(bgIndicatorMargin, 0, bgIndicatorMargin, canvasWidth);
        }
        // The blurred backdrop spans the dock's vertical extent, as rebuildDock lays it out.
        RelativeLayout.LayoutParams lpFeeds = new RelativeLayout.LayoutParams(-1, -1);
        lpFeeds.addRule(RelativeLayout.ALIGN_TOP, dockBar.getId());
        lpFeeds.addRule(RelativeLayout.ALIGN_BOTTOM, dockBar.getId());
        // Backdrop, dock and indicator are added one after another; rebuildDock relies on that
        // order to put them back at the same index.
        addView(feedsView, lpFeeds);
        addView(dockBar, lpDock);

        RelativeLayout.LayoutParams lpIndicator = new RelativeLayout.LayoutParams(-1, bgIndicatorHeight);
        lpIndicator.addRule(RelativeLayout.ABOVE, dockBar.getId());
        addView(pageIndicator, lpIndicator);

        // The home screen starts on the first grid.
        pageShow = 1;
        // Added after the pages and the dock so the blur can cover them.
        addView(blurView, -1, -1);
        // The widget page and the library page live in rlAll, not in this layout.
        rlAll.addView(firstPage, -1, -1);
        rlAll.addView(libraryPage, -1, -1);

        // Add button: 15% by 6.4% of the width (162 by 69 px at 1080), placed below the status bar
        // and 4% in from the left; the Done button mirrors it on the right.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(screenWidth * 3 / 20,
                (int) (screenWidth * 6.4F / 100.0F));
        lp.setMargins(screenWidth / 25, statusBarHeight, 0, 0);
        addView(addButton, lp);

        RelativeLayout.LayoutParams lpD = new RelativeLayout.LayoutParams(screenWidth * 3 / 20,
                (int) (screenWidth * 6.4F / 100.0F));
        lpD.addRule(RelativeLayout.ALIGN_PARENT_END);
        lpD.setMargins(0, statusBarHeight, screenWidth / 25, 0);
        addView(doneButton, lpD);

        pageIndicator.buildInnerDots(pageShow, pages.size());
        // Finally the drag grid, the search views and the wallpaper are set up, the host is told
        // loading has finished, and the widget page loads its widgets.
        pageScroller.layoutGrid(statusBarHeight, rowCount);
        viewSearch.initViews(statusBarHeight);
        loadWallpaper();
        orgResult.onLoadFinished();
        firstPage.loadWidgets();
    }

    /**
     * Returning true keeps drag events coming after ACTION_DRAG_STARTED.
     */
    public boolean handleDrag(View view, DragEvent event) {
        handleDragEvent(event);
        return true;
    }

    public void onLibraryAppSelected(ios_ItemApplicationIos t) {
        pendingState = 1;
        openApp(t);
    }

    public void onAddClicked(View view) {
        showWidgetPicker();
    }

    /**
     * The Done button leaves edit mode directly, without going through statusEnabled.
     */
    public void onDoneClicked(View view) {
        statusView = IndicatorStyle.DEFAULT;
        updateStatus();
    }

    /**
     * Saves the pages and the dock; removeAppByPackage calls it 250 ms after a removal.
     */
    public void refreshDock() {
        LauncherStorage.savePagesAsync(getContext(), pages, dockBar);
    }

    /**
     * Hides the widget page once its fade-out ends.
     */
    public void onFirstPageFaded() {
        firstPage.setVisibility(View.GONE);
    }
}
