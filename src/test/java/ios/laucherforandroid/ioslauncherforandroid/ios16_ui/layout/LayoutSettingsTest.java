/*
 * Tests for the Layout row's screen, opened for a result from the main screen and searched for its
 * SettingsDialog. Each setting change must be saved in SettingsPrefs and sent with its id in
 * "data_id_notification": icon size 4, label colour 6, navigation bar 7, phone-8 style 8, theme 5.
 * The notch switch first needs overlay and accessibility rights, then tells the service with id
 * 26. A theme change finishes the screen, passes through the apply screen and restarts the main
 * screen.
 */
package ios.laucherforandroid.ioslauncherforandroid.ios16_ui.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import app.ios.view.SwitchRowView;
import app.ios.view.ThemeItemView;
import app.prefs.LauncherUtils;
import app.prefs.SettingsPrefs;
import app.settings.SettingsDialog;
import com.flask.colorpicker.ColorPickerView;
import dialogs.PermissionDialog;
import ios.laucherforandroid.ioslauncherforandroid.AppRunner;
import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_service.ios_ServiceControl;
import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.ios_ActivityApplyTheme;
import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.main.MainScreenBase;
import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.main.ios_MainActivity;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** Layout: the Layout row's screen; each setting saved and broadcast (ids 4-8); a theme change re-opens the main screen. */
public class LayoutSettingsTest extends MainScreenBase {
    private ios_ActivityChangeLayout layout;
    private ShadowActivity.IntentForResult opened;

    /**
     * The main screen starts the layout screen for a result. The request is kept in opened so the
     * layout screen's result can later be passed back to main. The SettingsDialog is the first
     * child of the first child of the content view.
     */
    private SettingsDialog openLayout() throws Exception {
        startMain();
        tap("Layout");
        opened = shadowOf(main).getNextStartedActivityForResult();
        layout = Robolectric.buildActivity(ios_ActivityChangeLayout.class, opened.intent).setup().get();
        AppRunner.settle(300);
        return (SettingsDialog) ((ViewGroup) ((ViewGroup) layout.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
    }

    /**
     * Climbs from the title's text view to its SwitchRowView and clicks the switch.
     */
    private void flip(String title) throws InterruptedException {
        View v = AppRunner.find(layout.getWindow().getDecorView(), title);
        while (!(v instanceof SwitchRowView)) v = (View) v.getParent();
        ((SwitchRowView) v).switchView.performClick();
        AppRunner.settle(300);
    }

    /**
     * Reads the id of the most recent setting broadcast, or -1 if it carries none.
     */
    private int lastId() {
        List<Intent> sent = settingChanges();
        return sent.get(sent.size() - 1).getIntExtra("data_id_notification", -1);
    }

    @Test
    public void eachLayoutSettingIsSavedAndBroadcast() throws Exception {
        SettingsDialog page = openLayout();
        // Sliding the icon bar from its middle to 95% must give an icon size between 15.5 and 16.
        // That size is both the first broadcast's value and the saved value.
        slide(page.iconSeekBar, 0.5f, 0.95f);
        assertEquals(4, lastId());
        float icon = settingChanges().get(0).getFloatExtra("data_show_app", 0);
        assertTrue(icon > 15.5f && icon <= 16f);
        assertEquals(icon, SettingsPrefs.getIconSize(app), 0.001f);
        // Sliding the label bar to 5% must give between 2.5 and 2.6, sent in the second broadcast.
        slide(page.labelSeekBar, 0.5f, 0.05f);
        float label = settingChanges().get(1).getFloatExtra("data_show_app", 0);
        assertTrue(label >= 2.5f && label < 2.6f);
        assertEquals(label, SettingsPrefs.getLabelSize(app), 0.001f);

        page.colorView.performClick();
        AlertDialog picker = (AlertDialog) dialog();
        ColorPickerView colors = findPicker(picker.getWindow().getDecorView());
        long t = SystemClock.uptimeMillis();
        // A tap at 80% of the picker's width and half its height selects a colour. The colour is
        // read before confirming, so the saved label colour can be compared with it.
        colors.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, colors.getWidth() * 0.8f, colors.getHeight() * 0.5f, 0));
        colors.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, colors.getWidth() * 0.8f, colors.getHeight() * 0.5f, 0));
        int picked = colors.getSelectedColor();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.settle(300);
        assertEquals(picked, SettingsPrefs.getColorLabel(app));
        assertEquals(6, lastId());

        boolean nav = SettingsPrefs.isNavigationBarShown(app);
        flip(app.getString(R.string.show_navigation_bar));
        assertEquals(!nav, SettingsPrefs.isNavigationBarShown(app));
        assertEquals(7, lastId());
        flip(app.getString(R.string.style_phone_8));
        assertTrue(SettingsPrefs.isStylePhone8(app));
        assertEquals(8, lastId());
        // Five broadcasts in all, one for each changed setting.
        assertEquals(5, settingChanges().size());
    }

    private static ColorPickerView findPicker(View v) {
        if (v instanceof ColorPickerView) return (ColorPickerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ColorPickerView found = findPicker(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void theNotchNeedsOverlayAndAccessibilityThenTellsTheService() throws Exception {
        openLayout();
        // Without the overlay and accessibility rights, the switch shows a PermissionDialog and
        // saves nothing.
        flip(app.getString(R.string.notch));
        assertTrue(dialog() instanceof PermissionDialog && dialog().isShowing());
        assertFalse(SettingsPrefs.isViewNotch(app));
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        // Lists the service's flattened component name as an enabled accessibility service.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                new android.content.ComponentName(app, ios_ServiceControl.class).flattenToString());
        flip(app.getString(R.string.notch));
        assertTrue(SettingsPrefs.isViewNotch(app));
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(ios_ServiceControl.class.getName(), service.getComponent().getClassName());
        assertEquals(26, service.getIntExtra("data_id_notification", -1));
    }

    @Test
    public void aThemeChangePassesThroughTheApplyScreenBackToTheMainScreen() throws Exception {
        openLayout();
        // Picking dark clears the launcher-theme flag, sends id 5 to listeners and id 18 to the
        // service, and finishes the layout screen.
        tap(layout.getWindow().getDecorView(), app.getString(R.string.dark));
        assertFalse(SettingsPrefs.isLauncherThemeEnabled(app));
        assertEquals(5, lastId());
        assertEquals(18, shadowOf(app).getNextStartedService().getIntExtra("data_id_notification", -1));
        assertTrue(layout.isFinishing());
        // Main receives the layout screen's result, starts the apply screen and finishes itself.
        // About 2.6 s after setup, the apply screen starts main again and finishes.
        shadowOf(main).receiveResult(opened.intent, shadowOf(layout).getResultCode(), shadowOf(layout).getResultIntent());
        Intent apply = shadowOf(app).getNextStartedActivity();
        assertEquals(ios_ActivityApplyTheme.class.getName(), apply.getComponent().getClassName());
        assertTrue(main.isFinishing());
        Activity applying = Robolectric.buildActivity(ios_ActivityApplyTheme.class, apply).setup().get();
        AppRunner.settle(2600);
        assertEquals(ios_MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(applying.isFinishing());
        // With auto on, the page follows the time of day and a manual choice is ignored.
        // The saved theme is the other one, so turning auto on switches it and moves the check mark.
        boolean day = LauncherUtils.isDaytime();
        SettingsPrefs.setLauncherThemeEnabled(app, !day);
        SettingsDialog page = openLayout();
        flip(app.getString(R.string.auto));
        assertTrue(SettingsPrefs.isAutoTheme(app));
        assertEquals(LauncherUtils.isDaytime(), SettingsPrefs.isLauncherThemeEnabled(app));
        // The theme matching the time of day must show the chosen mark, and the other one the
        // not-chosen background.
        ThemeItemView chosen = day ? page.lightTheme : page.darkTheme, other = day ? page.darkTheme : page.lightTheme;
        assertEquals("the time of day's theme is not checked", R.drawable.ios_ic_choose_theme, shadowOf(chosen.imChoose.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ios_bg_not_choose_theme, shadowOf(other.imChoose.getDrawable()).getCreatedFromResId());
        // While auto is on, these taps must leave the saved theme following the time of day.
        page.onLightClick(null);
        page.onDarkClick(null);
        assertEquals(LauncherUtils.isDaytime(), SettingsPrefs.isLauncherThemeEnabled(app));
    }
}
