package app.gesture;

/**
 * Told when the volume overlay has slid out, so its host can remove the window.
 */
public interface VolumeListener {
    void onDismiss();
}
