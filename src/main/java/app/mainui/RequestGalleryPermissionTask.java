/*
 * Wraps the activity's requestGalleryPermission call as a Runnable, so the request can be passed
 * to any API that takes one.
 */
package app.mainui;

import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.main.ios_MainActivity;

public final class RequestGalleryPermissionTask implements Runnable {
   public final ios_MainActivity activity;

   public RequestGalleryPermissionTask(ios_MainActivity fromActivity) {
       activity = fromActivity;
   }

   @Override
   public final void run() {
      this.activity.requestGalleryPermission();
   }
}
