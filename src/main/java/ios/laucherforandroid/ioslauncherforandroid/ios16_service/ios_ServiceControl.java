/*
 * Runs as an accessibility service that owns the launcher's overlay objects (lock screen, control
 * center controller and window, panel overlay) and supplies them with media, torch, volume,
 * notification and weather state. onCreate registers the screen, wallpaper and configuration
 * receiver, a local notification receiver, a settings observer and the torch listener.
 * onServiceConnected builds the overlays later and starts media session tracking, so receivers
 * null-check overlays that may not exist yet. Session list changes pass through onSessionsChanged
 * to a debounced sessionsRunnable that picks one controller. Its callback and the one-second
 * pollRunnable push metadata and playback state through updateMetadata and updatePlaybackState,
 * which draw only while the screen is on. Integer commands in onStartCommand adjust single
 * overlays, and onDestroy unregisters everything and releases the overlays.
 */
package ios.laucherforandroid.ioslauncherforandroid.ios16_service;

import android.accessibilityservice.AccessibilityService;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Toast;

import weather.WeatherLoader;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_rm.MyApp;
import ios.laucherforandroid.ioslauncherforandroid.view.lockscreen.item.ios_ItemGroupNotification;
import ios.laucherforandroid.ioslauncherforandroid.view.lockscreen.item.ios_ItemNotification;
import ios.laucherforandroid.ioslauncherforandroid.widget.W_weather.item.ItemWeather;

import java.util.Calendar;
import java.util.List;

import app.controlcenter.ControlCenterController;
import app.controlcenter.ControlCenterWindow;
import app.controlcenter.LockScreenOverlay;
import app.controlcenter.PanelOverlayWindow;

import app.lockscreen.LockEventListener;

import app.prefs.LauncherUtils;
import app.prefs.PermissionChecks;
import app.prefs.SettingsPrefs;
import app.prefs.TorchController;

import app.ads.NetworkChecker;
import logging.Logger;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class ios_ServiceControl extends AccessibilityService {

    /**
     * Starts true in onCreate and follows the SCREEN_ON and SCREEN_OFF broadcasts; updateMetadata,
     * updatePlaybackState and pollRunnable skip drawing while it is false.
     */
    public boolean screenOn;
    public LockScreenOverlay lockScreen;
    public ControlCenterController musicLock;
    public ControlCenterWindow controlCenter;
    public PanelOverlayWindow assistiveTouch;
    public TorchController flashlightProvider;
    public ScreenStateReceiver screenReceiver;
    public Handler handler;
    /**
     * Set in onCreate and cleared on the first onServiceConnected, so the password expand and
     * notification refresh there run once per service instance even if the system connects again.
     */
    public boolean firstConnection;
    /**
     * Records that the latest metadata could not reach the lock screen because it was inactive or
     * the screen was off; the SCREEN_ON branch replays the controller's current metadata only when
     * this is set.
     */
    public boolean metadataPending;
    /**
     * Captured at screen off and compared in onAccessibilityEvent to decide whether the open lock
     * panel hides or shows.
     */
    public String foregroundPackage;
    /**
     * Flipped by togglePlayPause, reset by command 15 and set directly through setPaused; it picks
     * which screen togglePlayPause launches next.
     */
    public boolean paused;
    /**
     * Mirrors the last seen playback state and decides whether the "data_play" message pauses or
     * plays.
     */
    public boolean playing;
    public MediaSessionManager sessionManager;
    public MediaController activeController;
    /**
     * Holds the last non-empty session list from onSessionsChanged; sessionsRunnable iterates it,
     * and onSessionsChanged assigns it before posting that runnable, so it is set whenever the
     * runnable runs.
     */
    public List<MediaController> mediaSessions;
    public AudioManager audioManager;
    public VolumeObserver volumeObserver;

    public final boolean isControlCenterActive() {
        // True only when the window exists, the permission check passes and the assistive touch
        // setting is on.
        return controlCenter != null && PermissionChecks.hasPermissions(this) && SettingsPrefs.isAssistiveTouch(this);
    }

    public final void updateWeather() {
        // Returns without loading when offline or when no weather has been saved, because the
        // saved item supplies the coordinates.
        if (NetworkChecker.isNetworkAvailable(this)) {
            ItemWeather weather = SettingsPrefs.getWeather(this);
            if (weather != null) {
                String lat = weather.getLat() + "";
                String lng = weather.getLon() + "";
                String city = LauncherUtils.getCityName(this, lat, lng);
                // new Handler(callback) binds to the calling thread's looper, so
                // handleWeatherMessage runs on that thread; the screen-on branch of the receiver
                // calls this through checkWeatherUpdate.
                WeatherLoader.loadWeatherAsync(this, lat, lng, city, new Handler(msg -> handleWeatherMessage(msg)));
            }
        }
    }

    /**
     * Handed to both the lock screen overlay and the control center controller, so their media
     * controls drive whichever session sessionsRunnable chose; every action is dropped while no
     * controller is selected.
     */
    public final LockEventListener mediaCallback = new LockEventListener() {
        @Override
        public void onTimeChanged(long time) {
            if (activeController != null && activeController.getTransportControls() != null) {
                // The value goes straight to seekTo, which takes milliseconds, so callers must
                // report the position in milliseconds.
                activeController.getTransportControls().seekTo(time);
            }
        }

        @Override
        public void onMessageChanged(String msg) {
            if (msg != null && activeController != null && activeController.getTransportControls() != null && activeController.getPlaybackState() != null) {
                // "data_play" toggles on the cached playing flag rather than a fresh state query,
                // "data_pre" goes back, and any other non-null message skips forward; a controller
                // without a playback state ignores all messages.
                if (msg.equals("data_play")) {
                    if (playing) {
                        activeController.getTransportControls().pause();
                    } else {
                        activeController.getTransportControls().play();
                    }
                } else if (msg.equals("data_pre")) {
                    activeController.getTransportControls().skipToPrevious();
                } else {
                    activeController.getTransportControls().skipToNext();
                }
            }
        }
    };

    /**
     * Re-lays out every overlay that exists; each is null-checked because they are created in
     * onServiceConnected and cleared on destroy. The receiver posts this 200 ms late and removes
     * pending copies first, so a burst of configuration broadcasts causes one pass.
     */
    public final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (lockScreen != null) {
                lockScreen.onRotationChanged();
            }
            if (musicLock != null) {
                musicLock.onRotationChanged();
            }
            if (controlCenter != null) {
                controlCenter.updateLayout();
            }
            if (assistiveTouch != null) {
                assistiveTouch.updateRotation();
            }
        }
    };

    public final Runnable sessionsRunnable = new Runnable() {
        @Override
        public void run() {
            // The old controller's callback is dropped before the new pick, so a session that is
            // no longer chosen cannot keep pushing updates into the panels.
            if (activeController != null) {
                activeController.unregisterCallback(controllerCallback);
                activeController = null;
            }
            // Take the first usable session, preferring one that is playing.
            for (MediaController controller : mediaSessions) {
                if (controller.getPlaybackState() != null) {
                    int state = controller.getPlaybackState().getState();
                    // States NONE, ERROR and -1 are skipped; any other state, paused or stopped
                    // included, makes a session eligible.
                    if (state != PlaybackState.STATE_NONE && state != PlaybackState.STATE_ERROR && state != -1) {
                        // Worked case: with [paused A, playing B, playing C] A is taken first,
                        // then B and C each replace it because they are playing, so the loop ends
                        // on C; with [paused A, paused B] it stays on A.
                        if (activeController == null) {
                            activeController = controller;
                        } else if (state == PlaybackState.STATE_PLAYING) {
                            activeController = controller;
                        }
                    }
                }
            }
            if (activeController != null) {
                activeController.registerCallback(controllerCallback);
                // A controller without metadata is still registered for callbacks, but its
                // playback state is not pushed and polling is not started until a callback
                // arrives.
                if (activeController.getMetadata() != null) {
                    updateMetadata(activeController.getMetadata());
                    if (activeController.getPlaybackState() != null) {
                        if (activeController.getPlaybackState().getState() == PlaybackState.STATE_PLAYING) {
                            // Removing before posting keeps a single one-second polling chain; two
                            // chains would update the position twice a second.
                            handler.removeCallbacks(pollRunnable);
                            handler.post(pollRunnable);
                        }
                        updatePlaybackState(activeController.getPlaybackState());
                    }
                }
            } else {
                // With no eligible session both panels drop their music view instead of showing a
                // stale track.
                if (isMusicLockActive()) {
                    musicLock.getPanelView().clearMusic();
                }
                if (isLockScreenActive()) {
                    lockScreen.getPanel().getViewNotificationNew().clearMusic();
                }
            }
        }
    };

    /**
     * System session changes go through onSessionsChanged so they share its active-panel check and
     * one-second debounce.
     */
    public final MediaSessionManager.OnActiveSessionsChangedListener sessionsListener =
        controllers -> onSessionsChanged(controllers);

    // Refreshes the playback position every second while playing and the screen is on.
    public final Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            // The runnable reposts itself before updating and stops once the screen is off, the
            // state leaves PLAYING or the controller is gone; SCREEN_ON, onPlaybackStateChanged
            // and sessionsRunnable restart it.
            if (activeController != null && activeController.getPlaybackState() != null) {
                if (screenOn && activeController.getPlaybackState().getState() == PlaybackState.STATE_PLAYING) {
                    handler.postDelayed(pollRunnable, 1000L);
                    updatePlaybackState(activeController.getPlaybackState());
                }
            }
        }
    };

    public final MediaController.Callback controllerCallback = new MediaController.Callback() {
        // Changes are applied while the lock screen or the control center is active.
        @Override
        public void onMetadataChanged(MediaMetadata metadata) {
            super.onMetadataChanged(metadata);
            // Metadata arriving while neither panel is active is dropped here without touching
            // metadataPending.
            if (metadata != null && activeController != null && (isLockScreenActive() || isMusicLockActive())) {
                updateMetadata(metadata);
            }
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPlaybackStateChanged(PlaybackState state) {
            super.onPlaybackStateChanged(state);
            if (state != null && activeController != null && (isLockScreenActive() || isMusicLockActive())) {
                playing = state.getState() == PlaybackState.STATE_PLAYING;
                updatePlaybackState(state);
                // Polling restarts on every PLAYING report while the screen is on; the remove call
                // keeps it to one chain.
                if (screenOn && state.getState() == PlaybackState.STATE_PLAYING) {
                    handler.removeCallbacks(pollRunnable);
                    handler.post(pollRunnable);
                }
            }
        }

        @Override
        public void onSessionDestroyed() {
            super.onSessionDestroyed();
            // When the chosen session ends, the service unregisters, forgets the controller and
            // clears both music views; a replacement is chosen only on the next session list
            // change.
            if (activeController != null) {
                activeController.unregisterCallback(controllerCallback);
                activeController = null;
                if (isLockScreenActive()) {
                    lockScreen.getPanel().getViewNotificationNew().clearMusic();
                }
                if (isMusicLockActive()) {
                    musicLock.getPanelView().clearMusic();
                }
            }
        }
    };

    /**
     * Registered on all of Settings.System with descendants, so any system setting change triggers
     * a fresh read of the music stream volume, which is pushed to the control center controller
     * even when the volume itself did not change.
     */
    public class VolumeObserver extends ContentObserver {
        public VolumeObserver(Handler handler) {
            super(handler);
        }

        @Override
        public boolean deliverSelfNotifications() {
            // Returning false declines notifications for changes flagged as made through this same
            // observer.
            return false;
        }

        @Override
        public void onChange(boolean selfChange) {
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (musicLock != null) {
                musicLock.setVolume(currentVolume);
            }
        }
    }

    public boolean isLockScreenActive() {
        // Either the lock screen or the notification setting is enough, so with only notifications
        // enabled, music and notification updates still reach the lock screen.
        return lockScreen != null && PermissionChecks.hasPermissions(this) && (SettingsPrefs.isLockscreenEnabled(this) || SettingsPrefs.isNotificationEnabled(this));
    }

    public boolean isMusicLockActive() {
        // Volume keys, the volume-up gesture, the next-track action and music updates to the
        // control center all depend on this check.
        return musicLock != null && PermissionChecks.hasPermissions(this) && SettingsPrefs.isControlCenterEnabled(this);
    }

    /**
     * Registered through LocalBroadcastManager, so only broadcasts sent inside this app on the
     * matching action reach it. The data_service extra picks the operation; a missing extra gives
     * -1, unlisted values are ignored, and all three operations need isLockScreenActive.
     */
    public final BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (action != null && action.equals("com.lockscreen.ilock.lockios.my_notification")) {
                    int serviceType = intent.getIntExtra("data_service", -1);
                    switch (serviceType) {
                        // Removes the item by package and key from both the application's store
                        // and the lock screen panel so the two stay in step.
                        case 13:
                            if (isLockScreenActive()) {
                                String pkgName = intent.getStringExtra("data_pkg");
                                String itemKey = intent.getStringExtra("data_key");
                                Log.e("REMOVE", pkgName + "      " + itemKey);
                                ((MyApp) ios_ServiceControl.this.getApplication()).removeNotification(pkgName, itemKey);
                                lockScreen.getPanel().getViewNotificationNew().removeNotification(pkgName, itemKey);
                            }
                            break;
                        case 12:
                            if (isLockScreenActive()) {
                                String notifyPkg = intent.getStringExtra("data_pkg");
                                String notifyKey = intent.getStringExtra("data_key");
                                MyApp app = (MyApp) ios_ServiceControl.this.getApplication();
                                ios_ItemNotification notification = app.getNotification(notifyPkg, notifyKey);
                                ios_ItemGroupNotification groupNotification = app.getGroupNotification(notifyPkg);
                                // Adds only when the application holds both the item and its
                                // package group; if either lookup returns null nothing is shown.
                                if (notification != null && groupNotification != null) {
                                    lockScreen.getPanel().getViewNotificationNew().addNotification(groupNotification, notification);
                                }
                            }
                            break;
                        case 3:
                            if (isLockScreenActive()) {
                                // Replaces the panel's groups with the application's full list
                                // rather than applying a single change.
                                lockScreen.getPanel().getViewNotificationNew().updateGroupNotifications(((MyApp) ios_ServiceControl.this.getApplication()).getNotifications());
                            }
                            break;
                    }
                }
            }
        }
    };

    public boolean handleWeatherMessage(Message msg) {
        // Only what 1 with a non-null ItemWeather is saved. Returning true marks every message
        // handled, so the Handler's own handleMessage is never reached.
        if (msg.what == 1) {
            ItemWeather weather = (ItemWeather) msg.obj;
            if (weather != null) {
                SettingsPrefs.saveWeather(this, weather);
            }
        }
        return true;
    }

    /**
     * Called from the TorchController listener set in onCreate, so a torch change updates the lock
     * panel's flash button and the control center switch; the lock panel is updated whenever it
     * exists, whether or not the lock screen setting is on.
     */
    public void applyFlashlight(boolean on) {
        ControlCenterController controlCenterView = musicLock;
        if (lockScreen != null) {
            lockScreen.getPanel().updateFlashButton(on);
        }
        if (controlCenterView != null) {
            controlCenterView.getPanelView().setFlashlightOn(on);
        }
    }

    public void updateMetadata(MediaMetadata metadata) {
        // Each panel draws only while active and the screen is on. metadataPending follows the
        // lock screen alone: if the control center was updated but the lock screen skipped, the
        // flag is still set and the SCREEN_ON branch sends the metadata to both again.
        if (isMusicLockActive() && screenOn) {
            musicLock.getPanelView().updateMetadata(metadata, activeController);
        }
        if (isLockScreenActive() && screenOn) {
            metadataPending = false;
            lockScreen.getPanel().getViewNotificationNew().updateMusic(metadata, activeController);
        } else {
            metadataPending = true;
        }
    }

    public void updatePlaybackState(PlaybackState state) {
        // Recorded before the screen checks, so the play/pause toggle stays correct even while
        // nothing is drawn.
        playing = state.getState() == PlaybackState.STATE_PLAYING;
        if (isLockScreenActive() && screenOn) {
            // The lock screen also gets whether Bluetooth A2DP or a wired headset is on.
            lockScreen.getPanel().getViewNotificationNew().updatePlaybackState(state, audioManager.isBluetoothA2dpOn(), audioManager.isWiredHeadsetOn());
        }
        if (isMusicLockActive() && screenOn) {
            // Reads the volume from activeController's playback info, so this path assumes a
            // controller is selected.
            musicLock.getPanelView().updatePlaybackState(state, activeController.getPlaybackInfo().getCurrentVolume());
        }
    }

    public void onSessionsChanged(List<MediaController> controllers) {
        // Empty or null session lists are ignored, so the current controller and panels stay as
        // they are; with neither panel on, the list is dropped and commands 5 and 9 read it again
        // when one is switched on. Removing the pending run before reposting folds a burst of
        // changes into one sessionsRunnable pass, one second after the last change.
        if ((isLockScreenActive() || isMusicLockActive()) && controllers != null && controllers.size() != 0) {
            mediaSessions = controllers;
            handler.removeCallbacks(sessionsRunnable);
            handler.postDelayed(sessionsRunnable, 1000L);
        }
    }

    public void adjustVolumeUp() {
        // With the control center active it feeds a drag offset of 10 to the gesture callback and
        // then starts a swipe; otherwise it opens the system notification shade.
        if (isMusicLockActive()) {
            musicLock.gestureCallback.onDragOffset(10.0f);
            musicLock.onSwipeStart();
        } else {
            performGlobalAction(AccessibilityService.GLOBAL_ACTION_NOTIFICATIONS);
        }
    }

    public void openNotifications() {
        // With the lock screen active its panel is revealed; otherwise the system notification
        // shade opens instead.
        if (isLockScreenActive()) {
            lockScreen.revealPanel();
        } else {
            performGlobalAction(AccessibilityService.GLOBAL_ACTION_NOTIFICATIONS);
        }
    }

    public final void sendNotificationRefresh() {
        // Sent only when notification access is granted; the broadcast stays inside the app and
        // carries data_service 3, the code notificationReceiver treats as a full list refresh.
        if (PermissionChecks.isNotificationAccessGranted(this)) {
            Intent intent = new Intent("ios.laucherforandroid.ioslauncherforandroid.action_notification");
            intent.putExtra("data_service", 3);
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
        }
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        CharSequence packageName;
        // 32 is AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED; every other event type is dropped.
        if (event.getEventType() != 32) {
            return;
        }
        packageName = event.getPackageName();
        if (packageName != null && !packageName.toString().isEmpty()) {
            // While the lock panel is open and a screen-off package was recorded, a window from
            // that package hides the panel and any other package shows it.
            if (lockScreen != null && lockScreen.isPanelOpen() && foregroundPackage != null && !foregroundPackage.isEmpty()) {
                if (packageName.toString().equals(foregroundPackage)) {
                    lockScreen.hidePanel();
                } else {
                    lockScreen.showPanel();
                }
            }
            // Events from this app leave foregroundApp unchanged; for other packages it is cleared
            // when tracking is off and otherwise set to the new package.
            if (!packageName.toString().equals(getPackageName())) {
                MyApp app = (MyApp) getApplication();
                if (!app.trackForegroundApp) {
                    app.foregroundApp = null;
                } else {
                    String existingPkg = app.foregroundApp;
                    if (existingPkg == null || !existingPkg.equals(packageName.toString())) {
                        app.foregroundApp = packageName.toString();
                    }
                }
            }
        }
    }

    @Override
    public void onCreate() {
        // Sets up what does not need the accessibility connection: the torch listener, the system
        // receiver, the local notification receiver and the volume observer.
        super.onCreate();

        this.firstConnection = true;
        this.screenOn = true;
        this.flashlightProvider = new TorchController(this, new TorchController.TorchListener() {
            @Override
            public void onTorchChanged(boolean enabled) {
                ios_ServiceControl.this.applyFlashlight(enabled);
            }
        });

        // Of the registered actions, screen on, screen off and configuration change have named
        // cases in the receiver; the two wallpaper actions land in its default branch.
        this.screenReceiver = new ScreenStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.SCREEN_ON");
        filter.addAction("android.intent.action.SCREEN_OFF");
        filter.addAction("android.intent.action.SET_WALLPAPER");
        filter.addAction("android.intent.action.WALLPAPER_CHANGED");
        filter.addAction("android.intent.action.CONFIGURATION_CHANGED");
        registerReceiver(screenReceiver, filter);
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(notificationReceiver, new IntentFilter("com.lockscreen.ilock.lockios.my_notification"));

        // Created on the thread running onCreate, the main thread for a service; the poll, session
        // and refresh runnables all run through it.
        this.handler = new Handler();
        this.audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        this.volumeObserver = new VolumeObserver(null);
        getApplicationContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, volumeObserver);
    }

    @Override
    public void onDestroy() {
        // The media callback is unregistered and the session listener removed before the manager
        // is dropped; then the receivers and observer from onCreate are released and three overlay
        // objects are torn down and nulled.
        if (sessionManager != null) {
            if (activeController != null) {
                activeController.unregisterCallback(controllerCallback);
                activeController = null;
            }
            sessionManager.removeOnActiveSessionsChangedListener(sessionsListener);
            sessionManager = null;
        }

        unregisterReceiver(screenReceiver);
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(notificationReceiver);
        getApplicationContext().getContentResolver().unregisterContentObserver(volumeObserver);
        releaseMusicLock();
        releaseLockScreen();
        releaseControlCenter();
        super.onDestroy();
    }

    @Override
    public boolean onKeyEvent(KeyEvent event) {
        // Both the press and the release of a volume key are consumed while the control center is
        // active and the volume effect setting is on, so the system does not change the volume
        // itself; other keys, or either setting off, pass through.
        boolean hasMusicController = isMusicLockActive() && SettingsPrefs.isVolumeEffect(this);

        if (hasMusicController) {
            int keyCode = event.getKeyCode();
            int action = event.getAction();
            // Only the press calls showVolume, with true for up and false for down.
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN && action == KeyEvent.ACTION_DOWN) {
                musicLock.showVolume(false);
            } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP && action == KeyEvent.ACTION_DOWN) {
                musicLock.showVolume(true);
            }
        }

        return hasMusicController && (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN || event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP);
    }

    @Override
    public void onServiceConnected() {
        super.onServiceConnected();
        // Overlays are built only once the accessibility connection exists; both media panels
        // share mediaCallback and the single TorchController.
        lockScreen = new LockScreenOverlay(this, mediaCallback);
        lockScreen.getPanel().setFlashlightProvider(flashlightProvider);
        musicLock = new ControlCenterController(this, mediaCallback, flashlightProvider);
        controlCenter = new ControlCenterWindow(this);
        assistiveTouch = new PanelOverlayWindow(this);
        initMediaSession();

        if (firstConnection) {
            firstConnection = false;
            // The panel expands on first connection only when the lock screen is enabled and a
            // password is stored; getPasswordLock must not return null, since isEmpty is called on
            // it directly.
            if (SettingsPrefs.isLockscreenEnabled(this) && !SettingsPrefs.getPasswordLock(this).isEmpty()) {
                lockScreen.expandPanel();
            }
            if (SettingsPrefs.isLockscreenEnabled(this) || SettingsPrefs.isNotificationEnabled(this)) {
                sendNotificationRefresh();
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("Add_Wallpaper_Issue", " service Control → onStartCommand → check intent is null ? → " + (intent == null));
        // A null intent skips both the switch and the style refresh below.
        if (intent == null) {
            return super.onStartCommand(null, flags, startId);
        }

        // Commands come as an integer extra; a missing extra yields -1, which matches no case but
        // still reaches the style refresh.
        int serviceType = intent.getIntExtra("data_id_notification", -1);
        Logger.log(" intExtra is → ", serviceType, "Add_Wallpaper_Issue");

        switch (serviceType) {
            case 5:
                // Command 5 does nothing in the switch when the lock screen setting is off.
                if (SettingsPrefs.isLockscreenEnabled(this)) {
                    sendNotificationRefresh();
                    registerSessionListener();
                }
                break;
            case 7:
                if (lockScreen != null) {
                    lockScreen.revealPanel();
                }
                break;
            case 8:
                if (lockScreen != null) {
                    // Only the password length is passed to the panel, not the password itself.
                    lockScreen.getPanel().setPassSize(SettingsPrefs.getPasswordLock(this).length());
                }
                break;
            case 9:
                // Command 9 follows the notification setting: off hides the touch view, on shows
                // it and starts the same refresh and session registration as command 5.
                if (!SettingsPrefs.isNotificationEnabled(this)) {
                    if (lockScreen != null) {
                        lockScreen.hideTouchView();
                    }
                } else {
                    if (lockScreen != null) {
                        lockScreen.showTouchView();
                    }
                    sendNotificationRefresh();
                    registerSessionListener();
                }
                break;
            case 10:
                if (lockScreen != null) {
                    lockScreen.updateLayout();
                }
                if (musicLock != null) {
                    musicLock.updateColorLayout();
                }
                break;
            case 11:
                if (!SettingsPrefs.isControlCenterEnabled(this)) {
                    if (musicLock != null) {
                        musicLock.hideColorView();
                    }
                } else {
                    if (musicLock != null) {
                        musicLock.showColorView();
                    }
                }
                break;
            case 13:
                if (musicLock != null) {
                    musicLock.updateNightShift();
                }
                break;
            case 14:
                if (musicLock != null) {
                    musicLock.onPanelClosed();
                }
                break;
            case 15:
                if (musicLock != null) {
                    musicLock.onPanelReset();
                }
                // paused is reset even when musicLock is null, so the next togglePlayPause takes
                // the launch(2) branch.
                paused = false;
                break;
            case 16:
                if (musicLock != null) {
                    musicLock.startWallpaperLoad();
                }
                break;
            case 18:
                // onDefaultAction is empty here, so command 18 only gets the style refresh.
                onDefaultAction();
                break;
            case 19:
                // Commands 19 to 25 act on the control center window and do nothing before
                // onServiceConnected has created it; 19 shows or hides it to match the assistive
                // touch setting.
                if (controlCenter != null) {
                    if (!SettingsPrefs.isAssistiveTouch(this)) {
                        controlCenter.hidePanel();
                    } else {
                        controlCenter.showPanel();
                    }
                }
                break;
            case 20:
                if (controlCenter != null) {
                    controlCenter.getOverlay().applyBackground();
                }
                break;
            case 21:
                if (controlCenter != null) {
                    controlCenter.getPanel().loadIcon();
                }
                break;
            case 22:
                if (controlCenter != null) {
                    controlCenter.getPanel().updateSize();
                }
                break;
            case 23:
                if (controlCenter != null) {
                    controlCenter.getOverlay().refreshMain();
                }
                break;
            case 24:
                if (controlCenter != null) {
                    controlCenter.getOverlay().refreshSecondary();
                }
                break;
            case 25:
                if (controlCenter != null) {
                    controlCenter.getOverlay().refreshTertiary();
                }
                break;
            case 26:
                if (assistiveTouch != null) {
                    // Command 26 shows or hides the panel overlay window according to the notch
                    // setting.
                    if (!SettingsPrefs.isViewNotch(this)) {
                        assistiveTouch.hide();
                    } else {
                        assistiveTouch.show();
                    }
                }
                break;
        }
        // Every command except 5 also refreshes the lock screen panel style.
        if (serviceType != 5) {
            Log.d("Add_Wallpaper_Issue", " check lockmanager is null ? → " + (lockScreen != null));
            if (lockScreen != null) {
                lockScreen.updatePanelStyle();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public void onDefaultAction() {
    }

    public void togglePlayPause() {
        // When paused is false it launches screen 2 and finishes the panel gesture, when true it
        // launches screen 3 and resets the panel, then flips the flag; nothing changes, flag
        // included, while musicLock is null.
        if (musicLock != null) {
            if (paused) {
                musicLock.launchServiceScreen(3);
                musicLock.onPanelReset();
            } else {
                musicLock.launchServiceScreen(2);
                musicLock.finishPanelGesture();
            }
            paused = !paused;
        }
    }

    public void checkWeatherUpdate() {
        // Refreshes when more than 200000 ms (200 s) have passed, the day of year differs or the
        // hour differs. Example: saved at 10:05 and checked at 10:07 the same day gives 120000 ms
        // with the same day and hour, so no update; checked at 10:09 gives 240000 ms and updates.
        long weatherTimestamp = SettingsPrefs.getWeatherTime(this);
        Calendar calendar = Calendar.getInstance();
        int today = calendar.get(Calendar.DAY_OF_YEAR);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // The calendar is read for today's values first and only then moved to the saved time, so
        // this order must be kept.
        calendar.setTimeInMillis(weatherTimestamp);

        // Math.abs makes a saved time in the future count by its distance too.
        long elapsed = Math.abs(System.currentTimeMillis() - weatherTimestamp);
        boolean shouldUpdate = elapsed > 200000L
            || today != calendar.get(Calendar.DAY_OF_YEAR)
            || Math.abs(hour - calendar.get(Calendar.HOUR_OF_DAY)) >= 1;

        if (shouldUpdate) {
            updateWeather();
        }
    }

    public void skipToNextTrack() {
        // With the control center active it launches screen 1; otherwise Android 9 and later take
        // the global screenshot action and older versions show a short toast, 0 being
        // Toast.LENGTH_SHORT.
        if (isMusicLockActive()) {
            musicLock.launchServiceScreen(1);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            performGlobalAction(GLOBAL_ACTION_TAKE_SCREENSHOT);
        } else {
            Toast.makeText(this, R.string.not_support, 0).show();
        }
    }

    public void toggleFlashlight() {
        // Flips by the torch's reported state; panel updates come through the listener registered
        // in onCreate, not from here.
        if (flashlightProvider.isTorchOn()) {
            flashlightProvider.turnOff();
        } else {
            flashlightProvider.turnOn();
        }
    }

    public TorchController getFlashlightProvider() {
        return flashlightProvider;
    }

    public final void initMediaSession() {
        // Runs only when no manager is held; the manager is fetched now and listener registration
        // is delayed 200 ms. Since registerSessionListener nulls the manager on failure, a later
        // call here starts over.
        if (sessionManager == null) {
            sessionManager = (MediaSessionManager) getApplicationContext().getSystemService(Context.MEDIA_SESSION_SERVICE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ios_ServiceControl.this.registerSessionListener();
                }
            }, 200L);
        }
    }

    public void setPaused(boolean value) {
        paused = value;
    }

    public boolean isPaused() {
        return paused;
    }

    @Override
    public void onInterrupt() {
    }

    public final void releaseControlCenter() {
        // Each release method is null-guarded and clears its field, so a second call does nothing
        // and later null checks treat the overlay as gone.
        if (controlCenter != null) {
            controlCenter.hideAll();
            controlCenter = null;
        }
    }

    public final void releaseMusicLock() {
        if (musicLock != null) {
            musicLock.destroy();
            musicLock = null;
        }
    }

    public final void releaseLockScreen() {
        if (lockScreen != null) {
            lockScreen.dismissAll();
            lockScreen = null;
        }
    }

    public void registerSessionListener() {
        // getActiveSessions needs the notification listener component to be enabled and throws
        // otherwise. Nulling sessionManager lets the next call fetch it and try again.
        ComponentName listenerComponent = new ComponentName(getApplicationContext(), ios_MyServiceNotification.class);
        if (sessionManager == null) {
            sessionManager = (MediaSessionManager) getApplicationContext().getSystemService(Context.MEDIA_SESSION_SERVICE);
        }
        try {
            // The current list is applied before the listener is added, so sessions already
            // playing are picked up without waiting for a change.
            List<MediaController> controllers = sessionManager.getActiveSessions(listenerComponent);
            onSessionsChanged(controllers);
            sessionManager.addOnActiveSessionsChangedListener(sessionsListener, listenerComponent);
        } catch (Exception e) {
            sessionManager = null;
        }
    }

    public final class ScreenStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                switch (action) {
                    case "android.intent.action.SCREEN_OFF":
                        // Cleared first so pollRunnable stops at its next tick; the foreground
                        // package is then saved for onAccessibilityEvent, and the lock panel
                        // expands only when the lock screen setting itself is on, not for
                        // notifications alone.
                        screenOn = false;
                        if (isLockScreenActive()) {
                            foregroundPackage = PermissionChecks.getCurrentPackage(context);
                            lockScreen.getPanel().setScreenOn(false);
                            if (SettingsPrefs.isLockscreenEnabled(ios_ServiceControl.this)) {
                                lockScreen.expandPanel();
                            }
                        }
                        if (isMusicLockActive()) {
                            musicLock.cancel();
                        }
                        break;
                    case "android.intent.action.SCREEN_ON":
                        checkWeatherUpdate();
                        // With permissions granted, polling restarts for a playing session,
                        // pending metadata is replayed and the playback state pushed; each
                        // existing panel clears its music view when no session is selected.
                        screenOn = true;
                        if (PermissionChecks.hasPermissions(ios_ServiceControl.this)) {
                            if (activeController != null && (lockScreen != null || musicLock != null)) {
                                if (activeController.getPlaybackState() != null && activeController.getPlaybackState().getState() == PlaybackState.STATE_PLAYING) {
                                    handler.removeCallbacks(pollRunnable);
                                    handler.post(pollRunnable);
                                }
                                if (metadataPending && activeController != null && activeController.getMetadata() != null) {
                                    updateMetadata(activeController.getMetadata());
                                }
                                if (activeController != null && activeController.getPlaybackState() != null) {
                                    updatePlaybackState(activeController.getPlaybackState());
                                }
                            }
                            if (musicLock != null) {
                                musicLock.updateNightShift();
                                if (activeController == null) {
                                    musicLock.getPanelView().clearMusic();
                                }
                            }
                            if (lockScreen != null) {
                                lockScreen.getPanel().setScreenOn(true);
                                if (activeController == null) {
                                    lockScreen.getPanel().getViewNotificationNew().clearMusic();
                                }
                            }
                        }
                        break;
                    case "android.intent.action.CONFIGURATION_CHANGED":
                        // Before onServiceConnected no overlay exists, so there is nothing to lay
                        // out.
                        if (lockScreen == null && musicLock == null && controlCenter == null) {
                            return;
                        }
                        handler.removeCallbacks(refreshRunnable);
                        handler.postDelayed(refreshRunnable, 200L);
                        break;
                    default:
                        isLockScreenActive();
                        // Reached by the two wallpaper actions; with the control center active and
                        // the wallpaper control set to "wallpaper_default", the controller reloads
                        // its wallpaper.
                        if (isMusicLockActive() && SettingsPrefs.getWallpaperControl(context).equals("wallpaper_default")) {
                            musicLock.startWallpaperLoad();
                        }
                        break;
                }
            }
        }
    }
}
