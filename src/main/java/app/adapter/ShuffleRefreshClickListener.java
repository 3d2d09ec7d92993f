/*
 * Forwards a click to WallpaperAdapter.WallpaperViewHolder.onDeleteTap on the holder given at
 * construction, passing the clicked view through.
 */
package app.adapter;

import android.view.View;

public final class ShuffleRefreshClickListener implements View.OnClickListener {
    public final WallpaperAdapter.WallpaperViewHolder holder;

    public ShuffleRefreshClickListener(WallpaperAdapter.WallpaperViewHolder wallpaperViewHolder) {
        this.holder = wallpaperViewHolder;
    }

    @Override
    public final void onClick(View view) {
        this.holder.onDeleteTap(view);
    }
}
