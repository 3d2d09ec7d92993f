/*
 * Forwards a click to ColorPickerAdapter.ColorViewHolder.onColorClick on the holder given at
 * construction, passing the view along.
 */
package app.adapter;

import android.view.View;

public final class SettingClickListener implements View.OnClickListener {
    public final ColorPickerAdapter.ColorViewHolder holder;

    public SettingClickListener(ColorPickerAdapter.ColorViewHolder colorViewHolder) {
        this.holder = colorViewHolder;
    }

    @Override
    public final void onClick(View view) {
        this.holder.onColorClick(view);
    }
}
