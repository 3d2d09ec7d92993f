/*
 * Stateless shared click listener that forwards each click to HiddenAppsView.noOpClick, which does
 * nothing.
 */
package launcher.hideapps;

import android.view.View;

/** Click listener that ignores the click. */
public final class NoOpClickListener implements View.OnClickListener {

    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(View v) {
        HiddenAppsView.noOpClick(v);
    }
}
