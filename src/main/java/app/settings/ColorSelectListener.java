package app.settings;

import b9.g_2;

/**
 * Shared stateless instance that passes each selected color to SettingsDialog.onColorSelected.
 */
public final class ColorSelectListener implements g_2 {
   public final static ColorSelectListener INSTANCE = new ColorSelectListener();

   @Override
   public final void a(int p) {
      SettingsDialog.onColorSelected(p);
   }
}
