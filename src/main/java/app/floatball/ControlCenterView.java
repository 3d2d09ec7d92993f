/*
 * Builds the full-screen control panel that grows out of the floating ball, with one main circular
 * menu and two submenus stacked inside a rounded card. Call setRun first to supply the service,
 * window manager and dismiss callback, then openFrom to animate the card out of the ball, then
 * closePanel to shrink it back. Taps on menu items come into onItemPressed: two item types swap in
 * a submenu, and the rest go through performPendingAction. That method toggles a device setting or
 * opens a settings screen, and its result decides whether the panel closes. When the close
 * animation ends, the dismiss callback fires, then any action still pending runs.
 */
package app.floatball;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import androidx.annotation.RequiresApi;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_service.ios_ServiceControl;

import anim.CubicBezier;
import app.assistive.AssistiveModes;
import app.circlemenu.BackCircleMenu;
import app.circlemenu.BackListener;
import app.circlemenu.CircleMenu;
import app.circlemenu.FavoritesCircleMenu;
import app.controlcenter.ControlCenterWindow;
import app.prefs.AppActions;
import app.prefs.LauncherUtils;
import app.prefs.PermissionChecks;
import app.prefs.SettingsPrefs;
import launcher.view.AppItemView;
import launcher.view.TouchCallback;

@SuppressLint("WrongConstant")
public class ControlCenterView extends RelativeLayout implements TouchCallback {
    public final BluetoothAdapter bluetoothAdapter;
    public final CardView card;
    public final RelativeLayout content;
    /**
     * Set by setRun; onActionFinished calls it with no null check, so setRun must come before the
     * first close.
     */
    public DismissCallback listener;
    public final CircleMenu mainButton;
    /**
     * The floating ball view passed to openFrom; closePanel fades it back in, so openFrom must run
     * before closePanel.
     */
    public View originView;
    /**
     * The item whose action performPendingAction will run; onItemPressed sets it and every path
     * clears it again.
     */
    public AppItemView pendingItem;
    public final FavoritesCircleMenu secondButton;
    public ios_ServiceControl service;
    public WindowManager windowManager;
    /**
     * Side length of the square card in pixels, 75% of the smaller screen dimension; for a 1080 px
     * minimum that is 810.
     */
    public final int size;
    /**
     * Scale and translation at which the card exactly covers the ball; openFrom stores them and
     * closePanel animates back to them.
     */
    public float scale;
    public float x;
    public float y;
    public final WifiManager wiFiManager;
    public final AudioManager audio;
    public final BackCircleMenu thirdButton;

    /**
     * Builds the card and all three menus once. Only the main menu is left visible; the two
     * submenus start hidden and are opened later by onItemPressed.
     */
    @SuppressLint("ResourceType")
    public ControlCenterView(Context context) {
        super(context);
        this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        int minDimension = LauncherUtils.getMinScreenDimension(context);
        this.size = (minDimension * 75) / 100;
        CardView cardView = new CardView(getContext());
        this.card = cardView;
        cardView.setCardBackgroundColor(0);
        // With a 1080 px minimum dimension the corner radius is about 77 px and the elevation 32.4
        // px.
        this.card.setRadius(minDimension / 14.0f);
        this.card.setCardElevation((minDimension * 3.0f) / 100.0f);
        // Centre pivots keep the card's centre fixed while it scales, which the offset maths in
        // openFrom relies on.
        this.card.setPivotY(this.size / 2.0f);
        this.card.setPivotX(this.size / 2.0f);
        this.card.setAlpha(0.0f);
        RelativeLayout relativeLayout = new RelativeLayout(context);
        this.content = relativeLayout;
        applyBackground();
        // The content swallows its own clicks, so a tap inside the card does not reach the outer
        // view's listener and close the panel.
        this.content.setOnClickListener(NoOpClickListener.INSTANCE);
        this.card.addView(this.content, -1, -1);
        addView(this.card, this.size, this.size);
        // A tap anywhere outside the card lands on this full-screen view and closes the panel.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ControlCenterView.this.onBackgroundClick(view);
            }
        });
        // Side length of each circular menu, 72% of the smaller screen dimension, slightly less
        // than the card's 75%; 777 px for a 1080 px minimum.
        int i = (minDimension * 72) / 100;
        CircleMenu circleMenu = new CircleMenu(context);
        this.mainButton = circleMenu;
        // These ids let onItemPressed tell which menu an item came from.
        circleMenu.setId(123);
        this.mainButton.setItemClickResult(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(i, i);
        // Rule 13 is CENTER_IN_PARENT, so all three menus sit on top of each other in the card's
        // centre.
        layoutParams.addRule(13);
        this.content.addView(this.mainButton, layoutParams);
        this.mainButton.setItemTypes(SettingsPrefs.getHomeAssistiveIds(context));
        // The main menu stays collapsed until openFrom expands it.
        this.mainButton.collapseItems();
        FavoritesCircleMenu favoritesCircleMenu = new FavoritesCircleMenu(context);
        this.secondButton = favoritesCircleMenu;
        favoritesCircleMenu.setId(124);
        // Each submenu's back action brings the main menu back.
        this.secondButton.setBackResult(new BackListener() {
            @Override
            public final void onBack() {
                ControlCenterView.this.showMainMenu();
            }
        });
        this.secondButton.setItemClickResult(this);
        this.secondButton.setPivotY(i / 2.0f);
        this.secondButton.setPivotX(i / 2.0f);
        // The submenus start at a third of full size, fully transparent and GONE, so they take no
        // space and catch no touches until opened.
        this.secondButton.setScaleX(0.33333334f);
        this.secondButton.setScaleY(0.33333334f);
        this.secondButton.setAlpha(0.0f);
        this.secondButton.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(i, i);
        layoutParams2.addRule(13);
        this.content.addView(this.secondButton, layoutParams2);
        this.secondButton.setFavorites(SettingsPrefs.getFavoriteAssistive(context));
        BackCircleMenu backCircleMenu = new BackCircleMenu(context);
        this.thirdButton = backCircleMenu;
        backCircleMenu.setId(125);
        this.thirdButton.setBackResult(new BackListener() {
            @Override
            public final void onBack() {
                ControlCenterView.this.showMainMenu();
            }
        });
        this.thirdButton.setItemClickResult(this);
        this.thirdButton.setPivotY(i / 2.0f);
        this.thirdButton.setPivotX(i / 2.0f);
        this.thirdButton.setScaleX(0.33333334f);
        this.thirdButton.setScaleY(0.33333334f);
        this.thirdButton.setAlpha(0.0f);
        this.thirdButton.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(i, i);
        layoutParams3.addRule(13);
        this.content.addView(this.thirdButton, layoutParams3);
        this.thirdButton.setItemTypes(SettingsPrefs.getDeviceAssistiveIds(context));
        this.wiFiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        this.audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Runs the action of the pending item. Returns true when the panel should close,
     * false when it stays open to show the item's new state.
     */
    @SuppressLint("MissingPermission")
    @RequiresApi(api = 23)
    public final boolean performPendingAction() {
        float f;
        AppItemView item = this.pendingItem;
        // Runs in two places: directly from onItemPressed, and again from onActionFinished after
        // the close animation. Every path that returns true first clears pendingItem, so the
        // second call finds null and only returns true; each action therefore runs once.
        if (item != null) {
            switch (item.getType()) {
                case 1:
                case 2:
                case 3:
                case 10:
                case 31:
                    // These types are passed through unchanged to
                    // ControlCenterWindow.runServiceAction, and the panel closes.
                    ControlCenterWindow.runServiceAction(this.service, this.pendingItem.getType());
                    break;
                case 4:
                    try {
                        // 268435456 is FLAG_ACTIVITY_NEW_TASK, which is needed to start an
                        // activity from a service context. If the airplane-mode screen cannot be
                        // started, the general settings screen opens instead.
                        this.service.startActivity(new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS).setFlags(268435456));
                        break;
                    } catch (Exception e) {
                        AppActions.openSettings(this.service);
                        break;
                    }
                case 5:
                    // The icon alpha is set to the state being switched to (1.0 on, 0.5 off)
                    // before the panel closes.
                    if (!this.bluetoothAdapter.isEnabled()) {
                        this.bluetoothAdapter.enable();
                        f = 1.0f;
                    } else {
                        this.bluetoothAdapter.disable();
                        f = 0.5f;
                    }
                    this.pendingItem.setAlpha(f);
                    break;
                case 6:
                    AppActions.toggleLocation(getContext());
                    // The icon alpha is read back from the actual location state after the toggle,
                    // and the panel stays open to show it.
                    this.pendingItem.setAlpha(PermissionChecks.isLocationEnabled(getContext()) ? 1.0f : 0.5f);
                    return false;
                case 7:
                    AssistiveModes.openSplash(this.service);
                    break;
                case 8:
                    this.service.openNotifications();
                    break;
                case 9:
                    this.service.toggleFlashlight();
                    this.pendingItem.setAlpha(this.service.getFlashlightProvider().isTorchOn() ? 1.0f : 0.5f);
                    return false;
                case 11:
                case 12:
                    // z is true when auto-rotation is currently off, so z is also the new state to
                    // apply.
                    boolean z = Settings.System.getInt(getContext().getContentResolver(), "accelerometer_rotation", 0) != 1;
                    // Without write-settings permission nothing changes and the panel stays open.
                    if (!PermissionChecks.canWriteSettings(getContext())) {
                        return false;
                    }
                    PermissionChecks.setAutoRotation(z, getContext());
                    // The item becomes type 11 when rotation was turned on and type 12 when it was
                    // turned off.
                    if (!z) {
                        this.pendingItem.setType(12);
                    } else {
                        this.pendingItem.setType(11);
                    }
                    return false;
                case 13:
                case 26:
                case 27:
                case 28:
                    NotificationManager manager = (NotificationManager) this.service.getSystemService(Context.NOTIFICATION_SERVICE);
                    // Without notification-policy access the ringer is not changed; the access
                    // screen opens and the panel closes.
                    if (!manager.isNotificationPolicyAccessGranted()) {
                        Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                        intent.setFlags(268435456);
                        this.service.startActivity(intent);
                        this.pendingItem = null;
                        return true;
                    }
                    // Ringer modes cycle silent (0) to vibrate (1) to normal (2) and back to
                    // silent. The item type is switched to 28, 13 or 27 to match the new mode, and
                    // the panel stays open.
                    if (this.audio.getRingerMode() == 0) {
                        this.audio.setRingerMode(1);
                        this.pendingItem.setType(28);
                    } else if (this.audio.getRingerMode() == 1) {
                        this.audio.setRingerMode(2);
                        this.pendingItem.setType(13);
                    } else {
                        this.audio.setRingerMode(0);
                        this.pendingItem.setType(27);
                    }
                    return false;
                case 14:
                    // Types 14 and 15 raise and lower the volume one step with the same flags, and
                    // the panel stays open.
                    this.audio.adjustVolume(1, 17);
                    return false;
                case 15:
                    this.audio.adjustVolume(-1, 17);
                    return false;
                case 16:
                    // On API 29 and above the system Wi-Fi panel opens and the control panel
                    // closes, falling back to settings if that fails.
                    if (Build.VERSION.SDK_INT >= 29) {
                        try {
                            AppActions.openWifiPanel(this.service);
                            break;
                        } catch (Exception e) {
                            AppActions.openSettings(this.service);
                            break;
                        }
                    }
                    // Below API 29 the alpha is set to the state Wi-Fi is about to switch to,
                    // because the toggle itself runs on a separate thread and may not have
                    // finished yet.
                    this.pendingItem.setAlpha(this.wiFiManager.isWifiEnabled() ? 0.5f : 1.0f);
                    new Thread(new Runnable() {
                        @Override
                        public final void run() {
                            ControlCenterView.this.toggleWifi();
                        }
                    }).start();
                    return false;
                case 17:
                    try {
                        AppActions.openMobileDataSettings(this.service);
                        break;
                    } catch (Exception e) {
                        AppActions.openSettings(this.service);
                        break;
                    }
                case 19:
                    // The current timeout in whole seconds, 30000 ms when unset. Example: 30000 ms
                    // gives 30, which falls in the under-40 bucket, so 60 s is written.
                    int i = Settings.System.getInt(getContext().getContentResolver(), "screen_off_timeout", 30000) / 1000;
                    // Step to the next screen-off timeout, wrapping back to 15 seconds
                    int next = 15;
                    // Each bucket moves to the next step: 15 to 30, 30 to 60, 60 to 120, 120 to
                    // 300, 300 to 600, 600 to 1800. Anything of 650 s or more, such as 1800, falls
                    // through and wraps to 15.
                    if (i < 20) {
                        next = 30;
                    } else if (i < 40) {
                        next = 60;
                    } else if (i < 70) {
                        next = 120;
                    } else if (i < 150) {
                        next = 300;
                    } else if (i < 350) {
                        next = 600;
                    } else if (i < 650) {
                        next = 1800;
                    }
                    // Without write-settings permission nothing is stored; in both cases the panel
                    // stays open.
                    if (!PermissionChecks.canWriteSettings(getContext())) {
                        return false;
                    }
                    Settings.System.putInt(getContext().getContentResolver(), "screen_off_timeout", next * 1000);
                    CircleMenu.applyTimeoutIcon(getContext(), this.pendingItem);
                    return false;
                case 20:
                    this.service.adjustVolumeUp();
                    break;
                case 21:
                    try {
                        AppActions.openHotspotSettings(this.service);
                        break;
                    } catch (Exception e) {
                        AppActions.openSettings(this.service);
                        break;
                    }
                case 23:
                    this.service.skipToNextTrack();
                    break;
                case 24:
                case 25:
                    if (!PermissionChecks.hasPermission(getContext(), "android.permission.RECORD_AUDIO")) {
                        // Dexter asks from its own activity, started from the service. On grant the
                        // listener performs the toggle itself.
                        Dexter.withContext(getContext()).withPermission("android.permission.RECORD_AUDIO").withListener(new RecordAudioPermissionListener()).check();
                        break;
                    }
                    this.service.togglePlayPause();
                    // When isPaused reports true after the toggle, the item gets the on image and
                    // the panel stays open; otherwise it closes.
                    if (this.service.isPaused()) {
                        this.pendingItem.setImage(R.drawable.ios_ic_a_screen_record_on);
                        return false;
                    }
                    break;
                case 30:
                    AppActions.openCamera(this.service);
                    break;
                default:
                    break;
            }
        }
        // Every action that reaches here closes the panel, and clearing the item keeps the
        // post-close call from running it again.
        this.pendingItem = null;
        return true;
    }

    /**
     * Handles the RECORD_AUDIO request started by types 24 and 25. A grant calls togglePlayPause,
     * a denial does nothing, and a rationale request simply continues the permission prompt.
     */
    public class RecordAudioPermissionListener implements PermissionListener {
        RecordAudioPermissionListener() {
        }

        @Override
        public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {
        }

        @Override
        public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
            ControlCenterView.this.service.togglePlayPause();
        }

        @Override
        public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
            permissionToken.continuePermissionRequest();
        }
    }

    /**
     * Target of both submenus' back listeners; it only calls show on the main menu.
     */
    public void showMainMenu() {
        this.mainButton.show();
    }

    /**
     * Runs on a worker thread started by type 16; any exception from setWifiEnabled is ignored.
     */
    public void toggleWifi() {
        try {
            WifiManager manager = this.wiFiManager;
            manager.setWifiEnabled(!manager.isWifiEnabled());
        } catch (Exception e) {
        }
    }

    public void onBackgroundClick(View view) {
        closePanel();
    }

    /**
     * Target of NoOpClickListener; doing nothing is exactly what keeps card taps from closing the
     * panel.
     */
    public static void doNothing(View v) {
    }

    /** Shrinks the panel back onto the floating ball. */
    public final void closePanel() {
        // Mirrors openFrom: the ball fades in over 230 ms while the card shrinks to the stored
        // scale and position and fades out over 280 ms.
        this.mainButton.collapseItems();
        this.originView.animate().alpha(1.0f).setDuration(230L).start();
        // Dismiss and the pending action run only after this animation ends.
        this.card.animate().scaleX(this.scale).scaleY(this.scale).translationX(this.x).translationY(this.y).alpha(0.0f).setDuration(280L).withEndAction(new Runnable() {
            @Override
            public final void run() {
                ControlCenterView.this.onCloseAnimationEnd();
            }
        }).start();
    }

    public void onCloseAnimationEnd() {
        // 0 is VISIBLE; an open submenu is collapsed so the panel reopens on the main menu.
        if (this.secondButton.getVisibility() == 0) {
            this.secondButton.collapseItems();
        }
        if (this.thirdButton.getVisibility() == 0) {
            this.thirdButton.collapseItems();
        }
        onActionFinished();
    }

    @RequiresApi(api = 23)
    public final void onActionFinished() {
        // The dismiss callback fires before the pending action; after an onItemPressed close that
        // action is already null.
        this.listener.onDismiss();
        performPendingAction();
    }

    /**
     * Stores the collaborators and sets the window params for a full-screen overlay.
     */
    public void setRun(ios_ServiceControl iosServiceControl, WindowManager windowManager, WindowManager.LayoutParams layoutParams, DismissCallback dismissCallback) {
        this.service = iosServiceControl;
        this.listener = dismissCallback;
        this.windowManager = windowManager;
        Point point = new Point();
        windowManager.getDefaultDisplay().getRealSize(point);
        // 2032 is TYPE_ACCESSIBILITY_OVERLAY. Flags 808 combine NOT_FOCUSABLE, NOT_TOUCH_MODAL,
        // LAYOUT_IN_SCREEN and LAYOUT_NO_LIMITS. 8388659 is TOP|START gravity, and -3 is
        // PixelFormat.TRANSLUCENT.
        layoutParams.type = 2032;
        layoutParams.flags = 808;
        layoutParams.gravity = 8388659;
        layoutParams.format = -3;
        // The window covers the whole real display, including system bars, so the card can be
        // positioned in absolute screen pixels.
        layoutParams.width = point.x;
        layoutParams.height = point.y;
    }

    /** Grows the panel out of the floating ball at the given position and size. */
    public void openFrom(int left, int top, int ballSize, View origin) {
        // Item states are refreshed before the card shows, so icons match the current device
        // settings.
        this.mainButton.refreshItemStates(this.service, this.wiFiManager, this.bluetoothAdapter, this.audio);
        this.originView = origin;
        // The card starts scaled down to the ball's size. Example: ball 135, card 810 gives a
        // scale of about 0.167.
        float f = (float) ballSize / this.size;
        this.scale = f;
        this.card.setScaleX(f);
        this.card.setScaleY(this.scale);
        // Because the card scales about its centre, shifting it by half the size difference puts
        // the shrunken card exactly over the ball. Example: (810 - 135) / 2 = 337.5, so a ball at
        // left 900 gives x = 562.5.
        float offset = (this.size - ballSize) / 2.0f;
        this.x = left - offset;
        this.y = top - offset;
        this.card.setTranslationX(this.x);
        this.card.setTranslationY(this.y);
        Point point = new Point();
        this.windowManager.getDefaultDisplay().getRealSize(point);
        int rotation = this.windowManager.getDefaultDisplay().getRotation();
        float targetX = (point.x - this.size) / 2.0f;
        float targetY;
        // Any rotation other than 0 centres the card both ways.
        if (rotation != 0) {
            targetY = (point.y - this.size) / 2.0f;
        } else {
            // In portrait keep the panel near the ball, but a tenth of the screen away from top and bottom
            float margin = point.y / 10.0f;
            float wanted = top - offset;
            // Example: height 2340 gives a margin of 234 and a lowest top of 2340 - (810 + 234) =
            // 1296. A ball at top 100 wants -237.5, which clamps up to 234.
            targetY = wanted < margin ? margin : wanted > point.y - (this.size + margin) ? point.y - (this.size + margin) : wanted;
        }
        this.mainButton.expandItems();
        origin.animate().alpha(0.0f).setDuration(200L).start();
        // withEndAction(null) clears any end action left from an earlier animation on the card.
        this.card.animate().scaleX(1.0f).scaleY(1.0f).alpha(1.0f).translationX(targetX).translationY(targetY).setDuration(250L).withEndAction(null).setInterpolator(CubicBezier.create(0.185d, 0.64d, 0.42d, 0.950d)).start();
    }

    public void applyBackground() {
        int[] colors = SettingsPrefs.getAssistiveColorHome(getContext()).getColors();
        // One colour fills the content solidly; more than one becomes a diagonal gradient.
        if (colors.length == 1) {
            this.content.setBackgroundColor(colors[0]);
        } else {
            this.content.setBackground(LauncherUtils.diagonalGradientFromArray(colors));
        }
    }

    @Override
    public void onItemPressed(CircleMenu circleMenu, AppItemView appItemView) {
        // Favourites items launch their app, or the splash when they have none, and the panel
        // always closes.
        if (circleMenu.getId() == this.secondButton.getId()) {
            if (appItemView.getApp() != null) {
                AppActions.launchApp(getContext(), appItemView.getApp());
            } else {
                AssistiveModes.openSplash(this.service);
            }
            closePanel();
        } else if (appItemView.getType() == 22) {
            this.thirdButton.refreshItemStates(this.service, this.wiFiManager, this.bluetoothAdapter, this.audio);
            this.thirdButton.setPoint(appItemView.getLocation());
            this.thirdButton.expandItems();
            this.mainButton.hide();
        } else if (appItemView.getType() == 18) {
            this.secondButton.setPoint(appItemView.getLocation());
            this.secondButton.expandItems();
            this.mainButton.hide();
        } else {
            // Any other item runs at once. If it returns true the panel closes, and the post-close
            // call then sees no item; if false the panel stays open.
            this.pendingItem = appItemView;
            if (performPendingAction()) {
                closePanel();
            } else {
                this.pendingItem = null;
            }
        }
    }

    /**
     * The three refresh methods reload one menu's items from preferences.
     */
    public void refreshTertiary() {
        this.thirdButton.setItemTypes(SettingsPrefs.getDeviceAssistiveIds(getContext()));
    }

    public void refreshSecondary() {
        this.secondButton.setFavorites(SettingsPrefs.getFavoriteAssistive(getContext()));
    }

    public void refreshMain() {
        this.mainButton.setItemTypes(SettingsPrefs.getHomeAssistiveIds(getContext()));
    }
}
