/*
 * Single shared listener for the colour wheel's live selection; it passes each colour to the
 * static ColorSizeDialog.onDefaultColor, whose body is empty.
 */
package app.ios.view;

public final class SizeCallbackForwarder implements com.flask.colorpicker.OnColorSelectedListener {
    public static final SizeCallbackForwarder instance = new SizeCallbackForwarder();

    @Override
    public final void onColorSelected(int i) {
        ColorSizeDialog.onDefaultColor(i);
    }
}
