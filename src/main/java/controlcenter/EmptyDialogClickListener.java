package controlcenter;

import android.content.DialogInterface;

/**
 * Shared dialog button listener whose click goes to ControlCenterPanel.ignoreDialogClick, which
 * does nothing; it serves as the color dialog's cancel action.
 */
public final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    public static final EmptyDialogClickListener INSTANCE = new EmptyDialogClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ControlCenterPanel.ignoreDialogClick(dialog, which);
    }
}
