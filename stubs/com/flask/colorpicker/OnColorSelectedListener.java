// Stands in for com.flask.colorpicker.OnColorSelectedListener of the QuadFlask colour picker
// (served only outside the registries this build reaches).
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
