/*
 * Lists gradient swatches. The first slot is a color-picker icon, marked by a null entry, followed
 * by the palettes from WidgetPainter.getColorPalettes and then one single-color item for each
 * string in the color.json asset. The asset is parsed on a background thread and the result is
 * posted through a Handler to the constructing thread, where refreshIfAlive appends it. Each
 * swatch is a rounded card whose image is a drawable built by LauncherUtils.gradientFromColors. A
 * tap passes that slot's item to the listener, which receives null for the picker slot.
 */
package app.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.prefs.LauncherUtils;
import zenvebex.render.WidgetPainter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemColorDefault;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class ColorSwatchAdapter extends RecyclerView.Adapter<ColorSwatchAdapter.SwatchViewHolder> {

    /**
     * The adapter itself inserts into and appends to this list, both in the constructor and in
     * refreshIfAlive.
     */
    public final ArrayList<ios_ItemColorDefault> swatches = WidgetPainter.getColorPalettes();
    public final OnSwatchSelectedListener listener;

    public ColorSwatchAdapter(Activity activity, OnSwatchSelectedListener listener) {
        // The first slot holds the color picker entry
        swatches.add(0, null);
        this.listener = listener;
        // The append and refresh run on the thread that built the adapter. The loading thread only
        // parses and posts the result in a message.
        Handler handler = new Handler(message -> refreshIfAlive(activity, message));
        // The same Handler and worker-thread split is used in ColorPickerAdapter. The list holds
        // the picker slot and the palettes until the message arrives.
        new Thread(() -> loadSwatches(activity, handler)).start();
    }

    @Override
    public int getItemCount() {
        return swatches.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) return 0;
        return position == swatches.size() - 1 ? 2 : 1;
    }

    /**
     * Appends the loaded items even when the activity is finishing or gone, and skips only the
     * refresh in that case.
     */
    public boolean refreshIfAlive(Activity activity, Message message) {
        if (message.obj != null) {
            swatches.addAll((ArrayList<ios_ItemColorDefault>) message.obj);
        }
        if (!activity.isDestroyed()
                && !activity.isFinishing()
                && !activity.isChangingConfigurations()) {
            notifyDataSetChanged();
        }
        return true;
    }

    public void loadSwatches(Activity activity, Handler handler) {
        // Starts as an empty list rather than null, so the posted message always carries a list
        // and a failed load appends nothing.
        ArrayList<ios_ItemColorDefault> loaded = new ArrayList<>();
        String jsonString = "";
        try {
            InputStream is = activity.getAssets().open("color.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            jsonString = new String(buffer);
        } catch (IOException ignored) {

        }
        if (!jsonString.isEmpty()) {
            Type type = new TypeToken<ArrayList<String>>() {
            }.getType();
            ArrayList<String> arr = new Gson().fromJson(jsonString, type);
            if (arr != null && arr.size() > 0) {
                for (String s : arr) {
                    // Each string must be accepted by Color.parseColor. It becomes an item holding
                    // that single color.
                    loaded.add(new ios_ItemColorDefault(Color.parseColor(s)));
                }
            }
        }
        // Sending the obtained message is equivalent to calling sendToTarget on it.
        handler.sendMessage(handler.obtainMessage(1, loaded));
    }

    @Override
    public void onBindViewHolder(SwatchViewHolder holder, int position) {
        // The null entry at slot 0 shows the color-picker icon instead of a gradient.
        if (swatches.get(position) == null) {
            holder.imageView.setImageResource(R.drawable.ios_ic_color_picker);
        } else {
            // Boxes the int array into a list of Integers, which is what gradientFromColors takes
            // here.
            ArrayList<Integer> integerList = new ArrayList<>();
            int[] intArray = swatches.get(position).getColors();
            for (int i = 0; i < intArray.length; i++) {
                integerList.add(intArray[i]);
            }
            holder.imageView.setImageDrawable(
                    LauncherUtils.gradientFromColors(integerList, false, 1)
            );
        }
    }

    @NonNull
    @Override
    public SwatchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new StartSwatchViewHolder(new LinearLayout(parent.getContext()));
        } else if (viewType == 2) {
            return new EndSwatchViewHolder(new LinearLayout(parent.getContext()));
        }
        return new SwatchViewHolder(new LinearLayout(parent.getContext()));
    }

    public class SwatchViewHolder extends RecyclerView.ViewHolder {

        public final ImageView imageView;
        public final CardView card;
        public int margin;

        public SwatchViewHolder(LinearLayout view) {
            super(view);
            imageView = new ImageView(view.getContext());
            int minScreenDim = LauncherUtils.getMinScreenDimension(view.getContext());

            // With a 1080 px smaller side, the margin and corner radius are 21, the card is 129 px
            // square and the elevation is 10.8.
            this.margin = minScreenDim / 50;
            int x = minScreenDim * 12 / 100;
            LinearLayout.LayoutParams cardLayoutParam = new LinearLayout.LayoutParams(x, x);
            cardLayoutParam.setMargins(margin, margin, margin, margin);
            card = new CardView(view.getContext());
            card.setRadius(margin);
            card.setCardElevation(minScreenDim / 100f);
            view.addView(card, cardLayoutParam);
            FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            card.addView(imageView, param);
            // The click is attached to the image inside the card, not to the whole row item.
            imageView.setOnClickListener(new ThemeClickListener(this));
        }

        public void onSwatchClick(View view) {
            // Slot 0 passes null, so the listener must treat null as the picker entry.
            listener.onSwatchSelected(swatches.get(getLayoutPosition()));
        }
    }

    public class StartSwatchViewHolder extends SwatchViewHolder {


        public StartSwatchViewHolder(LinearLayout itemView) {
            super(itemView);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) card.getLayoutParams();
            lp.setMargins(margin * 2, margin, margin, margin);
            card.setLayoutParams(lp);
        }
    }

    public class EndSwatchViewHolder extends SwatchViewHolder {


        public EndSwatchViewHolder(LinearLayout itemView) {
            super(itemView);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) card.getLayoutParams();
            lp.setMargins(margin, margin, margin * 2, margin);
            card.setLayoutParams(lp);
        }
    }

    public interface OnSwatchSelectedListener {
        void onSwatchSelected(ios_ItemColorDefault swatch);
    }
}
