/*
 * Shows a list of apps in a RecyclerView, one AppItemView2 per row, bound to the entry at that
 * row's position. The adapter keeps the caller's list object itself, so changes the caller makes
 * to that list show up here once a notify call runs. A tap goes from the row view's layout click
 * to AppListItemClickListener, then to the holder, which looks up the app at its current adapter
 * position and hands it to the adapter's listener.
 */
package app.list;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemApplicationIos;

import java.util.ArrayList;

import app.ios.view.AppItemView2;

public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {
    public final ArrayList<ios_ItemApplicationIos> apps;
    public final OnAppClickListener listener;

    public interface OnAppClickListener { void onAppClick(ios_ItemApplicationIos app); }

    public AppListAdapter(ArrayList<ios_ItemApplicationIos> apps, OnAppClickListener l) {
        this.apps = apps; this.listener = l;
    }

    @Override public int getItemCount() { return apps.size(); }

    @Override public void onBindViewHolder(AppViewHolder h, int pos) {
        h.appView.setApp(apps.get(pos));
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup p, int t) {
        return new AppViewHolder(new AppItemView2(p.getContext()));
    }

    /**
     * Finds the row with indexOf, which compares by equals on the shared list, and rebinds only
     * that row instead of the whole list.
     */
    public void updateApp(ios_ItemApplicationIos app) {
        int p = apps.indexOf(app);
        notifyItemChanged(p);
    }

    public class AppViewHolder extends RecyclerView.ViewHolder {
        public AppItemView2 appView;
        public AppViewHolder(AppItemView2 v){
            super(v);
            this.appView= v;
            // The listener keeps the holder, not the app, so the row is looked up when the tap
            // happens rather than when the row was bound.
            v.setLayoutClick(new AppListItemClickListener(this));
        }

        public void onItemClick() {
            // The adapter position maps the tap to the row in the current data, even while
            // updates are pending; a row without one is ignored.
            int pos = getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            listener.onAppClick(apps.get(pos));
        }
    }
}
