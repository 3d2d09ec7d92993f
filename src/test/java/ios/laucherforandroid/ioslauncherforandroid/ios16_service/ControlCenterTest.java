/*
 * Drives the accessibility service ios_ServiceControl under Robolectric and checks its control
 * center: the handle window, the panel, its tiles, night shift and the volume HUD. connect()
 * switches the service and its overlays on, connects it by hand and returns it; the controller
 * under test is the service's musicLock field. open() then swipes down the handle (colorView) to
 * show the panel. Shown overlays are read from the shadow window manager, and commands go through
 * onStartCommand with a code in the data_id_notification extra. Every action is followed by an
 * AppRunner.settle call before its result is checked.
 */
package ios.laucherforandroid.ioslauncherforandroid.ios16_service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.session.ISessionController;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import app.controlcenter.ControlCenterController;
import app.prefs.SettingsPrefs;
import ios.laucherforandroid.ioslauncherforandroid.AppRunner;
import ios.laucherforandroid.ioslauncherforandroid.view.controlcenter.item.ios_ItemControl;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.PlaybackInfoBuilder;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The control center the accessibility service shows: its handle, panel, tiles, night shift and volume HUD. */
@RunWith(RobolectricTestRunner.class)
public class ControlCenterTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set only by start(), so command() and the isPaused checks need start() or open() to have run
     * first in the same test.
     */
    private ios_ServiceControl service;

    /** The service as Android starts it once the user has enabled it, with the sizes the guide saved. */
    public static ios_ServiceControl connect() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Grants overlay permission so the service can add its windows to the window manager.
        ShadowSettings.setCanDrawOverlays(true);
        // Lists the service in the enabled accessibility services in the package/class form, as
        // for a service the user switched on.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/" + ios_ServiceControl.class.getName());
        SettingsPrefs.setSavedSizes(app, new int[] {720, 1520, 80});
        SettingsPrefs.setControlCenterEnabled(app, true);
        // The service is only created, not bound, so onServiceConnected is called directly before
        // the settle.
        ios_ServiceControl service = Robolectric.buildService(ios_ServiceControl.class).create().get();
        service.onServiceConnected();
        AppRunner.settle(1500);
        return service;
    }

    private ControlCenterController start() throws Exception {
        service = connect();
        return service.musicLock;
    }

    /** The overlay windows shown. */
    public static List<View> windows() {
        // The shadow window manager keeps each view added to it, so membership in this list tells
        // whether an overlay is currently shown.
        return ((ShadowWindowManagerImpl) Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(WindowManager.class))).getViews();
    }

    /**
     * Sends down at y=5, five moves 80 px apart every 40 ms, then up at 220 ms at y=405: a
     * downward drag of 400 px at x=50.
     */
    public static void swipeDown(View handle) {
        long t = SystemClock.uptimeMillis();
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 5, 0));
        for (int i = 1; i <= 5; i++) {
            handle.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 40, MotionEvent.ACTION_MOVE, 50, 5 + i * 80, 0));
        }
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, 50, 405, 0));
    }

    private ControlCenterController open() throws Exception {
        ControlCenterController cc = start();
        // Checks the handle first, so a missing handle fails with its own message rather than as a
        // missing panel.
        assertTrue("the handle is not shown", windows().contains(cc.colorView));
        swipeDown(cc.colorView);
        AppRunner.settle(500);
        return cc;
    }

    @Test
    public void swipeOnTheHandleOpensThePanelAndATapOutsideClosesIt() throws Exception {
        ControlCenterController cc = open();
        assertTrue(windows().contains(cc.panelView));
        assertTrue(cc.panelView.expanded);
        // A click on the panel's background view counts as a tap outside the tiles and closes the
        // panel.
        cc.panelView.getBackgroundView().performClick();
        AppRunner.settle(800);
        assertFalse(windows().contains(cc.panelView));
    }

    @Test
    public void connectivityTiles() throws Exception {
        ControlCenterController cc = open();
        // Devices refuse BluetoothAdapter.enable/disable to apps that target Android 13 or later.
        assertTrue(app.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.TIRAMISU);
        cc.panelView.bluetoothTile.performClick();
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        cc.panelView.bluetoothTile.performClick();
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
        // Reads the current sync setting first, so the test checks that the tile toggles it,
        // whatever it started as.
        boolean sync = ContentResolver.getMasterSyncAutomatically();
        cc.panelView.syncTile.performClick();
        assertEquals(!sync, ContentResolver.getMasterSyncAutomatically());
        // From API 29 apps can't switch Wi-Fi: the tap closes the panel and opens the connectivity panel.
        cc.panelView.wifiTile.performClick();
        AppRunner.settle(800);
        assertFalse(windows().contains(cc.panelView));
        Intent next = shadowOf(app).getNextStartedActivity();
        // The next started activity is the one the Wi-Fi tap launched after the panel closed.
        assertEquals(Settings.Panel.ACTION_INTERNET_CONNECTIVITY, next.getAction());
    }

    @Test
    public void tilesFollowTheStateBroadcasts() throws Exception {
        ControlCenterController cc = open();
        // Each state is set first and its broadcast sent afterwards, so the tiles read the new
        // value when they hear it.
        app.getSystemService(WifiManager.class).setWifiEnabled(true);
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        app.sendBroadcast(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED));
        // Hotspot state 13 lights the hotspot tile and state 11 returns it to the unlit colour, as
        // the asserts below show.
        app.sendBroadcast(new Intent("android.net.wifi.WIFI_AP_STATE_CHANGED").putExtra(WifiManager.EXTRA_WIFI_STATE, 13));
        AppRunner.settle(200);
        assertEquals(Color.parseColor("#3478f6"), color(cc.panelView.wifiTile));
        assertEquals(Color.parseColor("#ff9500"), color(cc.panelView.airplaneTile));
        assertEquals(Color.parseColor("#34c759"), color(cc.panelView.hotspotTile));
        app.sendBroadcast(new Intent("android.net.wifi.WIFI_AP_STATE_CHANGED").putExtra(WifiManager.EXTRA_WIFI_STATE, 11));
        AppRunner.settle(200);
        assertEquals(Color.parseColor("#59ffffff"), color(cc.panelView.hotspotTile));
    }

    /**
     * Reads a tile's fill colour; the tile's background must be a GradientDrawable or the cast
     * fails.
     */
    private static int color(View tile) {
        return ((GradientDrawable) tile.getBackground()).getColor().getDefaultColor();
    }

    /** The user's list: two apps and two built-in tools. */
    @Test
    public void customTilesLaunchTheirAppOrTool() throws Exception {
        // Two app tiles and two tool tiles; the asserts below show what the tools start: the one
        // at index 2 starts a calculator activity and the one at index 3 starts ios_ServiceScreen.
        ArrayList<ios_ItemControl> list = new ArrayList<>();
        list.add(new ios_ItemControl(0, "com.example.mail", "com.example.mail.Inbox"));
        list.add(new ios_ItemControl(0, "com.example.maps", "com.example.maps.Main"));
        list.add(new ios_ItemControl(3));
        list.add(new ios_ItemControl(6));
        // The list is saved before open(), so the panel builds its tiles from it on its first
        // show.
        SettingsPrefs.setControlList(app, list);
        ControlCenterController cc = open();
        assertEquals(4, cc.panelView.items.size());

        // tap() reopens the panel each time, since each launch closes it.
        Intent started = tap(cc, 1);
        assertEquals(new ComponentName("com.example.maps", "com.example.maps.Main"), started.getComponent());
        started = tap(cc, 2);
        assertTrue(started.getSelector().hasCategory(Intent.CATEGORY_APP_CALCULATOR));
        // The screen tile starts a service, not an activity, so it is tapped by hand here rather
        // than through tap(), and the started service is read instead.
        swipeDown(cc.colorView);
        AppRunner.settle(500);
        cc.panelView.items.get(3).performClick();
        AppRunner.settle(800);
        Intent screen = shadowOf(app).getNextStartedService();
        assertEquals(ios_ServiceScreen.class.getName(), screen.getComponent().getClassName());
        // ios_ServiceScreen receives 1 in data_pkg from this tile, while the record tile below
        // sends 2 to start and 3 to stop.
        assertEquals(1, screen.getIntExtra("data_pkg", 0));
    }

    /** The default tiles labelled Battery, Voice Memos and Settings open those. */
    @Test
    public void batteryVoiceAndSettingsTilesOpenWhatTheyShow() throws Exception {
        ControlCenterController cc = open();
        // With no saved list, the default tiles at indexes 6, 7 and 8 are Battery, Voice Memos and
        // Settings, and each starts the matching system action.
        assertEquals(Intent.ACTION_POWER_USAGE_SUMMARY, tap(cc, 6).getAction());
        assertEquals(MediaStore.Audio.Media.RECORD_SOUND_ACTION, tap(cc, 7).getAction());
        assertEquals(Settings.ACTION_SETTINGS, tap(cc, 8).getAction());
    }

    /** Opens the panel, taps a tile and returns the activity started once the panel has gone. */
    private Intent tap(ControlCenterController cc, int index) throws Exception {
        swipeDown(cc.colorView);
        AppRunner.settle(500);
        cc.panelView.items.get(index).performClick();
        AppRunner.settle(800);
        // The panel must be gone before the started activity is read, which checks that each
        // launch also closes the panel.
        assertFalse(windows().contains(cc.panelView));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void flashTileTurnsTheTorchOnAndOff() throws Exception {
        CameraManager cameras = app.getSystemService(CameraManager.class);
        // Adds camera "0" so the flash tile has a torch to switch; its state is read back from the
        // shadow camera manager.
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        ArrayList<ios_ItemControl> list = new ArrayList<>();
        list.add(new ios_ItemControl(1));
        SettingsPrefs.setControlList(app, list);
        ControlCenterController cc = open();
        cc.panelView.items.get(0).performClick();
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        // The panel's flashOn flag must follow the torch on both taps, so the tile's state and the
        // hardware agree.
        assertTrue(cc.panelView.flashOn);
        cc.panelView.items.get(0).performClick();
        assertFalse(shadowOf(cameras).getTorchMode("0"));
        assertFalse(cc.panelView.flashOn);
    }

    @Test
    public void recordTileStartsThenStopsTheRecording() throws Exception {
        ArrayList<ios_ItemControl> list = new ArrayList<>();
        list.add(new ios_ItemControl(5));
        SettingsPrefs.setControlList(app, list);
        ControlCenterController cc = open();
        // The first tap starts a recording through the service with data_pkg 2 and pauses the
        // service.
        cc.panelView.items.get(0).performClick();
        assertEquals(2, shadowOf(app).getNextStartedService().getIntExtra("data_pkg", 0));
        assertTrue(service.isPaused());
        // Capture consent refused (15): the tile starts a recording again on its next tap.
        command(15);
        assertFalse(service.isPaused());
        // After the refusal, the next tap starts again (2) and the one after it stops the
        // recording (3), leaving the service unpaused.
        cc.panelView.items.get(0).performClick();
        assertEquals(2, shadowOf(app).getNextStartedService().getIntExtra("data_pkg", 0));
        cc.panelView.items.get(0).performClick();
        assertEquals(3, shadowOf(app).getNextStartedService().getIntExtra("data_pkg", 0));
        assertFalse(service.isPaused());
    }

    @Test
    public void nightShiftShowsInsideItsScheduleOnly() throws Exception {
        long now = System.currentTimeMillis(), hour = 3600000L;
        ControlCenterController cc = start();
        SettingsPrefs.setScheduled(app, true);
        // The window runs from an hour ago to an hour ahead, so now lies inside it and the overlay
        // is shown fully opaque.
        SettingsPrefs.setScheduleStart(app, now - hour);
        SettingsPrefs.setScheduleEnd(app, now + hour);
        // Command 13 is sent after each schedule change, and the night shift window follows the
        // new schedule.
        command(13);
        AppRunner.settle(1200);
        assertTrue(windows().contains(cc.nightShiftView));
        assertEquals(1f, cc.nightShiftView.getAlpha(), 0.01f);
        // A period later in the day: off now.
        SettingsPrefs.setScheduleStart(app, now + hour);
        SettingsPrefs.setScheduleEnd(app, now + 2 * hour);
        command(13);
        AppRunner.settle(1200);
        assertFalse(windows().contains(cc.nightShiftView));
    }

    @Test
    public void volumeKeysShowTheHudThatHidesItself() throws Exception {
        ControlCenterController cc = start();
        AudioManager audio = app.getSystemService(AudioManager.class);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        // A volume-up press is consumed (returns true) and raises the music stream by one step,
        // from 5 to 6.
        assertTrue(service.onKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertTrue(windows().contains(cc.volumeView));
        // Waits long enough for the HUD to hide itself without further key presses.
        AppRunner.settle(2200);
        assertFalse(windows().contains(cc.volumeView));
        // Other keys stay with the system: Back still goes back.
        assertFalse(service.onKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        SettingsPrefs.setVolumeEffect(app, false);
        // With the volume effect switched off, volume keys are no longer consumed and pass through
        // to the system.
        assertFalse(service.onKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
    }

    @Test
    public void volumeSliderSetsTheMusicStream() throws Exception {
        ControlCenterController cc = open();
        AudioManager audio = app.getSystemService(AudioManager.class);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        View slider = cc.panelView.volumeSlider;
        // A zero height would mean the slider had no layout, and the touch coordinates below would
        // mean nothing.
        assertTrue(slider.getHeight() > 0);
        long t = SystemClock.uptimeMillis();
        // Drags from the slider's bottom edge to its middle; with a maximum of 15 the volume
        // should land at 7, within one step.
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, slider.getHeight(), 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, slider.getHeight() / 2f, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, slider.getHeight() / 2f, 0));
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        assertEquals(max / 2, audio.getStreamVolume(AudioManager.STREAM_MUSIC), 1);
    }

    /** A player's session: its song on the music card, the card's play button sent to it, later songs followed. */
    @Test
    public void musicCardMirrorsAndDrivesThePlayingSession() throws Exception {
        // The controller points at a fresh local session; its binder is replaced below so
        // transport commands are recorded instead of reaching a player.
        MediaController controller = new MediaController(app, new MediaSession(app, "player").getSessionToken());
        // The player's end of the session, as its binder would hear the transport commands.
        List<String> sent = new ArrayList<>();
        Field binder = MediaController.class.getDeclaredField("mSessionBinder");
        binder.setAccessible(true);
        // Every call on the proxy records its method name and returns null, so the last entry of
        // sent is the last command the card issued.
        binder.set(controller, Proxy.newProxyInstance(ISessionController.class.getClassLoader(),
                new Class<?>[] {ISessionController.class}, (proxy, method, args) -> {
                    sent.add(method.getName());
                    return null;
                }));
        // A paused state makes the card's play button send play rather than pause.
        shadowOf(controller).setPlaybackState(new PlaybackState.Builder().setState(PlaybackState.STATE_PAUSED, 0, 1f).build());
        shadowOf(controller).setMetadata(song("First song"));
        shadowOf(controller).setPlaybackInfo(PlaybackInfoBuilder.newBuilder().setMaxVolume(15).setCurrentVolume(7).build());
        // Registering the controller with the session manager makes it the active session the
        // control center finds when the panel opens.
        shadowOf(app.getSystemService(MediaSessionManager.class)).addController(controller);
        ControlCenterController cc = open();
        assertEquals("First song", cc.panelView.musicCard.titleView.getText().toString());

        View card = cc.panelView.musicCard;
        View play = cc.panelView.musicCard.playButton;
        int[] at = new int[2];
        play.getLocationInWindow(at);
        int[] base = new int[2];
        card.getLocationInWindow(base);
        // Turns the play button's window position into coordinates inside the card and aims at the
        // button's centre, so the touch goes through the card's own dispatch.
        float x = at[0] - base[0] + play.getWidth() / 2f, y = at[1] - base[1] + play.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, x, y, 0));
        AppRunner.settle(200);
        assertEquals("play", sent.get(sent.size() - 1));

        // A metadata change on the controller must update the title on the already open card, with
        // no reopening.
        shadowOf(controller).executeOnMetadataChanged(song("Second song"));
        AppRunner.settle(100);
        assertEquals("Second song", cc.panelView.musicCard.titleView.getText().toString());
    }

    /**
     * Builds song metadata with the given title and a fixed artist.
     */
    private static MediaMetadata song(String title) {
        return new MediaMetadata.Builder().putString(MediaMetadata.METADATA_KEY_TITLE, title)
                .putString(MediaMetadata.METADATA_KEY_ARTIST, "Band").build();
    }

    private void command(int code) throws Exception {
        // Delivers a command as Android would, with flags 0 and start id 1, then settles so its
        // effects are in place before the caller checks them.
        service.onStartCommand(new Intent(app, ios_ServiceControl.class).putExtra("data_id_notification", code), 0, 1);
        AppRunner.settle(300);
    }
}
