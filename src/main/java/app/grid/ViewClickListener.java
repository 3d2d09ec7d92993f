package app.grid;

import android.view.View;

/**
 * Shared click listener that forwards clicks to BlurPageView.onBlankClick, which ignores them.
 */
public final class ViewClickListener implements View.OnClickListener {
   public static final ViewClickListener INSTANCE = new ViewClickListener();
   public void onClick(View view) {
      BlurPageView.onBlankClick(view);
   }
}
