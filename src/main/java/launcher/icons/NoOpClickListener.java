/*
 * Stateless shared click listener that does nothing. Installing it makes a view consume taps, as
 * the picker overlay's background does.
 */
package launcher.icons;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        IconPickerView.ignoreClick(view);
    }
}
