/*
 * Shared handler for the color dialog's Cancel button; it forwards to
 * ColorSettingPanel.ignoreDialogCancel, which does nothing.
 */
package app.theme.setting;

import android.content.DialogInterface;

public final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    public static final EmptyDialogClickListener INSTANCE = new EmptyDialogClickListener();
    @Override
    public final void onClick(DialogInterface di, int which) {
        ColorSettingPanel.ignoreDialogCancel(di,which);
    }
}
