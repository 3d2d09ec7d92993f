/*
 * Builds the swatch list once at construction, gradients first and then plain colours from the
 * asset. Each position is bound to an oval drawable made from that swatch's colours. Holders are
 * bare views sized from the screen width. Each click looks up the holder's current adapter
 * position to report the matching swatch.
 */
package app.colors;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemColorDefault;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import zenvebex.render.WidgetPainter;

/**
 * Grid of round colour swatches for the assistive-touch button: the WidgetPainter gradients, then
 * one solid swatch per colour in the "color.json" asset. A tap reports the swatch.
 */
public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.SwatchHolder> {
    /**
     * Appended to in the constructor; positions in the grid are indexes into this list.
     */
    public final ArrayList<ios_ItemColorDefault> swatches = WidgetPainter.getColorPalettes();
    public final ColorListener listener;

    public interface ColorListener {
        void onColorSelected(ios_ItemColorDefault colorDefault);
    }

    public ColorAdapter(Context context, ColorListener listener) {
        this.listener = listener;
        swatches.addAll(plainColors(context));
    }

    /** One solid swatch per colour of the "color.json" asset (a JSON array of "#rrggbb"); none without it. */
    public static ArrayList<ios_ItemColorDefault> plainColors(Context context) {
        ArrayList<ios_ItemColorDefault> swatches = new ArrayList<>();
        try {
            InputStream is = context.getAssets().open("color.json");
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            ArrayList<String> colors = new Gson().fromJson(new String(buffer), new TypeToken<ArrayList<String>>() {
            }.getType());
            // Gson returns null for a JSON null document, which leaves the list empty instead of
            // failing.
            if (colors != null) {
                for (String color : colors) {
                    // With Color.parseColor, a "#rrggbb" entry becomes an opaque single-colour
                    // swatch.
                    swatches.add(new ios_ItemColorDefault(Color.parseColor(color)));
                }
            }
        } catch (IOException ignored) {
            // Without the asset only the gradients are offered.
        }
        return swatches;
    }

    @Override
    public int getItemCount() {
        return swatches.size();
    }

    @Override
    public void onBindViewHolder(@NonNull SwatchHolder holder, int position) {
        int[] colors = swatches.get(position).getColors();
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        // A single colour fills the circle; two or more become a top-left to bottom-right
        // gradient.
        if (colors.length == 1) {
            circle.setColor(colors[0]);
        } else {
            circle.setOrientation(GradientDrawable.Orientation.TL_BR);
            circle.setColors(colors);
        }
        // A one-pixel translucent dark outline edges every swatch, whatever its colour.
        circle.setStroke(1, Color.parseColor("#30000000"));
        holder.swatch.setBackground(circle);
    }

    @NonNull
    @Override
    public SwatchHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SwatchHolder(new View(parent.getContext()));
    }

    public class SwatchHolder extends RecyclerView.ViewHolder {
        public final View swatch;

        public SwatchHolder(View swatch) {
            super(swatch);
            this.swatch = swatch;
            int w = swatch.getResources().getDisplayMetrics().widthPixels;
            // On a 1080 px screen each swatch is 129 px square (1080 * 12 / 100 = 129.6,
            // truncated), with 27 px margins on every side (1080 / 40).
            int size = w * 12 / 100;
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
            params.setMargins(w / 40, w / 40, w / 40, w / 40);
            swatch.setLayoutParams(params);
            swatch.setOnClickListener(v -> onSwatchClick());
        }

        public void onSwatchClick() {
            // The position is read at click time and checked against NO_POSITION, which the
            // adapter reports while the holder's item is being removed or the holder is detached.
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                listener.onColorSelected(swatches.get(position));
            }
        }
    }
}
