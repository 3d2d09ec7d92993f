/*
 * Callback pair through which a dialog reports completion or asks for a photo to be picked.
 */
package app.dialog;

public interface DialogCallback {
    void onDone();

    void onPickPhoto();
}
