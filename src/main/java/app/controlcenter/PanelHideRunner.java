/*
 * Wraps onPanelDismissed as a Runnable; the panel fade-out animation runs it at its end to remove
 * the panel.
 */
package app.controlcenter;

/**
 * Runs {@link ControlCenterController#onPanelDismissed()}.
 */
public final class PanelHideRunner implements Runnable {

    public final ControlCenterController controller;

    public PanelHideRunner(ControlCenterController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() { controller.onPanelDismissed(); }
}
