/*
 * Renames two apps on the Change Labels page through the rename dialog. It checks the list text
 * and the setting_change broadcasts (id 1), which carry the package, the component class and the
 * new label. A rename to the same label, or to an empty one, must send nothing.
 */
package ios.laucherforandroid.ioslauncherforandroid.ios16_ui.main;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import dialogs.RenameDialog;
import ios.laucherforandroid.ioslauncherforandroid.AppRunner;
import ios.laucherforandroid.ioslauncherforandroid.R;
import java.util.List;
import org.junit.Test;

/** Change Labels: the app list sorted by label, each rename broadcast to the home screen (id 1). */
public class ChangeLabelTest extends MainScreenBase {

    /**
     * Taps id 123 in the row showing label, types the new label into the dialog and saves.
     */
    private void rename(String label, String to) throws InterruptedException {
        row(main.folderView.recycler, label).findViewById(123).performClick();
        AppRunner.settle(300);
        ((RenameDialog) dialog()).inputRn.setText(to);
        tapInDialog(app.getString(R.string.save));
    }

    @Test
    public void twoAppsRenamedAreBroadcastWithTheirComponents() throws Exception {
        launcherHasRun();
        startMain();
        tap("Change Labels");
        // row polls up to 30 times for the list to load; its result is not needed here.
        row(main.folderView.recycler, "Zoo");
        // The rows come sorted by label.
        assertEquals("Atlas,Mail,Notes,Zoo", shown(main.folderView.recycler));
        rename("Mail", "Post");
        rename("Zoo", "Animals");
        // Renamed rows keep their places; a rename does not sort the list again.
        assertEquals("Atlas,Post,Notes,Animals", shown(main.folderView.recycler));
        List<Intent> sent = settingChanges();
        assertEquals(2, sent.size());
        assertEquals(1, sent.get(0).getIntExtra("data_id_notification", -1));
        assertEquals("com.example.mail", sent.get(0).getStringExtra("data_pkg"));
        assertEquals("com.example.mail.Main", sent.get(0).getStringExtra("data_class_name"));
        assertEquals("Post", sent.get(0).getStringExtra("data_show_app"));
        assertEquals("Animals", sent.get(1).getStringExtra("data_show_app"));
        // The same label again, or an empty one, changes nothing once a label is set.
        rename("Post", "Post");
        rename("Post", "");
        assertEquals(2, settingChanges().size());
    }
}
