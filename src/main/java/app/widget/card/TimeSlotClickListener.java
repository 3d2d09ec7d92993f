/*
 * Stateless colour-picker listener whose shared INSTANCE passes each selected colour to
 * SettingsCard.ignoreInt.
 */
package app.widget.card;

public final class TimeSlotClickListener implements com.flask.colorpicker.OnColorSelectedListener {
    public static final TimeSlotClickListener INSTANCE = new TimeSlotClickListener();

    @Override
    public final void onColorSelected(int i) {
        SettingsCard.ignoreInt(i);
    }
}
