/*
 * Forwards each click to ios_ViewPolicy.handleClick; INSTANCE is shared because the listener holds
 * no fields.
 */
package app.ios.view;

import android.view.View;

import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.custom.ios_ViewPolicy;

public final class PolicyClickListener implements View.OnClickListener {
    public static final PolicyClickListener INSTANCE = new PolicyClickListener();

    @Override
    public final void onClick(View view) {
        ios_ViewPolicy.handleClick(view);
    }
}
