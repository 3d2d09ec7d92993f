package control;

import ios.laucherforandroid.ioslauncherforandroid.view.controlcenter.item.ios_ItemControl;

/**
 * Callbacks a control panel sends to its host for open, dismiss, expand and selection.
 */
public interface ControlCallback {

    void onDismiss();

    void onItemSelected(ios_ItemControl item);

    void onOpen();

    void setExpanded(boolean expand);
}
