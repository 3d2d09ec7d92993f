/*
 * Robolectric tests that drive the control-center settings screen and check that each change is
 * both saved in SettingsPrefs and picked up by a live ios_ServiceControl. Before each test an
 * AdConfigServer is started, the service is connected through ControlCenterTest, its musicLock
 * controller is kept, and the settings activity is built. A test clicks a row found by its title
 * string. deliver() then replays the service intents the screen started into the service.
 * Assertions then read the controller's views and the open windows. Helpers search views by text
 * or type, register fake launcher apps and tap rows in a scrolling list.
 */
package ios.laucherforandroid.ioslauncherforandroid.ios16_ui.controlcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adconfig.AdConfigServer;
import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherActivityInfoInternal;
import android.content.pm.LauncherApps;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Process;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.controlcenter.ControlCenterController;
import app.ios.view.SettingItem;
import app.ios.view.SwitchRowView;
import app.prefs.SettingsPrefs;
import com.yalantis.ucrop.UCropActivity;
import ios.laucherforandroid.ioslauncherforandroid.AppRunner;
import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_service.ControlCenterTest;
import ios.laucherforandroid.ioslauncherforandroid.ios16_service.ios_ServiceControl;
import ios.laucherforandroid.ioslauncherforandroid.view.controlcenter.item.ios_ItemControl;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.robolectric.util.ReflectionHelpers;

/** The control-center settings screens, each changing what the running service shows. */
@RunWith(RobolectricTestRunner.class)
public class ControlCenterSettingsTest {
    /**
     * Started in startServiceAndScreen and stopped in stopServer, so each test gets its own
     * running server.
     */
    private final AdConfigServer server = new AdConfigServer();
    private final Application app = RuntimeEnvironment.getApplication();
    private ios_ServiceControl service;
    private ControlCenterController cc;
    private ActivityController<ios_ios_ActivityControlCenter> settings;
    private Activity screen;

    @Before
    public void startServiceAndScreen() throws Exception {
        server.start();
        service = ControlCenterTest.connect();
        // The controller whose views (colorView, nightShiftView, panelView) the assertions
        // inspect; it belongs to the connected service instance.
        cc = service.musicLock;
        // setup() takes the activity through create, start and resume, so its rows exist when the
        // tests search the decor view by text.
        settings = Robolectric.buildActivity(ios_ios_ActivityControlCenter.class).setup();
        screen = settings.get();
        AppRunner.settle(1000);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Hands the commands the screen sent to the running service. */
    private void deliver() throws Exception {
        // Drains Robolectric's queue of started-service intents until getNextStartedService
        // returns null. Only intents aimed at ios_ServiceControl reach onStartCommand, with flags
        // 0 and start id 1; any other intent is taken off the queue and dropped. The settle calls
        // around the loop give the screen time to send its commands and the service time to apply
        // them.
        AppRunner.settle(300);
        for (Intent sent; (sent = shadowOf(app).getNextStartedService()) != null; ) {
            if (sent.getComponent().getClassName().equals(ios_ServiceControl.class.getName())) {
                service.onStartCommand(sent, 0, 1);
            }
        }
        AppRunner.settle(1500);
    }

    /**
     * Looks up the view showing the title string anywhere in the activity's window; the test fails
     * with that string as its message if it is absent.
     */
    private View row(Activity activity, int title) {
        View found = AppRunner.find(activity.getWindow().getDecorView(), app.getString(title));
        assertNotNull(app.getString(title), found);
        return found;
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the string exactly, or
     * null. contentEquals compares the characters of any CharSequence, so styled text still
     * matches.
     */
    private static View text(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = text(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Walks up the parents from the title's text view to the SettingItem row that holds it, so its
     * switchView can be clicked.
     */
    private SettingItem item(int title) {
        View v = row(screen, title);
        while (!(v instanceof SettingItem)) v = (View) v.getParent();
        return (SettingItem) v;
    }

    @Test
    public void enableSwitchHidesAndShowsTheHandle() throws Exception {
        // The first click must turn the feature off, so this test relies on the control center
        // starting enabled; the second click restores it.
        item(R.string.enable_control_center).switchView.performClick();
        assertFalse(SettingsPrefs.isControlCenterEnabled(app));
        deliver();
        assertFalse(ControlCenterTest.windows().contains(cc.colorView));
        item(R.string.enable_control_center).switchView.performClick();
        deliver();
        assertTrue(ControlCenterTest.windows().contains(cc.colorView));
    }

    /** Size sheet: dragging the width bar resizes the handle; the colour row's picker recolours it. */
    @Test
    public void sizeAndColourChangeTheHandle() throws Exception {
        int before = cc.colorView.getLayoutParams().width;
        row(screen, R.string.resize).performClick();
        AppRunner.settle(500);
        View widthBar = screen.findViewById(122);
        long t = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart, both at 90% of the bar's width, so the bar jumps near its
        // top value. The saved width (index 0 of getNotificationSizes) must then exceed the old
        // one and equal the handle's layout width.
        widthBar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, widthBar.getWidth() * 0.9f, 5, 0));
        widthBar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, widthBar.getWidth() * 0.9f, 5, 0));
        deliver();
        int width = SettingsPrefs.getNotificationSizes(app)[0];
        assertTrue(width > before);
        assertEquals(width, cc.colorView.getLayoutParams().width);

        row(screen, R.string.color).performClick();
        AppRunner.settle(1500);
        // The positive button is pressed without touching the picker. The test expects the colour
        // saved at index 2, and the handle's paint colour, to come out white.
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        deliver();
        assertEquals(Color.WHITE, SettingsPrefs.getNotificationSizes(app)[2]);
        assertEquals(Color.WHITE, cc.colorView.paint.getColor());
    }

    @Test
    public void nightShiftSheetTurnsTheTintOn() throws Exception {
        row(screen, R.string.night_shift).performClick();
        AppRunner.settle(500);
        ((SwitchRowView) text(screen.getWindow().getDecorView(), app.getString(R.string.manually_enable)).getParent()).switchView.performClick();
        assertTrue(SettingsPrefs.isNightShift(app));
        deliver();
        assertTrue(ControlCenterTest.windows().contains(cc.nightShiftView));
        // Back closes the sheet first and keeps the screen.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(screen.isFinishing());
    }

    /** A photo from the gallery, cropped by the crop screen, becomes the panel's background. */
    @Test
    public void pickedAndCroppedWallpaperBecomesThePanelBackground() throws Exception {
        // Storage allowed earlier, so Dexter goes straight to the chooser.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // A 90 by 190 solid red PNG, so any region of the crop is red. The later centre-pixel
        // check allows some slack (red above 240, green below 16) for changes made by cropping and
        // re-encoding.
        File photo = new File(app.getCacheDir(), "photo.png");
        Bitmap red = Bitmap.createBitmap(90, 190, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        row(screen, R.string.wallpapers).performClick();
        AppRunner.settle(500);
        AppRunner.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.gallery)).performClick();
        AppRunner.settle(1000);
        // The gallery choice starts a chooser for a result. Returning the photo's file Uri makes
        // the screen start the crop screen for a result. That crop screen is built with the same
        // intent, confirmed with OK, and its result code and intent are handed back to the
        // settings screen.
        ShadowActivity.IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        Activity cropScreen = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        AppRunner.find(cropScreen.getWindow().getDecorView(), app.getString(android.R.string.ok)).performClick();
        AppRunner.settle(500);
        shadowOf(screen).receiveResult(crop.intent, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());
        // The crop result must leave a non-empty image file at the saved wallpaper path.
        String saved = SettingsPrefs.getWallpaperControl(app);
        assertTrue(saved, new File(saved).length() > 0);
        deliver();
        // Samples the centre pixel of the bitmap the panel's background view shows.
        Bitmap shown = ((BitmapDrawable) cc.panelView.backgroundView.getDrawable()).getBitmap();
        int pixel = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        assertTrue(Integer.toHexString(pixel), Color.red(pixel) > 240 && Color.green(pixel) < 16);
    }

    @Test
    public void switchesSaveTheirSettings() throws Exception {
        // Each check compares against the value read before the click, so the test passes whatever
        // the switch's starting state.
        boolean vibration = SettingsPrefs.isVibrationControl(app);
        item(R.string.vibration).switchView.performClick();
        assertEquals(!vibration, SettingsPrefs.isVibrationControl(app));
        item(R.string.effect_volume).switchView.performClick();
        // After the effect-volume switch is flipped, the service's onKeyEvent must return false
        // for a volume-up press.
        assertFalse(service.onKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        boolean onLock = SettingsPrefs.isShowOnLock(app);
        item(R.string.show_on_lock).switchView.performClick();
        assertEquals(!onLock, SettingsPrefs.isShowOnLock(app));
    }

    /** An app with a launcher activity, as LauncherApps lists it; returns the label it lists. */
    private String install(String pkg, String label) {
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = pkg;
        activity.name = pkg + ".Main";
        activity.nonLocalizedLabel = label;
        activity.applicationInfo = new ApplicationInfo();
        activity.applicationInfo.packageName = pkg;
        activity.applicationInfo.nonLocalizedLabel = label;
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = activity.applicationInfo;
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).addOrUpdateActivity(activity);
        LauncherActivityInfo launcherInfo = ReflectionHelpers.callConstructor(LauncherActivityInfo.class,
                ClassParameter.from(Context.class, app), ClassParameter.from(LauncherActivityInfoInternal.class,
                        new LauncherActivityInfoInternal(activity, null, Process.myUserHandle())));
        shadowOf(app.getSystemService(LauncherApps.class)).addActivity(Process.myUserHandle(), launcherInfo);
        return launcherInfo.getLabel().toString();
    }

    /** Taps the add or remove button of the row labelled text. */
    private static void toggle(RecyclerView list, String text) throws Exception {
        // Scrolls in steps of 4 positions and searches the bound views after each step. The bound
        // of itemCount plus 4, with the position clamped to the last index, makes sure the end is
        // reached. With 10 items the loop scrolls to 0, 4, 8 and then 9. The row's first child is
        // the add or remove button.
        View label = null;
        for (int i = 0; label == null && i < list.getAdapter().getItemCount() + 4; i += 4) {
            list.scrollToPosition(Math.min(i, list.getAdapter().getItemCount() - 1));
            AppRunner.settle(100);
            label = text(list, text);
        }
        assertNotNull(text, label);
        ((ViewGroup) label.getParent()).getChildAt(0).performClick();
        AppRunner.settle(100);
    }

    /** The user's list made on the custom controls screen: two apps and two built-in tools. */
    @Test
    public void customControlsScreenSetsThePanelTiles() throws Exception {
        // Starts from an empty saved list, so the saved order is exactly the tap order.
        SettingsPrefs.setControlList(app, new ArrayList<>());
        String mail = install("com.example.mail", "Mail");
        String maps = install("com.example.maps", "Maps");
        row(screen, R.string.custom_controls).performClick();
        AppRunner.settle(1500);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ios_ActivityCustom.class.getName(), opened.getComponent().getClassName());
        // The settings screen is paused and stopped while the custom screen is in front, and is
        // restarted at the end.
        settings.pause().stop();
        ActivityController<ios_ActivityCustom> custom = Robolectric.buildActivity(ios_ActivityCustom.class, opened).setup();
        AppRunner.settle(1500);
        RecyclerView list = (RecyclerView) find(custom.get().getWindow().getDecorView(), RecyclerView.class);
        toggle(list, app.getString(R.string.calculator));
        toggle(list, app.getString(R.string.screenshot));
        toggle(list, mail);
        toggle(list, maps);
        deliver();
        ArrayList<ios_ItemControl> saved = SettingsPrefs.getControlList(app);
        // Four entries in tap order. The calculator comes first with type 3, and Maps is last.
        assertEquals(4, saved.size());
        assertEquals(3, saved.get(0).type);
        assertEquals("com.example.maps", saved.get(3).pkg);
        // Swiping down on the handle opens the panel, which must show one tile per saved entry.
        ControlCenterTest.swipeDown(cc.colorView);
        AppRunner.settle(500);
        assertEquals(4, cc.panelView.items.size());

        // Back on the settings screen, the row opens the list again.
        custom.pause().stop().destroy();
        settings.restart().resume();
        row(screen, R.string.custom_controls).performClick();
        AppRunner.settle(1500);
        assertEquals(ios_ActivityCustom.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    private static View find(View v, Class<?> type) {
        if (type.isInstance(v)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** Recording settings: advanced mode, then a frame rate picked from its list, saved for the recorder. */
    @Test
    public void recordSetupSavesThePickedFrameRate() throws Exception {
        row(screen, R.string.setup_the_record).performClick();
        AppRunner.settle(1500);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ios_ActivitySetupVideo.class.getName(), opened.getComponent().getClassName());
        Activity setup = Robolectric.buildActivity(ios_ActivitySetupVideo.class, opened).setup().get();
        AppRunner.settle(500);
        // The advanced section stays hidden until its toggle text is clicked.
        assertEquals(View.GONE, setup.findViewById(R.id.ll_advance).getVisibility());
        setup.findViewById(R.id.tv_advance).performClick();
        assertEquals(View.VISIBLE, setup.findViewById(R.id.ll_advance).getVisibility());
        setup.findViewById(R.id.ll_frame).performClick();
        AppRunner.settle(500);
        RecyclerView options = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv);
        // Picks the "60" entry in the dialog's list. It must be saved in the video config and
        // shown in the frame row.
        text(options, "60").performClick();
        AppRunner.settle(300);
        assertEquals(60, SettingsPrefs.getVideoConfig(app).getFrameRate());
        assertEquals("60", ((TextView) setup.findViewById(R.id.tv_frame)).getText().toString());
    }
}
