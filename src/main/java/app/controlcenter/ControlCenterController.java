/*
 * Runs a swipe-opened control panel as accessibility overlay windows: a thin edge handle whose
 * swipe gestures drive a full-size panel, plus a touch-through night shift tint and a small volume
 * window. Each window has a boolean flag that guards its addView and removeView, so show and hide
 * calls can repeat. A tile tap records a pending choice in activeItem (and targetPackage and
 * targetClassName), then fades the panel; when the fade ends, hideCard removes the window and runs
 * that choice. A broadcast receiver keeps the Wi-Fi, Bluetooth, airplane and hotspot tiles
 * current, and the blurred background is built on a worker thread and handed back through a
 * Handler.
 */
package app.controlcenter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_service.ios_ServiceControl;
import ios.laucherforandroid.ioslauncherforandroid.ios16_service.ios_ServiceScreen;
import ios.laucherforandroid.ioslauncherforandroid.view.controlcenter.item.ios_ItemControl;

import app.lockscreen.LockEventListener;
import app.lockscreen2.PulseView;
import app.lockscreen2.SwipeGestureHandler;
import app.nightshift.NightShiftView;
import app.gesture.VolumeListener;
import app.gesture.VolumePanel;
import app.controlcenter.items.LockListener;
import app.connectivity.ControlItemListener;
import app.prefs.AppActions;
import app.prefs.LauncherUtils;
import app.prefs.PermissionChecks;
import app.prefs.SettingsPrefs;
import app.prefs.TorchController;

import control.ControlCallback;
import control.ControlPanelView;

/**
 * Controls the control center panel, the edge handle that opens it by swipe,
 * the night shift overlay and the volume overlay.
 */
@SuppressLint("WrongConstant")
public class ControlCenterController {

    /** Pending action that launches {@link #targetPackage}/{@link #targetClassName}. */
    public static final int NO_ACTION = -1000;

    /**
     * Set in initServices; getDefaultAdapter returns null on devices without Bluetooth.
     */
    public BluetoothAdapter bluetoothAdapter;
    /**
     * Blurred panel background, written by the wallpaper worker thread before it posts its
     * message.
     */
    public Bitmap background;

    /**
     * True while panelView is attached to the window manager; guards showCard and hideCard.
     */
    public boolean cardVisible;
    /**
     * True while volumeView is attached.
     */
    public boolean volumeVisible;
    /**
     * True while the edge handle colorView is attached; updateColorLayout also uses it to decide
     * whether to call updateViewLayout.
     */
    public boolean panelVisible;
    public final ControlPanelView panelView;
    public final WindowManager.LayoutParams panelParams;
    /**
     * True from the addView in showNightShift until hideNightShift removes the view at the end of
     * a fade-out.
     */
    public boolean nightShiftVisible;
    public final NightShiftView nightShiftView;
    public final WindowManager.LayoutParams nightShiftParams;
    /**
     * True only at ROTATION_0; recomputed in onRotationChanged and passed to the service screen.
     */
    public boolean portrait = true;
    public final PulseView colorView;
    public final ios_ServiceControl service;
    /**
     * Pending choice run by hideCard: NO_ACTION launches the stored app, multiples of ten from
     * tile types pick a tool or screen, and 1 to 4 pick a settings screen; 0 means nothing is
     * pending.
     */
    public int activeItem;
    /**
     * Read only when activeItem is NO_ACTION.
     */
    public String targetClassName;
    public String targetPackage;
    public final VolumePanel volumeView;
    public final WindowManager.LayoutParams volumeParams;
    public AudioManager audioManager;
    public final WindowManager windowManager;
    public WifiManager wifiManager;
    public final WindowManager.LayoutParams colorParams;

    /**
     * Gesture callbacks from the edge handle's SwipeGestureHandler, also called directly by the
     * panel listeners to close the panel.
     */
    public final SwipeGestureHandler.SwipeCallback gestureCallback =
            new SwipeGestureHandler.SwipeCallback() {
                @Override
                public void onSwipeDown() {
                    // Vibrates only if the setting allows, then expands the panel.
                    if (SettingsPrefs.isVibrationControl(service)) {
                        AppActions.vibrate(service);
                    }
                    panelView.expand();
                }

                @Override
                public void onSwipeUp() {
                    onCancel();
                }

                // Closing path used by every dismiss route: the background fades to transparent
                // over 400 ms, and only then does PanelHideRunner call onPanelDismissed, which
                // removes the window and runs the pending activeItem choice.
                @Override
                public void onCancel() {
                    panelView.cancelDrag();
                    panelView.setExpanded(true);
                    panelView.getBackgroundView().animate().alpha(0f).setDuration(400)
                            .withEndAction(new PanelHideRunner(ControlCenterController.this)).start();
                }

                @Override
                public void onTouchReset() {
                    // Opens the panel programmatically at half the shorter screen side, then after
                    // 500 ms issues a global back action through BackActionRunner.
                    ControlCenterController.this.onSwipeStart();
                    new Handler().postDelayed(
                            new BackActionRunner(ControlCenterController.this), 500L);
                }

                @Override
                public void onDragOffset(float offset) {
                    // showCard does nothing once the panel is attached, so calling it on every
                    // drag step only adds the window on the first one.
                    showCard();
                    panelView.setDragOffset(offset);
                }
            };

    public final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Intents without an action are ignored.
            if (action == null) return;

            switch (action) {
                case WifiManager.WIFI_STATE_CHANGED_ACTION:
                    panelView.setWifiState(wifiManager);
                    break;
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    panelView.setBluetoothState(bluetoothAdapter);
                    break;
                case Intent.ACTION_AIRPLANE_MODE_CHANGED:
                    panelView.setAirplaneMode(PermissionChecks.isAirplaneModeOn(service));
                    break;
                case "android.net.wifi.WIFI_AP_STATE_CHANGED":
                    // The hotspot state is read from the EXTRA_WIFI_STATE extra with 0 as default;
                    // only values whose last decimal digit is 3 count as on, so 13 gives 13 % 10 =
                    // 3 and is on, while 11 or the default 0 is off.
                    int apState = intent.getIntExtra(
                            WifiManager.EXTRA_WIFI_STATE,
                            0);
                    panelView.setHotspotState(apState % 10 == 3);
                    break;
            }
        }
    };

    /**
     * Same closing path as a dismiss from the panel: fade first, then remove and dispatch.
     */
    public void cancel() {
        gestureCallback.onCancel();
    }

    public void onPanelReset() {
        panelView.reset();
    }

    /**
     * Builds the layout params of all four windows, attaches the edge handle if enabled, and wires
     * broadcasts and system services; the order of the later steps matters as noted below.
     */
    @SuppressLint("WrongConstant")
    public ControlCenterController(ios_ServiceControl service,
                                   LockEventListener lockEvents,
                                   TorchController torch) {
        this.service = service;
        this.windowManager = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);

        // Saved screen sizes, read as [width, height] in portrait.
        int[] sizes = SettingsPrefs.getSavedSizes(service);

        this.panelView = new ControlPanelView(service);
        panelView.setListeners(
                new ControlCallback() {
                    @Override
                    public void onClose() {
                        gestureCallback.onCancel();
                    }

                    @Override
                    public void onDismiss() {
                        service.onDefaultAction();
                    }

                    @Override
                    public void setExpanded(boolean expanded) {
                        updateNightShift();
                    }

                    // Tiles with no package store type times ten, so type 4 becomes 40 and opens
                    // the camera when the panel hides; app tiles store their package and class
                    // with NO_ACTION. The action runs after the fade that onCancel starts.
                    @Override
                    public void onItemSelected(ios_ItemControl item) {
                        String pkg = item.pkg;
                        if (pkg == null) {
                            activeItem = item.type * 10;
                        } else {
                            targetPackage = pkg;
                            targetClassName = item.className;
                            activeItem = -1000;
                        }
                        gestureCallback.onCancel();
                    }
                },
                new ControlItemListener() {
                    @Override
                    @SuppressLint("MissingPermission")
                    public void onBluetoothToggle() {
                        // Only flips the adapter; the tile updates when ACTION_STATE_CHANGED
                        // reaches stateReceiver.
                        if (bluetoothAdapter.isEnabled()) {
                            bluetoothAdapter.disable();
                        } else {
                            bluetoothAdapter.enable();
                        }
                    }

                    @Override
                    public void onBluetoothSettings() {
                        // Settings tiles only record a value from 1 to 4 and close the panel;
                        // dispatchActiveAction opens the matching screen once the panel is
                        // removed.
                        activeItem = 2;
                        gestureCallback.onCancel();
                    }

                    @Override
                    public void onWifiSettings() {
                        activeItem = 1;
                        gestureCallback.onCancel();
                    }

                    @Override
                    public void onSyncToggle() {
                        // No broadcast is registered for sync changes, so the tile is refreshed
                        // directly after flipping the global setting.
                        ContentResolver.setMasterSyncAutomatically(
                                !ContentResolver.getMasterSyncAutomatically());
                        panelView.refreshSync();
                    }

                    @Override
                    public void onSyncSettings() {
                        activeItem = 4;
                        gestureCallback.onCancel();
                    }

                    @Override
                    public void onWifiToggle() {
                        // Apps can no longer toggle Wi-Fi directly from API 29 on.
                        if (Build.VERSION.SDK_INT >= 29) {
                            // From API 29 the tile instead closes the panel with choice 3, which
                            // dispatchActiveAction maps to openDataSettings; older versions flip
                            // Wi-Fi on a new thread.
                            activeItem = 3;
                            gestureCallback.onCancel();
                        } else {
                            new Thread(new WifiToggleRunner(ControlCenterController.this)).start();
                        }
                    }
                },
                lockEvents,
                torch,
                new LockListener() {

                    @Override
                    public void onLockOn() {
                        // Lock on pauses the service and starts the service screen with code 2
                        // while leaving the panel open; lock off resumes it, sends code 3 and
                        // closes the panel.
                        service.setPaused(true);
                        launchServiceScreen(2);
                    }

                    @Override
                    public void onLockCancel() {
                        gestureCallback.onCancel();
                    }

                    @Override
                    public void onLockOff() {
                        service.setPaused(false);
                        launchServiceScreen(3);
                        gestureCallback.onCancel();
                    }
                }
        );

        // Edge handle that opens the panel by swipe
        this.colorView = new PulseView(service);
        // Touch events on the edge handle feed SwipeGestureHandler, which turns them into the
        // gestureCallback calls above.
        colorView.setOnTouchListener(new SwipeGestureHandler(service, gestureCallback));
        this.colorParams = new WindowManager.LayoutParams();
        this.panelParams = new WindowManager.LayoutParams();
        this.nightShiftParams = new WindowManager.LayoutParams();
        this.volumeParams = new WindowManager.LayoutParams();

        // Configure layout params
        colorParams.type = WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY;
        // The handle takes touches but not focus, and FLAG_NOT_TOUCH_MODAL lets touches outside it
        // reach the windows below.
        colorParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        panelParams.type = WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY;
        // The panel omits FLAG_NOT_FOCUSABLE, so unlike the other windows it can take focus.
        panelParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        nightShiftParams.type = WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY;
        volumeParams.type = WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY;
        // FLAG_NOT_TOUCHABLE makes the tint pass every touch through to what lies beneath it.
        nightShiftParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        nightShiftParams.format = PixelFormat.TRANSLUCENT;
        nightShiftParams.x = 0;
        nightShiftParams.y = 0;
        nightShiftParams.width = sizes[0];
        nightShiftParams.height = sizes[1];
        nightShiftParams.gravity = Gravity.TOP | Gravity.START;
        // The handle sits at the top end edge; its size is set by updateColorLayout.
        colorParams.gravity = Gravity.TOP | Gravity.END;
        colorParams.format = PixelFormat.TRANSLUCENT;
        panelParams.width = sizes[0];
        panelParams.height = sizes[1];
        panelParams.gravity = Gravity.TOP | Gravity.START;
        panelParams.format = PixelFormat.TRANSLUCENT;
        volumeParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // The volume window is sized from the portrait width with integer division: for a width of
        // 1080, width = 23760 / 100 = 237, height = 52920 / 100 = 529, and y = 361.8 truncated to
        // 361.
        volumeParams.width = (sizes[0] * 22) / 100;   // int arithmetic
        volumeParams.height = (sizes[0] * 49) / 100;
        volumeParams.y = (int) ((sizes[0] * 33.5F) / 100.0F);
        volumeParams.gravity = Gravity.TOP | Gravity.START;
        volumeParams.format = PixelFormat.TRANSLUCENT;

        // Runs while panelVisible is still false, so it only stores the handle's width and height
        // in colorParams before showColorView adds it.
        updateColorLayout();
        startWallpaperLoad();

        if (SettingsPrefs.isControlCenterEnabled(service)) {
            showColorView();
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED");

        // Must come before registerReceiver and bindServices, because the receiver and the panel
        // read wifiManager and bluetoothAdapter, which stay null until this runs.
        initServices();

        service.registerReceiver(stateReceiver, filter);

        panelView.bindServices(bluetoothAdapter, wifiManager, audioManager);

        this.nightShiftView = new NightShiftView(service);
        // The night shift window is removed only when its fade-out finishes, through this listener
        // calling hideNightShift.
        nightShiftView.setNightShiftResult(new NightShiftView.FadeListener() {
            @Override
            public final void onFadeOutEnd() {
                hideNightShift();
            }
        });
        // Attaches the tint now if night shift is switched on or the schedule is active.
        updateNightShift();

        this.volumeView = new VolumePanel(service);
        volumeView.setup(new VolumeListener() {
            @Override
            public final void onDismiss() {
                hideVolume();
            }
        }, audioManager);
        // The volume window starts at the current music-stream level.
        int currentVol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        volumeView.updateProgress(currentVol);
    }

    public final void initServices() {
        this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        this.wifiManager = (WifiManager) service.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        this.audioManager = (AudioManager) service.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Flips Wi-Fi from its current state; any exception is ignored, and the tile follows only when
     * a WIFI_STATE_CHANGED broadcast arrives.
     */
    public void toggleWifi() {
        try {
            wifiManager.setWifiEnabled(!wifiManager.isWifiEnabled());
        } catch (Exception e) {
            // tolerate
        }
    }

    public void onRotationChanged() {
        // Only ROTATION_0 counts as portrait; ROTATION_90, 180 and 270 all swap width and height
        // below.
        portrait = windowManager.getDefaultDisplay().getRotation() == Surface.ROTATION_0;
        int[] sizes = SettingsPrefs.getSavedSizes(service);

        // Landscape swaps the saved sizes: with 1080 by 2340 saved, the panel and tint become 2340
        // wide and 1080 tall.
        if (portrait) {
            panelParams.width = sizes[0];
            panelParams.height = sizes[1];
            nightShiftParams.width = sizes[0];
            nightShiftParams.height = sizes[1];
        } else {
            panelParams.width = sizes[1];
            panelParams.height = sizes[0];
            nightShiftParams.width = sizes[1];
            nightShiftParams.height = sizes[0];
        }

        // updateViewLayout throws for a view that is not attached, so only windows currently shown
        // are updated; the others use the new params on their next addView.
        if (cardVisible) {
            windowManager.updateViewLayout(panelView, panelParams);
        }
        if (nightShiftVisible) {
            windowManager.updateViewLayout(nightShiftView, nightShiftParams);
        }

        panelView.setPortrait(portrait);
    }

    public void hideVolume() {
        // The flag is cleared before removeView, so a removal that throws still counts as hidden.
        if (volumeVisible) {
            volumeVisible = false;
            try {
                windowManager.removeView(volumeView);
            } catch (Exception e) {
                // tolerate
            }
        }
    }

    public void destroy() {
        service.unregisterReceiver(stateReceiver);
        // hideCard also runs any pending activeItem choice, and hideColorView starts a night shift
        // fade-out rather than removing the tint at once.
        hideCard();
        hideColorView();
        hideVolume();
    }

    public void onPanelDismissed() {
        // Reached when the panel's fade-out ends, through PanelHideRunner.
        hideCard();
    }

    public void goBack() {
        // Global action 1 is the accessibility back action.
        service.performGlobalAction(1);
    }

    /**
     * Starts ios_ServiceScreen with the given code under data_pkg and the portrait flag under
     * data_id_notification; the codes used here are 1, 2 and 3.
     */
    public void launchServiceScreen(int pkg) {
        Intent intent = new Intent(service, ios_ServiceScreen.class);
        intent.putExtra("data_pkg", pkg);
        intent.putExtra("data_id_notification", portrait);
        service.startService(intent);
    }

    /** Removes the edge handle and adds it back after 200 ms. */
    public void reshowPanelDelayed() {
        // hideColorView also fades out the night shift tint if it is showing; only the handle is
        // added back after 200 ms.
        hideColorView();
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                showColorView();
            }
        }, 200L);
    }

    public void onSwipeStart() {
        // Sets the drag offset to half the shorter screen side before expanding, for example 540
        // on a 1080 by 2340 screen.
        panelView.setDragOffset(LauncherUtils.getMinScreenDimension(service) / 2.0F);
        gestureCallback.onSwipeDown();
    }

    /**
     * Sets the handle's color on every call, but touches the window only when the handle is
     * attached and its size changed.
     */
    public void updateColorLayout() {
        // Sizes come from getNotificationSizes, while the panel windows use getSavedSizes.
        int[] sizes = SettingsPrefs.getNotificationSizes(service);  // [width, height, color]
        colorView.setColor(sizes[2]);

        // Not attached yet: only store the size
        if (!panelVisible) {
            colorParams.width = sizes[0];
            colorParams.height = sizes[1];
            return;
        }

        // Attached: update the window only if the size changed
        boolean heightChanged = colorParams.height != sizes[1];
        // When only the width changes, for example 40 to 50 with the height kept, the layout
        // updates but restartAnimation is skipped.
        if (colorParams.width != sizes[0] || heightChanged) {
            colorParams.width = sizes[0];
            colorParams.height = sizes[1];
            try {
                windowManager.updateViewLayout(colorView, colorParams);
                if (heightChanged) {
                    colorView.restartAnimation();
                }
            } catch (Exception e) {
                // tolerate
            }
        }
    }

    public ControlPanelView getPanelView() {
        return panelView;
    }

    /** Loads the blurred panel background on a worker thread. */
    public void startWallpaperLoad() {
        // The Handler is built on the calling thread's Looper, so handleWallpaperMessage runs
        // there while decoding and blurring run on the new thread.
        Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                return ControlCenterController.this.handleWallpaperMessage(msg);
            }
        });
        new Thread(new Runnable() {
            @Override
            public final void run() {
                ControlCenterController.this.loadWallpaper(handler);
            }
        }).start();
    }

    /**
     * Returns true in both cases so the message counts as handled; a null background leaves the
     * panel's background unchanged.
     */
    public boolean handleWallpaperMessage(Message msg) {
        if (background == null) return true;
        panelView.setBackground(background);
        return true;
    }

    public void loadWallpaper(Handler handler) {
        // Without storage permission the bundled blurred default image is used.
        if (PermissionChecks.hasPermission(service, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            try {
                String customPath = SettingsPrefs.getWallpaperControl(service);
                // The value wallpaper_default selects the system wallpaper; any other value is
                // treated as a file path to decode and blur. A null path throws in equals and
                // falls into the catch, which gives the bundled default.
                if (!customPath.equals("wallpaper_default")) {
                    Bitmap raw = BitmapFactory.decodeFile(customPath);
                    background = LauncherUtils.blurBitmap(raw, 0.2F, 30);
                } else {
                    if (androidx.core.content.ContextCompat.checkSelfPermission(
                            service, Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        // Returns without sending a message, so the panel keeps its current
                        // background.
                        return;
                    }
                    WallpaperManager wm = WallpaperManager.getInstance(service);
                    Drawable wallpaperDrawable = wm.getDrawable();
                    Bitmap raw = LauncherUtils.drawableToBitmap(service, wallpaperDrawable);
                    background = LauncherUtils.blurBitmap(raw, 0.2F, 30);
                }
            } catch (Exception e) {
                // Any failure while decoding or blurring falls back to the bundled blurred image.
                background = BitmapFactory.decodeResource(service.getResources(), R.drawable.ios_im_bg_def_blur);
            }
        } else {
            background = BitmapFactory.decodeResource(service.getResources(), R.drawable.ios_im_bg_def_blur);
        }
        // Sent after background is written, so the handler on the calling thread reads the new
        // bitmap.
        handler.sendEmptyMessage(1);
    }

    public void showCard() {
        // Makes the panel visible before attaching it; hideCard reverses both steps.
        if (!cardVisible) {
            cardVisible = true;
            panelView.setVisibility(View.VISIBLE);
            try {
                windowManager.addView(panelView, panelParams);
            } catch (Exception e) {}
        }
    }

    /** Removes the panel, then runs the pending action and clears it. */
    public void hideCard() {
        // Pending choices below run even when the panel was not attached.
        if (cardVisible) {
            cardVisible = false;
            panelView.setExpanded(false);
            panelView.setVisibility(View.GONE);
            try {
                windowManager.removeView(panelView);
            } catch (Exception e) {}
        }
        dispatchAction();
        dispatchActiveAction();
        // Cleared after dispatching, so a later hideCard does not repeat the same launch.
        activeItem = 0;
    }

    public void showVolume(boolean up) {
        if (up) {
            // Raises or lowers the music stream by one step, with the vibrate flag, before the
            // overlay shows.
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, 1, AudioManager.FLAG_VIBRATE);
        } else {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, -1, AudioManager.FLAG_VIBRATE);
        }

        // The window is added once, but show runs on every press.
        if (!volumeVisible) {
            volumeVisible = true;
            try {
                windowManager.addView(volumeView, volumeParams);
            } catch (Exception e) {}
        }
        volumeView.show();
    }

    /** Launches the app or tool chosen in the panel. */
    public final void dispatchAction() {
        // Values 20 to 90 come from tile type times ten; 50, or any value with no branch, does
        // nothing here, and 1 to 4 are left for dispatchActiveAction.
        if (activeItem == NO_ACTION) {
            AppActions.launchApp(service, targetPackage, targetClassName);
        } else if (activeItem == 20) {
            AppActions.openTimer(service);
        } else if (activeItem == 30) {
            AppActions.openCalculator(service);
        } else if (activeItem == 40) {
            AppActions.openCamera(service);
        } else if (activeItem == 60) {
            launchServiceScreen(1);
        } else if (activeItem == 70) {
            AppActions.openBatterySettings(service);
        } else if (activeItem == 80) {
            AppActions.openVoiceRecorder(service);
        } else if (activeItem == 90) {
            AppActions.openSettings(service);
        }
    }

    /** Opens the settings screen chosen in the panel. */
    public final void dispatchActiveAction() {
        // If opening a specific settings screen throws, the general settings screen opens instead;
        // values outside 1 to 4 do nothing.
        try {
            if (activeItem == 1) {
                AppActions.openWifiSettings(service);
            } else if (activeItem == 2) {
                AppActions.openBluetoothSettings(service);
            } else if (activeItem == 3) {
                AppActions.openDataSettings(service);
            } else if (activeItem == 4) {
                AppActions.openSyncSettings(service);
            }
        } catch (Exception e) {
            AppActions.openSettings(service);
        }
    }

    public void hideColorView() {
        if (panelVisible) {
            panelVisible = false;
            try {
                windowManager.removeView(colorView);
            } catch (Exception e) {}
        }
        // The tint is only faded here; its window is removed by the fade listener calling
        // hideNightShift.
        if (nightShiftVisible) {
            nightShiftView.fadeOut();
        }
    }

    public void finishPanelGesture() {
        panelView.collapse();
    }

    public void onPanelClosed() {
        panelView.clearItems();
        panelView.resetState();
    }

    public void updateNightShift() {
        // Runs each time the panel reports an expand change, so the tint follows both the manual
        // switch and the schedule; applyThemeBackground runs even when the tint was already
        // showing.
        if (SettingsPrefs.isNightShift(service) || SettingsPrefs.isInScheduledPeriod(service)) {
            showNightShift();
            nightShiftView.applyThemeBackground();
        } else if (nightShiftVisible) {
            nightShiftView.fadeOut();
        }
    }

    public final void showNightShift() {
        // fadeIn runs only on the first attach, so repeated calls while the tint is showing do not
        // restart it.
        if (!nightShiftVisible) {
            nightShiftVisible = true;
            try {
                windowManager.addView(nightShiftView, nightShiftParams);
            } catch (Exception e) {}
            nightShiftView.fadeIn();
        }
    }

    public void hideNightShift() {
        if (nightShiftVisible) {
            nightShiftVisible = false;
            try {
                windowManager.removeView(nightShiftView);
            } catch (Exception e) {}
        }
    }

    /**
     * Keeps the panel slider and the volume window at the same level.
     */
    public void setVolume(int level) {
        panelView.setVolumeLevel(level);
        volumeView.updateProgress(level);
    }

    public void showColorView() {
        // Adds the edge handle once, using the size that updateColorLayout stored in colorParams.
        if (!panelVisible) {
            panelVisible = true;
            try {
                windowManager.addView(colorView, colorParams);
            } catch (Exception e) {}
        }
    }
}
