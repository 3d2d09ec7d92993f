/*
 * Runnable that hides the given lock screen's passcode input when it runs.
 */
package app.lockscreen;

public final class HidePassRunnable implements Runnable {
    public final LockScreenView lockScreen;

    public HidePassRunnable(LockScreenView lockScreen) {
        this.lockScreen = lockScreen;
    }

    public final void run() {
        this.lockScreen.hidePassInput();
    }
}
