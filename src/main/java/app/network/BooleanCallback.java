/*
 * Single-method callback receiving a boxed Boolean result, which may be null.
 */
package app.network;

public interface BooleanCallback {
    void onResult(Boolean mBoolean);
}
