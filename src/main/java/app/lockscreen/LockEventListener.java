/*
 * Callbacks for a changed message string and a changed time value.
 */
package app.lockscreen;

public interface LockEventListener {
    void onMessageChanged(String message);
    void onTimeChanged(long time);
}
