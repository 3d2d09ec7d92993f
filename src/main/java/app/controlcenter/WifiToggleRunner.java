/*
 * Wraps toggleWifi as a Runnable, which the controller starts on a new Thread below API 29.
 */
package app.controlcenter;

/**
 * Runs {@link ControlCenterController#toggleWifi()}.
 */
public final class WifiToggleRunner implements Runnable {

    public final ControlCenterController controller;

    public WifiToggleRunner(ControlCenterController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() { controller.toggleWifi(); }
}
