/*
 * Shows a list of app entries in a RecyclerView, one AppEditableItemView per row, and sends two
 * row actions back to a listener given by the caller. Each holder reads its adapter position only
 * when a click arrives, so a click resolves against the list as it is at that moment. The list
 * reference is stored as passed, so the caller and the adapter share it, and changes made outside
 * must be followed by a notify call such as refreshApp.
 */
package launcher.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemApplicationIos;

import java.util.ArrayList;

import app.ios.view.AppEditableItemView;

public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {
    public final ArrayList<ios_ItemApplicationIos> apps;
    public final AppActionListener listener;

    public interface AppActionListener {
        void onAppOpen(ios_ItemApplicationIos info);
        void onAppMenu(ios_ItemApplicationIos info);
    }

    public class AppViewHolder extends RecyclerView.ViewHolder {
        public AppEditableItemView view;

        public AppViewHolder(AppEditableItemView view) {
            super(view);
            this.view = view;

            // The view's onPickPhoto event is mapped to opening the app, and its onReset event to
            // the app's menu.
            view.setLayoutClick(new AppEditableItemView.ItemActionListener() {
                @Override
                public void onPickPhoto() {
                    // The adapter position indexes the current list; a row without one is ignored.
                    int pos = getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) return;
                    listener.onAppOpen(apps.get(pos));
                }

                @Override
                public void onReset() {
                    int pos = getAdapterPosition();
                    // Same position guard as onPickPhoto, so a row being removed or not yet laid
                    // out cannot index the list.
                    if (pos == RecyclerView.NO_POSITION) return;
                    listener.onAppMenu(apps.get(pos));
                }
            });
        }
    }

    public AppListAdapter(ArrayList<ios_ItemApplicationIos> apps, AppActionListener listener) {
        this.apps = apps;
        this.listener = listener;
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are built in code with the parent's context rather than inflated, and every row
        // uses the same view type.
        return new AppViewHolder(new AppEditableItemView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        holder.view.setApp(apps.get(position));
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    /**
     * The row is found with indexOf, which compares by equals, so the first equal entry is
     * redrawn; an entry not in the list yields -1, and that is what gets passed on.
     */
    public void refreshApp(ios_ItemApplicationIos info) {
        notifyItemChanged(apps.indexOf(info));
    }
}
