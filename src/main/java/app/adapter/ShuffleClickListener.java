/*
 * Forwards a click to WallpaperAdapter.WallpaperViewHolder.onItemTap on the holder given at
 * construction, with the clicked view.
 */
package app.adapter;

import android.view.View;

public final class ShuffleClickListener implements View.OnClickListener {
    public final WallpaperAdapter.WallpaperViewHolder holder;

    public ShuffleClickListener(WallpaperAdapter.WallpaperViewHolder wallpaperViewHolder) {
        this.holder = wallpaperViewHolder;
    }

    @Override
    public final void onClick(View view) {
        this.holder.onItemTap(view);
    }
}
