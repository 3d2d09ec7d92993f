package app.ios.view;

/**
 * Shared instance. It forwards to ColorSizeDialog.onDefaultColor, which does nothing.
 */
public final class SizeCallbackForwarder implements b9.g_2 {
    public static final SizeCallbackForwarder instance = new SizeCallbackForwarder();

    @Override
    public final void a(int i) {
        ColorSizeDialog.onDefaultColor(i);
    }
}
