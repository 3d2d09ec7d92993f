/*
 * Callback contract for a task's start, progress, success, error display and finish.
 */
package app.callback;

public interface StatusListener {
    void onStart();
    void onSuccess();
    void onProgress();
    void onFinish();
    void onShowError();
}
