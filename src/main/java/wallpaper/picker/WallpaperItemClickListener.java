/*
 * Routes a tap on a whole wallpaper item to its holder's onSelectClick, which passes the entry at
 * that position to the callback.
 */
package wallpaper.picker;

import android.view.View;

public final class WallpaperItemClickListener implements  View.OnClickListener {
    public final WallpaperAdapter.WallpaperViewHolder holder;

    public WallpaperItemClickListener(WallpaperAdapter.WallpaperViewHolder holder){
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        holder.onSelectClick(view);
    }
}
