/*
 * Shared stateless dialog button listener that forwards each click, with its dialog and button
 * index, to the static SettingsDialog.onCancel.
 */
package app.settings;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
   public final static CancelClickListener INSTANCE = new CancelClickListener();

   @Override
   public final void onClick(DialogInterface d, int p) {
      SettingsDialog.onCancel(d, p);
   }
}
