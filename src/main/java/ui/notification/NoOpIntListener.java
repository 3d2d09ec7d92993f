package ui.notification;

import b9.g_2;

/**
 * Shared stateless palette listener; picks made before OK reach an empty handler and are not
 * saved.
 */
public final class NoOpIntListener implements g_2 {
    public static final NoOpIntListener INSTANCE = new NoOpIntListener();

    @Override
    public final void a(int color) {
        NotificationSettingsView.onPaletteChanged(color);
    }
}
