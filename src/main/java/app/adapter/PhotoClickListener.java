/*
 * Forwards a click to PhotoStripAdapter.PhotoViewHolder.onDeleteClick on the holder given at
 * construction, with the clicked view.
 */
package app.adapter;

import android.view.View;

public final class PhotoClickListener implements View.OnClickListener {
    public final PhotoStripAdapter.PhotoViewHolder holder;

    public PhotoClickListener(PhotoStripAdapter.PhotoViewHolder photoViewHolder) {
        this.holder = photoViewHolder;
    }

    @Override
    public final void onClick(View view) {
        this.holder.onDeleteClick(view);
    }
}
