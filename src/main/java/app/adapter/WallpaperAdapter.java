/*
 * Lists wallpaper settings as cards. The entry whose id equals selectedId shows a choose icon, and
 * every other entry from position 1 on shows a delete icon. Position 0 shows the device's current
 * wallpaper, which is read through WallpaperManager only when storage read permission is granted,
 * and it hides the icon. Taps on a card or its icon are forwarded to WallpaperItemListener with
 * the item at that position. selectWallpaper moves the mark and refreshes only the old and new
 * rows.
 */
package app.adapter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;
import app.picker2.WallpaperCardView;
import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemSetting;

import java.util.ArrayList;

public class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.WallpaperViewHolder> {

    public ArrayList<ios_ItemSetting> settings;
    public final WallpaperItemListener listener;
    public int selectedId;
    public Drawable background;

    public WallpaperAdapter(Context context, ArrayList<ios_ItemSetting> settings, int currentId, WallpaperItemListener listener) {
        this.settings = settings;
        this.listener = listener;
        this.selectedId = currentId;
        // Without the permission, background stays null and position 0 is bound with a null
        // wallpaper.
        int checkSelfPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (checkSelfPermission == PackageManager.PERMISSION_GRANTED) {
            background = WallpaperManager.getInstance(context).getDrawable();
        }
    }

    @Override
    public int getItemCount() {
        return settings == null ? 0 : settings.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 gets the padded holder only when there are at least three settings. Binding
        // still treats position 0 specially either way.
        return position == 0 && settings.size() >= 3 ? 0 : 1;
    }

    public void selectWallpaper(int wallpaperId) {
        // Position of the currently selected wallpaper, or 0 if none matches
        int currentSelectedIndex = 0;
        for (ios_ItemSetting setting : settings) {
            if (selectedId == setting.getId()) {
                currentSelectedIndex = settings.indexOf(setting);
                break;
            }
        }
        // Selecting the current id again does nothing. If no setting has the new id, only the old
        // row is redrawn. If the old id matched nothing, row 0 is redrawn, which shows no icon.
        if (selectedId != wallpaperId) {
            selectedId = wallpaperId;
            notifyItemChanged(currentSelectedIndex);
            for (ios_ItemSetting setting : settings) {
                if (selectedId == setting.getId()) {
                    notifyItemChanged(settings.indexOf(setting));
                    break;
                }
            }
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(WallpaperViewHolder holder, int position) {
        holder.itemView.setItemSetting(settings.get(position));
        // Position 0 never shows the choose mark, even when its id equals selectedId.
        if (position == 0) {
            holder.actionView.setVisibility(View.INVISIBLE);
            holder.itemView.setBgWallpaper(background);
        } else {
            if (settings.get(position).getId() == selectedId) {
                holder.actionView.setImageResource(R.drawable.ios_ic_choose_wallpaper);
            } else {
                holder.actionView.setImageResource(R.drawable.ios_ic_delete_wallpaper);
            }
            holder.actionView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public WallpaperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new AddWallpaperViewHolder(new WallpaperCardView(parent.getContext()));
        } else {
            return new WallpaperViewHolder(new WallpaperCardView(parent.getContext()));
        }
    }

    public class WallpaperViewHolder extends RecyclerView.ViewHolder {

        public WallpaperCardView itemView;
        public ImageView actionView;

        public WallpaperViewHolder(WallpaperCardView itemView) {
            super(itemView);
            this.itemView = itemView;
            itemView.setOnClickListener(new ShuffleClickListener(this));
            actionView = itemView.addDeleteButton(new ShuffleRefreshClickListener(this));
        }

        public void onItemTap(View view) {
            // Reads the setting at the holder's current layout position, so the listener receives
            // whatever item is shown there at tap time.
            listener.onItemClick(settings.get(getLayoutPosition()));
        }

        public void onDeleteTap(View view) {
            listener.onDeleteWallpaper(settings.get(getLayoutPosition()));
        }
    }

    public class AddWallpaperViewHolder extends WallpaperViewHolder {

        public AddWallpaperViewHolder(WallpaperCardView itemView) {
            super(itemView);
            itemView.applyStartPadding();
        }
    }
}
