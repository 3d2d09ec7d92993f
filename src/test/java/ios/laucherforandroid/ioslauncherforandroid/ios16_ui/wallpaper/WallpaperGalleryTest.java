/*
 * Opens the wallpaper gallery activity while the local config server runs and checks its
 * WallpaperAdapter grid. The grid's list holds a null pick tile at position 0, followed by entries
 * that each carry a file path or URL in link. open builds the activity and returns the adapter,
 * and cell fetches the holder for one position after letting layout run. The tests drive the pick
 * tile through the chooser and UCrop by feeding results back through the shadow activity, and
 * delete a file entry. One test points the static WallpaperAdapter.remoteListUrl at the server to
 * serve a link that is not an image.
 */
package ios.laucherforandroid.ioslauncherforandroid.ios16_ui.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adconfig.AdConfigServer;
import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import app.prefs.LauncherUtils;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import ios.laucherforandroid.ioslauncherforandroid.AppRunner;
import ios.laucherforandroid.ioslauncherforandroid.R;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import wallpaper.picker.WallpaperAdapter;

/** The system-wallpaper gallery: local files, a photo picked and cropped then set, and a delete. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperGalleryTest {
    private final AdConfigServer server = new AdConfigServer();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by open; cell reads its wallpaperView, so open must run first.
     */
    private ios_ActivityWallpaper gallery;

    @Before
    public void startServer() throws Exception {
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The settle gives the folder scan and any seeding time to finish before the adapter is read.
     */
    private WallpaperAdapter open() throws Exception {
        gallery = Robolectric.buildActivity(ios_ActivityWallpaper.class).setup().get();
        AppRunner.settle(1000);
        return gallery.wallpaperView.adapter;
    }

    private WallpaperAdapter.WallpaperViewHolder cell(int position) throws Exception {
        // No scrolling is done here, so only rows already laid out return a holder; the others
        // give null.
        AppRunner.settle(300);
        return (WallpaperAdapter.WallpaperViewHolder) gallery.wallpaperView.recyclerView.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void anEmptyFolderIsSeededWithTheDefaultAndTheRemoteListEndsInItsError() throws Exception {
        WallpaperAdapter grid = open();
        // The two entries are the pick tile and the seeded default; the remote list adds nothing
        // because its request ends in an error.
        assertEquals(2, grid.getItemCount());
        assertNull("the pick tile", grid.wallpapers.get(0));
        File seeded = new File(LauncherUtils.getWallpaperDir(app), "default.jpg");
        assertEquals(seeded.getPath(), grid.wallpapers.get(1).link);
        assertTrue(seeded.length() > 0);
        // The seeded default hides its delete icon, while a picked file shows one (see the delete
        // test).
        assertEquals(View.GONE, cell(1).wallpaperView.getImDel().getVisibility());
    }

    @Test
    public void aPickedAndCroppedPhotoIsSavedAndSetAsTheSystemWallpaper() throws Exception {
        WallpaperAdapter grid = open();
        cell(0).itemView.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(gallery).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
        // A 90 by 160 PNG in the cache directory plays the picked photo returned by the chooser.
        File photo = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(gallery).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Receiving the picked photo makes the gallery start UCrop at once with REQUEST_CROP.
        ShadowActivity.IntentForResult crop = shadowOf(gallery).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        Activity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        AppRunner.find(cropper.getWindow().getDecorView(), app.getString(android.R.string.ok)).performClick();
        shadowOf(gallery).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        AppRunner.settle(1500);
        // The saved crop is inserted at position 1, right after the pick tile and ahead of the
        // default.
        File saved = new File(grid.wallpapers.get(1).link);
        assertEquals(LauncherUtils.getWallpaperDir(app), saved.getParent());
        assertTrue(saved.length() > 0);
        assertEquals(app.getString(R.string.complete), ShadowToast.getTextOfLatestToast());
        Bitmap set = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // The system wallpaper is 90 wide, the width of the picked bitmap.
        assertEquals(90, set.getWidth());
    }

    @Test
    public void aPickedFileIsDeletedFromTheGridAndTheDisk() throws Exception {
        // With a file already in the wallpaper folder the grid is not seeded with default.jpg, so
        // it holds the pick tile plus this file, two entries.
        File picked = new File(LauncherUtils.getWallpaperDir(app), "1700000000000.jpg");
        assertTrue(picked.createNewFile());
        WallpaperAdapter grid = open();
        assertEquals(2, grid.getItemCount());
        View delete = cell(1).wallpaperView.getImDel();
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        // A real-time wait before checking that the file is gone from disk.
        Thread.sleep(200);
        assertFalse(picked.exists());
        // Only the pick tile remains.
        assertEquals(1, grid.getItemCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // bytes that are not an image decode to null, as on a device
    public void aRemoteWallpaperThatIsNotAnImageClosesTheLoadingDialogWithAnError() throws Exception {
        // the remote list names one wallpaper whose link answers JSON, not an image
        String link = server.getUrl() + "extradata.php?from=https://wallpapers.example/not-an-image.jpg";
        server.setAnswer("extradata.php", "[{\"thumb\":\"\",\"link\":\"" + link + "\"}]");
        // The field is static and outlives this test, so the finally block resets it to null.
        WallpaperAdapter.remoteListUrl = server.getUrl() + "extradata.php";
        try {
            WallpaperAdapter grid = open();
            // The remote entry follows the pick tile and the seeded default, at position 2.
            assertEquals(link, grid.wallpapers.get(2).link);
            cell(2).itemView.performClick();
            // The loading dialog is shown as soon as the cell is clicked, before the download
            // finishes.
            assertTrue(gallery.progressDialog.isShowing());
            AppRunner.settle(1500);
            assertFalse("the loading dialog stays open", gallery.progressDialog.isShowing());
            assertEquals(app.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        } finally {
            WallpaperAdapter.remoteListUrl = null;
        }
    }
}
