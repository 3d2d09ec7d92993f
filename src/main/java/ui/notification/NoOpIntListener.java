/*
 * Supplies one shared color listener that passes each live wheel pick to
 * NotificationSettingsView.onPaletteChanged, whose body is empty.
 */
package ui.notification;

import com.flask.colorpicker.OnColorSelectedListener;

public final class NoOpIntListener implements OnColorSelectedListener {
    public static final NoOpIntListener INSTANCE = new NoOpIntListener();

    @Override
    public final void onColorSelected(int color) {
        NotificationSettingsView.onPaletteChanged(color);
    }
}
