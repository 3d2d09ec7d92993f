/*
 * Runnable wrapper that, when run, asks the held HomeLayout to remove its library view.
 */
package app.home;

public final class DelegatingRunnable implements Runnable {
   public final HomeLayout target;

   public DelegatingRunnable(HomeLayout target) {
      this.target = target;
   }

   @Override
   public final void run() {
      this.target.removeLibraryView();
   }
}
