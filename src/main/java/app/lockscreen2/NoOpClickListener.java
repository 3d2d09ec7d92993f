/*
 * Shared click listener that forwards every click to PasscodeView.ignoreClick, an empty method.
 */
package app.lockscreen2;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {

    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public void onClick(View v) {
        PasscodeView.ignoreClick(v);
    }

}
