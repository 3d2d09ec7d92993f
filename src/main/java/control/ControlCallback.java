package control;

import ios.laucherforandroid.ioslauncherforandroid.view.controlcenter.item.ios_ItemControl;

/**
 * Callbacks a control panel sends to its host for close, dismiss, expand and selection.
 */
public interface ControlCallback {

    void onDismiss();

    void onItemSelected(ios_ItemControl item);

    void onClose();

    void setExpanded(boolean expand);
}
