/*
 * Drives the lock-screen theme manager activity under Robolectric while a local HTTP config server
 * runs, seeding the saved theme list and the chosen theme id through SettingsPrefs before each
 * launch. openManager writes those prefs, builds the activity, lets its posted work run, then
 * finds the RecyclerView backed by a WallpaperAdapter. The tests click rows, option dialogs and
 * the add sheet, and feed editor results back through the shadow activity. They then read
 * SettingsPrefs, the adapter and the services started on the application to check what was saved,
 * shown and applied.
 */
package ios.laucherforandroid.ioslauncherforandroid.ios16_ui.theme_setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adconfig.AdConfigServer;
import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;
import androidx.recyclerview.widget.RecyclerView;
import app.adapter.WallpaperAdapter;
import app.prefs.LauncherUtils;
import app.prefs.SettingsPrefs;
import com.google.gson.Gson;
import ios.laucherforandroid.ioslauncherforandroid.AppRunner;
import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemSetting;
import ios.laucherforandroid.ioslauncherforandroid.ios16_service.ios_ServiceControl;
import ios.laucherforandroid.ioslauncherforandroid.widget.W_weather.item.ItemWeather;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The lock-screen theme manager: its list, the chooser sheet, Use, delete and the crop-file clean-up. */
@RunWith(RobolectricTestRunner.class)
public class ThemeSettingTest {
    /**
     * A fresh server per test; start() sets the adconfig.url system property, and JsonData.decrypt
     * hands that address to the app as its config base URL.
     */
    private final AdConfigServer server = new AdConfigServer();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set only by openManager; addFromTheSheet and the decor-view searches read it, so openManager
     * must run first in each test.
     */
    private Activity manager;

    @Before
    public void setUp() throws Exception {
        server.start();
        // what the guide and an earlier weather load leave behind
        SettingsPrefs.setSavedSizes(app, new int[] {320, 470, 24});
        SettingsPrefs.saveWeather(app, new ItemWeather());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Gives each item its position as id and changes the passed items in place, so three items get
     * ids 0, 1 and 2.
     */
    static ArrayList<ios_ItemSetting> themes(ios_ItemSetting... items) {
        for (int i = 0; i < items.length; i++) items[i].setId(i);
        return new ArrayList<>(Arrays.asList(items));
    }

    /**
     * The prefs are written before the activity is built so that it reads this list and choice as
     * it starts; the result is null if no RecyclerView with a WallpaperAdapter is found.
     */
    private RecyclerView openManager(ArrayList<ios_ItemSetting> saved, int inUse) throws Exception {
        SettingsPrefs.setSettings(app, saved);
        SettingsPrefs.setThemeChoose(app, inUse);
        manager = Robolectric.buildActivity(ios_ActivitySettingWallpaper.class).setup().get();
        // Lets the activity's posted work and loads run before the view tree is searched.
        AppRunner.settle(1000);
        return find(manager.getWindow().getDecorView(), RecyclerView.class, v -> v.getAdapter() instanceof WallpaperAdapter);
    }

    /**
     * A one-method predicate, so find can take a lambda that sees the view already cast to T.
     */
    interface Match<T> { boolean ok(T t); }

    /** The first view of a class that matches, depth first. */
    static <T extends View> T find(View v, Class<T> cls, Match<T> ok) {
        // The view itself is tested before its children, so an outer match wins over a nested one;
        // null comes back when nothing in the tree matches.
        if (cls.isInstance(v) && ok.ok(cls.cast(v))) return cls.cast(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            T f = find(((ViewGroup) v).getChildAt(i), cls, ok);
            if (f != null) return f;
        }
        return null;
    }

    private ImageView action(RecyclerView rv, int position) throws Exception {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the row
        // is scrolled into view and layout is allowed to run first.
        rv.scrollToPosition(position);
        AppRunner.settle(300);
        return ((WallpaperAdapter.WallpaperViewHolder) rv.findViewHolderForAdapterPosition(position)).actionView;
    }

    private boolean shows(ImageView v, int drawable) {
        // Two loads of the same drawable resource are different objects that share one
        // ConstantState, so comparing the states tells whether the icon came from that resource.
        return v.getDrawable().getConstantState().equals(app.getDrawable(drawable).getConstantState());
    }

    private ArrayList<ios_ItemSetting> saved() {
        return SettingsPrefs.getSettings(app);
    }

    @Test
    public void listsTheSavedThemesAndMarksTheOneInUse() throws Exception {
        RecyclerView rv = openManager(themes(new ios_ItemSetting(), new ios_ItemSetting(3), new ios_ItemSetting(4)), 1);
        assertEquals(3, rv.getAdapter().getItemCount());
        // Position 1 holds id 1, the theme in use, so it carries the chosen mark, while position 2
        // offers delete.
        assertTrue(shows(action(rv, 1), R.drawable.ios_ic_choose_wallpaper));
        assertTrue(shows(action(rv, 2), R.drawable.ios_ic_delete_wallpaper));
        assertEquals(View.INVISIBLE, action(rv, 0).getVisibility());
        VideoView howTo = find(manager.getWindow().getDecorView(), VideoView.class, v -> true);
        String video = shadowOf(howTo).getVideoURIString();
        // The video URI ends in a numeric resource id; getResourceName gives "package:raw/name",
        // and the part after the colon is compared.
        assertEquals("raw/ios_video_preview", app.getResources().getResourceName(Integer.parseInt(Uri.parse(video).getLastPathSegment())).split(":")[1]);
    }

    /**
     * Opens the add sheet, picks the entry titled by kind, checks that the editor was started for
     * a result, and runs that editor and presses Done. It then hands the editor's result code and
     * intent back to the manager as if the editor had returned.
     */
    private void addFromTheSheet(int kind) throws Exception {
        View root = manager.getWindow().getDecorView();
        AppRunner.find(root, app.getString(R.string.add_new_wallpaper)).performClick();
        AppRunner.settle(1000);
        AppRunner.find(root, app.getString(kind)).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(manager).getNextStartedActivityForResult();
        assertEquals(ios_ActivityEditTheme.class.getName(), edit.intent.getComponent().getClassName());
        Activity editor = Robolectric.buildActivity(ios_ActivityEditTheme.class, edit.intent).setup().get();
        AppRunner.find(editor.getWindow().getDecorView(), app.getString(R.string.done)).performClick();
        shadowOf(manager).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        AppRunner.settle(300);
    }

    @Test
    public void aThemePickedInTheSheetIsEditedThenSavedUnderANewId() throws Exception {
        openManager(themes(new ios_ItemSetting(), new ios_ItemSetting(3)), 0);
        addFromTheSheet(R.string.color);
        assertEquals(3, saved().size());
        // With ids 0 and 1 saved, the new theme is appended at position 2 with id 2.
        assertEquals(2, saved().get(2).getId());
        assertEquals(3, saved().get(2).getType());
        assertEquals(2, saved().get(2).getItemBackground().arrColor.size());
        // The new theme is not the chosen one, so no service is started to apply it.
        assertNull("a theme not in use is not applied", shadowOf(app).getNextStartedService());
        // A Photo Shuffle theme gets its own card too, the theme with id 0 kept.
        addFromTheSheet(R.string.photo_shuffle);
        assertEquals(4, saved().size());
        assertEquals(0, saved().get(0).getType());
        // The list now holds ids 0, 1 and 2, so the second addition gets id 3 at position 3.
        assertEquals(3, saved().get(3).getId());
        assertEquals(5, saved().get(3).getType());
    }

    @Test
    public void savingAnEditOfTheThemeInUseReplacesItAndAppliesIt() throws Exception {
        RecyclerView rv = openManager(themes(new ios_ItemSetting(), new ios_ItemSetting(3)), 1);
        // Clicking the row of the theme in use (id 1) opens its options dialog.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        AppRunner.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.edit_lock_screen)).performClick();
        AppRunner.settle(500);
        ShadowActivity.IntentForResult edit = shadowOf(manager).getNextStartedActivityForResult();
        // The editor receives the theme as JSON under "data_service"; the test decodes it, changes
        // one field and returns it without running the editor.
        ios_ItemSetting edited = new Gson().fromJson(edit.intent.getStringExtra("data_service"), ios_ItemSetting.class);
        edited.setStyleDate(9);
        shadowOf(manager).receiveResult(edit.intent, Activity.RESULT_OK, new Intent().putExtra("data_service", new Gson().toJson(edited)));
        AppRunner.settle(300);
        // The size stays at 2, so the edit replaced the theme at position 1 instead of being
        // appended, and a service is started because that theme is in use.
        assertEquals(2, saved().size());
        assertEquals(9, saved().get(1).getStyleDate());
        assertEquals(166, shadowOf(app).getNextStartedService().getIntExtra("data_id_notification", 0));
    }

    @Test
    public void usingAThemeSavesTheChoiceAndTellsTheService() throws Exception {
        // ids 0, 2, 3 (one was deleted): the theme in use sits at position 2, the new one has id 2
        ArrayList<ios_ItemSetting> list = themes(new ios_ItemSetting(), new ios_ItemSetting(3), new ios_ItemSetting(4));
        // themes() numbered the items 0, 1 and 2; these two lines renumber them to 0, 2 and 3, so
        // chosen id 3 sits at position 2.
        list.get(1).setId(2);
        list.get(2).setId(3);
        RecyclerView rv = openManager(list, 3);
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        Dialog options = ShadowDialog.getLatestDialog();
        AppRunner.find(options.getWindow().getDecorView(), app.getString(R.string.use_lock_screen)).performClick();
        AppRunner.settle(300);
        // The choice is stored as the row's id, not its position: row 1 holds id 2, so 2 is saved,
        // not 1.
        assertEquals(2, SettingsPrefs.getThemeChoose(app));
        assertEquals(3, SettingsPrefs.getCurrentTheme(app).getType());
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(ios_ServiceControl.class.getName(), service.getComponent().getClassName());
        assertEquals(166, service.getIntExtra("data_id_notification", 0));
        // The marks move with the choice: position 1 (id 2) now shows chosen, and position 2 (id
        // 3) now offers delete.
        assertTrue(shows(action(rv, 1), R.drawable.ios_ic_choose_wallpaper));
        assertTrue(shows(action(rv, 2), R.drawable.ios_ic_delete_wallpaper));
    }

    @Test
    public void deletesOnlyAThemeNotInUse() throws Exception {
        RecyclerView rv = openManager(themes(new ios_ItemSetting(), new ios_ItemSetting(3), new ios_ItemSetting(4)), 1);
        // The latest dialog is recorded so that a click on the in-use row can be shown to open no
        // new one.
        Dialog before = ShadowDialog.getLatestDialog();
        action(rv, 1).performClick();
        assertEquals("the theme in use asks nothing", before, ShadowDialog.getLatestDialog());
        action(rv, 2).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Clicking the confirm dialog's view with id 123 accepts the delete.
        confirm.findViewById(123).performClick();
        AppRunner.settle(300);
        // Removing id 2 from ids 0, 1 and 2 leaves two entries, with id 1 still at position 1 and
        // the adapter shrunk to match.
        assertEquals(2, saved().size());
        assertEquals(1, saved().get(1).getId());
        assertEquals(2, rv.getAdapter().getItemCount());
    }

    @Test
    public void aFailedWeatherLoadOnOpenClosesItsDialog() throws Exception {
        // Without a stored time_weather value the weather is loaded as the manager opens, which
        // brings up the loading dialog.
        SettingsPrefs.getPrefs(app).edit().remove("time_weather").commit();
        // The permissions and a simulated GPS fix let the weather load get as far as fetching its
        // key list.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(48.85);
        here.setLongitude(2.35);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        openManager(themes(new ios_ItemSetting()), 0);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertNotNull(loading);
        // JsonData.decode throws for any input, so the key-list lookup fails within this wait.
        AppRunner.settle(3000);
        assertFalse("the hidden key-list address ends in the loader's error, which must close the dialog", loading.isShowing());
    }

    @Test
    public void removesCropFilesNoPhotoThemeUses() throws Exception {
        String lockDir = LauncherUtils.getWallpaperLockAltDir(app);
        File used = new File(lockDir, "1.jpg"), unused = new File(lockDir, "2.jpg");
        assertTrue(used.createNewFile() && unused.createNewFile());
        // Only 1.jpg is named by a theme, as the path of the second item; 2.jpg is referenced by
        // none.
        openManager(themes(new ios_ItemSetting(), new ios_ItemSetting(1, 0, used.getPath())), 0);
        // A real-time wait rather than a looper settle before the files on disk are checked.
        Thread.sleep(300);
        assertTrue(used.exists());
        assertFalse(unused.exists());
    }
}
