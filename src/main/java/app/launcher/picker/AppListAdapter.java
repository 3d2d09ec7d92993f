/*
 * Shows a searchable list of widget pages in a RecyclerView, where null entries in the source list
 * become header rows and all other entries become app rows. The full list stays in allItems while
 * filtered holds what is shown. filter, clear, resetFilter and showAll rewrite filtered and then
 * call notifyDataSetChanged so every row rebinds. Taps on app rows and on headers reach the same
 * WidgetSelectListener, and the dark flag picks row colors at bind time.
 */
package app.launcher.picker;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.widget.container.WidgetPage;
import app.widget.container.WidgetSelectListener;
import preview.PreviewHeaderView;
import app.launcher.widget.AppItemView;

import ios.laucherforandroid.ioslauncherforandroid.R;

import java.util.ArrayList;

public class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives taps from app rows through onPageSelected, and is also handed to each header view
     * when it is created.
     */
    public final WidgetSelectListener listener;

    public final ArrayList<WidgetPage> allItems;
    /**
     * A copy taken at construction, so clearing or refilling it leaves allItems unchanged;
     * positions reported to the listener index into this list.
     */
    public final ArrayList<WidgetPage> filtered;
    public boolean dark;

    public AppListAdapter(ArrayList<WidgetPage> items, WidgetSelectListener listener) {
        this.allItems = items;
        this.filtered = new ArrayList<>(items);
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return filtered.size();
    }

    // 0: header for a null entry, 1: app entry, 2: footer
    @Override
    public int getItemViewType(int position) {
        if (position >= filtered.size()) {
            return 2;
        } else if (filtered.get(position) == null) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Each app label is tested case-insensitively for the query as a substring, so "cam" keeps
     * "Camera". Null header entries are dropped while a query is active, and an empty query leaves
     * the list empty rather than showing everything.
     */
    public void filter(String str) {
        filtered.clear();
        if (!str.isEmpty()) {
            for (WidgetPage item : allItems) {
                if (item != null && item.getApp().getLabel().toLowerCase().contains(str.toLowerCase())) {
                    filtered.add(item);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void clear() {
        filtered.clear();
        notifyDataSetChanged();
    }

    /**
     * Restores every entry, header rows included, in their original order.
     */
    public void resetFilter() {
        filtered.clear();
        filtered.addAll(allItems);
        notifyDataSetChanged();
    }

    public void setDark(boolean isDark) {
        this.dark = isDark;
        notifyDataSetChanged();
    }

    public void showAll() {
        filtered.clear();
        filtered.addAll(allItems);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder type was chosen in onCreateViewHolder from getItemViewType, so this type
        // check mirrors the null test on the entry.
        if (holder instanceof AppHolder) {
            AppHolder appHolder = (AppHolder) holder;
            appHolder.appView.setApp(filtered.get(position).getApp());
            // Colors are reapplied on every bind because a recycled row keeps whatever colors it
            // was last given.
            if (dark) {
                appHolder.appView.setColors(Color.BLACK, Color.parseColor("#40333333"));
            } else {
                appHolder.appView.setColors(Color.WHITE, Color.parseColor("#40999999"));
            }
        } else {
            ThemeHolder themeHolder = (ThemeHolder) holder;
            themeHolder.themeView.setTheme(dark);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new ThemeHolder(new PreviewHeaderView(parent.getContext()));
        } else if (viewType == 2) {
            return new FooterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ios_item_bot, parent, false));
        } else {
            return new AppHolder(new AppItemView(parent.getContext()));
        }
    }

    public class AppHolder extends RecyclerView.ViewHolder {

        public final AppItemView appView;

        public AppHolder(@NonNull View itemView) {
            super(itemView);
            this.appView = (AppItemView) itemView;
            this.appView.setColors(Color.BLACK, Color.parseColor("#40333333"));
            this.appView.setOnClickListener(v -> onItemClick(v));
        }

        public void onItemClick(View v) {
            // A row that is being removed or is not yet laid out has no adapter position, and
            // indexing filtered with it would fail.
            int pos = getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            listener.onPageSelected(filtered.get(pos));
        }

    }

    public class FooterHolder extends RecyclerView.ViewHolder {

        public FooterHolder(@NonNull View itemView) {
            super(itemView);
        }

    }

    public class ThemeHolder extends RecyclerView.ViewHolder {

        public final PreviewHeaderView themeView;

        public ThemeHolder(@NonNull View itemView) {
            super(itemView);
            this.themeView = (PreviewHeaderView) itemView;
            // Header clicks go straight to the adapter's listener rather than through a click
            // handler in this holder.
            this.themeView.setPreviewClickResult(listener);
        }

    }

}
