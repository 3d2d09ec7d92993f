package app.ios.view;

/**
 * Tap on a list row's action (its category, its rename button, or the row itself).
 */
public interface AppClickListener {
    void onClick();
}
