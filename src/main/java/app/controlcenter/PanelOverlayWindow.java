/*
 * Shows an OutlineView in an overlay window sized from the saved sizes. The added flag makes show
 * and hide each act once per state, and updateRotation passes the current display rotation to the
 * view.
 */
package app.controlcenter;

import android.view.WindowManager;

import app.launcher.widget.OutlineView;

import ios.laucherforandroid.ioslauncherforandroid.ios16_service.ios_ServiceControl;

import app.prefs.SettingsPrefs;

public class PanelOverlayWindow {
   public final OutlineView contentView;
   public final WindowManager.LayoutParams layoutParams;
   public final WindowManager windowManager;
   public boolean added;

   public PanelOverlayWindow(ios_ServiceControl service) {
      windowManager = (WindowManager)service.getSystemService("window");
      int[] dimensions = SettingsPrefs.getSavedSizes(service);
      layoutParams = new WindowManager.LayoutParams();
      layoutParams.type = 2032;
      layoutParams.flags = 792;
      layoutParams.format = -3;
      layoutParams.width = dimensions[0];
      layoutParams.height = dimensions[1];
      // The window is pinned at the origin, so with the saved sizes it covers the same area as the
      // lock panel.
      layoutParams.x = 0;
      layoutParams.y = 0;
      layoutParams.gravity = 8388659;
      contentView = new OutlineView(service);
      // Shown at once when the notch outline is on, as the service's other overlays are.
      if (SettingsPrefs.isViewNotch(service)) {
         show();
      }
   }

   public void show() {
      if (!added) {
         added = true;

         try {
            windowManager.addView(contentView, layoutParams);
         } catch (Exception ignored) {
         }
      }
   }

   public void hide() {
      if (added) {
         added = false;

         try {
            windowManager.removeView(contentView);
         } catch (Exception ignored) {
         }
      }
   }

   /**
    * Rotation reaches the view only while it is attached. A view that was hidden during a rotation
    * keeps its old state until updateRotation runs after show.
    */
   public void updateRotation() {
      if (added) {
         contentView.setState(windowManager.getDefaultDisplay().getRotation());
      }
   }
}
