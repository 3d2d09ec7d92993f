/*
 * Callbacks SettingsDialog uses to report a denied notch permission, an applied notch setting and
 * a theme change.
 */
package app.settings;

public interface SettingsListener {
    void onPermissionDenied();
    void onSettingApplied();
    void onIconChanged();
}
