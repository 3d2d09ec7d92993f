/*
 * Runnable that calls onLibraryHidden on its page, run when the list fade-out ends.
 */
package app.grid;

public final class HideLibraryTask implements Runnable {
   public final LibraryPage page;

   public HideLibraryTask(LibraryPage page) {
      this.page = page;
   }

   public final void run() {
      this.page.onLibraryHidden();
   }
}
