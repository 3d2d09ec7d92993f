/*
 * Shared comparator that casts both arguments to LauncherItemView and lets
 * LauncherGrid.compareItems decide the order; other element types fail with ClassCastException.
 */
package app.grid;

import java.util.Comparator;

import app.launcher.icon.LauncherItemView;

public final class AppItemComparator implements Comparator {
   public static final AppItemComparator INSTANCE = new AppItemComparator();
   public int compare(Object first, Object second) {
      return LauncherGrid.compareItems((LauncherItemView)first, (LauncherItemView)second);
   }
}
