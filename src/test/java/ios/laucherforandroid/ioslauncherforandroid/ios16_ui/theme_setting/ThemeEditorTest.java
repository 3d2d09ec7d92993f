/*
 * Drives the theme editor under Robolectric and checks that each edit made in one of its panels
 * reaches the theme the editor returns on Done. Each test opens the editor the way the theme
 * manager does: a theme from AppConstants, serialized with Gson into "data_service". It then taps
 * tiles and panel items, many reached through private fields by reflection. done() then taps Done,
 * requires RESULT_OK and parses the returned JSON. setUp starts the AdConfigServer and saves sizes
 * and an empty ItemWeather before any editor opens. The photo tests also complete the gallery
 * chooser and the uCrop activity, feeding their results back into the editor.
 */
package ios.laucherforandroid.ioslauncherforandroid.ios16_ui.theme_setting;

import static ios.laucherforandroid.ioslauncherforandroid.ios16_ui.theme_setting.ThemeSettingTest.find;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adconfig.AdConfigServer;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.adapter.ColorPickerAdapter;
import app.adapter.PhotoStripAdapter;
import app.picker2.AngleSelector;
import app.picker2.WidgetItemView;
import app.prefs.AppConstants;
import app.prefs.LauncherUtils;
import app.prefs.SettingsPrefs;
import app.theme.setting.FontSettingPanel;
import app.theme.setting.WidgetSettingPanel;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import ios.laucherforandroid.ioslauncherforandroid.AppRunner;
import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemSetting;
import ios.laucherforandroid.ioslauncherforandroid.widget.W_weather.item.ItemWeather;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import zenvebex.render.WidgetPainter;

/** The theme editor and its panels: each edit reaches the theme that Done hands back. */
@RunWith(RobolectricTestRunner.class)
public class ThemeEditorTest {
    private final AdConfigServer server = new AdConfigServer();
    private final Application app = RuntimeEnvironment.getApplication();
    private ios_ActivityEditTheme editor;

    @Before
    public void setUp() throws Exception {
        server.start();
        // Saved before each test so every editor opens with the same sizes and weather.
        SettingsPrefs.setSavedSizes(app, new int[] {320, 470, 24});
        SettingsPrefs.saveWeather(app, new ItemWeather());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private View root() {
        return editor.getWindow().getDecorView();
    }

    /** Opens the editor as the theme manager does (newOrEditWallpaper). */
    private void edit(ios_ItemSetting theme) throws Exception {
        // Each call replaces editor; root(), part() and done() all act on the latest one.
        Intent intent = new Intent(app, ios_ActivityEditTheme.class).putExtra("data_service", new Gson().toJson(theme));
        editor = Robolectric.buildActivity(ios_ActivityEditTheme.class, intent).setup().get();
        AppRunner.settle(500);
    }

    private ios_ItemSetting done() {
        AppRunner.find(root(), app.getString(R.string.done)).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // The returned theme is the same Gson JSON under "data_service" that edit() sent in.
        return new Gson().fromJson(shadowOf(editor).getResultIntent().getStringExtra("data_service"), ios_ItemSetting.class);
    }

    private ViewGroup viewEdit() throws Exception {
        Field viewEdit = ios_ActivityEditTheme.class.getDeclaredField("viewEdit");
        viewEdit.setAccessible(true);
        return (ViewGroup) viewEdit.get(editor);
    }

    /** A private member of the editor's view (its tiles and open panels). */
    private Object part(String name) throws Exception {
        // Reads a field declared on ViewEdit from the editor's viewEdit instance, for example
        // "vDate" or "modeTime".
        Field f = ios_ActivityEditTheme.ViewEdit.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(viewEdit());
    }

    /** The bottom-left action button: colour, emoji or photo by the theme's type. */
    private void tapAction() throws Exception {
        // The action button is the second-to-last child of viewEdit; both getChildCount and
        // getChildAt are read at tap time.
        viewEdit().getChildAt(viewEdit().getChildCount() - 2).performClick();
        AppRunner.settle(1000);
    }

    private View item(RecyclerView rv, int position) throws Exception {
        // Scrolls first and then settles, since findViewHolderForAdapterPosition returns null
        // until that position is laid out.
        rv.scrollToPosition(position);
        AppRunner.settle(300);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void dateLineStyleIsChosenInItsPanel() throws Exception {
        edit(AppConstants.getWallpaperSetting(app, 3));
        ((View) part("vDate")).performClick();
        AppRunner.settle(600);
        // The date panel's item of type 9 must come back as styleDate 9.
        find(root(), WidgetSettingPanel.DateStyleItem.class, v -> v.getType() == 9).performClick();
        assertEquals(9, done().getStyleDate());
    }

    @Test
    public void clockFontAndColourAreChosenInTheirPanel() throws Exception {
        edit(AppConstants.getWallpaperSetting(app, 3));
        ((View) part("vTime")).performClick();
        AppRunner.settle(1000);
        ((FontSettingPanel) part("modeTime")).fontViews[2].performClick();
        RecyclerView colours = find(root(), RecyclerView.class, v -> v.getAdapter() instanceof ColorPickerAdapter);
        ((ColorPickerAdapter.ColorViewHolder) colours.findViewHolderForAdapterPosition(3)).colorView.performClick();
        ios_ItemSetting theme = done();
        assertEquals("font6.ttf", theme.getFont());
        assertEquals(Color.parseColor("#3A3A3C"), theme.getColor());
    }

    @Test
    public void widgetsAreAddedUpToFourUnitsAndRemoved() throws Exception {
        // The theme already holds widget 7 when the editor opens.
        ios_ItemSetting theme = AppConstants.getWallpaperSetting(app, 3);
        theme.addWidget(7);
        edit(theme);
        ((View) part("vWidget")).performClick();
        AppRunner.settle(600);
        // After the taps on ids 22 and 20 the row is full, so the "full" toast shows; removing
        // widget 7 makes room for id 20, and the list comes back as [2, 0].
        root().findViewById(22).performClick();
        root().findViewById(20).performClick();
        assertEquals("two wide widgets fill the row", app.getString(R.string.full), ShadowToast.getTextOfLatestToast());
        find(root(), WidgetItemView.class, v -> v.getType() == 7).removeButton.performClick();
        root().findViewById(20).performClick();
        assertEquals(Arrays.asList(2, 0), done().getListWidget());
    }

    @Test
    public void cancelFirstClosesAnOpenPanelThenLeavesWithoutAResult() throws Exception {
        edit(AppConstants.getWallpaperSetting(app, 3));
        ((View) part("vDate")).performClick();
        // The same Cancel button is tapped twice: the first tap only hides vClose while the date
        // panel is open, the second finishes with RESULT_CANCELED.
        View cancel = AppRunner.find(root(), app.getString(R.string.cancel));
        cancel.performClick();
        assertFalse(editor.isFinishing());
        assertEquals(View.GONE, ((View) part("vClose")).getVisibility());
        cancel.performClick();
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
    }

    @Test
    public void backgroundGradientAndItsAngleAreChosen() throws Exception {
        edit(AppConstants.getWallpaperSetting(app, 3));
        tapAction();
        // The swatch list has id 98999; tapping the inner view of item 2 picks the palette at
        // index 1 of WidgetPainter and shows the AngleSelector.
        RecyclerView swatches = find(root(), RecyclerView.class, v -> v.getId() == 98999);
        ((ViewGroup) ((ViewGroup) item(swatches, 2)).getChildAt(0)).getChildAt(0).performClick();
        AngleSelector angles = find(root(), AngleSelector.class, v -> true);
        assertEquals(View.VISIBLE, angles.getVisibility());
        // Child 2 of the selector gives angle 3 in the result.
        angles.getChildAt(2).performClick();
        ios_ItemSetting theme = done();
        int[] expected = WidgetPainter.getColorPalettes().get(1).getColors();
        assertArrayEquals(expected, theme.getItemBackground().arrColor.stream().mapToInt(i -> i).toArray());
        assertEquals(3, theme.getItemBackground().angle);
    }

    @Test
    public void emojiBackgroundTakesAtMostSixWholeEmoji() throws Exception {
        edit(AppConstants.getWallpaperSetting(app, 4));
        tapAction();
        // Backspace is found by comparing drawable constant states with ios_im_backspace.
        View backspace = find(root(), ImageView.class, v -> v.getDrawable() != null
                && v.getDrawable().getConstantState().equals(app.getDrawable(R.drawable.ios_im_backspace).getConstantState()));
        // Six backspaces clear the starting emoji, after which the key is hidden.
        for (int i = 0; i < 6; i++) backspace.performClick();
        assertEquals(View.GONE, backspace.getVisibility());
        TabLayout tabs = find(root(), TabLayout.class, v -> true);
        tabs.getTabAt(5).select();
        AppRunner.settle(1000);
        // Tab 5 is the objects page; isShown keeps only the watch on that visible page.
        View watch = find(root(), TextView.class, v -> "\u231A".contentEquals(v.getText()) && v.isShown());
        assertNotNull("the objects page opens with the watch", watch);
        // Seven taps on the watch's parent: the seventh raises the "full" toast, and the result
        // keeps six watches.
        for (int i = 0; i < 7; i++) ((View) watch.getParent()).performClick();
        assertEquals(app.getString(R.string.full), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("\u231A", "\u231A", "\u231A", "\u231A", "\u231A", "\u231A"), done().getItemBackground().arrEmoji);
    }

    /** The gallery pick and the uCrop replacement's crop, as the editor starts them. */
    private File pickAndCrop() throws Exception {
        // The editor's pick must be a chooser intent; the test answers it with a 60×120 PNG of its
        // own.
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
        // nanoTime keeps the file name unique when one test picks twice.
        File photo = new File(app.getCacheDir(), "photo" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(60, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Handing the pick back makes the editor start UCropActivity for a result.
        ShadowActivity.IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        Activity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        // The uCrop activity is built from the editor's own intent and confirmed with OK; its
        // result code and intent are passed back unchanged.
        AppRunner.find(cropper.getWindow().getDecorView(), app.getString(android.R.string.ok)).performClick();
        shadowOf(editor).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        AppRunner.settle(300);
        // UCrop.getOutput reads the destination the editor put in the crop intent, which is the
        // file returned here.
        return new File(UCrop.getOutput(crop.intent).getPath());
    }

    @Test
    public void photoBackgroundIsPickedAndCropped() throws Exception {
        edit(AppConstants.getWallpaperSetting(app, 1));
        tapAction();
        File cropped = pickAndCrop();
        // The crop lands in the lock-screen wallpaper directory, is not empty, and is the only
        // path in the result.
        assertEquals(LauncherUtils.getWallpaperLockAltDir(app), cropped.getParent());
        assertTrue(cropped.length() > 0);
        assertEquals(Arrays.asList(cropped.getPath()), done().getItemBackground().path);
    }

    @Test
    public void shufflePhotosAreAddedAndDeleted() throws Exception {
        // Theme 5 shows a photo strip where tapping position 0 starts another pick.
        edit(AppConstants.getWallpaperSetting(app, 5));
        tapAction();
        RecyclerView strip = find(root(), RecyclerView.class, v -> v.getAdapter() instanceof PhotoStripAdapter);
        item(strip, 0).performClick();
        pickAndCrop();
        item(strip, 0).performClick();
        File second = pickAndCrop();
        ((PhotoStripAdapter.PhotoViewHolder) strip.findViewHolderForAdapterPosition(1)).photoItem.deleteButton.performClick();
        AppRunner.settle(300);
        assertEquals(Arrays.asList(second.getPath()), done().getItemBackground().path);
    }
}
