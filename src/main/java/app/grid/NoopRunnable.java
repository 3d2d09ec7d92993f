/*
 * Shared Runnable that does nothing, used as an animation end action.
 */
package app.grid;

public final class NoopRunnable implements Runnable {
   public static final NoopRunnable INSTANCE = new NoopRunnable();
   public void run() {
      SwipePageView.noop();
   }
}
