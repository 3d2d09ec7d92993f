/*
 * Turns every click into a call to AppLibraryView.onSheetClick, whose body is empty, so clicks are
 * accepted and ignored.
 */
package applibrary;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(View view) {
        AppLibraryView.onSheetClick(view);
    }
}
