/*
 * Shared listener that makes a view consume taps while doing nothing, through
 * BlurCardPanel.onNoOpClick.
 */
package app.theme.setting;

import android.view.View;

public final class EmptyViewClickListener implements View.OnClickListener {
    public static final EmptyViewClickListener INSTANCE = new EmptyViewClickListener();
    @Override
    public final void onClick(View view) {
       BlurCardPanel.onNoOpClick(view);
    }
}
