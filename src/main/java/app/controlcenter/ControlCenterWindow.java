package app.controlcenter;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

import app.floatball.ControlCenterView;
import app.floatball.DismissCallback;
import app.floatball.FloatingBallView;
import app.floatball.TouchCallback;
import app.prefs.AppActions;
import app.prefs.SettingsPrefs;

import ios.laucherforandroid.ioslauncherforandroid.ios16_service.ios_ServiceControl;

/**
 * Manages the floating ball window and the expanded control center overlay
 * window, and runs the actions assigned to the ball's gestures.
 */
public class ControlCenterWindow implements TouchCallback {

    /** The floating ball UI. */
    public final FloatingBallView panel;

    /** The expanded overlay shown from the ball. */
    public final ControlCenterView overlay;

    public final ios_ServiceControl service;

    /** Android WindowManager. */
    public final WindowManager windowManager;

    /** LayoutParams of the floating ball. */
    public final WindowManager.LayoutParams panelParams;

    /** LayoutParams of the overlay. */
    public final WindowManager.LayoutParams overlayParams;

    /** Whether the floating ball is attached. */
    public boolean listShown;

    /** Whether the overlay is attached. */
    public boolean overlayShown;

    public final DismissCallback overlayCallback = new DismissCallback() {

        @Override
        public void onDismiss() {
            // When the overlay reports dismissal, the ball starts fading and the overlay window is
            // removed.
            panel.scheduleFadeOut();
            hideOverlay();
        }
    };


    /**
     * Both views are bound to their params before any addView; the ball is attached only when
     * assistive touch is on.
     */
    public ControlCenterWindow(ios_ServiceControl service) {
        this.service       = service;
        this.windowManager = (WindowManager) service.getSystemService(
                Context.WINDOW_SERVICE);

        panelParams = new WindowManager.LayoutParams();
        panel       = new FloatingBallView(service);
        panel.setup(windowManager, panelParams, this);

        overlayParams = new WindowManager.LayoutParams();
        overlay       = new ControlCenterView(service);
        overlay.setRun(service, windowManager, overlayParams, overlayCallback);

        // Show the ball right away when assistive touch is turned on.
        if (SettingsPrefs.isAssistiveTouch(service)) {
            showPanel();
        }
    }

    /**
     * Maps gesture codes to global actions; any other code does nothing. These codes must match
     * the list dispatchAction routes here.
     */
    public static void runServiceAction(ios_ServiceControl ctx, int gestureType) {
        if (gestureType == 1) {
            ctx.performGlobalAction(2);   // Home
        } else if (gestureType == 2) {
            ctx.performGlobalAction(3);   // Recents
        } else if (gestureType == 3) {
            ctx.performGlobalAction(1);   // Back
        } else if (gestureType == 8) {
            ctx.openNotifications();
        } else if (gestureType == 10) {
            ctx.performGlobalAction(8);   // Lock screen
        } else if (gestureType == 20) {
            ctx.adjustVolumeUp();
        } else if (gestureType == 31) {
            ctx.performGlobalAction(6);   // Power dialog
        }
    }

    // ─── gesture callbacks ───────────────────────────────────────────────────

    @Override
    public void onClick() {
        dispatchAction(SettingsPrefs.getSingleTap(service));
    }

    /**
     * Runs the action saved for long press.
     */
    @Override
    public void onTouchDown() {
        dispatchAction(SettingsPrefs.getLongPress(service));
    }

    /**
     * Runs the action saved for double tap.
     */
    @Override
    public void onTouchUp() {
        dispatchAction(SettingsPrefs.getDoubleTap(service));
    }

    /**
     * Executes the action assigned to a gesture. 29 expands the overlay;
     * 30 opens the camera; unknown values do nothing.
     */
    public final void dispatchAction(int actionType) {
        // 0 and unknown codes return at once; a code routed on to runServiceAction needs a branch
        // there too, or it does nothing.
        switch (actionType) {
            case 0: default:
                return;

            case 23: service.skipToNextTrack(); return;

            case 29: showOverlay(); return;
            case 30: AppActions.openCamera(service); return;

            case 1: case 2: case 3: case 8: case 10: case 20: case 31:
                runServiceAction(service, actionType);
                return;

            case 9:
                service.toggleFlashlight(); return;
        }
    }

    // ─── public API ──────────────────────────────────────────────────────────

    /** Removes both the floating ball and the overlay. */
    public void hideAll() {
        hidePanel();
        hideOverlay();
    }

    /** Attaches the overlay and expands it from the ball's position. */
    public void showOverlay() {
        if (overlayShown) return;
        // The flag is set before addView so a repeat call returns early, and cleared if adding
        // fails so a later call can retry.
        overlayShown = true;
        try {
            windowManager.addView(overlay, overlayParams);
            // The overlay grows from the ball's current window position and width.
            overlay.openFrom(panelParams.x, panelParams.y, panel.getWidth(), panel);
        } catch (Exception e) {
            overlayShown = false;
        }
    }

    /** Removes the floating ball. */
    public void hidePanel() {
        if (!listShown) return;
        // Restored if removal fails; setAddView then receives the final state.
        listShown = false;
        try {
            windowManager.removeView(panel);
        } catch (Exception e) {
            listShown = true;
        }
        panel.setAddView(listShown);
    }

    /** Attaches the floating ball (but not the overlay). */
    public void showPanel() {
        if (listShown) return;
        // Cleared if adding fails, so setAddView receives the real state and a later call can
        // retry.
        listShown = true;
        try {
            windowManager.addView(panel, panelParams);
        } catch (Exception e) {
            listShown = false;
        }
        panel.setAddView(listShown);
    }

    /**
     * Re-applies positions and the overlay size after a display change.
     * The overlay is sized to the physical display (getRealSize()).
     */
    public void updateLayout() {
        // An open overlay is removed rather than resized, and the ball is faded back to full
        // opacity over 230 ms.
        if (listShown) panel.updatePosition(true);
        if (overlayShown) {
            hideOverlay();
            panel.animate().alpha(1.0f).setDuration(230).start();
        }

        android.graphics.Point size = new android.graphics.Point();
        windowManager.getDefaultDisplay().getRealSize(size);
        // The new size applies the next time showOverlay adds the view.
        overlayParams.width  = size.x;
        overlayParams.height = size.y;
    }

    /** Removes the overlay. */
    public void hideOverlay() {
        if (!overlayShown) return;
        // Restored if removal fails, so the next call tries again.
        overlayShown = false;
        try {
            windowManager.removeView(overlay);
        } catch (Exception e) {
            overlayShown = true;
        }
    }

    public ControlCenterView getOverlay() { return overlay; }

    public FloatingBallView getPanel() { return panel; }
}
