/*
 * Forwards a click to PhotoStripAdapter.PhotoViewHolder.onPickClick. It passes two views in this
 * order: the PhotoItemView captured at construction, then the view that was actually clicked.
 */
package app.adapter;

import android.view.View;

public final class TargetClickListener implements View.OnClickListener {
    public final PhotoStripAdapter.PhotoViewHolder holder;
    public final PhotoStripAdapter.PhotoItemView view;

    public TargetClickListener(PhotoStripAdapter.PhotoViewHolder photoViewHolder, PhotoStripAdapter.PhotoItemView photoItemView) {
        this.holder = photoViewHolder;
        this.view = photoItemView;
    }

    @Override
    public final void onClick(View view) {
        this.holder.onPickClick(this.view, view);
    }
}
