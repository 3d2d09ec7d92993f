/*
 * Shows a list of launcher apps as a grid of cells, each an icon over a label, and turns a tap on
 * a cell into that cell's adapter position, which goes to an IntListener. The list and the
 * listener are kept as the caller passed them, so a reported position indexes the caller's own
 * list. The static AppHolder builds each cell's layout, and ItemModeAdapter reuses it with its own
 * icon and text sizes.
 */
package pickers;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.prefs.SettingsPrefs;

import dialogs.IntListener;

import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextM;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemApplicationIos;

import java.util.ArrayList;

/**
 * Grid of apps, each its icon over its label (the user's label when set). A tap reports the
 * position in the list it was given.
 */
public class AppPickAdapter extends RecyclerView.Adapter<AppPickAdapter.AppHolder> {
    /**
     * This is the caller's list itself. Positions passed to the listener index into it.
     */
    public final ArrayList<ios_ItemApplicationIos> apps;
    public final IntListener listener;

    public AppPickAdapter(ArrayList<ios_ItemApplicationIos> apps, IntListener listener) {
        this.apps = apps;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public void onBindViewHolder(@NonNull AppHolder holder, int position) {
        ios_ItemApplicationIos app = apps.get(position);
        // The item builds the icon bitmap from a context. That context is taken from the view, so
        // the adapter needs none of its own.
        holder.icon.setImageBitmap(app.getIcon(holder.icon.getContext()));
        // A null or empty user label falls back to the app's own label. For example, a labelChange
        // of "" shows getLabel().
        if (app.getLabelChange() == null || app.getLabelChange().isEmpty()) {
            holder.label.setText(app.getLabel());
        } else {
            holder.label.setText(app.getLabelChange());
        }
    }

    @NonNull
    @Override
    public AppHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The icon is 12% and the text 2.8% of the screen width. On a 1080 px wide screen that
        // gives a 129 px icon (1080*12/100 in integer math) and 30.24 px text.
        return new AppHolder(new LinearLayout(parent.getContext()), 12, 2.8f, listener);
    }

    /** An icon iconPercent of the screen width wide over a label of textPercent; ItemModeAdapter's cells too. */
    public static class AppHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final ios_TextM label;
        public final IntListener listener;

        /**
         * Every size comes from the display width w, not from the parent. For example, the top and
         * bottom padding is w/50, which is 21 px at 1080.
         */
        public AppHolder(LinearLayout cell, int iconPercent, float textPercent, IntListener listener) {
            super(cell);
            this.listener = listener;
            int w = cell.getResources().getDisplayMetrics().widthPixels;
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            cell.setPadding(0, w / 50, 0, w / 50);
            // The cell fills the width and wraps its height, so the grid's layout manager decides
            // the column width.
            cell.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
            icon = new ImageView(cell.getContext());
            cell.addView(icon, w * iconPercent / 100, w * iconPercent / 100);
            label = new ios_TextM(cell.getContext());
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, w * textPercent / 100);
            // The label colour is black when the launcher theme is enabled and white otherwise. It
            // is set once here, so a recycled holder keeps the colour that was current when it was
            // created.
            label.setTextColor(SettingsPrefs.isLauncherThemeEnabled(cell.getContext()) ? Color.BLACK : Color.WHITE);
            label.setGravity(Gravity.CENTER_HORIZONTAL);
            label.setSingleLine();
            // One line, cut off at the end, so a long name cannot make the cell taller.
            label.setEllipsize(TextUtils.TruncateAt.END);
            label.setPadding(w / 100, w / 100, w / 100, 0);
            cell.addView(label, -1, -2);
            cell.setOnClickListener(v -> onCellClick());
        }

        public void onCellClick() {
            // Taps that arrive while the holder has no adapter position (NO_POSITION) are dropped
            // rather than reported with a stale index.
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                listener.onSelected(position);
            }
        }
    }
}
