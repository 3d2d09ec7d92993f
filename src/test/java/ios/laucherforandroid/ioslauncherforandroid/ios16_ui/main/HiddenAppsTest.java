/*
 * Toggles apps on the Hidden Apps page and reads back the saved hidden list and the setting_change
 * broadcasts (id 0). Each toggle sends one broadcast, carrying the package, the component class
 * and whether the app is now shown.
 */
package ios.laucherforandroid.ioslauncherforandroid.ios16_ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import app.prefs.SettingsPrefs;
import ios.laucherforandroid.ioslauncherforandroid.AppRunner;
import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.hideapp.item.ios_ItemHide;
import java.util.List;
import org.junit.Test;

/** Hidden Apps: hiding and showing apps saves the hidden list and tells the home screen (id 0). */
public class HiddenAppsTest extends MainScreenBase {

    /**
     * Each tap on the row's action icon flips that app between hidden and shown.
     */
    private void toggle(String label) throws InterruptedException {
        ((app.ios.view.AppItemView) row(main.searchView.recyclerView, label)).actionIcon.performClick();
        AppRunner.settle(500);
    }

    @Test
    public void twoAppsHiddenAndOneShownAgain() throws Exception {
        launcherHasRun();
        startMain();
        tap("Hidden Apps");
        toggle("Mail");
        toggle("Zoo");
        List<ios_ItemHide> hidden = SettingsPrefs.getHiddenApps(app);
        assertEquals(2, hidden.size());
        // Showing Mail again leaves Zoo as the only hidden app.
        toggle("Mail");
        hidden = SettingsPrefs.getHiddenApps(app);
        assertEquals(1, hidden.size());
        assertEquals("com.example.zoo", hidden.get(0).pkg);
        List<Intent> sent = settingChanges();
        assertEquals(3, sent.size());
        assertEquals(0, sent.get(0).getIntExtra("data_id_notification", -1));
        assertEquals("com.example.mail", sent.get(0).getStringExtra("data_pkg"));
        // Hiding sends data_show_app false; showing sends true.
        assertFalse(sent.get(1).getBooleanExtra("data_show_app", true));
        assertTrue(sent.get(2).getBooleanExtra("data_show_app", false));
        assertEquals("com.example.mail.Main", sent.get(2).getStringExtra("data_class_name"));
        // The last hidden app shown again leaves no list at all.
        toggle("Zoo");
        // The saved list becomes null, not an empty list.
        assertNull(SettingsPrefs.getHiddenApps(app));
    }
}
