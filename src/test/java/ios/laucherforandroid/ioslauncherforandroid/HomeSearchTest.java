/*
 * Robolectric tests that reach the app lists of the home screen and launch from them. Two left
 * swipes reach the App Library page, a drag straight down opens Spotlight, and typing into the
 * first visible EditText filters either list. Each launch is checked by taking the next started
 * activity off the application's queue. Every start therefore has to be read in order before the
 * next one is checked.
 */
package ios.laucherforandroid.ioslauncherforandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import app.launcher.icon.LauncherItemView;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemApplicationIos;
import library.LibraryFolderItem;
import org.junit.Test;

/** The App Library (last page) and the Spotlight search: both list the apps and launch them. */
public class HomeSearchTest extends HomeTestBase {

    /**
     * Depth-first, pre-order search that returns the first view of the type which is itself
     * VISIBLE. A hidden match is skipped, but its children are still searched, because the loop
     * runs for any ViewGroup. A visible child inside a GONE parent can therefore be returned.
     * Returns null when nothing matches.
     */
    private static <T extends View> T first(View v, Class<T> type) {
        if (type.isInstance(v) && v.getVisibility() == View.VISIBLE) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = first(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Each call takes one start off the shadow queue, so two calls read two different launches.
     * With nothing pending, getNextStartedActivity returns null and this line throws.
     */
    private String launched() {
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theAppLibraryLaunchesFromItsTilesAndFromItsAlphabeticalSearch() throws Exception {
        start();
        // Each swipe moves one page. From the page start() shows, two swipes are needed to reach
        // the library page.
        swipe(-500);
        swipe(-500);
        assertEquals(home.pages.size() - 1, home.pageShow);
        assertTrue(AppRunner.texts(home.libraryPage, new StringBuilder()).toString().contains("Suggestions\n"));
        LauncherItemView tile = first(home.libraryPage, LibraryFolderItem.class);
        tap(tile);
        // The tile's app item holds the class it should start, so the launched component must
        // carry that same class name.
        assertEquals(((ios_ItemApplicationIos) tile.getApps()).getClassName(), launched());

        // Pausing and resuming between launches follows the launcher's round trip through the app
        // it started.
        controller.pause().resume();
        tap(first(home.libraryPage, EditText.class));
        first(home.libraryPage, EditText.class).setText("ma");
        AppRunner.settle(500);
        String list = AppRunner.texts(home.libraryPage, new StringBuilder()).toString();
        // "ma" must leave Mail and Maps next to each other in that order and filter out Notes. The
        // list text serves as the failure message.
        assertTrue(list, list.contains("Mail\nMaps\n") && !list.contains("Notes"));
        tap(AppRunner.find(home.libraryPage, "Maps"));
        assertEquals("com.example.maps.Main", launched());
    }

    @Test
    public void aSwipeDownOpensSpotlightWhoseAppResultLaunches() throws Exception {
        start();
        // No hold and a 500 px downward move from the centre of the home layout is the gesture
        // that adds viewSearch to rlAll.
        touch(home, 0, 0, 500);
        assertTrue(home.rlAll.indexOfChild(home.viewSearch) != -1);
        first(home.viewSearch, EditText.class).setText("no");
        AppRunner.settle(500);
        tap(AppRunner.find(home.viewSearch, "Notes"));
        assertEquals("com.example.notes.Main", launched());
    }

    @Test
    public void anAppInstalledWhileTheLauncherWasDownIsFoundBySpotlight() throws Exception {
        start();
        // The activity is torn down before Chat is installed. install() sends no broadcast, so
        // Chat can only be seen through what the fresh start reads.
        controller.pause().stop().destroy();
        install("com.example.chat", "Chat");
        start();
        touch(home, 0, 0, 500);
        first(home.viewSearch, EditText.class).setText("ch");
        AppRunner.settle(500);
        String results = AppRunner.texts(home.viewSearch, new StringBuilder()).toString();
        assertTrue("Spotlight shows: " + results, results.contains("Chat\n"));
        tap(AppRunner.find(home.viewSearch, "Chat"));
        assertEquals("com.example.chat.Main", launched());
    }
}
