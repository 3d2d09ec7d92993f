/*
 * Shared drag listener that returns WidgetPanel.alwaysAcceptDrag's answer for every drag event it
 * receives.
 */
package app.grid;

import android.view.DragEvent;
import android.view.View;

public final class AppDragListener implements android.view.View.OnDragListener {
   public static final AppDragListener INSTANCE = new AppDragListener();

   public final boolean onDrag(View view, DragEvent event) {
      return WidgetPanel.alwaysAcceptDrag(view, event);
   }
}
