/*
 * Shows a grid of icon swatches and reports the path list of the one tapped. Icons arrive through
 * the IconLoader callback registered in the constructor, which appends them and refreshes the
 * view, so the list is empty until that callback runs. Each swatch is drawn at bind time by
 * WidgetDrawableProvider, and cell size comes from the screen width in the holder.
 */
package app.launcher.picker;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import iconpack.IconLoader;
import app.prefs.WidgetDrawableProvider;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.widget.icon.item.ItemIcon;
import ios.laucherforandroid.ioslauncherforandroid.widget.icon.item.ItemPaths;

import java.nio.BufferOverflowException;
import java.util.ArrayList;

public class ColorAdapter2 extends RecyclerView.Adapter<ColorAdapter2.ColorHolder> {

    public final ArrayList<ItemIcon> icons = new ArrayList<>();
    public final ColorSelectListener listener;

    public interface ColorSelectListener {
        void onColorSelected(ArrayList<ItemPaths> result);
    }

    public ColorAdapter2(Context context, ColorSelectListener listener) {
        this.listener = listener;
        IconLoader.loadIcons(context, icons1 -> addIcons(icons1));
    }

    @Override
    public int getItemCount() {
        return icons.size();
    }

    /**
     * Appends rather than replaces, so a second delivery adds its icons after the ones already
     * shown.
     */
    public void addIcons(ArrayList<ItemIcon> icons2) {
        icons.addAll(icons2);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ColorHolder holder, int position) {
        try {
            // If drawing throws BufferOverflowException, the swatch is cleared so a recycled holder
            // does not keep the drawable from the row it showed before.
            holder.swatch.setImageDrawable(WidgetDrawableProvider.getIconDrawable(holder.swatch.getContext(), icons.get(position), 150));
        } catch (BufferOverflowException ignored) {
            holder.swatch.setImageDrawable(null);
        }
    }

    @NonNull
    @Override
    public ColorHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ColorHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ios_item_color, parent, false));
    }

    public class ColorHolder extends RecyclerView.ViewHolder {

        public ImageView swatch;

        public ColorHolder(@NonNull View itemView) {
            super(itemView);
            Resources r = itemView.getResources();
            // pd is twice the padding dimension; it serves as the inner padding and, halved, as
            // each outer margin. Each cell spans wh + pd = widthPixels / 6, so six fit across.
            // With 1080 px and a 6 px dimension, pd = 12, wh = 168 and 168 + 12 = 180.
            int pd = ((int) r.getDimension(R.dimen.pa_rv_icon)) * 2;
            int wh = (r.getDisplayMetrics().widthPixels / 6) - pd;

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(wh, wh);
            params.setMargins(pd / 2, pd / 2, pd / 2, pd / 2);

            CardView card = itemView.findViewById(R.id.cv);
            card.setLayoutParams(params);
            card.setCardBackgroundColor(Color.parseColor("#757575"));

            this.swatch = itemView.findViewById(R.id.v_color);
            this.swatch.setPadding(pd, pd, pd, pd);
            this.swatch.setOnClickListener(v -> onItemClick(v));
        }

        public void onItemClick(View v) {
            // Passes the icon's own paths list to the listener, looked up by the tapped row's
            // layout position.
            listener.onColorSelected(icons.get(getLayoutPosition()).paths);
        }

    }

}
