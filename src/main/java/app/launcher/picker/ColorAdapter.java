package app.launcher.picker;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.prefs.LauncherUtils;
import zenvebex.render.WidgetPainter;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemBg;
import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemColorDefault;

import java.util.ArrayList;

/**
 * Colour grid of the widget settings sheets. showBackgroundColors lists the three-colour palettes
 * and then the plain colours, led (outside text mode) by a null cell that stands for "pick an
 * image"; showTextColors lists the plain colours only. A tap reports the position and an
 * ios_ItemBg holding the swatch, or null for the image cell.
 */
public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorHolder> {

    public interface ColorPickListener {
        void onColorPicked(int position, ios_ItemBg item);
    }

    public final ArrayList<ios_ItemColorDefault> colors = new ArrayList<>();
    public final ArrayList<ios_ItemColorDefault> plainColors;
    public final boolean textMode;
    public final ColorPickListener listener;

    public ColorAdapter(Context context, boolean textMode, ColorPickListener listener) {
        this.textMode = textMode;
        this.listener = listener;
        // Same asset as the other colour grids; without it only the palettes are offered.
        plainColors = app.colors.ColorAdapter.plainColors(context);
    }

    public void showBackgroundColors() {
        colors.clear();
        if (!textMode) {
            colors.add(null);
        }
        colors.addAll(WidgetPainter.getColorPalettes());
        colors.addAll(plainColors);
        notifyDataSetChanged();
    }

    public void showTextColors() {
        colors.clear();
        colors.addAll(plainColors);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ColorHolder holder, int position) {
        ios_ItemColorDefault color = colors.get(position);
        if (color == null) {
            holder.swatch.setBackgroundColor(Color.parseColor("#eeeeee"));
            holder.swatch.setImageResource(R.drawable.ios_ic_image);
        } else {
            ArrayList<Integer> list = new ArrayList<>();
            for (int c : color.getColors()) {
                list.add(c);
            }
            holder.swatch.setImageDrawable(null);
            holder.swatch.setBackground(LauncherUtils.gradientFromColors(list, false, 1));
        }
    }

    @NonNull
    @Override
    public ColorHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ColorHolder(new LinearLayout(parent.getContext()));
    }

    public class ColorHolder extends RecyclerView.ViewHolder {

        public final ImageView swatch;

        public ColorHolder(@NonNull LinearLayout itemView) {
            super(itemView);
            // Five cells per screen width, e.g. 1080 gives 216 px cells with 170 px swatches.
            int widthScreen = itemView.getResources().getDisplayMetrics().widthPixels;
            int margin = widthScreen / 50;
            int side = widthScreen / 5 - margin * 2 - widthScreen / 100;
            CardView card = new CardView(itemView.getContext());
            card.setRadius(side / 2f);
            card.setCardElevation(0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(side, side);
            params.setMargins(margin, margin, margin, margin);
            itemView.addView(card, params);
            swatch = new ImageView(itemView.getContext());
            int padding = side / 4;
            swatch.setPadding(padding, padding, padding, padding);
            card.addView(swatch, -1, -1);
            swatch.setOnClickListener(this::onItemClick);
        }

        public void onItemClick(View v) {
            int position = getLayoutPosition();
            ios_ItemColorDefault color = colors.get(position);
            listener.onColorPicked(position, color == null ? null : new ios_ItemBg(color, null));
        }
    }
}
