package app.connectivity;

/**
 * Taps (toggle) and long presses (open settings) on the control center's connectivity tiles.
 */
public interface ControlItemListener {
    void onBluetoothToggle();

    void onBluetoothSettings();

    void onWifiSettings();

    void onSyncToggle();

    void onSyncSettings();

    void onWifiToggle();
}
