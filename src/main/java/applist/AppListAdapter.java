package applist;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemCategory;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemApplicationIos;

import java.util.ArrayList;

import app.ios.view.AppListItem;

/**
 * App Library list: one row per app with its category name. Tapping a row's category asks the
 * listener to let the user pick another one. Shows the caller's list without copying it.
 */
public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {
    public final ArrayList<ios_ItemApplicationIos> apps;
    public final ArrayList<ios_ItemCategory> categories;
    public final OnCategoryClickListener listener;

    public interface OnCategoryClickListener {
        void showCategoryDialog(ios_ItemApplicationIos app);
    }

    public AppListAdapter(ArrayList<ios_ItemApplicationIos> apps, ArrayList<ios_ItemCategory> categories, OnCategoryClickListener listener) {
        this.apps = apps;
        this.categories = categories;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        holder.appView.bindItem(apps.get(position), categories);
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppViewHolder(new AppListItem(parent.getContext()));
    }

    /**
     * Redraws the row of this app, after its category changed.
     */
    public void updateApp(ios_ItemApplicationIos app) {
        notifyItemChanged(apps.indexOf(app));
    }

    public class AppViewHolder extends RecyclerView.ViewHolder {
        public final AppListItem appView;

        public AppViewHolder(AppListItem view) {
            super(view);
            this.appView = view;
            view.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
            view.setLayoutClick(() -> onCategoryClick());
        }

        public void onCategoryClick() {
            int pos = getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            listener.showCategoryDialog(apps.get(pos));
        }
    }
}
