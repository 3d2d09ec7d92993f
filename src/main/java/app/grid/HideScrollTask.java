/*
 * Runnable that calls onScrollHidden on its page, run when the grid fade-out ends.
 */
package app.grid;

public final class HideScrollTask implements Runnable {
   public final LibraryPage page;

   public HideScrollTask(LibraryPage page) {
      this.page = page;
   }

   public final void run() {
      this.page.onScrollHidden();
   }
}
