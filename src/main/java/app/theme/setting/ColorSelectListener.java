package app.theme.setting;

/**
 * Shared stateless listener for the color dialog's live selection. Every pick is ignored.
 */
public final class ColorSelectListener implements b9.g_2 {
    public static final ColorSelectListener INSTANCE = new ColorSelectListener();
    @Override
    public final void a(int color) {
        ColorSettingPanel.ignoreColorSelect(color);
    }
}
