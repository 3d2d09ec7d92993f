package app.mainui;

/**
 * What MainSettingsPage asks its host activity to do. The page decides when (policy, permission
 * and ad steps first); the host opens the screen or overlay.
 */
public interface SettingResultListener {
    void openLayout();

    /** A menu row whose ad-then-open step the host runs through dispatchMenuAction. */
    void onActionRequested();

    void onAppAnimChanged(boolean enabled);

    void openChangeLabel();

    void requestNotificationAccess();

    void openChangeIcon();

    void requestAnimPermission();

    void openAppLibrary();

    void openHiddenApps();
}
