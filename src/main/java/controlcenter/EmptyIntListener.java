package controlcenter;

/**
 * Shared color-selection listener that forwards to ControlCenterPanel.ignoreColorPick, so moving
 * the color wheel changes nothing.
 */
public final class EmptyIntListener implements com.flask.colorpicker.OnColorSelectedListener {
    public static final EmptyIntListener INSTANCE = new EmptyIntListener();

    @Override
    public final void onColorSelected(int value) {
        ControlCenterPanel.ignoreColorPick(value);
    }
}
