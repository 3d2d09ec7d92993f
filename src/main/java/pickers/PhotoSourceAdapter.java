/*
 * Offers a fixed pair of assistive-button looks that share one drawable. The second is drawn over
 * a translucent dark oval with a white ring. A tap passes the option's position, with a null path,
 * to the ChoiceListener. The holder is an inner class because it reads the adapter's context to
 * size itself from the screen width.
 */
package pickers;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.ChoiceListener;

import ios.laucherforandroid.ioslauncherforandroid.R;

/**
 * The looks offered for the assistive button: index 0 the plain button, index 1 the button in a
 * circle. A tap reports the index with no photo path (presets carry none).
 */
public class PhotoSourceAdapter extends RecyclerView.Adapter<PhotoSourceAdapter.OptionHolder> {
    public final Context context;
    public final ChoiceListener listener;

    public PhotoSourceAdapter(Context context, ChoiceListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The count is fixed at two. Adding a look means raising this count and handling its
        // position in onBindViewHolder.
        return 2;
    }

    @Override
    public void onBindViewHolder(@NonNull OptionHolder holder, int position) {
        holder.image.setImageResource(R.drawable.ios_ic_assistive_touch);
        // The background is set in both branches because holders are recycled. Without clearing it
        // to null, a ring built for position 1 could carry over onto position 0.
        if (position == 1) {
            GradientDrawable ring = new GradientDrawable();
            ring.setShape(GradientDrawable.OVAL);
            ring.setColor(Color.parseColor("#99000000"));
            // The ring is a twentieth of the row height, but never under 2 px. On a 1080 px
            // screen: 140/20 = 7 px.
            ring.setStroke(Math.max(2, holder.size / 20), Color.WHITE);
            holder.image.setBackground(ring);
        } else {
            holder.image.setBackground(null);
        }
    }

    @NonNull
    @Override
    public OptionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OptionHolder(new ImageView(context));
    }

    public class OptionHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final int size;

        public OptionHolder(ImageView image) {
            super(image);
            this.image = image;
            int w = context.getResources().getDisplayMetrics().widthPixels;
            // 13% of the screen width, which is 140 px on a 1080 px screen. This value is both the
            // row height and the base for the ring width.
            size = w * 13 / 100;
            int padding = w / 50;
            image.setPadding(padding, padding, padding, padding);
            image.setLayoutParams(new RecyclerView.LayoutParams(-1, size));
            image.setOnClickListener(v -> onOptionClick());
        }

        public void onOptionClick() {
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                // The position is 0 or 1. Both presets send null as their path.
                listener.onChoice(position, null);
            }
        }
    }
}
