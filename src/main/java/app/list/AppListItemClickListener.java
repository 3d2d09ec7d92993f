/*
 * Forwards the row view's AppClickListener callback to its view holder, which maps the tap to the
 * app in its current row.
 */
package app.list;

import app.ios.view.AppClickListener;

public final class AppListItemClickListener implements AppClickListener {
    public final AppListAdapter.AppViewHolder viewHolder;

    public AppListItemClickListener(AppListAdapter.AppViewHolder appViewHolder) {
        this.viewHolder = appViewHolder;
    }

    @Override
    public final void onClick() {
        this.viewHolder.onItemClick();
    }
}
