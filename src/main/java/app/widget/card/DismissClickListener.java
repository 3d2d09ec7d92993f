/*
 * Stateless dialog click listener whose shared INSTANCE forwards every click, with its button
 * index, to SettingsCard.ignoreDialog.
 */
package app.widget.card;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener INSTANCE = new DismissClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        SettingsCard.ignoreDialog(dialogInterface, i);
    }
}
