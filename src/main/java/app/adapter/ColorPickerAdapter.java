/*
 * Shows circular color swatches loaded from the color.json asset, which holds a JSON array of
 * color strings, and keeps one selected index. Each new choice is reported to a CategoryListener
 * as a parsed color int. A background thread reads and parses the asset, then posts the list
 * through a Handler to the thread that built the adapter, where refreshIfAlive appends it. The
 * list is empty until that message is handled, so getItemCount returns 0 before it arrives. The
 * first and last positions get holder subclasses that double the outer margin on the leading or
 * trailing side.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.prefs.LauncherUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class ColorPickerAdapter extends RecyclerView.Adapter<ColorPickerAdapter.ColorViewHolder> {

    /**
     * Starts at 0, so the first color is drawn as selected once loaded, even though the listener
     * has not been told of it.
     */
    public int selectedIndex = 0;
    public final ArrayList<String> colors = new ArrayList<>();
    public final CategoryListener listener;

    public ColorPickerAdapter(Activity activity, CategoryListener listener) {
        this.listener = listener;
        // The Handler is bound to the thread that builds the adapter, so the refresh runs there.
        // The loading thread only parses the colors and posts them in a message.
        Handler handler = new Handler(message -> refreshIfAlive(activity, message));
        new Thread(() -> loadColors(activity, handler)).start();
    }

    public static int getSelectedIndex(ColorPickerAdapter adapter) {
        return adapter.selectedIndex;
    }

    /**
     * Returns the new index it was given, not the previous one.
     */
    public static int setSelectedIndex(ColorPickerAdapter adapter, int index) {
        adapter.selectedIndex = index;
        return index;
    }

    public static ArrayList<String> getColors(ColorPickerAdapter adapter) {
        return adapter.colors;
    }

    public static CategoryListener getListener(ColorPickerAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    // 0: first item, 2: last item, 1: any other item
    @Override
    public int getItemViewType(int position) {
        if (position == 0) return 0;
        // With a single color, position 0 is also the last position, but the earlier check wins,
        // so that item gets only the start margin.
        return position == colors.size() - 1 ? 2 : 1;
    }

    /**
     * Skips adding the colors and the refresh while the activity is finishing, destroyed or
     * being recreated. It returns
     * true on every path, which tells the Handler the message was handled.
     */
    public boolean refreshIfAlive(Activity activity, Message message) {
        if (!activity.isDestroyed()
                && !activity.isFinishing()
                && !activity.isChangingConfigurations()) {
            if (message.obj != null) {
                // obj is the list posted by loadColors, or null when the asset was missing,
                // unreadable, empty or parsed to an empty array. In that case only the refresh
                // runs.
                colors.addAll((ArrayList<String>) message.obj);
            }
            notifyDataSetChanged();
        }
        return true;
    }

    /**
     * Runs on the background thread started by the constructor and touches no adapter state. It
     * only reads, parses and posts, leaving the list change to the Handler's thread.
     */
    public void loadColors(Activity activity, Handler handler) {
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
        ArrayList<String> loaded = null;
        if (!jsonString.isEmpty()) {
            Type type = new TypeToken<ArrayList<String>>() {
            }.getType();
            ArrayList<String> arr = new Gson().fromJson(jsonString, type);
            // An empty JSON array also leaves loaded as null, so refreshIfAlive adds nothing.
            if (arr != null && arr.size() > 0) {
                loaded = arr;
            }
        }
        // The what code 1 is not read by the callback, which handles every message the same way.
        handler.obtainMessage(1, loaded).sendToTarget();
    }

    @Override
    public void onBindViewHolder(ColorViewHolder holder, int position) {
        // Each string must be in a form Color.parseColor accepts, such as a hash followed by six
        // hex digits, or it throws here.
        holder.colorView.setColorView(colors.get(position));
        holder.colorView.setChoose(position == selectedIndex);
    }

    @NonNull
    @Override
    public ColorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type comes from getItemViewType: 0 is the first item, 2 is the last, and
        // anything else gets the plain holder.
        if (viewType == 0) {
            return new StartColorViewHolder(new LinearLayout(parent.getContext()));
        } else if (viewType == 2) {
            return new EndColorViewHolder(new LinearLayout(parent.getContext()));
        }
        return new ColorViewHolder(new LinearLayout(parent.getContext()));
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder {

        public ColorCircleView colorView;
        public int margin;

        public ColorViewHolder(LinearLayout itemView) {
            super(itemView);
            colorView = new ColorCircleView(itemView.getContext());
            int minScreenDim = LauncherUtils.getMinScreenDimension(itemView.getContext());
            // Sizes come from the smaller screen side. With 1080 px the margin is 1080 / 70 = 15
            // and the circle's box is 1080 * 12 / 100 = 129 px square.
            this.margin = minScreenDim / 70;
            int x = minScreenDim * 12 / 100;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(x, x);
            lp.setMargins(margin, margin, margin, margin);
            itemView.addView(colorView, lp);
            colorView.setOnClickListener(new SettingClickListener(this));
        }


        /**
         * Tapping the item that is already selected does nothing. Otherwise the old index is saved
         * before it is overwritten, the listener gets the newly chosen color, and both the old and
         * new rows are redrawn so that only one ring shows.
         */
        public void onColorClick(View view) {
            if (ColorPickerAdapter.getSelectedIndex(ColorPickerAdapter.this) == getLayoutPosition()) {
                return;
            }
            int i = ColorPickerAdapter.getSelectedIndex(ColorPickerAdapter.this);
            ColorPickerAdapter.setSelectedIndex(ColorPickerAdapter.this, getLayoutPosition());
            ColorPickerAdapter.getListener(ColorPickerAdapter.this).onCategorySelected(
                    Color.parseColor(ColorPickerAdapter.getColors(ColorPickerAdapter.this).get(ColorPickerAdapter.getSelectedIndex(ColorPickerAdapter.this)))
            );
            notifyItemChanged(i);
            notifyItemChanged(ColorPickerAdapter.getSelectedIndex(ColorPickerAdapter.this));
        }
    }

    public class StartColorViewHolder extends ColorViewHolder {


        public StartColorViewHolder(LinearLayout itemView) {
            super(itemView);
            // Reuses the LayoutParams the base constructor attached and doubles only the leading
            // margin. Calling setLayoutParams makes the layout pick up the change.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) colorView.getLayoutParams();
            lp.setMargins(margin * 2, margin, margin, margin);
            colorView.setLayoutParams(lp);
        }
    }

    public class EndColorViewHolder extends ColorViewHolder {


        public EndColorViewHolder(LinearLayout itemView) {
            super(itemView);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) colorView.getLayoutParams();
            lp.setMargins(margin, margin, margin * 2, margin);
            colorView.setLayoutParams(lp);
        }
    }

    /**
     * Draws a filled circle with a radius of 37.5% of the view width, plus a ring when selected.
     * With a 129 px width the fill radius is 48.4, the ring radius is 60.0 and the stroke is 5.16.
     * The ring's outer edge at about 62.6 therefore stays inside the 64.5 px half-width.
     */
    public class ColorCircleView extends View {
        public final Paint paint;
        public int color;
        public boolean selected;


        public ColorCircleView(Context context) {
            super(context);
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(color);
            canvas.drawCircle(
                    getWidth() / 2f,
                    getHeight() / 2f,
                    getWidth() * 7.5f / 20,
                    paint
            );
            if (selected) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(getWidth() * 0.4f / 10);
                paint.setColor(Color.parseColor("#5B9EC5"));
                canvas.drawCircle(
                        getWidth() / 2f,
                        getHeight() / 2f,
                        getWidth() * 9.3f / 20,
                        paint
                );
            }
        }

        /**
         * invalidate forces onDraw to run again so the ring appears or disappears.
         */
        public void setChoose(boolean i) {
            selected = i;
            invalidate();
        }

        public void setColorView(String colorView) {
            this.color = Color.parseColor(colorView);
            invalidate();
        }
    }
    
}
