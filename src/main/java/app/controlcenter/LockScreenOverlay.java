/*
 * Manages two overlay windows attached through the service's WindowManager: a small touch strip
 * (pulseView) that receives swipe gestures, and a full-size lock panel that follows those gestures
 * onto the screen. The swipe callback drives the panel: dragging attaches it and tracks the
 * finger, a downward release settles it at offset 0, and a cancel or upward release slides it back
 * above the screen before a ServiceCallRunner runs. The viewAdded and mainAdded flags record which
 * window is attached, so repeated show or hide calls do not add or remove a window twice. Panel
 * notification actions are relayed as local broadcasts on one shared action, with an integer
 * "data_service" code naming the action.
 */
package app.controlcenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.WindowManager;

import ios.laucherforandroid.ioslauncherforandroid.ios16_service.ios_ServiceControl;
import ios.laucherforandroid.ioslauncherforandroid.view.lockscreen.item.ios_ItemNotification;

import java.util.ArrayList;

import app.lockscreen.LockEventListener;
import app.lockscreen.LockScreenListener;
import app.lockscreen.LockScreenView;
import app.lockscreen2.PulseView;
import app.lockscreen2.SwipeGestureHandler;
import app.prefs.AppActions;
import app.prefs.SettingsPrefs;
import com.google.gson.Gson;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class LockScreenOverlay {
    public final WindowManager.LayoutParams mainParams;
    public final WindowManager.LayoutParams viewParams;
    public final WindowManager windowManager;
    public final int mainHeight;
    public final ios_ServiceControl myService;
    public boolean viewAdded;
    public boolean mainAdded;
    public final LockScreenView mainPanel;
    public final PulseView pulseView;
    /**
     * The touch strip's gesture handler calls into this callback, and so do openNotification and
     * revealPanel, so these methods carry most of the panel's slide animations.
     */
    public final SwipeGestureHandler.SwipeCallback swipeListener = new SwipeGestureHandler.SwipeCallback() {
        @Override
        public void onCancel() {
            // Sliding up by the full height leaves the panel just above the top edge.
            // ServiceCallRunner is the end action, so it runs only after the 400 ms slide
            // completes.
            mainPanel.animate().translationY(-mainHeight).setDuration(400).withEndAction(new ServiceCallRunner(LockScreenOverlay.this)).start();
            mainPanel.onSwipeShown();
        }

        @Override
        public void onSwipeUp() {
            // An upward release is handled exactly like a cancel.
            onCancel();
        }

        @Override
        public void onSwipeDown() {
            mainPanel.refreshStatus();
            if (SettingsPrefs.isVibrationNotification(myService)) {
                AppActions.triggerVibration(myService);
            }
            // Passing null as the end action means this animation runs nothing once it settles the
            // panel at 0.
            mainPanel.animate().translationY(0).setDuration(400).withEndAction(null).start();
            mainPanel.restoreBackground();
        }

        @Override
        public void onTouchReset() {
            // A touch reset counts as a completed downward swipe, so the panel opens fully rather
            // than staying partly dragged.
            onSwipeDown();
        }

        @Override
        public void onDragOffset(float dragOffset) {
            // showPanel does nothing once mainAdded is set, so only the first drag event attaches
            // the window.
            showPanel();
            // Subtracting mainHeight keeps the panel above the screen by the part not yet dragged.
            // With mainHeight 2000 and a 500 px drag it sits at -1500, showing its bottom 500 px.
            // Zero or negative offsets leave it where it is.
            if (dragOffset > 0.0F) {
                mainPanel.setTranslationY(dragOffset - mainHeight);
                mainPanel.onSwipeProgress(dragOffset - mainHeight);
            }
        }
    };

    /**
     * Build order matters here: pulseView must exist before updateLayout sets its color, and
     * windowManager and both params must be set before showTouchView adds the strip.
     */
    @SuppressLint("WrongConstant")
    public LockScreenOverlay(ios_ServiceControl service, LockEventListener listener) {
        myService = service;
        int[] dimensions = SettingsPrefs.getSavedSizes(service);
        // mainHeight is fixed here. onRotationChanged later swaps the window's width and height,
        // but slide distances keep using this value.
        mainHeight = dimensions[1];
        mainPanel = new LockScreenView(service);
        mainPanel.getViewNotificationNew().setGroupNotificationResult(new LockScreenListener() {
            @Override
            public void onDismiss() {
                mainPanel.getViewNotificationNew().refreshLayout();
            }

            @Override
            public void onNotificationClick(ios_ItemNotification notification) {
                Intent intent = new Intent("ios.laucherforandroid.ioslauncherforandroid.action_notification");
                // Code 40 marks a tapped notification, with its key under "data_pkg".
                intent.putExtra("data_service", 40);
                intent.putExtra("data_pkg", notification.key);
                LocalBroadcastManager.getInstance(service).sendBroadcast(intent);
            }

            @Override
            public void onNotificationRemoved(ios_ItemNotification notification) {
                mainPanel.showNotification(notification);
            }

            @Override
            public void onNotificationsUpdated(ArrayList<ios_ItemNotification> list) {
                // Keys are sent in list order as a JSON array string under code 30. An empty list
                // sends "[]".
                String[] keys = new String[list.size()];

                for (int i = 0; i < list.size(); ++i) {
                    keys[i] = list.get(i).key;
                }

                Intent intent = new Intent("ios.laucherforandroid.ioslauncherforandroid.action_notification");
                intent.putExtra("data_service", 30);
                intent.putExtra("data_pkg", new Gson().toJson(keys));
                LocalBroadcastManager.getInstance(service).sendBroadcast(intent);
            }

            @Override
            public void onPanelClosed() {
                Intent intent = new Intent("ios.laucherforandroid.ioslauncherforandroid.action_notification");
                // Code 50 carries no key, only the fact that the panel closed.
                intent.putExtra("data_service", 50);
                LocalBroadcastManager.getInstance(service).sendBroadcast(intent);
            }
        });
        mainPanel.bindNotificationActions(this, listener);
        // The panel stays one height below its window position until a drag, expandPanel or
        // revealPanel moves it.
        mainPanel.setTranslationY(mainHeight);
        windowManager = (WindowManager) service.getSystemService("window");
        pulseView = new PulseView(service);
        pulseView.setOnTouchListener(new SwipeGestureHandler(service, swipeListener));

        viewParams = new WindowManager.LayoutParams();
        mainParams = new WindowManager.LayoutParams();

        // Both windows use the same type, format and gravity. They differ in flags, and only the
        // panel gets a fixed size here; the strip's size comes from updateLayout.
        viewParams.type = 2032;
        viewParams.flags = 808;

        mainParams.type = 2032;
        mainParams.flags = 1824;

        viewParams.format = -3;
        viewParams.gravity = 8388659;

        mainParams.gravity = 8388659;
        mainParams.format = -3;
        mainParams.width = dimensions[0];
        mainParams.height = dimensions[1];

        // viewAdded is still false at this point, so updateLayout only stores the strip size
        // without calling the window manager.
        updateLayout();
        updatePanelStyle();
        if (SettingsPrefs.isNotificationEnabled(service)) {
            showTouchView();
        }
    }

    /**
     * The flag is set before addView and stays set even if addView throws, because the exception
     * is dropped.
     */
    public void showTouchView() {
        if (!viewAdded) {
            viewAdded = true;

            try {
                windowManager.addView(pulseView, viewParams);
            } catch (Exception ignored) {
            }
        }
    }

    @SuppressLint("WrongConstant")
    public void showPanel() {
        if (!mainAdded) {
            mainAdded = true;
            // The panel gets its UI visibility, visibility and onResume call before it is
            // attached, so it is ready when the window appears.
            mainPanel.setSystemUiVisibility(3846);
            mainPanel.setVisibility(0);
            mainPanel.onResume();
            try {
                windowManager.addView(mainPanel, mainParams);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Index 0 is the strip width, 1 its height and 2 its color. Once attached, the strip is relaid
     * out only if width or height differs, and the animation restarts only on a height change.
     * Going from 300x40 to 300x60 relays out and restarts; 320x40 relays out without a restart.
     */
    public void updateLayout() {
        int[] layout = SettingsPrefs.getNotificationSizes(myService);
        pulseView.setColor(layout[2]);
        if (!viewAdded) {
            viewParams.width = layout[0];
            viewParams.height = layout[1];
        } else {
            boolean heightChanged;
            heightChanged = viewParams.height != layout[1];

            if (viewParams.width != layout[0] || heightChanged) {
                viewParams.width = layout[0];
                viewParams.height = layout[1];

                try {
                    windowManager.updateViewLayout(pulseView, viewParams);
                    if (heightChanged) {
                        pulseView.restartAnimation();
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }

    public LockScreenView getPanel() {
        return mainPanel;
    }

    public void updatePanelStyle() {
        mainPanel.selectSetting(SettingsPrefs.getCurrentTheme(myService));
    }

    /**
     * Reports the panel's lock-password state, not whether the panel window is attached; mainAdded
     * holds that.
     */
    public boolean isPanelOpen() {
        return mainPanel.isLockPassEnabled();
    }

    /**
     * Only the panel is removed, so the touch strip stays and another swipe can reopen it.
     */
    public void dismiss() {
        hidePanel();
    }

    /**
     * Only rotation 0 counts as portrait; any other rotation swaps the saved sizes, so 1080x2340
     * becomes a 2340x1080 window. The params change even while detached, so the next showPanel
     * uses them, and applyLayout runs in either case.
     */
    public void onRotationChanged() {
        boolean portrait = windowManager.getDefaultDisplay().getRotation() == 0;
        int[] size = SettingsPrefs.getSavedSizes(myService);

        if (portrait) {
            mainParams.width = size[0];
            mainParams.height = size[1];
        } else {
            mainParams.width = size[1];
            mainParams.height = size[0];
        }

        if (mainAdded) {
            windowManager.updateViewLayout(mainPanel, mainParams);
        }

        mainPanel.applyLayout(portrait);
    }

    public void dismissAll() {
        hidePanel();
        hideTouchView();
    }

    public void openNotification(ios_ItemNotification notification) {
        // The broadcast goes out at once rather than after the slide-away animation ends.
        swipeListener.onCancel();
        Intent intent = new Intent("ios.laucherforandroid.ioslauncherforandroid.action_notification");
        intent.putExtra("data_service", 60);
        intent.putExtra("data_pkg", notification.key);
        LocalBroadcastManager.getInstance(myService).sendBroadcast(intent);
    }

    public void hideTouchView() {
        if (viewAdded) {
            viewAdded = false;

            try {
                windowManager.removeView(pulseView);
            } catch (Exception ignored) {
            }
        }
    }

    @SuppressLint("WrongConstant")
    public void hidePanel() {
        if (mainAdded) {
            // anim_lock is broadcast only when the panel was attached, before it is removed.
            LocalBroadcastManager.getInstance(myService).sendBroadcast(new Intent("ios.laucherforandroid.ioslauncherforandroid.anim_lock"));
            mainAdded = false;
            mainPanel.setVisibility(4);

            try {
                windowManager.removeView(mainPanel);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Status and password refresh on every call, but only a detached panel is reset to offset 0
     * and attached. A panel that is already attached keeps its current offset.
     */
    public void expandPanel() {
        mainPanel.refreshStatus();
        mainPanel.loadPassword();
        if (!mainAdded) {
            mainPanel.setTranslationY(0);
            mainPanel.onSwipeProgress(0);
            showPanel();
        }
    }

    /**
     * Starting a full height above the screen and then calling onSwipeDown gives the same open
     * animation and optional vibration as a downward swipe.
     */
    public void revealPanel() {
        mainPanel.setTranslationY(-mainHeight);
        showPanel();
        swipeListener.onSwipeDown();
    }
}
