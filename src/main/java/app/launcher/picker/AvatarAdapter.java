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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import app.prefs.LauncherUtils;

import ios.laucherforandroid.ioslauncherforandroid.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Avatar grid of the widget settings sheets: a null cell that asks for a new picture, then every
 * avatar already cropped into the avatar folder, newest first. A tap reports the file path, or null
 * for the new-picture cell; the selected avatar is ringed.
 */
public class AvatarAdapter extends RecyclerView.Adapter<AvatarAdapter.AvatarHolder> {

    public interface AvatarPickListener {
        void onAvatarPicked(String path);
    }

    public final ArrayList<String> avatars = new ArrayList<>();
    public final AvatarPickListener listener;
    public String selectedItem;

    public AvatarAdapter(Context context, AvatarPickListener listener) {
        this.listener = listener;
        avatars.add(null);
        File[] files = new File(LauncherUtils.getAvatarDir(context)).listFiles();
        if (files != null) {
            ArrayList<String> paths = new ArrayList<>();
            for (File file : files) {
                if (file.isFile()) {
                    paths.add(file.getAbsolutePath());
                }
            }
            // Files are named by their crop time, so a reverse name order puts the newest first.
            paths.sort((a, b) -> b.compareTo(a));
            avatars.addAll(paths);
        }
    }

    /**
     * A path not yet listed (a picture just cropped) is put right after the new-picture cell.
     */
    public void setSelectedItem(String path) {
        selectedItem = path;
        if (path != null && !avatars.contains(path)) {
            avatars.add(1, path);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return avatars.size();
    }

    @Override
    public void onBindViewHolder(@NonNull AvatarHolder holder, int position) {
        String path = avatars.get(position);
        if (path == null) {
            holder.avatar.setImageResource(R.drawable.ios_ic_add_avatar);
            holder.card.setCardBackgroundColor(Color.parseColor("#eeeeee"));
        } else {
            holder.card.setCardBackgroundColor(path.equals(selectedItem) ? Color.parseColor("#158FE1") : Color.TRANSPARENT);
            Glide.with(holder.avatar).load(path).apply(new RequestOptions().transform(new CircleCrop())).into(holder.avatar);
        }
    }

    @NonNull
    @Override
    public AvatarHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AvatarHolder(new LinearLayout(parent.getContext()));
    }

    public class AvatarHolder extends RecyclerView.ViewHolder {

        public final CardView card;
        public final ImageView avatar;

        public AvatarHolder(@NonNull LinearLayout itemView) {
            super(itemView);
            // Five cells per screen width, round like the avatars drawn on the widgets.
            int widthScreen = itemView.getResources().getDisplayMetrics().widthPixels;
            int margin = widthScreen / 50;
            int side = widthScreen / 5 - margin * 2 - widthScreen / 100;
            card = new CardView(itemView.getContext());
            card.setRadius(side / 2f);
            card.setCardElevation(0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(side, side);
            params.setMargins(margin, margin, margin, margin);
            itemView.addView(card, params);
            avatar = new ImageView(itemView.getContext());
            // The padding leaves a ring of the card colour around the selected avatar.
            int padding = side / 20;
            avatar.setPadding(padding, padding, padding, padding);
            card.addView(avatar, -1, -1);
            avatar.setOnClickListener(this::onItemClick);
        }

        public void onItemClick(View v) {
            String path = avatars.get(getLayoutPosition());
            if (path != null) {
                selectedItem = path;
                notifyDataSetChanged();
            }
            listener.onAvatarPicked(path);
        }
    }
}
