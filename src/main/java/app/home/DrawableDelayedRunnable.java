/*
 * Runnable that holds a HomeLayout, a Drawable and a Handler, all fixed at construction, and when
 * run calls blurWallpaper with that drawable and handler.
 */
package app.home;

import android.graphics.drawable.Drawable;
import android.os.Handler;

public final class DrawableDelayedRunnable implements Runnable {
   public final HomeLayout target;
   public final Drawable icon;
   public final Handler handler;

   public DrawableDelayedRunnable(HomeLayout target, Drawable icon, Handler handler) {
      this.target = target;
      this.icon = icon;
      this.handler = handler;
   }

   @Override
   public final void run() {
      this.target.blurWallpaper(this.icon, this.handler);
   }
}
