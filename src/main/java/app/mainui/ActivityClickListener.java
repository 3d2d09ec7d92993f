/*
 * A single stateless click listener that passes each clicked view to BrandHeaderView.ignoreClick.
 */
package app.mainui;

import android.view.View;

public final class ActivityClickListener implements View.OnClickListener {
   public static final ActivityClickListener INSTANCE = new ActivityClickListener();

   @Override
   public final void onClick(View it) {
      BrandHeaderView.ignoreClick(it);
   }
}
