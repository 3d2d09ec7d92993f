/*
 * Runnable that resets the given lock screen's state when it runs. It serves as the end action of
 * the slide-away animation.
 */
package app.lockscreen;

public final class ResetLockRunnable implements Runnable {
    public final LockScreenView lockScreen;

    public ResetLockRunnable(LockScreenView lockScreen) {
        this.lockScreen = lockScreen;
    }

    public final void run() {
        this.lockScreen.resetLock();
    }
}
