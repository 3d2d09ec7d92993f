/*
 * Wraps dismiss on a LockScreenOverlay as a Runnable so the call can be deferred or posted.
 */
package app.controlcenter;

/**
 * Runs {@link LockScreenOverlay#dismiss()}.
 */
public final class ServiceCallRunner implements Runnable {

    public final LockScreenOverlay target;

    public ServiceCallRunner(LockScreenOverlay target) {
        this.target = target;
    }

    @Override
    public final void run() { target.dismiss(); }
}
