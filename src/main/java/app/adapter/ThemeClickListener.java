/*
 * Forwards a click to ColorSwatchAdapter.SwatchViewHolder.onSwatchClick on the holder given at
 * construction, with the view.
 */
package app.adapter;

import android.view.View;

public final class ThemeClickListener implements View.OnClickListener {
    public final ColorSwatchAdapter.SwatchViewHolder holder;

    public ThemeClickListener(ColorSwatchAdapter.SwatchViewHolder swatchViewHolder) {
        this.holder = swatchViewHolder;
    }

    @Override
    public final void onClick(View view) {
        this.holder.onSwatchClick(view);
    }
}
