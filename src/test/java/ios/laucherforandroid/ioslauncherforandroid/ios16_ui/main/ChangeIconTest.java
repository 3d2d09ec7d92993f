/*
 * Exercises the Change Icons page in three steps: a preset icon for Mail, a reset of that icon,
 * then a gallery photo for Zoo routed through the image chooser and the uCrop screen. Each step is
 * checked through the last setting_change broadcast (id 2) and the files it points to. The gallery
 * path is driven by hand. The chooser result is fed back to main, the crop activity is built from
 * the intent main starts, and its result is fed back to main in turn.
 */
package ios.laucherforandroid.ioslauncherforandroid.ios16_ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import app.prefs.LauncherUtils;
import com.yalantis.ucrop.UCropActivity;
import ios.laucherforandroid.ioslauncherforandroid.AppRunner;
import ios.laucherforandroid.ioslauncherforandroid.R;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** Change Icons: a preset icon, a gallery photo cropped square, and a reset, each saved and broadcast (id 2). */
public class ChangeIconTest extends MainScreenBase {

    /**
     * Depth-first search for the first RecyclerView at or under v, checking v itself before its
     * children in index order. Returns null when the tree has none.
     */
    private static RecyclerView grid(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView found = grid(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * The newest setting_change broadcast, checked to be an icon change (id 2). With no broadcast
     * sent at all, sent.get(-1) throws.
     */
    private Intent lastChange() {
        List<Intent> sent = settingChanges();
        Intent last = sent.get(sent.size() - 1);
        assertEquals(2, last.getIntExtra("data_id_notification", -1));
        return last;
    }

    @Test
    public void presetIconThenResetThenAGalleryPhoto() throws Exception {
        launcherHasRun();
        startMain();
        tap("Change Icons");
        // The control with id 123 in Mail's row opens the icon picker.
        row(main.dockView.listView, "Mail").findViewById(123).performClick();
        AppRunner.settle(500);
        // The third cell of the picker grid is a preset icon.
        grid(main.dockView.picker).getChildAt(2).performClick();
        AppRunner.settle(1000);
        Intent preset = lastChange();
        assertEquals("com.example.mail", preset.getStringExtra("data_pkg"));
        String png = preset.getStringExtra("data_show_app");
        // The saved icon must be an existing file under the launcher icon directory whose name
        // starts with icon.
        assertTrue(png, png.startsWith(LauncherUtils.getIconDir(app) + "/icon") && new File(png).isFile());
        // Picking an icon removes the picker from rootLayout.
        assertEquals(-1, main.rootLayout.indexOfChild(main.dockView.picker));

        // Id 125 in the same row resets the icon: a second broadcast, the PNG deleted and
        // data_icon_change 0.
        row(main.dockView.listView, "Mail").findViewById(125).performClick();
        AppRunner.settle(1000);
        assertEquals(2, settingChanges().size());
        assertFalse(new File(png).exists());
        assertEquals(0, lastChange().getIntExtra("data_icon_change", -1));

        // A 600 x 300 photo from the gallery, cropped square and at most 400 px by the crop screen.
        row(main.dockView.listView, "Zoo").findViewById(123).performClick();
        AppRunner.settle(500);
        tap(main.dockView.picker, app.getString(R.string.gallery));
        ShadowActivity.IntentForResult chooser = shadowOf(main).getNextStartedActivityForResult();
        // The gallery chooser is started for result with request code 3.
        assertEquals(3, chooser.requestCode);
        File photo = new File(app.getCacheDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Hands the chooser result to main as if the user had picked this file.
        shadowOf(main).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        // Main then starts the crop screen for result with request code 69.
        assertEquals(69, crop.requestCode);
        UCropActivity cropScreen = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        // OK on the crop screen finishes it with a result, which is forwarded to main unchanged.
        tap(cropScreen.getWindow().getDecorView(), app.getString(android.R.string.ok));
        shadowOf(main).receiveResult(crop.intent, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());
        AppRunner.settle(1000);
        Intent fromGallery = lastChange();
        assertEquals("com.example.zoo", fromGallery.getStringExtra("data_pkg"));
        Bitmap icon;
        try (FileInputStream in = new FileInputStream(fromGallery.getStringExtra("data_show_app"))) {
            icon = BitmapFactory.decodeStream(in);
        }
        // The 600 x 300 input comes out square and at most 400 px wide.
        assertEquals(icon.getWidth(), icon.getHeight());
        assertTrue(icon.getWidth() <= 400);
        // The temporary image main kept for the crop is deleted afterwards.
        assertFalse(new File(main.pendingImagePath).exists());
    }
}
