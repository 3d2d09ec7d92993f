/*
 * Wraps the activity's arrangeFolder call as a Runnable, so it can be passed to any API that takes
 * one.
 */
package app.mainui;

import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.main.ios_MainActivity;

public final class ArrangeFolderTask implements Runnable {
   public final ios_MainActivity activity;
   public ArrangeFolderTask(ios_MainActivity fromActivity) {
      activity = fromActivity;
   }

   @Override
   public final void run() {
      this.activity.arrangeFolder();
   }
}
