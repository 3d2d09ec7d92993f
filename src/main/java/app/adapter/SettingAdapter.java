/*
 * Shows a caller-supplied list of ios_ItemSetting entries as CompactWallpaperCardView cards. The
 * first card also shows the device wallpaper, which the constructor reads once if storage read
 * permission is granted. The first and last positions get holder subclasses that add start or end
 * padding. Taps go through SettingHolderClickListener to the holder, which passes the item at its
 * layout position to WallpaperItemListener.onItemClick.
 */
package app.adapter;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemSetting;

import java.util.ArrayList;

import androidx.core.content.ContextCompat;
import app.picker2.CompactWallpaperCardView;

public class SettingAdapter extends RecyclerView.Adapter<SettingAdapter.SettingHolder> {
    public final WallpaperItemListener listener;
    public final ArrayList<ios_ItemSetting> items;
    public Drawable wallpaper;

    public SettingAdapter(Context context, ArrayList<ios_ItemSetting> items, WallpaperItemListener listener) {
        this.items = items;
        this.listener = listener;
        // 0 is the value of PackageManager.PERMISSION_GRANTED. Without the permission, wallpaper
        // stays null, and null is what the first card receives in onBindViewHolder.
        if (ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE") == 0) {
            wallpaper = WallpaperManager.getInstance(context).getDrawable();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int index) {
        // The numbering differs from CategoryAdapter: here the last position is type 1 and middle
        // positions are type 2. A one-item list gets type 0.
        if (index == 0) {
            return 0;
        }
        return index != items.size() - 1 ? 2 : 1;
    }

    @Override
    public void onBindViewHolder(SettingHolder holder, int index) {
        holder.view.setItemSetting(items.get(index));
        // View type 0 is produced only for index 0, so only FirstSettingHolder cards are ever
        // given the wallpaper background.
        if (index == 0) {
            holder.view.setBgWallpaper(wallpaper);
        }
    }

    @Override
    public SettingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new FirstSettingHolder(new CompactWallpaperCardView(parent.getContext()));
        }
        if (viewType == 1) {
            return new AddSettingHolder(new CompactWallpaperCardView(parent.getContext()));
        }
        return new SettingHolder(new CompactWallpaperCardView(parent.getContext()));
    }

    public class FirstSettingHolder extends SettingHolder {

        public FirstSettingHolder(CompactWallpaperCardView view) {
            super(view);
            view.applyStartPadding();
        }
    }

    public class AddSettingHolder extends SettingHolder {

        public AddSettingHolder(CompactWallpaperCardView view) {
            super(view);
            view.applyEndPadding();
        }
    }

    public class SettingHolder extends RecyclerView.ViewHolder {
        public CompactWallpaperCardView view;

        public SettingHolder(CompactWallpaperCardView cardView) {
            super(cardView);
            view = cardView;
            cardView.setOnClickListener(new SettingHolderClickListener(this));
        }

        public void onItemClicked(View view) {
            // The item is looked up by layout position at click time, so a recycled holder reports
            // the item it currently shows.
            listener.onItemClick(items.get(getLayoutPosition()));
        }
    }
}
