/*
 * Runnable that calls dismiss on its VolumePanel, used as an animation end action.
 */
package app.gesture;

class DismissTask implements Runnable {
    private final VolumePanel owner;

    DismissTask(VolumePanel owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.dismiss();
    }
}
