package app.controlcenter.items;

/**
 * The control center's screen-record tile: start recording, give up before it started, or stop.
 */
public interface LockListener {
    void onLockOn();

    void onLockCancel();

    void onLockOff();
}
