/*
 * Shared stateless listener that forwards each color chosen on the picker wheel to the static
 * SettingsDialog.onColorSelected.
 */
package app.settings;

import com.flask.colorpicker.OnColorSelectedListener;

public final class ColorSelectListener implements OnColorSelectedListener {
   public final static ColorSelectListener INSTANCE = new ColorSelectListener();

   @Override
   public final void onColorSelected(int p) {
      SettingsDialog.onColorSelected(p);
   }
}
