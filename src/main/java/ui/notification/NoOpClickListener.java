/*
 * Supplies one shared dialog click listener that hands each click to
 * NotificationSettingsView.onDialogCancelled, whose body is empty.
 */
package ui.notification;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        NotificationSettingsView.onDialogCancelled(dialog, which);
    }
}
