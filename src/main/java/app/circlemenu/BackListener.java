package app.circlemenu;

/**
 * Told when a sub-menu's back item is tapped, so the host can return to the main menu.
 */
public interface BackListener {
    void onBack();
}
