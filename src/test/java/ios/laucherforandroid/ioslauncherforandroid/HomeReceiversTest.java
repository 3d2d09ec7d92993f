/*
 * Sends the broadcasts the home screen listens for and checks each reaction on the views and in
 * storage. Settings pushes share one action, and the integer extra data_id_notification selects
 * what changes. Package added and removed, legacy shortcut install and uninstall, and time ticks
 * go through the system broadcast path. The notification count goes through LocalBroadcastManager.
 * Each send is followed by a settle wait, since receivers act on the main looper.
 */
package ios.laucherforandroid.ioslauncherforandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.grid.LauncherGrid;
import app.launcher.icon.AppIconView;
import app.launcher.icon.LauncherItemView;
import app.prefs.LauncherUtils;
import app.prefs.SettingsPrefs;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemApplicationIos;
import org.junit.Test;

/** What the home screen hears: settings pushes, package changes, notification counts, legacy shortcuts, the clock. */
public class HomeReceiversTest extends HomeTestBase {
    private static final String SETTING_CHANGE = "ios.laucherforandroid.ioslauncherforandroid.setting_change";

    @Test
    public void aLabelPushedFromSettingsRenamesTheIconAndIsKept() throws Exception {
        start();
        // Id 1 carries the app's package, class and the label to show in its place.
        app.sendBroadcast(new Intent(SETTING_CHANGE).putExtra("data_id_notification", 1)
                .putExtra("data_pkg", "com.example.notes").putExtra("data_class_name", "com.example.notes.Main")
                .putExtra("data_show_app", "Jottings"));
        AppRunner.settle(500);
        // The old label is gone and the new label maps to the same package.
        assertNull(item("Notes"));
        assertEquals("com.example.notes", ((ios_ItemApplicationIos) item("Jottings").getApps()).getPkg());
        restart();
        assertNotNull(item("Jottings"));
    }

    @Test
    public void thePhone8DockStyleFromSettingsPutsTheDockOnTheBottomEdge() throws Exception {
        start();
        // Before the push the dock sits above the bottom edge; after the style pref is set and id
        // 8 is sent, its bottom margin is 0.
        assertTrue(((RelativeLayout.LayoutParams) home.dockBar.getLayoutParams()).bottomMargin > 0);
        SettingsPrefs.setStylePhone8(app, true);
        app.sendBroadcast(new Intent(SETTING_CHANGE).putExtra("data_id_notification", 8));
        AppRunner.settle(500);
        assertEquals(0, ((RelativeLayout.LayoutParams) home.dockBar.getLayoutParams()).bottomMargin);
    }

    @Test
    public void anInstalledAppGetsAnIconOnAFreeCellAfterARestartAndARemovedAppLosesIt() throws Exception {
        start();
        // Chat is installed only after start() and restart(), so it can appear only through the
        // ACTION_PACKAGE_ADDED broadcast that follows.
        restart();
        install("com.example.chat", "Chat");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.chat")));
        AppRunner.settle(500);
        LauncherItemView chat = item("Chat");
        assertEquals("com.example.chat.Main", ((ios_ItemApplicationIos) chat.getApps()).getClassName());
        // No other item on Chat's grid may share both its tranX and tranY, that is, its cell.
        for (LauncherItemView other : ((LauncherGrid) chat.getParent()).getArrLauncher()) {
            assertTrue("Chat covers " + other.getApps().getLabel(), other == chat
                    || other.getTranX() != chat.getTranX() || other.getTranY() != chat.getTranY());
        }

        // The package is removed from the package manager before the broadcast, so the removal can
        // be seen.
        shadowOf(app.getPackageManager()).removePackage("com.example.chat");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.chat")));
        AppRunner.settle(1000);
        assertNull(chat.getParent());
        // The "Prefe" store must no longer mention the package anywhere.
        assertFalse(app.getSharedPreferences("Prefe", Context.MODE_PRIVATE).getAll().toString().contains("com.example.chat"));
    }

    @Test
    public void aNotificationCountShowsAsABadgeOnTheAppsIcon() throws Exception {
        start();
        AppIconView icon = (AppIconView) apps(1).get(0);
        // Action 3 carries a count of 150 for the icon's package, and the badge is expected to
        // read 99.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("ios.laucherforandroid.ioslauncherforandroid.change_notification")
                .putExtra("action_data", 3).putExtra("data_pkg", ((ios_ItemApplicationIos) icon.getApps()).getPkg())
                .putExtra("data_id_notification", 150));
        AppRunner.settle(500);
        assertEquals(View.VISIBLE, icon.badgeView.getVisibility());
        assertEquals("99", icon.badgeView.getText().toString());
    }

    @Test
    public void legacyShortcutBroadcastsTakeAnAppOffTheHomeScreenAndPutItBack() throws Exception {
        start();
        Intent shortcut = new Intent().setComponent(new ComponentName("com.example.mail", "com.example.mail.Main"));
        // Both legacy intents carry a shortcut intent whose component is Mail's main activity;
        // uninstall removes the icon and install puts it back.
        app.sendBroadcast(new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT").putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcut));
        AppRunner.settle(1000);
        assertNull(item("Mail"));
        app.sendBroadcast(new Intent("com.android.launcher.action.INSTALL_SHORTCUT").putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcut));
        AppRunner.settle(1000);
        assertNotNull(item("Mail"));
    }

    @Test
    public void theThemeFollowsTheSettingAndTheClock() throws Exception {
        // The theme is on at start, then turned off, and push id 5 makes the Done button take the
        // new text colour.
        SettingsPrefs.setLauncherThemeEnabled(app, true);
        start();
        SettingsPrefs.setLauncherThemeEnabled(app, false);
        app.sendBroadcast(new Intent(SETTING_CHANGE).putExtra("data_id_notification", 5));
        AppRunner.settle(500);
        assertEquals(Color.parseColor("#e0000000"), home.doneButton.getCurrentTextColor());

        SettingsPrefs.setAutoTheme(app, true);
        // The theme is set opposite to isDaytime, so the time tick must flip it for the assertions
        // to hold.
        SettingsPrefs.setLauncherThemeEnabled(app, !LauncherUtils.isDaytime());
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        AppRunner.settle(500);
        assertEquals(LauncherUtils.isDaytime(), SettingsPrefs.isLauncherThemeEnabled(app));
        // The expected colour follows the time of day, so the test holds whenever it runs.
        assertEquals(Color.parseColor(LauncherUtils.isDaytime() ? "#90000000" : "#e0000000"), home.doneButton.getCurrentTextColor());
    }
}
