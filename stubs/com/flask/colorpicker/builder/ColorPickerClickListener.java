// Stands in for com.flask.colorpicker.builder.ColorPickerClickListener of the QuadFlask colour
// picker (served only outside the registries this build reaches).
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface d, int lastSelectedColor, Integer[] allColors);
}
