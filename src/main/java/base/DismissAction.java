package base;

import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.ios_ActivityPolicy;

/**
 * End action of the policy dialog's fade-out: hides the dialog once it is transparent.
 */
public final class DismissAction implements Runnable {
    public final ios_ActivityPolicy activity;

    public DismissAction(ios_ActivityPolicy activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.hidePolicy();
    }
}
