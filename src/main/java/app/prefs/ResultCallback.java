/*
 * Receives either a string array result or a call with no data.
 */
package app.prefs;

public interface ResultCallback {
    void onResult(final String[] result);
    void onShowError();
}
