package app.floatball;

import android.view.View;

/** Click listener that swallows clicks on the panel background. */
public final class NoOpClickListener implements View.OnClickListener {

    /**
     * Shared stateless instance; registering it makes the content clickable, so taps on it never
     * reach the outer close-on-tap listener.
     */
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(View v) {
        ControlCenterView.doNothing(v);
    }
}
