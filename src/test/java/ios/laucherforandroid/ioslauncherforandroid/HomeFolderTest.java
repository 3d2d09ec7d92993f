/*
 * Covers folders on the home screen: making one by dropping an app on another, renaming it through
 * the quick menu, opening it to launch an app, and dragging apps inside and out of an open folder.
 * The tests use HomeTestBase's touch, drag and tap helpers, with drags built from explicit
 * DragEvent actions after a cancelled touch. Results are read from the folder item's contents
 * list, and persistence is checked after restart() by finding the folder under its new label.
 */
package ios.laucherforandroid.ioslauncherforandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import app.home.IndicatorStyle;
import app.launcher.icon.LauncherItemView;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemApplicationIos;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemFolderIos;
import java.util.List;
import org.junit.Test;

/** Folders: an app dropped on an app makes one; it is renamed, kept, opened, and its apps launch. */
public class HomeFolderTest extends HomeTestBase {

    /**
     * Returns the view's centre in window coordinates, the space the touch and drag helpers take.
     */
    private float[] centre(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return new float[] {at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f};
    }

    @Test
    public void twoAppsDroppedOnEachOtherMakeAFolderThatIsRenamedAndKept() throws Exception {
        start();
        touchAt(360, 800, 800, 0, 0, MotionEvent.ACTION_UP); // edit mode
        // The first app on page 1 is dragged onto the second.
        LauncherItemView dragged = apps(1).get(0), target = apps(1).get(1);
        String first = target.label.getText().toString(), second = dragged.label.getText().toString();
        float[] from = centre(dragged), to = centre(target);
        touchAt(from[0], from[1], 800, 0, 0, MotionEvent.ACTION_CANCEL);
        drag(DragEvent.ACTION_DRAG_STARTED, from[0], from[1], 0);
        // The drop lands 20 px above the target's centre, still inside the target icon.
        drag(DragEvent.ACTION_DRAG_LOCATION, to[0], to[1] - 20, 100);
        drag(DragEvent.ACTION_DROP, to[0], to[1] - 20, 0);
        drag(DragEvent.ACTION_DRAG_ENDED, to[0], to[1] - 20, 1000);
        tap(home.doneButton);
        // The target view now holds a folder: the target's app comes first and the dragged app
        // second.
        ios_ItemFolderIos folder = (ios_ItemFolderIos) target.getApps();
        assertEquals(first, folder.getContents().get(0).getLabel());
        assertEquals(second, folder.getContents().get(1).getLabel());

        longPress(target);
        tap(AppRunner.find(home.actionMenu, "Rename"));
        // The title is typed into the open folder's title field; the touch outside closes the
        // folder, and Done leaves edit mode before the label is read.
        home.folderView.titleView.getEdtTitle().setText("Work");
        touchAt(360, 1450, 50, 0, 0, MotionEvent.ACTION_UP); // outside the open folder
        tap(home.doneButton);
        assertEquals("Work", target.label.getText().toString());

        restart();
        // After the restart the folder is found only by its new name, with both apps and the
        // original order.
        folder = (ios_ItemFolderIos) item("Work").getApps();
        assertEquals(2, folder.getContents().size());
        assertEquals(first, folder.getContents().get(0).getLabel());
    }

    @Test
    public void anAppInAnOpenedFolderLaunches() throws Exception {
        start();
        tap(item("New Folder"));
        // The folder counts as open once its view has been added to the home layout.
        assertTrue(home.indexOfChild(home.folderView) != -1);
        tap(item(home.folderView, "YouTube"));
        assertEquals("com.google.android.youtube.Main", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anAppDraggedOverTheFirstSlotOfAnOpenFolderMovesThere() throws Exception {
        // Two extra installs let the folder hold at least three apps, so index 2 exists.
        install("com.google.android.gm", "Gmail");
        install("com.google.android.apps.photos", "Photos");
        start();
        touchAt(360, 800, 800, 0, 0, MotionEvent.ACTION_UP); // edit mode
        LauncherItemView folderIcon = item("New Folder");
        tap(folderIcon);
        List<ios_ItemApplicationIos> apps = ((ios_ItemFolderIos) folderIcon.getApps()).getContents();
        String first = apps.get(0).getLabel(), last = apps.get(2).getLabel();
        float[] from = centre(item(home.folderView, last)), to = centre(item(home.folderView, first));
        touchAt(from[0], from[1], 800, 0, 0, MotionEvent.ACTION_CANCEL);
        drag(DragEvent.ACTION_DRAG_STARTED, from[0], from[1], 0);
        // A first move at the start point, then a move onto the first slot over 400 ms before the
        // drop.
        drag(DragEvent.ACTION_DRAG_LOCATION, from[0], from[1], 100);
        drag(DragEvent.ACTION_DRAG_LOCATION, to[0], to[1], 400);
        drag(DragEvent.ACTION_DROP, to[0], to[1], 0);
        drag(DragEvent.ACTION_DRAG_ENDED, to[0], to[1], 1000);
        // The app that was last is now at index 0 of the folder's contents.
        assertEquals(last, ((ios_ItemFolderIos) folderIcon.getApps()).getContents().get(0).getLabel());
    }

    @Test
    public void anAppHeldOutOfAFolderAfterLeavingEditModeStaysOnTheFirstGridAtTheLeftEdge() throws Exception {
        start();
        touchAt(360, 800, 800, 0, 0, MotionEvent.ACTION_UP); // edit mode
        tap(item("New Folder"));
        float[] from = centre(item(home.folderView, "YouTube"));
        touchAt(from[0], from[1], 800, 0, 0, MotionEvent.ACTION_CANCEL);
        drag(DragEvent.ACTION_DRAG_STARTED, from[0], from[1], 0);
        drag(DragEvent.ACTION_DRAG_LOCATION, from[0], from[1], 100);
        drag(DragEvent.ACTION_DRAG_LOCATION, 280, 1200, 1000); // out of the folder, which closes
        controller.get().onBackPressed(); // leaves edit mode while the app is still held
        AppRunner.settle(500);
        assertEquals(IndicatorStyle.DEFAULT, home.statusView);
        drag(DragEvent.ACTION_DRAG_LOCATION, 10, 400, 2000); // held at the left edge
        // Holding at the left edge for 2000 ms must not turn from page 1 to the widget panel.
        assertEquals(1, home.pageShow);
        drag(DragEvent.ACTION_DRAG_LOCATION, 280, 1200, 400);
        drag(DragEvent.ACTION_DROP, 280, 1200, 0);
        drag(DragEvent.ACTION_DRAG_ENDED, 280, 1200, 1000);
        // The app is dropped onto the first grid, page 1, and not left inside the folder.
        assertSame(home.pages.get(1), item("YouTube").getParent());
    }
}
