/*
 * Checks the lock screen that the accessibility service ios_ServiceControl shows: locking on
 * screen-off, unlocking by swipe or passcode, and the theme, widgets, music card, torch and camera
 * buttons it shows. Before each test an AdConfigServer is started, notification access is granted
 * and the guide is marked done; after it the server stops and every listener is unbound. Settings
 * are changed through the LockSettingsTest helpers, and the commands those send are drained into
 * the service by deliverCommands. Screen broadcasts then lock and wake it, and shown() reads the
 * window manager's views. The fixed screen qualifiers and native graphics give views real sizes
 * for the touch coordinates used below.
 */
package ios.laucherforandroid.ioslauncherforandroid.ios16_service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adconfig.AdConfigServer;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.provider.MediaStore;
import android.hardware.camera2.CameraManager;
import android.media.MediaMetadata;
import android.media.session.ISessionController;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import androidx.recyclerview.widget.RecyclerView;
import app.lockscreen.LockScreenView;
import app.lockscreen2.SliderView;
import app.prefs.SettingsPrefs;
import ios.laucherforandroid.ioslauncherforandroid.AppRunner;
import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemColorDefault;
import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemSetting;
import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.lockscreen.LockSettingsTest;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The lock screen of the accessibility service: locking on screen-off, unlocking, the passcode pad and what the lock screen shows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LockScreenTest {
    private final AdConfigServer server = new AdConfigServer();
    private final Application app = RuntimeEnvironment.getApplication();
    private ios_ServiceControl service;

    @Before
    public void startServer() throws Exception {
        server.start();
        NotificationSystem.grant(app);
        NotificationSystem.guideDone(app);
    }

    @After
    public void stopServer() {
        server.stop();
        NotificationSystem.unbindAll();
    }

    private LockScreenView startService() throws InterruptedException {
        // The service is only created here, so onServiceConnected is called directly; the returned
        // panel is the view checked by shown().
        service = Robolectric.buildService(ios_ServiceControl.class).create().get();
        service.onServiceConnected();
        AppRunner.settle(1500);
        return service.lockScreen.getPanel();
    }

    /** Hands the service the commands the settings screen sent it, as Android does. */
    private void deliverCommands() throws InterruptedException {
        // Drains every service start the settings made, in order, and hands each to the service
        // with start id 1, since nothing else delivers them under the test.
        for (Intent sent; (sent = shadowOf(app).getNextStartedService()) != null; ) service.onStartCommand(sent, 0, 1);
        AppRunner.settle(300);
    }

    private boolean shown(View v) {
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews();
        return views.contains(v);
    }

    private void screenOff() throws InterruptedException {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        AppRunner.settle(500);
    }

    /**
     * Drags from y=400 in five equal moves to 400+dy; with dy=-400 the finger ends at y=0, an
     * upward swipe.
     */
    private static void swipe(View v, float dy) throws InterruptedException {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 400, 0));
        for (int i = 1; i <= 5; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 40, MotionEvent.ACTION_MOVE, 50, 400 + i * dy / 5, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, 50, 400 + dy, 0));
        AppRunner.settle(800);
    }

    private static void type(LockScreenView lock, String code) throws InterruptedException {
        // Each digit key has id 100 plus its digit, so '7' clicks view 107.
        for (char c : code.toCharArray()) lock.passInputView.findViewById(100 + c - '0').performClick();
        AppRunner.settle(700);
    }

    @Test
    public void locksOnScreenOffAndUnlocksBySwipingUp() throws Exception {
        LockScreenView lock = startService();
        // Switches the lock on in the lock settings screen; the service only sees it once
        // deliverCommands hands over the command.
        LockSettingsTest.flip(LockSettingsTest.open(app), R.string.enable_lock);
        deliverCommands();
        screenOff();
        assertTrue("not locked on screen-off", shown(lock));
        swipe(lock.bottomBar, -400);
        assertFalse("still locked after the swipe", shown(lock));
    }

    @Test
    public void passcodeSetInTheSettingsUnlocksOnlyOnTheRightCode() throws Exception {
        LockScreenView lock = startService();
        LockSettingsTest.setPasscode(app, "135790");
        deliverCommands();
        // The pad takes its length from the saved passcode, six digits here.
        assertEquals(6, lock.passInputView.passSize);
        screenOff();
        swipe(lock.bottomBar, -400);
        assertEquals(View.VISIBLE, lock.passInputView.getVisibility());
        assertEquals(1f, lock.passInputView.getAlpha(), 0.01f);
        // The wrong code differs from the right one only in its last digit, so the check must
        // compare the whole code.
        type(lock, "135791");
        assertTrue("a wrong code unlocked", shown(lock));
        assertEquals("the wrong code stays on the pad after its shake", 0, lock.passInputView.input.length());
        type(lock, "135790");
        assertFalse("the right code did not unlock", shown(lock));
    }

    /** A player's session with its song, a torch, and two saved themes, the second one chosen, with two widgets; the lock switched on last. */
    @Test
    public void lockScreenShowsThemeClockWidgetsMusicAndItsButtons() throws Exception {
        CameraManager cameras = app.getSystemService(CameraManager.class);
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        MediaController controller = new MediaController(app, new MediaSession(app, "player").getSessionToken());
        shadowOf(controller).setPlaybackState(new PlaybackState.Builder().setState(PlaybackState.STATE_PLAYING, 5000, 1f).build());
        shadowOf(controller).setMetadata(new MediaMetadata.Builder().putString(MediaMetadata.METADATA_KEY_TITLE, "Song")
                .putString(MediaMetadata.METADATA_KEY_ARTIST, "Band").putLong(MediaMetadata.METADATA_KEY_DURATION, 200000)
                .putBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART, Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888)).build());
        shadowOf(app.getSystemService(MediaSessionManager.class)).addController(controller);
        // Theme id 7 is the one chosen below; it gets two widgets, which the widget row later
        // shows as its two children.
        ios_ItemSetting theme = new ios_ItemSetting(7, new ios_ItemColorDefault(Color.RED, Color.BLUE));
        theme.addWidget(0);
        theme.addWidget(3);
        // The first entry is a default setting; choosing it later stores theme 0, as the final
        // asserts show.
        SettingsPrefs.setSettings(app, new ArrayList<>(Arrays.asList(new ios_ItemSetting(), theme)));
        SettingsPrefs.setThemeChoose(app, 7);
        // Binds the notification listener before the service starts so the session lookup can find
        // the playing song.
        NotificationSystem.bindListener();
        LockScreenView lock = startService();
        // The song already plays when the lock screen is switched on.
        LockSettingsTest.flip(LockSettingsTest.open(app), R.string.enable_lock);
        deliverCommands();
        AppRunner.settle(1200);
        screenOff();
        // A screen-on after the screen-off shows the locked screen in its awake state before its
        // contents are checked.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        AppRunner.settle(300);
        assertEquals(7, lock.selectedId);
        assertEquals(3, lock.wallpaperView.type);
        assertEquals(View.VISIBLE, lock.notificationPanel.viewContent.getVisibility());
        assertEquals(2, lock.notificationPanel.viewShowWidget.getChildCount());
        assertEquals(View.VISIBLE, lock.notificationPanel.musicView.getVisibility());
        assertEquals("Song", lock.notificationPanel.musicView.titleView.getText().toString());
        assertTrue("the music card is off the screen", lock.notificationPanel.musicView.getTop() > 0);

        // Long presses, not taps, are used for the torch and camera buttons.
        longPress(lock.flashButton);
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        longPress(lock.cameraButton);
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, shadowOf(app).getNextStartedActivity().getAction());

        screenOff();
        // A long press on the panel's touch area opens the theme list, which holds one entry per
        // saved setting.
        longPress(lock.notificationPanel.touchArea);
        RecyclerView themes = (RecyclerView) lock.wallpaperListView;
        assertEquals(2, themes.getAdapter().getItemCount());
        themes.scrollToPosition(0);
        AppRunner.settle(300);
        themes.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppRunner.settle(800);
        assertEquals(0, SettingsPrefs.getThemeChoose(app));
        // Choosing another theme hides the widget row and takes the theme list off the lock view.
        assertEquals(View.INVISIBLE, lock.notificationPanel.viewShowWidget.getVisibility());
        assertEquals(-1, lock.indexOfChild(themes));
    }

    /** The session registration at connect failed (no notification access yet): switching the lock on registers again, and the song shows. */
    @Test
    public void switchingTheLockOnRetriesASessionRegistrationThatFailedAtConnect() throws Exception {
        LockScreenView lock = startService();
        // what the failed registration leaves: no listener, and no manager
        service.sessionManager.removeOnActiveSessionsChangedListener(service.sessionsListener);
        service.sessionManager = null;
        MediaController controller = new MediaController(app, new MediaSession(app, "player").getSessionToken());
        shadowOf(controller).setPlaybackState(new PlaybackState.Builder().setState(PlaybackState.STATE_PLAYING, 5000, 1f).build());
        shadowOf(controller).setMetadata(new MediaMetadata.Builder().putString(MediaMetadata.METADATA_KEY_TITLE, "Song").build());
        shadowOf(app.getSystemService(MediaSessionManager.class)).addController(controller);
        NotificationSystem.bindListener();
        LockSettingsTest.flip(LockSettingsTest.open(app), R.string.enable_lock);
        deliverCommands();
        screenOff();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        AppRunner.settle(300);
        assertEquals("Song", lock.notificationPanel.musicView.titleView.getText().toString());
    }

    /** A playing song on the lock screen: dragging its slider keeps the thumb under the finger and the page still, and seeks once, on release. */
    @Test
    public void draggingTheSongSliderSeeksOnceOnRelease() throws Exception {
        MediaController controller = new MediaController(app, new MediaSession(app, "player").getSessionToken());
        // The player's end of the session, as its binder would hear the seeks.
        List<Long> seeks = new ArrayList<>();
        Field binder = MediaController.class.getDeclaredField("mSessionBinder");
        binder.setAccessible(true);
        binder.set(controller, Proxy.newProxyInstance(ISessionController.class.getClassLoader(),
                new Class<?>[] {ISessionController.class}, (proxy, method, args) -> {
                    // Records only seekTo calls, taking the position from the last argument, so
                    // other transport calls do not count.
                    if (method.getName().equals("seekTo")) seeks.add((Long) args[args.length - 1]);
                    return null;
                }));
        shadowOf(controller).setPlaybackState(new PlaybackState.Builder().setState(PlaybackState.STATE_PLAYING, 5000, 1f).build());
        shadowOf(controller).setMetadata(new MediaMetadata.Builder().putString(MediaMetadata.METADATA_KEY_TITLE, "Song")
                .putLong(MediaMetadata.METADATA_KEY_DURATION, 200000).build());
        shadowOf(app.getSystemService(MediaSessionManager.class)).addController(controller);
        NotificationSystem.bindListener();
        LockScreenView lock = startService();
        LockSettingsTest.flip(LockSettingsTest.open(app), R.string.enable_lock);
        deliverCommands();
        screenOff();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        AppRunner.settle(300);

        SliderView slider = lock.notificationPanel.musicView.progressBar;
        // Drags along the vertical middle of the slider, from a quarter to three quarters of its
        // width.
        float w = slider.getWidth(), y = slider.getHeight() / 2f;
        assertTrue(w > 0);
        long t = SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w / 4, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, w / 2, y, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_MOVE, w * 3 / 4, y, 0));
        assertTrue("the thumb went mid-drag", slider.touching);
        // touchdis stays set while the thumb is held and is cleared on release, as the asserts
        // after the up event check.
        assertTrue("the page is free to scroll mid-drag", lock.scrollView.touchdis);
        assertTrue("seeked mid-drag: " + seeks, seeks.isEmpty());
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, w * 3 / 4, y, 0));
        // Exactly one seek, to the slider's final position, is expected after the up event.
        assertEquals(Arrays.asList(slider.getPos()), seeks);
        assertFalse(slider.touching);
        assertFalse(lock.scrollView.touchdis);
    }

    /** Two emoji themes, the second with all its emojis removed: once it is chosen on the lock screen, the screen still draws. */
    @Test
    public void choosingAnEmojiThemeWithoutEmojisLeavesAScreenThatDraws() throws Exception {
        // Theme 7 holds one emoji and theme 8 none; 7 is chosen first so the emoji wallpaper is
        // drawn before the switch.
        ios_ItemSetting party = new ios_ItemSetting(7, 0, new ArrayList<>(Arrays.asList("\uD83C\uDF89")), Color.BLUE);
        ios_ItemSetting empty = new ios_ItemSetting(8, 0, new ArrayList<>(), Color.RED);
        SettingsPrefs.setSettings(app, new ArrayList<>(Arrays.asList(party, empty)));
        SettingsPrefs.setThemeChoose(app, 7);
        LockScreenView lock = startService();
        LockSettingsTest.flip(LockSettingsTest.open(app), R.string.enable_lock);
        deliverCommands();
        screenOff();
        assertTrue("the emoji wallpaper is not drawn", lock.wallpaperView.bitmap != null);

        longPress(lock.notificationPanel.touchArea);
        RecyclerView themes = (RecyclerView) lock.wallpaperListView;
        themes.scrollToPosition(1);
        AppRunner.settle(300);
        // Picks the theme at position 1, the empty one, whose id 8 is then stored as the chosen
        // theme.
        themes.findViewHolderForAdapterPosition(1).itemView.performClick();
        AppRunner.settle(800);
        assertEquals(8, SettingsPrefs.getThemeChoose(app));
        // The test passes only if drawing the whole lock view onto a bitmap of its size does not
        // throw.
        lock.draw(new Canvas(Bitmap.createBitmap(lock.getWidth(), lock.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    private static void longPress(View v) throws InterruptedException {
        long t = SystemClock.uptimeMillis();
        // Presses at (20, 20) and holds through a settle before lifting; the up event takes the
        // current uptime, so the press lasts as long as that settle.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        AppRunner.settle(900);
        v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 20, 20, 0));
        AppRunner.settle(600);
    }
}
