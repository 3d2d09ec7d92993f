/*
 * Builds a full-screen lock screen from stacked layers: wallpaper, dim overlay, a scrolling
 * notification panel, a swipe bar, camera and flashlight buttons, a passcode pad and a status bar.
 * Drags on the bottom bar go to swipeCallback. With no active passcode the whole view slides away
 * and then resets itself. With a passcode, the controls fade out and the pad fades in. mode and
 * pendingNotification hold a camera or notification request while the passcode is asked for, and
 * onPasswordVerified carries it out. passString starts empty and lockEnabled starts false, so
 * loadPassword must run before the passcode path can take effect.
 */
package app.lockscreen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.net.wifi.WifiManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SettingAdapter;
import app.adapter.WallpaperItemListener;
import app.batteryicon.BatteryBitmapRenderer;
import app.controlcenter.LockScreenOverlay;
import app.launcher.widget.LockableScrollView;
import app.lockscreen2.PasscodeListener;
import app.lockscreen2.PasscodeView;
import ui.signal.SignalStatusView;
import app.lockscreen2.SwipeGestureHandler;
import app.lockscreen2.SwipeUnlockHint;
import app.notification.NotificationPanel;
import app.notification.NotificationShowListener;
import app.prefs.AppActions;
import app.prefs.LauncherUtils;
import app.prefs.PermissionChecks;
import app.prefs.SettingsPrefs;
import app.prefs.TorchController;

import me.everything.android.ui.overscroll.IOverScrollDecor;
import me.everything.android.ui.overscroll.IOverScrollStateListener;
import scroll.ScrollBinder;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemSetting;
import ios.laucherforandroid.ioslauncherforandroid.view.lockscreen.item.ios_ItemNotification;
import ios.launcher.background.BackgroundLayout;

import java.util.ArrayList;
import java.util.Iterator;

@SuppressLint("WrongConstant")
public class LockScreenView extends RelativeLayout {
    /**
     * Values for mode. MODE_CAMERA, declared further down, is 1. mode records the action waiting
     * behind the passcode.
     */
    public static final int MODE_NONE = 0;
    public static final int MODE_NOTIFICATION = 2;
    public final PasscodeView passInputView;
    public final SignalStatusView statusBarView;
    /**
     * Passcode that typed input must equal. While it is empty, every swipe takes the plain
     * slide-away path.
     */
    public String passString =  "";
    public final ImageView flashButton;
    public final ImageView cameraButton;
    public final NotificationPanel notificationPanel;
    /**
     * Notification to open once the passcode is accepted. It is cleared after opening or when the
     * pad is cancelled.
     */
    public ios_ItemNotification pendingNotification;
    public final SwipeUnlockHint bottomBar;
    /**
     * Set when the overscroll state moves from 1 to 3. It is cleared on the later move to 0, and
     * by reset.
     */
    public boolean scrolling;
    public final LockableScrollView scrollView;
    /**
     * Id of the applied setting. showWallpaperList uses it to scroll the list to the current
     * entry.
     */
    public int selectedId;
    /**
     * Turns on the passcode look (dim strength and wallpaper layer motion). It is set only through
     * setLockPass.
     */
    public boolean lockPassEnabled;
    public final BackgroundLayout wallpaperView;
    public View wallpaperListView;
    public boolean screenOn;
    public final WifiManager wifiManager;
    public LockScreenOverlay notificationActions;
    public final View dimView;
    public TorchController flashlightController;
    public int mode;
    /**
     * loadPassword sets this true and a correct passcode sets it false. The passcode path is taken
     * only when this is true and passString is not empty.
     */
    public boolean lockEnabled;
    public static final int MODE_CAMERA = 1;

    /**
     * Receives the gestures from the bottom bar's SwipeGestureHandler. It also serves as the
     * shared show and hide routine for the pad.
     */
    public final SwipeGestureHandler.SwipeCallback swipeCallback = new SwipeGestureHandler.SwipeCallback() {
        @Override
        public void onTouchReset() {
            onSwipeUp();
        }

        @Override
        public void onDragOffset(float offset) {
            LockScreenView.this.bottomBar.hideHint();

            // Only upward drags (negative offsets) do anything here.
            if (offset < 0) {
                //Device requires password
                if (!LockScreenView.this.passString.isEmpty() && LockScreenView.this.lockEnabled) {
                    // Fading is four times faster than the drag. With a height of 2000 and an
                    // offset of -250, alpha = 1 - 1000/2000 = 0.5, so the controls and the pad are
                    // each half visible. From -500 upward the controls are fully gone.
                    float alpha = 1.0f - ((((float) Math.abs(offset)) * 4) / LockScreenView.this.getHeight());

                    if (alpha < 0.0f) alpha = 0;
                    else if (alpha > 1.0f) alpha = 1;

                    LockScreenView.this.flashButton.setAlpha(alpha);
                    LockScreenView.this.cameraButton.setAlpha(alpha);
                    LockScreenView.this.notificationPanel.setAlpha(alpha);
                    LockScreenView.this.notificationPanel.getViewContent().setAlpha(alpha);

                        // The pad starts as GONE, so it has to be made visible before its alpha
                        // has any effect.
                        if (LockScreenView.this.passInputView.getVisibility() == GONE)
                            LockScreenView.this.passInputView.setVisibility(VISIBLE);

                        LockScreenView.this.passInputView.setAlpha(1.0f - alpha);
                    } else {
                    //Don't require password
                    LockScreenView.this.setTranslationY(offset);
                }
                // Runs on both paths, so the blur and dim follow the finger either way.
                LockScreenView.this.onSwipeProgress(offset);
            }
        }

        // On the passcode path the controls fade out and the pad fades in. Otherwise the view
        // slides up by its full height over 400 ms, then ResetLockRunnable clears its state.
        @Override
        public void onSwipeUp() {
            //Password
            if (!LockScreenView.this.passString.isEmpty() && LockScreenView.this.lockEnabled) {
                // Reapplies the immersive full-screen flags so the system bars stay hidden while
                // the pad is in use.
                LockScreenView.this.setSystemUiVisibility(SYSTEM_UI_FLAG_HIDE_NAVIGATION | SYSTEM_UI_FLAG_FULLSCREEN | SYSTEM_UI_FLAG_IMMERSIVE | SYSTEM_UI_FLAG_LAYOUT_STABLE | SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                LockScreenView.this.flashButton.animate().alpha(0.0f).setDuration(300).start();
                LockScreenView.this.cameraButton.animate().alpha(0.0f).setDuration(300).start();
                LockScreenView.this.notificationPanel.animate().alpha(0.0f).setDuration(300).start();
                LockScreenView.this.notificationPanel.getViewContent().animate().alpha(0.0f).setDuration(300).start();
                LockScreenView.this.passInputView.animate().alpha(1.0f).setDuration(300).start();
            } else {
                //Traditional dismiss
                LockScreenView.this.animate().translationY(-LockScreenView.this.getHeight()).setDuration(400).withEndAction(new ResetLockRunnable(LockScreenView.this)).start();
            }
            LockScreenView.this.onSwipeShown();
        }

        @Override
        public void onSwipeDown() {
            onCancel();
        }

        @Override
        public void onCancel() {
            // The swipe hint comes back only while the lock is still enabled.
            if (LockScreenView.this.lockEnabled) LockScreenView.this.bottomBar.showHint();

            LockScreenView.this.setSystemUiVisibility(SYSTEM_UI_FLAG_HIDE_NAVIGATION | SYSTEM_UI_FLAG_FULLSCREEN | SYSTEM_UI_FLAG_IMMERSIVE | SYSTEM_UI_FLAG_LAYOUT_STABLE | SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            if (!LockScreenView.this.passString.isEmpty() && LockScreenView.this.lockEnabled) {
                LockScreenView.this.flashButton.animate().alpha(1.0f).setDuration(400).start();
                LockScreenView.this.cameraButton.animate().alpha(1.0f).setDuration(400).start();
                LockScreenView.this.notificationPanel.animate().alpha(1.0f).setDuration(400).start();
                LockScreenView.this.notificationPanel.getViewContent().animate().alpha(1.0f).setDuration(400).start();
                // HidePassRunnable sets the pad to GONE only after its fade-out ends, so it never
                // disappears mid-fade.
                LockScreenView.this.passInputView.animate().alpha(0.0f).setDuration(400).withEndAction(new HidePassRunnable(LockScreenView.this)).start();
            } else {
                // Slides back to the resting position after a partial drag with no passcode.
                LockScreenView.this.animate().translationY(0).setDuration(400).start();
            }
            // Undoes what onSwipeShown did to the wallpaper and the dim.
            LockScreenView.this.restoreBackground();
        }
    };

    public LockScreenView(Context context) {
        super(context);
        // refreshStatus reads the Wi-Fi state from this manager.
        this.wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        setBackgroundColor(Color.BLACK);

        this.wallpaperView = new BackgroundLayout(context);
        // Children are drawn in the order they are added. The wallpaper is at the bottom, then
        // dim, scroll view, bottom bar, buttons and pad, with the status bar on top. The -1 values
        // mean MATCH_PARENT.
        addView(this.wallpaperView, -1, -1);

        this.dimView = new View(context);
        this.dimView.setBackgroundColor(Color.parseColor("#50000000"));
        // The dim layer starts invisible. setLockPass raises it to 0.3 later.
        this.dimView.setAlpha(0f);
        addView(this.dimView, -1, -1);
        // The root claims every touch it receives, so touches are not passed back up to its
        // parent.
        setOnTouchListener(TouchConsumer.consumer);

        this.scrollView = new LockableScrollView(context);
        this.scrollView.setId(1233333);
        this.scrollView.setVerticalScrollBarEnabled(false);
        this.scrollView.setFillViewport(true);
        ScrollBinder.bind(this.scrollView).setOverScrollStateListener(new IOverScrollStateListener() {
            @Override
            public void onOverScrollStateChange(IOverScrollDecor scrollEvent, int oldState, int newState) {
                // Moving from state 1 to 3 marks a scroll in progress. The later move from 3 to 0
                // ends it once, collapsing the panel and calling setTouchDis(true) on the scroll
                // view.
                if (oldState == 1 && newState == 3) {
                    LockScreenView.this.scrolling = true;
                } else if (oldState == 3 && newState == 0 && LockScreenView.this.scrolling) {
                    LockScreenView.this.scrolling = false;
                    LockScreenView.this.notificationPanel.collapseAll();
                    LockScreenView.this.scrollView.setTouchDis(true);
                }
            }
        });

        this.notificationPanel = new NotificationPanel(context);
        this.notificationPanel.setMyScrollView(this.scrollView);
        // When the panel reports a show result, the wallpaper picker opens.
        this.notificationPanel.setNotificationShowResult(new NotificationShowListener() {
            @Override
            public final void onShowResult() {
                LockScreenView.this.showWallpaperList();
            }
        });
        // The panel fills the width and wraps its height (-2) inside the scroll view.
        scrollView.addView(notificationPanel, -1, -2);
        scrollView.setTouchDis(true);

        this.bottomBar = new SwipeUnlockHint(context);
        this.bottomBar.setId(1222);
        // Every unlock gesture starts from the bottom bar. Hiding the bar, as showWallpaperList
        // does, turns swiping off.
        this.bottomBar.setOnTouchListener(new SwipeGestureHandler(context, this.swipeCallback));

        int minScreenDimension = LauncherUtils.getMinScreenDimension(getContext());

        // Padding is 3.7% of the smaller screen side, cut down to whole pixels. For 1080 px, 39.96
        // becomes 39. The flash padding at 3.2% becomes 34.
        int buttonPadding = (int) ((minScreenDimension * 3.7f) / 100f);
        cameraButton = new ImageView(context);
        cameraButton.setBackgroundResource(R.drawable.ios_sel_im_lock);
        cameraButton.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
        cameraButton.setImageResource(R.drawable.ios_ic_camera_while);

        int flashPadding = (int) ((minScreenDimension * 3.2f) / 100f);
        flashButton = new ImageView(context);
        flashButton.setBackgroundResource(R.drawable.ios_sel_im_lock);
        flashButton.setPadding(flashPadding, flashPadding, flashPadding, flashPadding);
        flashButton.setImageResource(R.drawable.ios_ic_flash);

        // Both buttons react only to long presses. The camera request goes through switchMode, and
        // the flash toggles the torch.
        this.cameraButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public final boolean onLongClick(View view) {
                return LockScreenView.this.onCameraLongClick(view);
            }
        });
        this.flashButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public final boolean onLongClick(View view) {
                return LockScreenView.this.onFlashLongClick(view);
            }
        });

        passInputView = new PasscodeView(context);
        // The pad is sized to the stored passcode's length once, here. Later changes must go
        // through setPassSize.
        this.setPassSize(SettingsPrefs.getPasswordLock(context).length());
        // The pad stays hidden and transparent until an upward drag or switchMode reveals it.
        passInputView.setVisibility(GONE);
        passInputView.setAlpha(0f);

        passInputView.setViewPassResult(new PasscodeListener() {
            @Override
            public void onCancel() {
                // Cancelling restores the controls and drops any pending camera or notification
                // action.
                swipeCallback.onCancel();
                mode = MODE_NONE;

                if (pendingNotification != null)
                    pendingNotification = null;
            }

            @Override
            public void onPasscodeEntered(String passcode) {
                // onPasswordVerified runs first and sets lockEnabled to false, so the following
                // onSwipeUp takes the slide-away branch and dismisses the screen.
                if (passcode.equals(LockScreenView.this.passString)) {
                    onPasswordVerified();
                    swipeCallback.onSwipeUp();
                } else {
                    passInputView.shake();
                }
            }
        });
        statusBarView = new SignalStatusView(context);

        // For a smaller side of 1080 px, the buttons are 140 px square, set 129 px in from the
        // side and lifted 140 px above the bottom.
        int h = minScreenDimension * 13 / 100;
        int marg = minScreenDimension * 12 / 100;

        // The scroll view is as wide as the smaller screen side and sits against the end edge. On
        // a wider screen the space beside it is left empty.
        LayoutParams wallpapersParams = new LayoutParams(minScreenDimension, -1);
        wallpapersParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        addView(scrollView, wallpapersParams);

        // The swipe bar is 20% of the smaller side tall, which is 216 px at 1080.
        LayoutParams bottomBarParams = new LayoutParams(-1, minScreenDimension * 2 / 10);
        bottomBarParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(bottomBar, bottomBarParams);

        LayoutParams cameraParams = new LayoutParams(h, h);
        cameraParams.addRule(ALIGN_PARENT_BOTTOM);
        cameraParams.addRule(ALIGN_PARENT_END);
        cameraParams.setMargins(0, 0, marg, h);
        addView(cameraButton, cameraParams);

        LayoutParams flashParams = new LayoutParams(h, h);
        flashParams.addRule(ALIGN_PARENT_BOTTOM);
        flashParams.setMargins(marg, 0, 0, h);
        addView(flashButton, flashParams);

        // The pad covers the whole view above the buttons. Only the status bar, added next, is
        // drawn over it.
        addView(passInputView, -1, -1);
        addView(statusBarView, -1, minScreenDimension * 8 / 100);
    }

    /**
     * Always reports the touch as handled. TouchConsumer delegates to this.
     */
    public static boolean consumeTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    /**
     * Turning on resumes the wallpaper's live view. Turning off moves to the next background and
     * puts every transient visual back to its resting state.
     */
    public void setScreenOn(boolean on) {
        this.screenOn = on;

        if (on) this.wallpaperView.resumeWeatherView();
        else this.wallpaperView.nextBackgroundImage();

        this.notificationPanel.setViewContentState(on);
        // The swipe bar is active only while the screen is on and the lock is enabled.
        this.bottomBar.setScreen(on && this.lockEnabled);

        if (!on) {
            // Only showWallpaperList sets the bar to GONE, so this closes an open wallpaper
            // picker, whose view is set in that case.
            if (this.bottomBar.getVisibility() == GONE) restoreMainView();
            if (this.passInputView.getVisibility() == VISIBLE) {
                this.passInputView.setAlpha(0f);
                this.passInputView.setVisibility(GONE);
            }
            this.notificationPanel.setAlpha(1f);
            this.notificationPanel.getViewContent().setAlpha(1f);
            this.flashButton.setAlpha(1f);
            this.cameraButton.setAlpha(1f);
            this.notificationPanel.collapseAll();
            this.scrollView.fullScroll(FOCUS_UP);
        }
    }

    /**
     * The wallpaper view is resumed only when the screen is marked on, so a resume while it is off
     * leaves it paused.
     */
    public void onResume() {
        this.notificationPanel.refreshViewContent();

        if (this.screenOn)
            this.wallpaperView.resumeWeatherView();
    }

    /**
     * The layers slide back, and with a passcode the dim returns to its 0.3 resting level.
     */
    public void restoreBackground() {
        this.wallpaperView.slideOutLayers();

        if (this.lockPassEnabled)
            this.dimView.animate().alpha(0.3f).setDuration(400).start();
    }

    /**
     * With a passcode the dim goes to full strength while the pad is shown.
     */
    public void onSwipeShown() {
        this.wallpaperView.slideInLayers(this.lockPassEnabled);

        if (this.lockPassEnabled)
            this.dimView.animate().alpha(1f).setDuration(400).start();
    }

    /**
     * Without a passcode, the whole view and the wallpaper layers follow the drag with the dim
     * held at 0.3. With a passcode, only the blur and dim change.
     */
    public void onSwipeProgress(float translation) {
        float alpha;

        if (!this.lockPassEnabled) {
            this.dimView.setAlpha(0.3f);
            this.setTranslationY(translation);
            this.wallpaperView.setLayersOffset(translation);
        }

        // Blur is three times the drag fraction. With a height of 2000, a drag of -400 gives 0.6.
        // With a passcode, -100 gives 0.15, which the dim raises to its 0.3 floor.
        alpha = (Math.abs(translation) * 3f) / getHeight();

        if (alpha < 0.0f) alpha = 0.0f;
        else if (alpha > 1.0f) alpha = 1.0f;

        this.wallpaperView.setBlurAlpha(alpha);

        if (this.lockPassEnabled) {
            if (alpha < 0.3f) alpha = 0.3f;
            this.dimView.setAlpha(alpha);
        }
    }

    /**
     * Clears the pending mode, then opens the camera.
     */
    public final void resetMode() {
        this.mode = 0;
        AppActions.openCamera(getContext());
    }

    /**
     * Opens the notification at once if no passcode is needed. Otherwise it is held until
     * verification.
     */
    public void showNotification(ios_ItemNotification notification) {
        this.pendingNotification = notification;
        this.switchMode(MODE_NOTIFICATION);
    }

    /**
     * The lock is enabled even when the stored passcode is empty. The passcode look depends only
     * on whether a passcode exists.
     */
    public void loadPassword() {
        this.passString = SettingsPrefs.getPasswordLock(getContext());
        this.lockEnabled = true;
        this.setLockPass(!this.passString.isEmpty());
    }

    /**
     * notificationActions must be bound before reset or a notification open runs, since both call
     * into it.
     */
    public void bindNotificationActions(LockScreenOverlay overlay, LockEventListener lockEventListener) {
        this.notificationActions = overlay;
        this.notificationPanel.setMusicCallbacks(lockEventListener, scrollView);
    }

    /**
     * Unlocks first, then carries out whichever action switchMode stored.
     */
    public void onPasswordVerified() {
        this.lockEnabled = false;
        this.setLockPass(false);

        if (this.mode == MODE_CAMERA) resetMode();
        else if (this.mode == MODE_NOTIFICATION) {
            this.mode = MODE_NONE;
            this.notificationActions.openNotification(this.pendingNotification);
            this.pendingNotification = null;
        }
    }

    /**
     * mode is stored first. Without an active passcode, the action runs right away.
     */
    public final void switchMode(int newMode) {
        this.mode = newMode;

        // The onDragOffset(-1) call in the else branch makes the pad visible with the controls
        // almost opaque. The onSwipeUp that follows then animates the cross-fade, or it dismisses
        // the screen when no passcode is needed.
        if (this.passString.isEmpty() || !this.lockEnabled) {
            //No password check needed
            if (newMode == MODE_CAMERA) resetMode();
            else if (newMode == MODE_NOTIFICATION) {
                this.mode = MODE_NONE;
                this.notificationActions.openNotification(this.pendingNotification);
                this.pendingNotification = null;
            }
        } else this.swipeCallback.onDragOffset(-1);
        this.swipeCallback.onSwipeUp();
    }

    @SuppressLint("WrongConstant")
    public void showWallpaperList() {
        // Finds the index of the setting whose id matches selectedId. It stays 0 when none
        // matches.
        ArrayList<ios_ItemSetting> settings = SettingsPrefs.getSettings(getContext());
        int position = 0;
        Iterator<ios_ItemSetting> it = settings.iterator();
        while (true) {
            if (it.hasNext()) {
                ios_ItemSetting setting = it.next();
                if (setting.getId() == this.selectedId) {
                    position = settings.indexOf(setting);
                    break;
                }
            } else {
                break;
            }
        }

        RecyclerView wallpapersListView = new RecyclerView(getContext());
        wallpapersListView.setAdapter(new SettingAdapter(getContext(), settings, new WallpaperItemListener() {
            public void onDeleteWallpaper(ios_ItemSetting setting) {
            }

            // A tap saves the chosen theme, applies it, and closes the picker.
            public void onItemClick(ios_ItemSetting setting) {
                SettingsPrefs.setThemeChoose(getContext(), setting.getId());
                selectSetting(setting);
                restoreMainView();
            }
        }));
        // A horizontal list. PagerSnapHelper makes it settle one item at a time.
        wallpapersListView.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
        new androidx.recyclerview.widget.PagerSnapHelper().attachToRecyclerView(wallpapersListView);
        wallpapersListView.setAlpha(0f);
        wallpapersListView.setHasFixedSize(true);
        wallpapersListView.scrollToPosition(position);
        this.wallpaperListView = wallpapersListView;

        LayoutParams params = new LayoutParams(-1, -2);
        // Rule 13 is CENTER_IN_PARENT, which centres the list vertically and horizontally.
        params.addRule(13);

        addView(wallpapersListView, params);
        // Hiding the bar turns swiping off. setScreenOn also uses it as the sign that the picker
        // is open.
        bottomBar.setVisibility(GONE);

        wallpapersListView.animate().alpha(1f).setDuration(400).start();

        this.flashButton.animate().alpha(0f).setDuration(400).start();
        this.cameraButton.animate().alpha(0f).setDuration(400).start();
        this.scrollView.animate().alpha(0f).scaleX(0.5f).scaleY(0.5f).setDuration(400).start();
        // The wallpaper and the notifications shrink to half size and fade, leaving the picker as
        // the only visible content.
        this.wallpaperView.animate().alpha(0f).scaleX(0.5f).scaleY(0.5f).setDuration(400).withEndAction(null).start();
    }

    /**
     * Reads the Wi-Fi, network and battery state fresh on each call.
     */
    public void refreshStatus() {
        this.statusBarView.setWifiConnected(wifiManager.isWifiEnabled());
        this.statusBarView.updateStatus(PermissionChecks.getNetworkStatus(getContext()), BatteryBitmapRenderer.readBatteryStatus(getContext()));
    }

    public NotificationPanel getViewNotificationNew() {
        return this.notificationPanel;
    }

    /**
     * Needs wallpaperListView to be set by showWallpaperList. The list view is removed only after
     * the wallpaper's restore animation ends.
     */
    public void restoreMainView() {
        bottomBar.setVisibility(VISIBLE);
        wallpaperListView.animate().alpha(0f).setDuration(400).start();
        flashButton.animate().alpha(1f).setDuration(400).start();
        cameraButton.animate().alpha(1f).setDuration(400).start();
        scrollView.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(400).start();
        wallpaperView.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(400).withEndAction(new Runnable() {
            public final void run() {
                LockScreenView.this.removeListView();
            }
        }).start();
    }

    /**
     * Records the id, then applies the setting's background to the wallpaper and its look to the
     * panel.
     */
    public void selectSetting(ios_ItemSetting setting) {
        this.selectedId = setting.getId();
        this.wallpaperView.setBackground(setting.getType(), setting.getItemBackground());
        this.notificationPanel.applySetting(setting);
    }

    /**
     * When on, the button switches to the lit background with a dark icon. Otherwise it gets the
     * normal style.
     */
    public void updateFlashButton(boolean on) {
        if (on) {
            flashButton.setBackgroundResource(R.drawable.ios_sel_flash_on);
            flashButton.setImageResource(R.drawable.ios_ic_flash_black);
            return;
        }
        flashButton.setBackgroundResource(R.drawable.ios_sel_im_lock);
        flashButton.setImageResource(R.drawable.ios_ic_flash);
    }

    public boolean isLockPassEnabled() {
        return lockPassEnabled;
    }

    /**
     * Must be called before any flash long press, because onFlashLongClick uses the controller
     * directly.
     */
    public void setFlashlightProvider(TorchController torchController) {
        this.flashlightController = torchController;
        this.updateFlashButton(this.flashlightController.isTorchOn());
    }

    /**
     * Resets the wallpaper layer offset and the dim to their resting values for the new mode.
     */
    public void setLockPass(boolean enabled) {
        this.lockPassEnabled = enabled;
        wallpaperView.resetLayersOffset();
        dimView.setAlpha(0.3f);
        notificationPanel.setLockStatus(enabled);
    }

    public void setPassSize(int passSize) {
        this.passInputView.setPassSize(passSize);
    }

    /**
     * Checks first, because this can run after the list has already left the view.
     */
    public void removeListView() {
        if (indexOfChild(this.wallpaperListView) != -1) {
            removeView(this.wallpaperListView);
        }
    }

    public boolean onCameraLongClick(View view) {
        this.switchMode(MODE_CAMERA);
        return true;
    }

    /**
     * Toggles the torch according to the controller's current state and always consumes the long
     * press.
     */
    public boolean onFlashLongClick(View view) {
        if (this.flashlightController.isTorchOn()) {
            this.flashlightController.turnOff();
        } else {
            this.flashlightController.turnOn();
        }
        return true;
    }

    public void hidePassInput() {
        passInputView.setVisibility(GONE);
    }

    public void resetLock() {
        reset();
    }

    /**
     * true moves the notification content and widget into the panel with no scroll-view margin.
     * false keeps them as children of this view and adds an end margin.
     */
    public void applyLayout(boolean contentInPanel) {
        int[] sizes = SettingsPrefs.getSavedSizes(getContext());

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
        if (contentInPanel) {
            lp.setMargins(0, 0, 0, 0);
        } else {
            // For sizes of 1080 and 2400, the margin is (1200-1080)/2 = 60. For 1080 and 1920 it
            // would be -60, so 8% of 1080 is used instead, which is 86.
            int paddingRight = (sizes[1] / 2 - sizes[0]) / 2;
            if (paddingRight <= 0) {
                paddingRight = (sizes[0] * 8) / 100;
            }
            lp.setMargins(0, 0, paddingRight, 0);
        }
        this.scrollView.setLayoutParams(lp);

        notificationPanel.getViewContent().layoutForOrientation(contentInPanel);
        if (contentInPanel) {
            if (indexOfChild(notificationPanel.getViewContent()) != -1) {
                removeView(notificationPanel.getViewContent());
            }
            if (indexOfChild(notificationPanel.getViewShowWidget()) != -1) {
                removeView(notificationPanel.getViewShowWidget());
            }
        }
        notificationPanel.setContentVisible(contentInPanel);
        passInputView.relayout(contentInPanel);

        if (!contentInPanel) {
            final int pixelSize = LauncherUtils.getMinScreenDimension(getContext());

            if (indexOfChild(notificationPanel.getViewContent()) == -1) {
                RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-1, -1);
                int position = indexOfChild(this.scrollView);
                // Inserting at the scroll view's index puts the content directly below the scroll
                // view in drawing order.
                addView(notificationPanel.getViewContent(), position, layoutParams2);
            }
            if (indexOfChild(notificationPanel.getViewShowWidget()) == -1) {
                // For a smaller side of 1080 px, the widget is 1080 by 248 px and sits 434 px from
                // the top.
                RelativeLayout.LayoutParams widgetParams = new RelativeLayout.LayoutParams(pixelSize, (pixelSize * 23) / 100);
                widgetParams.setMargins(0, (int) ((pixelSize * 40.2f) / 100f), 0, 0);
                addView(notificationPanel.getViewShowWidget(), widgetParams);
            }
        }
    }

    /**
     * Runs after the slide-away animation through ResetLockRunnable, and clears scroll, panel and
     * overlay state.
     */
    public void reset() {
        wallpaperView.resetLayersOffset();
        scrolling = false;
        scrollView.setTouchDis(true);
        notificationPanel.collapseAll();
        notificationActions.hidePanel();
        scrollView.fullScroll(FOCUS_UP);
        // The pad is cleared and hidden, and the faded controls made opaque again, only if the pad
        // is still showing.
        if (passInputView.getVisibility() == VISIBLE) {
            passInputView.clearInput();
            passInputView.setAlpha(0f);
            passInputView.setVisibility(GONE);
            notificationPanel.setAlpha(1f);
            notificationPanel.getViewContent().setAlpha(1f);
            flashButton.setAlpha(1f);
            cameraButton.setAlpha(1f);
        }
    }
}
