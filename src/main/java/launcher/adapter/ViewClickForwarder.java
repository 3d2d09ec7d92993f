/*
 * Passes a click on an icon view to the onIconClick method of the IconListAdapter holder it was
 * made for.
 */
package launcher.adapter;

import android.view.View;

public final class ViewClickForwarder implements View.OnClickListener {
    public final IconListAdapter.IconViewHolder holder;

    public ViewClickForwarder(IconListAdapter.IconViewHolder iconViewHolder) {
        this.holder = iconViewHolder;
    }

    @Override
    public final void onClick(View view) {
        holder.onIconClick(view);
    }
}
