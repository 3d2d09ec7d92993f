/*
 * Single shared Cancel-button listener for the colour wheel opened in
 * ColorSizeDialog.onColorClick; it passes the click to the empty static
 * ColorSizeDialog.onCancelClick.
 */
package app.ios.view;

import android.content.DialogInterface;

public final class NoOpDialogListener implements DialogInterface.OnClickListener {
    public static final NoOpDialogListener instance = new NoOpDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ColorSizeDialog.onCancelClick(dialogInterface, i);
    }
}
