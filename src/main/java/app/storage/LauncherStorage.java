/*
 * Persists the launcher's home layout, dock, widgets and app categories as Gson JSON strings in
 * one private SharedPreferences file, and reads them back. On save, savePages walks the swipe
 * pages and numbers only grid pages consecutively. It turns each item view into an
 * ios_ItemDataSave through toAppData, toItemSave or toWidgetSave, then writes "page_N" and
 * "matrix_N", the page count "all_page" and the dock "view_bot". The load methods read the same
 * keys and return null for an empty or absent value. On restore, takeMatchingApp and buildFolder
 * remove matched entries from the installed list, so one installed app fills at most one saved
 * slot.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

import app.blur.LauncherLayout;

import com.google.gson.Gson;

import ios.laucherforandroid.ioslauncherforandroid.ios16_database.item.ios_ItemDataApp;
import ios.laucherforandroid.ioslauncherforandroid.ios16_database.item.ios_ItemDataFolder;
import ios.laucherforandroid.ioslauncherforandroid.ios16_database.item.ios_ItemDataSave;
import ios.laucherforandroid.ioslauncherforandroid.ios16_database.item.ios_ItemLibrary;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemApplicationIos;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemFolderIos;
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

import java.util.ArrayList;

import app.grid.LauncherGrid;
import app.grid.SwipePageView;

import app.launcher.icon.AppIconView;
import app.launcher.icon.ItemCardView;
import app.launcher.icon.LauncherItemView;

import com.google.gson.reflect.TypeToken;

import widget.AppWidgetItem;

/**
 * Stores launcher layout in SharedPreferences, using JSON format.
 */
public class LauncherStorage {

    /**
     * Sets all_page to -1, the same value getPageCount returns when nothing was saved, and blanks
     * the widget key, the dock key and page and matrix slots 0 to 99. The load methods treat these
     * blanks as missing and return null. Each put uses its own editor with apply(), so the writes
     * are queued rather than written before return.
     */
    public static void resetPrefs(Context context) {
        getPrefs(context).edit().putInt("all_page", -1).apply();
        getPrefs(context).edit().putString("page_widget", "").apply();
        getPrefs(context).edit().putString("view_bot", "").apply();
        // The bound of 100 matches the cleanup loop in savePages, so the two cover the same range
        // of page slots.
        for (int i = 0; i < 100; i++) {
            getPrefs(context).edit().putString("page_" + i, "").apply();
            getPrefs(context).edit().putString("matrix_" + i, "").apply();
        }
    }

    /**
     * Builds an app from saved data using the matching installed app, which is removed from the list.
     * Returns null when no installed app matches.
     */
    public static ios_ItemApplicationIos takeMatchingApp(ios_ItemDataApp save, ArrayList<ios_ItemApplicationIos> installed) {
        // Runtime fields such as icon, user handle, label and category come from the installed
        // entry, not from the saved data. A match needs both package and class name equal, so two
        // activities of one package stay distinct.
        ios_ItemApplicationIos app = new ios_ItemApplicationIos(save);
        for (ios_ItemApplicationIos inst : installed) {
            if (inst.getPkg().equals(app.getPkg()) && inst.getClassName().equals(app.getClassName())) {
                app.setIcon(inst.getIconApp());
                app.setSystem(inst.isSystem());
                app.setUserHandle(inst.getUserHandle());
                app.setImage(inst.getImage());
                app.setLabel(inst.getLabel());
                app.setCategory(inst.getCategory());
                // Removing the match makes a second saved entry for the same activity find nothing
                // and return null. Returning right after the removal means the for-each iterator
                // never advances again, so no ConcurrentModificationException is raised.
                installed.remove(inst);
                return app;
            }
        }
        return null;
    }

    /** Returns null when none of the folder's apps is installed. */
    public static ios_ItemFolderIos buildFolder(ios_ItemDataFolder save, ArrayList<ios_ItemApplicationIos> installed) {
        // Saved apps are matched in their stored order, and each match is taken out of the
        // installed list. Apps that are no longer installed are dropped without notice.
        ios_ItemFolderIos folder = new ios_ItemFolderIos(save.label);
        for (ios_ItemDataApp item : save.arrApp) {
            ios_ItemApplicationIos app = takeMatchingApp(item, installed);
            if (app != null) folder.add(app);
        }
        // If, for example, all three saved apps were uninstalled, the folder ends up empty and
        // null is returned instead of an empty folder.
        return folder.getContents().size() == 0 ? null : folder;
    }

    public static ArrayList<ios_ItemLibrary> loadCategories(Context context) {
        String json = getPrefs(context).getString("all_category", "");
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // ios_ItemLibrary objects rather than generic maps. An empty string gives null, not an
        // empty list.
        return json.isEmpty() ? null : new Gson().fromJson(json, new TypeToken<ArrayList<ios_ItemLibrary>>() {}.getType());
    }

    public static int getPageCount(Context context) {
        // A value of -1 means no layout was saved since install or since resetPrefs. Otherwise it
        // is the number of grid pages last written by savePages.
        return getPrefs(context).getInt("all_page", -1);
    }

    public static ArrayList<ios_ItemDataSave> loadWidgets(Context context) {
        String json = getPrefs(context).getString("page_widget", "");
        return json.isEmpty() ? null : new Gson().fromJson(json, new TypeToken<ArrayList<ios_ItemDataSave>>() {}.getType());
    }

    public static ArrayList<ios_ItemDataSave> loadBottomDock(Context context) {
        String json = getPrefs(context).getString("view_bot", "");
        return json.isEmpty() ? null : new Gson().fromJson(json, new TypeToken<ArrayList<ios_ItemDataSave>>() {}.getType());
    }

    /**
     * The index is the grid-page number assigned by savePages, so the matrix and the loadPage
     * result with the same index describe the same page.
     */
    public static int[][] loadMatrix(Context context, int page) {
        String json = getPrefs(context).getString("matrix_" + page, "");
        return json.isEmpty() ? null : new Gson().fromJson(json, new TypeToken<int[][]>() {}.getType());
    }

    public static ArrayList<ios_ItemDataSave> loadPage(Context context, int page) {
        String json = getPrefs(context).getString("page_" + page, "");
        return json.isEmpty() ? null : new Gson().fromJson(json, new TypeToken<ArrayList<ios_ItemDataSave>>() {}.getType());
    }

    public static SharedPreferences getPrefs(Context context) {
        // Every key of this class lives in this one MODE_PRIVATE file named "Prefe".
        return context.getSharedPreferences("Prefe", Context.MODE_PRIVATE);
    }

    /**
     * Builds one ios_ItemLibrary per app in list order. The whole list replaces the previous
     * all_category value.
     */
    public static void saveCategories(ArrayList<ios_ItemApplicationIos> launchers, Context context) {
        ArrayList<ios_ItemLibrary> categories = new ArrayList<>();
        for (ios_ItemApplicationIos launcher : launchers) {
            categories.add(new ios_ItemLibrary(launcher));
        }
        getPrefs(context).edit().putString("all_category", new Gson().toJson(categories)).apply();
    }

    public static void savePages(ArrayList<SwipePageView> pages, Context context, LauncherLayout bottomDock) {
        if (pages != null) {
            // Starts at -1 and is incremented before use, so the first grid page becomes 0. Pages
            // that are not LauncherGrid are skipped without taking an index. For example, pages
            // [other, grid, grid] write page_0 and page_1.
            int pageIndex = -1;
            for (int i = 0; i < pages.size(); i++) {
                if (pages.get(i) instanceof LauncherGrid) {
                    pageIndex++;
                    ArrayList<ios_ItemDataSave> pageData = new ArrayList<>();
                    for (LauncherItemView launcherItemView : ((LauncherGrid) pages.get(i)).getArrLauncher()) {
                        // The content type picks the record. An app stores its position and
                        // toAppData fields. A folder goes through toItemSave, which needs an
                        // AppIconView. A card view is stored as a widget. An item matching none of
                        // these is not saved.
                        if (launcherItemView.getApps() instanceof ios_ItemApplicationIos) {
                            ios_ItemApplicationIos launcher = (ios_ItemApplicationIos) launcherItemView.getApps();
                            ios_ItemDataSave dataSave = new ios_ItemDataSave();
                            dataSave.x = launcherItemView.getTranX();
                            dataSave.y = launcherItemView.getTranY();
                            dataSave.iosItemDataApp = toAppData(launcher);
                            pageData.add(dataSave);
                        } else if (launcherItemView.getApps() instanceof ios_ItemFolderIos) {
                            pageData.add(toItemSave((AppIconView) launcherItemView));
                        } else if (launcherItemView instanceof ItemCardView) {
                            pageData.add(toWidgetSave((ItemCardView) launcherItemView));
                        }
                    }
                    // The matrix and the item list are written under the same index, so a later
                    // load pairs them correctly.
                    getPrefs(context).edit().putString("matrix_" + pageIndex, new Gson().toJson(((LauncherGrid) pages.get(i)).getMatrixApp())).apply();
                    getPrefs(context).edit().putString("page_" + pageIndex, new Gson().toJson(pageData)).apply();
                }
            }
            // Turns the last index into a count: [other, grid, grid] gives 2, and no grid pages
            // gives 0, not -1.
            pageIndex++;
            getPrefs(context).edit().putInt("all_page", pageIndex).apply();
            // Clear leftover pages from a previous, longer layout
            for (int i = pageIndex; i < 100; i++) {
                // Stops at the first slot that is already blank, because saves write page keys
                // contiguously from 0. For example, going from 5 pages to 3 blanks slots 3 and 4,
                // then stops at slot 5.
                if (getPrefs(context).getString("page_" + i, "").isEmpty()) {
                    break;
                }
                getPrefs(context).edit().putString("page_" + i, "").apply();
                getPrefs(context).edit().putString("matrix_" + i, "").apply();
            }
        }
        // The dock is saved on its own, so a null dock leaves view_bot unchanged while pages are
        // still written. The dock loop has no card branch, so any widget in the dock is not
        // recorded.
        if (bottomDock != null) {
            ArrayList<ios_ItemDataSave> dockData = new ArrayList<>();
            for (LauncherItemView launcherItemView : bottomDock.getArrLauncher()) {
                if (launcherItemView.getApps() instanceof ios_ItemApplicationIos) {
                    ios_ItemApplicationIos launcher = (ios_ItemApplicationIos) launcherItemView.getApps();
                    ios_ItemDataSave dataSave = new ios_ItemDataSave();
                    dataSave.x = launcherItemView.getTranX();
                    dataSave.y = launcherItemView.getTranY();
                    dataSave.iosItemDataApp = toAppData(launcher);
                    dockData.add(dataSave);
                } else if (launcherItemView.getApps() instanceof ios_ItemFolderIos) {
                    dockData.add(toItemSave((AppIconView) launcherItemView));
                }
            }
            getPrefs(context).edit().putString("view_bot", new Gson().toJson(dockData)).apply();
        }
    }

    /**
     * The new list, in view order, replaces page_widget as a whole rather than being merged with
     * it.
     */
    public static void saveWidgets(ArrayList<ItemCardView> widgetViews, Context context) {
        ArrayList<ios_ItemDataSave> arrayList = new ArrayList<>();
        for (ItemCardView cardView : widgetViews) {
            arrayList.add(toWidgetSave(cardView));
        }
        getPrefs(context).edit().putString("page_widget", new Gson().toJson(arrayList)).apply();
    }

    /**
     * Position is always copied. Then at most one widget field is set, by the first matching
     * instanceof in this order. An AppWidgetItem goes into the iosItemWidgetWeather field. Any
     * other content yields a record holding only x and y.
     */
    public static ios_ItemDataSave toWidgetSave(ItemCardView cardView) {
        ios_ItemDataSave save = new ios_ItemDataSave();
        save.x = cardView.getTranX();
        save.y = cardView.getTranY();
        if (cardView.getApps() instanceof ios_ios_ItemWidgetBatteryIos) {
            save.iosItemWidgetBattery = (ios_ios_ItemWidgetBatteryIos) cardView.getApps();
        } else if (cardView.getApps() instanceof ios_ios_ItemWidgetCalendarIos) {
            save.iosItemWidgetCalendar = (ios_ios_ItemWidgetCalendarIos) cardView.getApps();
        } else if (cardView.getApps() instanceof ios_ios_ItemWidgetClockIos) {
            save.iosItemWidgetClock = (ios_ios_ItemWidgetClockIos) cardView.getApps();
        } else if (cardView.getApps() instanceof ios_ios_ItemWidgetColorClockIos) {
            save.iosItemWidgetColorClock = (ios_ios_ItemWidgetColorClockIos) cardView.getApps();
        } else if (cardView.getApps() instanceof ios_ios_ItemWidgetPhotoIos) {
            save.iosItemWidgetPhoto = (ios_ios_ItemWidgetPhotoIos) cardView.getApps();
        } else if (cardView.getApps() instanceof ios_ios_ItemWidgetSystemIos) {
            save.iosItemWidgetSystem = (ios_ios_ItemWidgetSystemIos) cardView.getApps();
        } else if (cardView.getApps() instanceof ios_ios_ItemWidgetContactIos) {
            save.iosItemWidgetContact = (ios_ios_ItemWidgetContactIos) cardView.getApps();
        } else if (cardView.getApps() instanceof AppWidgetItem) {
            save.iosItemWidgetWeather = (AppWidgetItem) cardView.getApps();
        } else if (cardView.getApps() instanceof ios_ios_ItemWidgetCountdownIos) {
            save.iosItemWidgetCountdown = (ios_ios_ItemWidgetCountdownIos) cardView.getApps();
        } else if (cardView.getApps() instanceof ios_ios_ItemWidgetDayCounterIos) {
            save.iosItemWidgetDayCounter = (ios_ios_ItemWidgetDayCounterIos) cardView.getApps();
        } else if (cardView.getApps() instanceof ios_ios_ItemWidgetAnalogIos) {
            save.iosItemWidgetAnalog = (ios_ios_ItemWidgetAnalogIos) cardView.getApps();
        }
        return save;
    }

    /**
     * Keeps the fields needed to find the app again, package and class name, plus the label from
     * getLabelChange, the icon path and the icon-change value. The live icon, user handle and
     * category are not stored; takeMatchingApp takes them from the installed app on restore.
     */
    public static ios_ItemDataApp toAppData(ios_ItemApplicationIos app) {
        ios_ItemDataApp appData = new ios_ItemDataApp();
        appData.label = app.getLabelChange();
        appData.pkg = app.getPkg();
        appData.pathIcon = app.getPathIcon();
        appData.className = app.getClassName();
        appData.appIconChange = app.getAppIconChange();
        return appData;
    }

    /**
     * A folder record holds its label and one ios_ItemDataApp per contained app, in folder order,
     * which buildFolder reads back in that order. Any other content is cast to an app and stored
     * through toAppData.
     */
    public static ios_ItemDataSave toItemSave(AppIconView appIconView) {
        ios_ItemDataSave save = new ios_ItemDataSave();
        save.x = appIconView.getTranX();
        save.y = appIconView.getTranY();
        if (appIconView.getApps() instanceof ios_ItemFolderIos) {
            ios_ItemFolderIos folder = (ios_ItemFolderIos) appIconView.getApps();
            ios_ItemDataFolder folderData = new ios_ItemDataFolder();
            folderData.label = folder.getLabel();
            ArrayList<ios_ItemDataApp> appDataList = new ArrayList<>();
            for (ios_ItemApplicationIos inst : folder.getContents()) {
                appDataList.add(toAppData(inst));
            }
            folderData.arrApp = appDataList;
            save.iosItemDataFolder = folderData;
        } else {
            save.iosItemDataApp = toAppData((ios_ItemApplicationIos) appIconView.getApps());
        }
        return save;
    }

    /**
     * Returns at once. Each call starts its own thread, which builds and writes all_category from
     * the given list.
     */
    public static void saveCategoriesAsync(Context context, ArrayList<ios_ItemApplicationIos> launchers) {
        new Thread(new Runnable() {
            @Override
            public final void run() {
                saveCategories(launchers, context);
            }
        }).start();
    }

    public static void savePagesAsync(Context context, ArrayList<SwipePageView> pages, LauncherLayout bottomDock) {
        // Read on the calling UI thread, which owns the page, item and dock lists, so saves run
        // in call order; apply() writes the file in the background.
        savePages(pages, context, bottomDock);
    }

    public static void saveWidgetsAsync(Context context, ArrayList<ItemCardView> widgetViews) {
        // An empty list is saved too, so removing the last widget clears page_widget.
        new Thread(new Runnable() {
            @Override
            public final void run() {
                saveWidgets(widgetViews, context);
            }
        }).start();
    }
}
