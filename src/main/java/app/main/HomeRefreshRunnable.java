/*
 * Wraps a HomeActivity as a Runnable whose run calls refreshIfReady. This lets the refresh be
 * passed to any code that accepts a Runnable.
 */
package app.main;

import ios.laucherforandroid.ioslauncherforandroid.HomeActivity;

public final class HomeRefreshRunnable implements Runnable {
    public final HomeActivity homeActivity;

    public HomeRefreshRunnable(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.homeActivity.refreshIfReady();
    }
}
