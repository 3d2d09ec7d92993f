/*
 * Single-method listener notified by a call that has no arguments or result.
 */
package app.network;

public interface DataCloseListener {
    void onDataClose();
}
