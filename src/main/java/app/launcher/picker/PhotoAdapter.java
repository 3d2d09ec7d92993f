/*
 * Shows photos given as path strings, each in a rounded card with a delete button at its corner,
 * and forwards photo taps and delete taps to the listener by position. The adapter never removes
 * entries itself; onPhotoDelete only reports the position. Row views are built in code in the
 * holder rather than inflated, with every size derived from the screen width.
 */
package app.launcher.picker;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import com.bumptech.glide.request.RequestOptions;

import ios.laucherforandroid.ioslauncherforandroid.R;

import java.util.ArrayList;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoHolder> {

    public final PhotoListener listener;
    public final ArrayList<String> paths;

    public interface PhotoListener {
        void onPhotoClick(int position);
        void onPhotoDelete(int position);
    }

    public PhotoAdapter(ArrayList<String> paths, PhotoListener listener) {
        this.paths = paths;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoHolder holder, int position) {
        // Glide scales each image to 150 x 150, center-crops it to fill that square, then rounds
        // the corners by 35 px.
        Glide.with(holder.photo).load(paths.get(position))
                .apply(new RequestOptions().override(150, 150).transform(
                        new CenterCrop(),
                        new RoundedCorners(35)))
                .into(holder.photo);
    }

    @NonNull
    @Override
    public PhotoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PhotoHolder(new RelativeLayout(parent.getContext()));
    }

    public class PhotoHolder extends RecyclerView.ViewHolder {

        public final ImageView photo;

        public PhotoHolder(@NonNull RelativeLayout itemView) {
            super(itemView);

            // All sizes scale with screen width. With w = 1000: r = 40, wh = 160, and the square
            // row side p = 160 + 80 = 240. The card radius is 160 * 42 / 180 ≈ 37 and its
            // elevation 10. The delete button is 60 px with 13 px margins.
            int w = itemView.getResources().getDisplayMetrics().widthPixels;

            int r = w / 25;

            int wh = 4 * w / 25;

            int mr = r * 2;

            int p = wh + mr;
            itemView.setLayoutParams(new ViewGroup.LayoutParams(p, p));

            RelativeLayout layout = new RelativeLayout(itemView.getContext());
            itemView.addView(layout, -1, -1);

            CardView card = new CardView(itemView.getContext());
            card.setCardElevation(w / 100);
            card.setRadius(wh * 42.0F / 180.0F);

            // A margin of r on every side centers the card inside the p-by-p row.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(wh, wh);
            params.setMargins(r, r, r, r);
            layout.addView(card, params);

            this.photo = new ImageView(itemView.getContext());
            card.addView(this.photo, -1, -1);

            // Added to the outer row after the card's layout, so it draws on top and overlaps the
            // card at the top end corner.
            ImageView delete = new ImageView(itemView.getContext());
            delete.setImageResource(R.drawable.ios_ic_del_photo);
            delete.setBackgroundResource(R.drawable.ios_ic_bg_tv_notification);

            int dw = 3 * r / 2;
            RelativeLayout.LayoutParams paramsd = new RelativeLayout.LayoutParams(dw, dw);
            paramsd.setMargins(r / 3, r / 3, r / 3, r / 3);
            paramsd.addRule(RelativeLayout.ALIGN_PARENT_END);
            itemView.addView(delete, paramsd);

            delete.setOnClickListener(v -> onDeleteClick(v));

            this.photo.setOnClickListener(v -> onPhotoClick(v));
        }

        public void onDeleteClick(View v) {
            // The adapter position indexes the current list; a row being removed has none and is
            // ignored.
            int pos = getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            listener.onPhotoDelete(pos);
        }

        public void onPhotoClick(View v) {
            // The layout position indexes paths as they are currently displayed.
            listener.onPhotoClick(getLayoutPosition());
        }

    }

}
