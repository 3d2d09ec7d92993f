package app.widget.card;

/**
 * Stateless single INSTANCE that forwards each value to SettingsCard.ignoreInt.
 */
public final class TimeSlotClickListener implements b9.g_2 {
    public static final TimeSlotClickListener INSTANCE = new TimeSlotClickListener();

    @Override
    public final void a(int i) {
        SettingsCard.ignoreInt(i);
    }
}
