/*
 * Wraps the controller's back action as a Runnable, so it can be posted to a Handler with a delay.
 */
package app.controlcenter;

/**
 * Runs {@link ControlCenterController#goBack()}.
 */
public final class BackActionRunner implements Runnable {

    public final ControlCenterController controller;

    public BackActionRunner(ControlCenterController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() { controller.goBack(); }
}
