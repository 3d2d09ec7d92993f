/*
 * Checks the home screen's first start and its basic navigation: the page order, the dock, the
 * default folder and the page dots, swiping between pages, and launching apps from a grid and from
 * the dock. The first start also writes a screenshot of the window under target/screens.
 */
package ios.laucherforandroid.ioslauncherforandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import app.grid.LauncherGrid;
import app.grid.LibraryPage;
import app.grid.WidgetPanel;
import app.launcher.icon.LauncherItemView;
import app.storage.LauncherStorage;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemApplicationIos;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemFolderIos;
import java.io.File;
import org.junit.Test;

/** The home screen's start (pages, dock, first-run layout), swiping between pages and launching apps. */
public class HomeScreenTest extends HomeTestBase {

    @Test
    public void firstStartPutsTheAppsOnGridsTheDialerInTheDockAndGoogleAppsInAFolder() throws Exception {
        start();
        // The directory is created before the screen is written into it.
        new File("target/screens").mkdirs();
        AppRunner.writeScreen(controller.get().getWindow().getDecorView(), new File("target/screens/home"));
        // Page 0 is the widget panel and the last page is the library, so the first grid is page 1
        // and there is one dot for each grid page.
        assertTrue(home.pages.get(0) instanceof WidgetPanel);
        assertTrue(home.pages.get(home.pages.size() - 1) instanceof LibraryPage);
        assertEquals(1, home.pageShow);
        assertEquals(home.pages.size() - 2, home.pageIndicator.getChildCount());
        assertEquals(View.VISIBLE, home.wallpaperView.getVisibility()); // the default image: storage is refused
        assertNotNull(home.wallpaperView.getDrawable());
        assertEquals("Phone", home.dockBar.getArrLauncher().get(0).label.getText().toString());
        // The backdrop view spans exactly the dock's top and bottom.
        assertEquals("the dock's backdrop", home.dockBar.getTop(), home.feedsView.getTop());
        assertEquals(home.dockBar.getBottom(), home.feedsView.getBottom());
        assertNotNull(home.feedsView.getDrawable());
        LauncherItemView folder = item("New Folder");
        assertEquals("YouTube", ((ios_ItemFolderIos) folder.getApps()).getContents().get(0).getLabel());
        assertTrue(((LauncherGrid) home.pages.get(1)).getArrLauncher().contains(folder));
        assertTrue(home.dockBar.getArrLauncher().contains(item("Phone"))); // and on no grid
        for (String label : new String[] {"Notes", "Mail", "Maps", "Music"}) assertTrue(label, item(label) != null);
        // The stored page count matches the grid pages, excluding the widget panel and the
        // library.
        assertEquals(home.pages.size() - 2, LauncherStorage.getPageCount(app));
    }

    @Test
    public void swipesMoveBetweenPagesAndTheDotsFollow() throws Exception {
        start();
        // A negative swipe moves forward to page 2, and two positive swipes go back to page 0;
        // each landed page rests at translation 0 within 1 px.
        swipe(-500);
        assertEquals(2, home.pageShow);
        assertEquals(0f, home.pages.get(2).getTranslationX(), 1);
        swipe(500);
        swipe(500);
        assertEquals(0, home.pageShow);
        assertEquals(0f, home.firstPage.getTranslationX(), 1);
    }

    @Test
    public void tappingAnIconOnAGridOrInTheDockLaunchesItsApp() throws Exception {
        start();
        LauncherItemView icon = apps(1).get(0);
        tap(icon);
        assertEquals(((ios_ItemApplicationIos) icon.getApps()).getClassName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Pausing and resuming brings the activity back before the dock icon is tapped; its first
        // icon launches the dialer.
        controller.pause().resume();
        AppRunner.settle(500);
        tap(home.dockBar.getArrLauncher().get(0));
        assertEquals("com.android.dialer.Main", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
