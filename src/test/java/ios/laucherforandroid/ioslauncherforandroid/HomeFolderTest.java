package ios.laucherforandroid.ioslauncherforandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import app.launcher.icon.LauncherItemView;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemFolderIos;
import org.junit.Test;

/** Folders: an app dropped on an app makes one; it is renamed, kept, opened, and its apps launch. */
public class HomeFolderTest extends HomeTestBase {

    private float[] centre(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return new float[] {at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f};
    }

    @Test
    public void twoAppsDroppedOnEachOtherMakeAFolderThatIsRenamedAndKept() throws Exception {
        start();
        touchAt(360, 800, 800, 0, 0, MotionEvent.ACTION_UP); // edit mode
        LauncherItemView dragged = apps(1).get(0), target = apps(1).get(1);
        String first = target.label.getText().toString(), second = dragged.label.getText().toString();
        float[] from = centre(dragged), to = centre(target);
        touchAt(from[0], from[1], 800, 0, 0, MotionEvent.ACTION_CANCEL);
        drag(DragEvent.ACTION_DRAG_STARTED, from[0], from[1], 0);
        drag(DragEvent.ACTION_DRAG_LOCATION, to[0], to[1] - 20, 100);
        drag(DragEvent.ACTION_DROP, to[0], to[1] - 20, 0);
        drag(DragEvent.ACTION_DRAG_ENDED, to[0], to[1] - 20, 1000);
        tap(home.doneButton);
        ios_ItemFolderIos folder = (ios_ItemFolderIos) target.getApps();
        assertEquals(first, folder.getContents().get(0).getLabel());
        assertEquals(second, folder.getContents().get(1).getLabel());

        longPress(target);
        tap(AppRunner.find(home.actionMenu, "Rename"));
        home.folderView.titleView.getEdtTitle().setText("Work");
        touchAt(360, 1450, 50, 0, 0, MotionEvent.ACTION_UP); // outside the open folder
        tap(home.doneButton);
        assertEquals("Work", target.label.getText().toString());

        restart();
        folder = (ios_ItemFolderIos) item("Work").getApps();
        assertEquals(2, folder.getContents().size());
        assertEquals(first, folder.getContents().get(0).getLabel());
    }

    @Test
    public void anAppInAnOpenedFolderLaunches() throws Exception {
        start();
        tap(item("New Folder"));
        assertTrue(home.indexOfChild(home.folderView) != -1);
        tap(item(home.folderView, "YouTube"));
        assertEquals("com.google.android.youtube.Main", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
