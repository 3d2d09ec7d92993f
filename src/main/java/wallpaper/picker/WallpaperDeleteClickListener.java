/*
 * Routes a tap on a wallpaper item's delete icon to its holder's onDeleteClick, which reports that
 * entry, removes it and animates it out.
 */
package wallpaper.picker;

import android.view.View;

public final class WallpaperDeleteClickListener implements  View.OnClickListener {
    public final WallpaperAdapter.WallpaperViewHolder holder;

    public WallpaperDeleteClickListener(WallpaperAdapter.WallpaperViewHolder holder){
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        holder.onDeleteClick(view);
    }
}
