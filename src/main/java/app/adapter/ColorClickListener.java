/*
 * Forwards a click to WallpaperListAdapter.WallpaperItemViewHolder.onWallpaperClick on the holder
 * given at construction, passing the clicked view through.
 */
package app.adapter;

import android.view.View;

public final class ColorClickListener implements View.OnClickListener {
    public final WallpaperListAdapter.WallpaperItemViewHolder holder;

    public ColorClickListener(WallpaperListAdapter.WallpaperItemViewHolder wallpaperItemViewHolder) {
        this.holder = wallpaperItemViewHolder;
    }

    @Override
    public final void onClick(View view) {
        this.holder.onWallpaperClick(view);
    }
}
