/*
 * Exercises edit mode on the home screen through HomeTestBase's touch, drag and tap helpers,
 * checking the grids, the saved layout and the requests sent to the system. Each test calls
 * start() first, and persistence checks then call restart() and look the item up again by label,
 * since the views are rebuilt. A drag is a touch on the icon ending in ACTION_CANCEL, followed by
 * DragEvent actions in the order STARTED, LOCATION, DROP, ENDED. Requests to the system are read
 * back from Robolectric's record of started activities.
 */
package ios.laucherforandroid.ioslauncherforandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.provider.Settings;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import app.grid.LauncherGrid;
import app.home.IndicatorStyle;
import app.launcher.icon.LauncherItemView;
import app.prefs.SettingsPrefs;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemApplicationIos;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Edit mode: wiggle, delete badge, dragging an icon to another page, hiding an app. */
public class HomeEditTest extends HomeTestBase {

    /**
     * Touch at (360, 800) ending in ACTION_UP; the tests here use it to enter edit mode, and the
     * wiggle test confirms this through the RING indicator and the visible Done button.
     */
    private void enterEditMode() throws InterruptedException {
        touchAt(360, 800, 800, 0, 0, MotionEvent.ACTION_UP);
    }

    @Test
    public void anAppDraggedToTheNextPageKeepsItsCellAfterARestart() throws Exception {
        start();
        enterEditMode();
        LauncherItemView icon = apps(1).get(0);
        String label = icon.label.getText().toString();
        int[] at = new int[2];
        icon.getLocationInWindow(at);
        // x and y are the icon's centre in window coordinates, where the touch and the drag begin.
        float x = at[0] + icon.getWidth() / 2f, y = at[1] + icon.getHeight() / 2f;
        touchAt(x, y, 800, 0, 0, MotionEvent.ACTION_CANCEL);
        drag(DragEvent.ACTION_DRAG_STARTED, x, y, 0);
        // The page before the drag, so the loop below can tell when it has turned.
        int from = home.pageShow;
        // x = 715 holds the item at the right edge of the screen.
        drag(DragEvent.ACTION_DRAG_LOCATION, 715, 400, 0);
        // held at the edge until the page turns; it turns again every 700 ms, and one run of
        // animation frames can pass that, so the item may be carried one page further
        for (int t = 0; t < 20 && home.pageShow == from; t++) AppRunner.settle(100);
        // The page actually reached is recorded rather than from + 1, because the item may have
        // been carried one page further.
        int page = home.pageShow;
        assertTrue(page > from);
        // The item is moved to (193, 301) over 400 ms and dropped there.
        drag(DragEvent.ACTION_DRAG_LOCATION, 193, 301, 400);
        drag(DragEvent.ACTION_DROP, 193, 301, 0);
        drag(DragEvent.ACTION_DRAG_ENDED, 193, 301, 1000);
        // Done leaves edit mode before the cell is read, so the saved position is the one
        // compared.
        tap(home.doneButton);
        LauncherItemView moved = item(label);
        // The translation is the item's cell position within its grid.
        float cellX = moved.getTranX(), cellY = moved.getTranY();

        restart();
        moved = item(label);
        // After the restart the grid on the same page must own the item, at the same cell within
        // half a pixel.
        assertTrue(((LauncherGrid) home.pages.get(page)).getArrLauncher().contains(moved));
        assertEquals(cellX, moved.getTranX(), 0.5);
        assertEquals(cellY, moved.getTranY(), 0.5);
    }

    @Test
    public void editModeWigglesTheIconsAndTheirDeleteBadgeAsksTheSystemToUninstall() throws Exception {
        start();
        enterEditMode();
        assertEquals(IndicatorStyle.RING, home.statusView);
        assertEquals(View.VISIBLE, home.doneButton.getVisibility());
        LauncherItemView icon = apps(1).get(0);
        assertNotEquals(0f, icon.getRotation(), 1f); // the wiggle (Robolectric plays an endless animator once)
        assertEquals(View.VISIBLE, icon.deleteButton.getVisibility());
        // The delete badge is visible only in edit mode, as asserted just above.
        icon.deleteButton.performClick();
        AppRunner.settle(500);
        // The uninstall request is the next started activity, carrying the icon's package as a
        // package: URI.
        Intent uninstall = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:" + ((ios_ItemApplicationIos) icon.getApps()).getPkg(), uninstall.getDataString());
    }

    @Test
    public void theQuickMenuListsTheAppsActionsAndShortcutsAndOpensAppInfo() throws Exception {
        LauncherApps launcherApps = (LauncherApps) app.getSystemService(Context.LAUNCHER_APPS_SERVICE);
        // Host permission lets the launcher read shortcuts through LauncherApps; each of four
        // packages then gets one dynamic shortcut labelled "New item".
        shadowOf(launcherApps).setHasShortcutHostPermission(true);
        for (String pkg : new String[] {"com.example.notes", "com.example.mail", "com.example.maps", "com.example.music"}) {
            shadowOf(launcherApps).addDynamicShortcut(new ShortcutInfo.Builder(app.createPackageContext(pkg, 0), "new").setShortLabel("New item")
                    .setActivity(new ComponentName(pkg, pkg + ".Main")).setIntent(new Intent(Intent.ACTION_VIEW)).build());
        }
        start();
        LauncherItemView icon = apps(1).get(0);
        longPress(icon);
        // The menu's texts are joined one per line: the app's shortcut comes first, then the fixed
        // actions.
        assertEquals("New item\nApp Info\nHide App\nEdit Home Screen\nShare App\nRemove App\n",
                AppRunner.texts(home.actionMenu.menuList, new StringBuilder()).toString());
        tap(AppRunner.find(home.actionMenu, "App Info"));
        Intent info = shadowOf(app).getNextStartedActivity();
        // App Info opens the system details screen for the icon's package.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, info.getAction());
        assertEquals("package:" + ((ios_ItemApplicationIos) icon.getApps()).getPkg(), info.getDataString());
    }

    @Test
    public void anAppHiddenFromItsQuickMenuStaysOffTheHomeScreenAfterARestart() throws Exception {
        start();
        LauncherItemView icon = apps(1).get(0);
        String label = icon.label.getText().toString();
        longPress(icon);
        tap(AppRunner.find(home.actionMenu, "Hide App"));
        // The confirmation dialog's button is found by its text in the newest dialog.
        AppRunner.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Remove from Home Screen").performClick();
        AppRunner.settle(1000);
        // Exactly one app is recorded as hidden, and its icon is detached at once.
        assertEquals(1, SettingsPrefs.getHiddenApps(app).size());
        assertNull(icon.getParent());
        restart();
        // Only pages 1 to size − 2 are checked, skipping the widget panel at 0 and the library
        // page at the end.
        for (int page = 1; page < home.pages.size() - 1; page++) {
            for (LauncherItemView v : apps(page)) assertTrue(!label.contentEquals(v.label.getText()));
        }
    }
}
