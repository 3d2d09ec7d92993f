/*
 * Shared listener for picks inside the color-wheel dialog; it forwards to
 * ColorSettingPanel.ignoreColorSelect, which does nothing.
 */
package app.theme.setting;

public final class ColorSelectListener implements com.flask.colorpicker.OnColorSelectedListener {
    public static final ColorSelectListener INSTANCE = new ColorSelectListener();
    @Override
    public final void onColorSelected(int color) {
        ColorSettingPanel.ignoreColorSelect(color);
    }
}
