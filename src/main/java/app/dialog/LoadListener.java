package app.dialog;

/**
 * No-argument callback signalling that loading has completed.
 */
public interface LoadListener {
    void onLoaded();
}
