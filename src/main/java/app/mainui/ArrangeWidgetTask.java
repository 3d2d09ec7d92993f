/*
 * Wraps the activity's arrangeWidget call as a Runnable, so it can be passed to any API that takes
 * one.
 */
package app.mainui;

import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.main.ios_MainActivity;

public final class ArrangeWidgetTask implements Runnable {
   public final ios_MainActivity activity;
   public ArrangeWidgetTask(ios_MainActivity fromActivity) {
      activity = fromActivity;
   }

   @Override
   public final void run() {
      this.activity.arrangeWidget();
   }
}
