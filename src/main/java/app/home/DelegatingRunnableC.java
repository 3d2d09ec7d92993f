/*
 * Runnable wrapper that, when run, asks the held HomeLayout to hide its first page.
 */
package app.home;

public final class DelegatingRunnableC implements Runnable {
   public final HomeLayout target;

   public DelegatingRunnableC(HomeLayout target) {
      this.target = target;
   }

   @Override
   public final void run() {
      this.target.hideFirstPage();
   }
}
