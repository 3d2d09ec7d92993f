/*
 * Shows a list of wallpaper settings as cards for one wallpaper type. A tap reports the setting at
 * that position to WallpaperItemListener. replaceSetting swaps one entry for another in the same
 * slot, but only when the new entry's type equals this adapter's type.
 */
package app.adapter;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.picker2.WallpaperCardView;
import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemSetting;

import java.util.ArrayList;

public class WallpaperListAdapter extends RecyclerView.Adapter<WallpaperListAdapter.WallpaperItemViewHolder> {

    public final ArrayList<ios_ItemSetting> settings;
    public final WallpaperItemListener listener;
    public final int type;

    public WallpaperListAdapter(
            int type,
            ArrayList<ios_ItemSetting> settings,
            WallpaperItemListener listener
    ) {
        this.type = type;
        this.settings = settings;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return settings.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The first item gets the padded holder whenever type is not -1. For type -1 it gets it
        // only when the list has three or more items.
        return position == 0 && (type != -1 || settings.size() >= 3) ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(WallpaperItemViewHolder holder, int position) {
        holder.itemView.setItemSetting(settings.get(position));
    }

    @Override
    public WallpaperItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new DefaultWallpaperViewHolder(new WallpaperCardView(parent.getContext()));
        } else {
            return new WallpaperItemViewHolder(new WallpaperCardView(parent.getContext()));
        }
    }

    /**
     * The index is taken before removal so the replacement lands in the same slot, and from must
     * be in the list. A type mismatch leaves the list unchanged.
     */
    public void replaceSetting(ios_ItemSetting from, ios_ItemSetting to) {
        if (to.getType() != type) return;
        int index = settings.indexOf(from);
        settings.remove(from);
        settings.add(index, to);
        notifyItemChanged(index);
    }

    public class WallpaperItemViewHolder extends RecyclerView.ViewHolder {

        public WallpaperCardView itemView;

        public WallpaperItemViewHolder(WallpaperCardView itemView) {
            super(itemView);
            this.itemView = itemView;
            itemView.setOnClickListener(new ColorClickListener(this));
        }

        public void onWallpaperClick(View ignored) {
            Log.d("Wallpaper_Issue", " click on wallpaper item ");
            // Uses the holder's current layout position to choose which setting is reported.
            listener.onItemClick(settings.get(getLayoutPosition()));
        }
    }

    public class DefaultWallpaperViewHolder extends WallpaperItemViewHolder {

        public DefaultWallpaperViewHolder(WallpaperCardView itemView) {
            super(itemView);
            itemView.applyStartPadding();
        }
    }
}
