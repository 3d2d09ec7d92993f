/*
 * Opens the App Library page over the four installed apps and picks a category for Notes in the
 * picker dialog. It then checks the single setting_change broadcast, the in-memory app entry and
 * the row text. Reopening the picker and confirming without a change must send nothing more.
 */
package ios.laucherforandroid.ioslauncherforandroid.ios16_ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.RadioButton;
import dialogs.CategoryPickerDialog;
import ios.laucherforandroid.ioslauncherforandroid.AppRunner;
import ios.laucherforandroid.ioslauncherforandroid.R;
import java.util.List;
import org.junit.Test;

/** App Library: a category picked for an app is shown and broadcast to the home screen (id 3). */
public class AppLibraryTest extends MainScreenBase {

    @Test
    public void aCategorySetIsShownAndBroadcast() throws Exception {
        // launcherHasRun comes before startMain, so the page opens instead of the default-home
        // prompt.
        launcherHasRun();
        startMain();
        tap("App Library");
        app.ios.view.AppListItem notes = (app.ios.view.AppListItem) row(main.widgetView.recyclerView, "Notes");
        notes.categoryView.performClick();
        AppRunner.settle(300);
        CategoryPickerDialog picker = (CategoryPickerDialog) dialog();
        ((RadioButton) picker.findViewById(7)).setChecked(true);
        tapInDialog(app.getString(R.string.done));
        List<Intent> sent = settingChanges();
        assertEquals(1, sent.size());
        assertEquals(3, sent.get(0).getIntExtra("data_id_notification", -1));
        assertEquals("com.example.notes", sent.get(0).getStringExtra("data_pkg"));
        assertEquals(7, sent.get(0).getIntExtra("data_show_app", -3));
        // The in-memory entry at index 2 of allApps holds the new category as well.
        assertEquals(7, main.allApps.get(2).getCategory());
        assertTrue(AppRunner.texts(row(main.widgetView.recyclerView, "Notes"), new StringBuilder()).toString()
                .contains(app.getString(R.string.productivity)));
        // The same category again sends nothing.
        ((app.ios.view.AppListItem) row(main.widgetView.recyclerView, "Notes")).categoryView.performClick();
        AppRunner.settle(300);
        // Done is tapped with the picker still on the current category.
        tapInDialog(app.getString(R.string.done));
        assertEquals(1, settingChanges().size());
    }
}
