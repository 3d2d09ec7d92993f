package controlcenter;

/**
 * A single shared instance. Each value goes to ControlCenterPanel.ignoreColorPick, whose body is
 * empty.
 */
public final class EmptyIntListener implements b9.g_2 {
    public static final EmptyIntListener INSTANCE = new EmptyIntListener();

    @Override
    public final void a(int value) {
        ControlCenterPanel.ignoreColorPick(value);
    }
}
